/*
 * Shows a time picker for the end of the night window, opening at the saved end time or 8:00. Once
 * a time is set, it stores the result and shows it on MainActivity's end button.
 */
package com.garmerix.nightclock;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragmentEnd extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    SharedPreferences sp;

    Calendar c;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // onTimeSet writes through this field, so it depends on onCreateDialog having run first.
        sp=getActivity().getSharedPreferences("Setting",Context.MODE_PRIVATE);


        c = Calendar.getInstance();

        int hour=sp.getInt("Clock_hour_end",8);
        int minute=sp.getInt("Clock_min_end",0);

        return new TimePickerDialog(getActivity(), this, hour, minute,  DateFormat.is24HourFormat(getActivity()));


    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


        // Scales minutes since midnight to milliseconds, the unit the receiver compares; for
        // example, 7:30 gives 450 minutes and 27,000,000 ms.
        long times=(hourOfDay*60+minute);
        long EndMilliseconds= 60000*times;
        sp.edit().putLong("End_Time",EndMilliseconds).apply();
        // The label is not zero-padded, so 7:05 is stored and shown as "7:5".
        sp.edit().putString("End_Hour",hourOfDay+":"+minute).apply();
        sp.edit().putInt("Clock_hour_end", hourOfDay).apply();
        sp.edit().putInt("Clock_min_end", minute).apply();
        MainActivity.bt_end.setText(hourOfDay+":"+minute);

    }


}
