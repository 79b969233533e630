/*
 * Mirrors the "Setting" preferences onto the launcher screen and writes them back. onCreate puts
 * the saved start and end times on the two buttons and sets each switch from its saved value. The
 * layout's click handlers then either store a switch's new state, open a time picker dialog, or
 * start another screen with an explicit intent. bt_start and bt_end are static, so they are shared
 * by every instance and point at the views of whichever MainActivity last ran onCreate.
 */
package com.garmerix.nightclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * The launcher screen: the on/off settings, the time window for opening the clock on charging,
 * and a button for each settings screen and for the clock itself.
 */
public class MainActivity extends AppCompatActivity {

    // The time pickers relabel these once a time is set.
    static Button bt_start, bt_end;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);

        bt_start = (Button) findViewById(R.id.bt_start);
        bt_end = (Button) findViewById(R.id.bt_end);
        // Until a picker stores them, the defaults 22:0 and 8:0 are shown. The strings are hour
        // and minute without zero padding, so 07:05 is shown as 7:5.
        bt_start.setText(sp.getString("Start_Hour", "22:0"));
        bt_end.setText(sp.getString("End_Hour", "8:0"));

        // Each switch's tag is its key, and its checked state in the layout is the key's default.
        LinearLayout switches = (LinearLayout) findViewById(R.id.switches);
        // Every child of the switches layout must be a CompoundButton with a String tag, or the
        // cast throws.
        for (int i = 0; i < switches.getChildCount(); i++) {
            CompoundButton sw = (CompoundButton) switches.getChildAt(i);
            sw.setChecked(sp.getBoolean((String) sw.getTag(), sw.isChecked()));
        }
    }

    public void Переключатель(View v) {
        // This is wired as the switches' click handler, so v is the switch that was clicked, and
        // its tag is the same key onCreate reads. apply() writes asynchronously.
        sp.edit().putBoolean((String) v.getTag(), ((CompoundButton) v).isChecked()).apply();
    }

    public void Время_начала(View v) {
        // Uses the framework FragmentManager rather than the support one, with the tags "start"
        // and "end".
        new TimePickerFragmentStart().show(getFragmentManager(), "start");
    }

    public void Время_конца(View v) {
        new TimePickerFragmentEnd().show(getFragmentManager(), "end");
    }

    public void Цвет_даты(View v) {
        // This and the following handlers only start their screen; nothing is returned to this
        // activity.
        startActivity(new Intent(this, ColorData.class));
    }

    public void Цвет_времени(View v) {
        startActivity(new Intent(this, ColorTime.class));
    }

    public void Цвет_минут(View v) {
        startActivity(new Intent(this, ColorMun.class));
    }

    public void Цвет_батареи(View v) {
        startActivity(new Intent(this, ColorBat.class));
    }

    public void Цвет_погоды(View v) {
        startActivity(new Intent(this, ColorWeather.class));
    }

    public void Размер_даты(View v) {
        startActivity(new Intent(this, DialogSizeData.class));
    }

    public void Размер_времени(View v) {
        startActivity(new Intent(this, DialogSizeTime.class));
    }

    public void Размер_минут(View v) {
        startActivity(new Intent(this, DialogSizeMun.class));
    }

    public void Размер_батареи(View v) {
        startActivity(new Intent(this, DialogSizeBat.class));
    }

    public void Размер_погоды(View v) {
        startActivity(new Intent(this, DialogSizeWeather.class));
    }

    public void Шрифт(View v) {
        startActivity(new Intent(this, Fonts_Save.class));
    }

    public void Макет(View v) {
        startActivity(new Intent(this, Select_Layout.class));
    }

    public void Часы(View v) {
        startActivity(new Intent(this, Clock_Activity.class));
    }
}
