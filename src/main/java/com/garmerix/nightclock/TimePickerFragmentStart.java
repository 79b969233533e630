/*
 * Mirrors the end-time picker for the start of the night window: it opens at the saved start time
 * or 22:00. Once a time is set, it saves the time under four keys and writes it onto
 * MainActivity's start button.
 */
package com.garmerix.nightclock;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragmentStart extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    SharedPreferences sp;
    Button bt;
    Calendar c;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        sp=getActivity().getSharedPreferences("Setting",Context.MODE_PRIVATE);
        c = Calendar.getInstance();

        // Clock_hour_start and Clock_min_start only preset the picker; Start_Time is the value the
        // receiver reads.
        int hour=sp.getInt("Clock_hour_start",22);
        int minute=sp.getInt("Clock_min_start",0);
        return new TimePickerDialog(getActivity(), this, hour, minute,  DateFormat.is24HourFormat(getActivity()));
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // For example, 22:15 gives 1335 minutes and 80,100,000 ms, while 22:00 gives the
        // receiver's default of 79,200,000.
        long times=(hourOfDay*60+minute);
        long StartMilliseconds= 60000*times;
        sp.edit().putLong("Start_Time", StartMilliseconds).apply();
        sp.edit().putString("Start_Hour",hourOfDay+":"+minute).apply();
        sp.edit().putInt("Clock_hour_start", hourOfDay).apply();
        sp.edit().putInt("Clock_min_start", minute).apply();


        Log.e("min", String.valueOf(StartMilliseconds));
        MainActivity.bt_start.setText(hourOfDay+":"+minute);

    }


}
