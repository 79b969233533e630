/*
 * Broadcasts ACTION_POWER_CONNECTED through the application and checks whether Clock_Activity is
 * started. A start must carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
 * started from outside an activity. The tests cover the repeat start after five seconds, the
 * optional time window stored by the pickers, and the Start switch.
 */
package com.garmerix.nightclock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartClockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final SharedPreferences sp = app.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    private void plugIn() {
        // Drops starts left from earlier plug-ins so each check sees only this broadcast's result.
        shadowApp.clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(getMainLooper()).idle();
    }

    private void assertClockStarted() {
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(Clock_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void powerConnectedOpensTheClockTwice() {
        plugIn();
        assertClockStarted();
        // The first start comes at once and the second after a 5-second delay; no second start
        // exists before that.
        assertNull(shadowApp.getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertClockStarted();
    }

    /** Sets the window as offsets in minutes from now, the way the pickers store it. */
    private void window(int startOffset, int endOffset) {
        Calendar now = Calendar.getInstance();
        // Minutes since midnight. floorMod wraps offsets around the day, so at 00:03 an offset of
        // -5 gives 1438, which is 23:58.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        sp.edit().putLong("Start_Time", Math.floorMod(minute + startOffset, 1440) * 60000L)
                .putLong("End_Time", Math.floorMod(minute + endOffset, 1440) * 60000L).apply();
    }

    @Test
    public void timeWindowLetsTheClockOpenOnlyInsideIt() {
        // Start_time on makes the window decide whether the clock opens.
        sp.edit().putBoolean("Start_time", true).apply();
        // Inside a short window, and inside a window that takes the rest of the day across midnight.
        for (int[] inside : new int[][]{{-5, 5}, {-5, -10}}) {
            window(inside[0], inside[1]);
            plugIn();
            assertClockStarted();
        }
        // Outside a short window later today, and outside a window across midnight that ends before now.
        for (int[] outside : new int[][]{{5, 10}, {5, -5}}) {
            window(outside[0], outside[1]);
            plugIn();
            // Only the immediate start is checked here; the looper is not advanced to the 5-second
            // mark.
            assertNull(shadowApp.getNextStartedActivity());
        }
    }

    @Test
    public void startOffOpensNothing() {
        sp.edit().putBoolean("Start", false).apply();
        plugIn();
        // With Start off, nothing opens even after the delayed start would have come due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowApp.getNextStartedActivity());
    }
}
