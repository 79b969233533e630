/*
 * Checks that MainActivity is the manifest's launcher entry, that its switches show and save the
 * "Setting" preferences, and that its buttons show the saved time window and start each settings
 * screen and the clock.
 */
package com.garmerix.nightclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    private MainActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the launcher intent in the manifest resolves to any other activity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void switchesShowAndSaveTheirSettings() {
        // The saved Weather false and exit_ok true override the layout's checked states. The
        // expected set also shows the layout defaults: Start_time and Weather off, the rest on.
        sp.edit().putBoolean("Weather", false).putBoolean("exit_ok", true).apply();
        LinearLayout switches = launch().findViewById(R.id.switches);
        Set<String> on = new HashSet<>();
        for (int i = 0; i < switches.getChildCount(); i++) {
            CompoundButton sw = (CompoundButton) switches.getChildAt(i);
            if (sw.isChecked()) on.add((String) sw.getTag());
        }
        assertEquals(Set.of("Data", "Bat", "C_F", "Anim", "Brig", "Tone", "exit_ok", "Start"), on);

        // A click toggles the switch and the handler saves it under its tag, so Start_time becomes
        // true and Data false.
        switches.findViewWithTag("Start_time").performClick();
        switches.findViewWithTag("Data").performClick();
        assertTrue(sp.getBoolean("Start_time", false));
        assertFalse(sp.getBoolean("Data", true));
    }

    @Test
    public void buttonsShowTheWindowAndOpenEachScreen() {
        // Only End_Hour is saved, so the start button shows its default 22:0.
        sp.edit().putString("End_Hour", "7:5").apply();
        MainActivity activity = launch();
        assertEquals("22:0", MainActivity.bt_start.getText().toString());
        assertEquals("7:5", MainActivity.bt_end.getText().toString());

        LinearLayout screens = activity.findViewById(R.id.screens);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < screens.getChildCount(); i++) {
            // Every child of screens must start an activity. getNextStartedActivity removes each
            // one it returns, so the set collects the thirteen screens in turn.
            screens.getChildAt(i).performClick();
            opened.add(shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(Set.of(".ColorData", ".ColorTime", ".ColorMun", ".ColorBat", ".ColorWeather",
                ".DialogSizeData", ".DialogSizeTime", ".DialogSizeMun", ".DialogSizeBat", ".DialogSizeWeather",
                ".Fonts_Save", ".Select_Layout", ".Clock_Activity"), opened);
    }
}
