/*
 * Exercises Clock_Activity under Robolectric. Each test writes settings into the "Setting"
 * preferences, opens the activity, and reads back view state, drawn pixels, shadowed sound
 * playbacks, toasts, window attributes and permission requests. Timed behaviour is driven by
 * advancing the paused main looper: battery broadcasts are delivered on idle, the weather is
 * refreshed every 30 minutes, and the clock moves every 4 minutes. Preferences written earlier in
 * a test stay for the later open() calls in the same test. The weather stub keeps static state, so
 * it is cleared before each test.
 */
package com.garmerix.nightclock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.state.Weather;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    @Before
    public void noWeatherKnown() {
        // SnapshotApi is a static field of the stub and is not reset between tests. Without this
        // line, weather set by one test would reach the next.
        Awareness.SnapshotApi.setWeather(null);
    }

    private Clock_Activity open() {
        // setup() runs create, start, resume and visible, so the views are laid out and any timers
        // are posted.
        return Robolectric.buildActivity(Clock_Activity.class).setup().get();
    }

    private static void idleFor(int minutes) {
        // Advances the paused looper's clock and runs every delayed task that falls due within
        // that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    private static TextView[] textViews(Clock_Activity a) {
        // This order matches the expected arrays in the colour and size tests: date, digital
        // clock, weather, hour, minute, hour5, mun5, battery.
        return new TextView[]{a.tv_data, a.clock_tv, a.weather_tv, a.clock_hour, a.clock_mun,
                a.clock_hour5, a.clock_mun5, a.bat_tv};
    }

    /** Which of the analog faces fase1 (disc), fase2 (square) or fase3 (diamond) is drawn, by pixels the hands never reach. */
    private static String analogFace(View clock, int timeColor) {
        // Probes are placed on a 256-unit face scaled to the view, so at width 512 the corner
        // probe lands at (60,60). A probe counts when it equals timeColor. (30,30) lies outside
        // the disc (distance 138.6 from the centre, radius 128) and outside the diamond, so only
        // the square colours it. (45,45) is inside the disc (distance 117) but outside the diamond
        // (|dx|+|dy| = 166 > 128). (10,128) is inside the diamond (118). The order of checks on
        // the return line follows from these numbers.
        Bitmap bitmap = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(bitmap));
        float scale = clock.getWidth() / 256f;
        boolean corner = bitmap.getPixel((int) (30 * scale), (int) (30 * scale)) == timeColor;
        boolean side = bitmap.getPixel((int) (10 * scale), (int) (128 * scale)) == timeColor;
        boolean diagonal = bitmap.getPixel((int) (45 * scale), (int) (45 * scale)) == timeColor;
        return corner ? "fase2" : diagonal ? "fase1" : side ? "fase3" : "none";
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void layoutPositionPicksTheFace() {
        int green = 0xff00ff00;
        sp.edit().putInt("color_time", green).apply();
        // Indexed by Layout_position. Null marks positions where the analog clock is not the
        // visible view.
        String[] faces = {null, "fase1", "fase2", null, null, "fase3"};
        for (int position = 0; position < 6; position++) {
            sp.edit().putInt("Layout_position", position).apply();
            Clock_Activity a = open();
            String shown = "" + visible(a.clock_tv) + visible(a.clock_hour) + visible(a.clock_mun)
                    + visible(a.clock_hour5) + visible(a.clock_mun5) + visible(a.customAnalogClock);
            // The digits follow the order of shown: clock_tv, hour, minute, hour5, mun5, analog.
            // Position 0 shows the digital clock, 3 shows hour and minute, 4 shows hour5 and mun5,
            // and every other position shows the analog face.
            String expected = position == 0 ? "100000" : position == 3 ? "011000"
                    : position == 4 ? "000110" : "000001";
            assertEquals("position " + position, expected, shown);
            if (faces[position] != null) {
                assertEquals(faces[position], analogFace(a.customAnalogClock, green));
            }
            if (position == 0) {
                TextClock clock = (TextClock) a.clock_tv;
                String format = clock.is24HourModeEnabled() ? "HH:mm" : "h:mm";
                // The expected text uses the shadowed system time and the clock's own 12/24-hour
                // mode. The looper is paused, so the minute cannot change between the two reads.
                assertEquals(new SimpleDateFormat(format).format(new Date(ShadowSystem.currentTimeMillis())), clock.getText().toString());
            }
        }
    }

    private static int visible(View v) {
        return v.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    @Test
    public void colorsComeFromTheirSettings() {
        sp.edit().putInt("color_data", 0xff000001).putInt("color_time", 0xff000002).putInt("color_mun", 0xff000003)
                .putInt("color_bat", 0xff000004).apply();
        Clock_Activity a = open();
        // The hour views take color_time and the minute views color_mun. No color_weather is
        // written, so the weather text is expected at -1, which is 0xffffffff.
        int[] expected = {0xff000001, 0xff000002, -1, 0xff000002, 0xff000003, 0xff000002, 0xff000003, 0xff000004};
        TextView[] views = textViews(a);
        for (int i = 0; i < views.length; i++) {
            assertEquals("view " + i, expected[i], views[i].getCurrentTextColor());
        }
        // The battery tint sits on the background drawable, while the weather tint is the
        // ImageView's own colour filter; both use MULTIPLY.
        assertEquals(new PorterDuffColorFilter(0xff000004, PorterDuff.Mode.MULTIPLY), a.bat_iv.getBackground().getColorFilter());
        assertEquals(new PorterDuffColorFilter(-1, PorterDuff.Mode.MULTIPLY), a.weather_iv.getColorFilter());
    }

    @Test
    public void sizesComeFromTheirSettingsAndTheScreen() {
        sp.edit().putInt("size_time", 50).apply();
        Clock_Activity a = open();
        // Only size_time is set, which drives both hour views. The other expected values are what
        // the activity shows with no key: date 20, weather 30, minutes 70, battery 20. Text sizes
        // are in sp, so each is compared after multiplying by scaledDensity.
        float[] expected = {20, 50, 30, 50, 70, 50, 70, 20};
        TextView[] views = textViews(a);
        for (int i = 0; i < views.length; i++) {
            assertEquals("view " + i, expected[i] * a.getResources().getDisplayMetrics().scaledDensity,
                    views[i].getTextSize(), 0.01);
        }
        assertEquals(400, a.customAnalogClock.getLayoutParams().width);
        assertEquals(80, a.bat_iv.getLayoutParams().height);
        assertEquals(120, a.weather_iv.getLayoutParams().width);

        // Reopens on a 1280x800 dp screen at mdpi, where one dp is one pixel. The expected
        // dis_size of 2080 is 1280 + 800.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-mdpi");
        a = open();
        assertEquals(2080, a.dis_size);
        assertEquals(40, a.bat_iv.getLayoutParams().width);
        assertEquals(60, a.weather_iv.getLayoutParams().height);
    }

    @Test
    public void selectedFontGoesOnEveryTextView() {
        // Index 5 maps to the field six, because the font list has no five; the font screen test
        // below saves 5 for the six button.
        sp.edit().putInt("selected_font", 5).apply();
        Clock_Activity a = open();
        for (TextView view : textViews(a)) {
            assertSame(a.six, view.getTypeface());
        }
    }

    @Test
    public void batteryLevelShowsItsBandAndTonePlaysOnceAtFull() {
        // Tone is off during the band walk, so no sound may play there.
        sp.edit().putInt("color_bat", 0xff00ff00).putBoolean("Tone", false).apply();
        Clock_Activity a = open();
        // Each pair is a level and its expected drawable. The boundaries are 15 still at
        // ic_battery_0, 16 moving to ic_battery_20, 85 at ic_battery_80 and 86 at ic_battery_100.
        int[][] bands = {{15, R.drawable.ic_battery_0}, {16, R.drawable.ic_battery_20}, {25, R.drawable.ic_battery_20},
                {40, R.drawable.ic_battery_30}, {55, R.drawable.ic_battery_50}, {70, R.drawable.ic_battery_60},
                {85, R.drawable.ic_battery_80}, {86, R.drawable.ic_battery_100}, {100, R.drawable.ic_battery_100}};
        for (int[] band : bands) {
            battery(a, band[0]);
            assertEquals(band[0] + "%", a.bat_tv.getText().toString());
            assertEquals("level " + band[0], band[1], shadowOf(a.bat_iv.getBackground()).getCreatedFromResId());
            assertEquals(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.MULTIPLY), a.bat_iv.getBackground().getColorFilter());
        }
        assertFalse(shadowOf(a.snd.soundPool).wasResourcePlayed(R.raw.sing));

        // The level goes 99, then 100 twice. Only the first arrival at 100 plays the tone, so a
        // repeated full broadcast adds no playback.
        sp.edit().putBoolean("Tone", true).apply();
        battery(a, 99);
        battery(a, 100);
        battery(a, 100);
        assertEquals(1, shadowOf(a.snd.soundPool).getResourcePlaybacks(R.raw.sing).size());
    }

    private static void battery(Clock_Activity a, int level) {
        // Only the level extra is sent. Idling runs the activity's registered receiver on the main
        // thread.
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void weatherIsFetchedAtOnceAndEveryHalfHour() {
        // 21.4 is shown as 21; the test cannot tell rounding from truncation here.
        Awareness.SnapshotApi.setWeather(new Weather(21.4f, Weather.CONDITION_CLOUDY));
        Clock_Activity a = open();
        shadowOf(getMainLooper()).idle();
        assertEquals("21°C", a.weather_tv.getText().toString());
        assertEquals(R.drawable.w2, shadowOf(a.weather_iv.getDrawable()).getCreatedFromResId());

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Clear weather uses the day icon w1 from 06:00 up to 20:00 and the night icon w0
        // otherwise, by the hour when the test runs. Windy and unknown share w4 with hazy.
        int[][] icons = {{Weather.CONDITION_CLEAR, hour >= 6 && hour < 20 ? R.drawable.w1 : R.drawable.w0},
                {Weather.CONDITION_FOGGY, R.drawable.w3}, {Weather.CONDITION_HAZY, R.drawable.w4},
                {Weather.CONDITION_ICY, R.drawable.w5}, {Weather.CONDITION_RAINY, R.drawable.w6},
                {Weather.CONDITION_SNOWY, R.drawable.w7}, {Weather.CONDITION_STORMY, R.drawable.w8},
                {Weather.CONDITION_WINDY, R.drawable.w4}, {Weather.CONDITION_UNKNOWN, R.drawable.w4}};
        for (int[] icon : icons) {
            // The condition under test comes first and cloudy second, so the icon must follow the
            // first condition.
            Awareness.SnapshotApi.setWeather(new Weather(21.4f, icon[0], Weather.CONDITION_CLOUDY));
            idleFor(30);
            assertEquals("condition " + icon[0], icon[1], shadowOf(a.weather_iv.getDrawable()).getCreatedFromResId());
        }

        sp.edit().putBoolean("C_F", false).apply();
        idleFor(30);
        // 21.4 °C is 70.52 °F, and 71 is expected, so the Fahrenheit value is rounded rather than
        // truncated.
        assertEquals("71°F", a.weather_tv.getText().toString());

        // With no weather known, a refresh leaves the previous text and the w4 icon from the last
        // (unknown) condition.
        Awareness.SnapshotApi.setWeather(null);
        idleFor(30);
        assertEquals("71°F", a.weather_tv.getText().toString());
        assertEquals(R.drawable.w4, shadowOf(a.weather_iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchesShowOrHideTheRows() {
        Clock_Activity a = open();
        assertEquals(View.VISIBLE, a.tv_data.getVisibility());
        assertEquals(View.VISIBLE, a.ll_bat.getVisibility());
        assertEquals(View.VISIBLE, a.ll_weather.getVisibility());

        sp.edit().putBoolean("Data", false).putBoolean("Bat", false).putBoolean("Weather", false).apply();
        a = open();
        assertEquals(View.GONE, a.tv_data.getVisibility());
        assertEquals(View.GONE, a.ll_bat.getVisibility());
        assertEquals(View.GONE, a.ll_weather.getVisibility());
    }

    @Test
    public void animationMovesTheClockEveryFourMinutes() {
        View clock = open().findViewById(R.id.ll_clock);
        // The places repeat every six steps, or 24 minutes: center, top, top right, center, bottom
        // right, bottom left.
        int[] places = {Gravity.CENTER, Gravity.TOP, Gravity.TOP | Gravity.RIGHT, Gravity.CENTER,
                Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.CENTER, Gravity.TOP};
        for (int place : places) {
            assertEquals(place, ((FrameLayout.LayoutParams) clock.getLayoutParams()).gravity);
            idleFor(4);
        }

        // After destroy, the clock must stop moving; the view kept from the closed activity stays
        // centered.
        ActivityController<Clock_Activity> closed = Robolectric.buildActivity(Clock_Activity.class).setup();
        clock = closed.get().findViewById(R.id.ll_clock);
        closed.destroy();
        idleFor(4);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) clock.getLayoutParams()).gravity);

        // With Anim off, the clock stays centered even at position 3.
        sp.edit().putBoolean("Anim", false).putInt("Layout_position", 3).apply();
        clock = open().findViewById(R.id.ll_clock);
        idleFor(4);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) clock.getLayoutParams()).gravity);
    }

    @Test
    public void brightnessIsDimmedOnlyWhenOn() {
        // 0.1 dims the window. -1 is the override-none value, which leaves the system brightness
        // in charge.
        assertEquals(0.1f, open().getWindow().getAttributes().screenBrightness, 0.0001);
        sp.edit().putBoolean("Brig", false).apply();
        assertEquals(-1f, open().getWindow().getAttributes().screenBrightness, 0.0001);
    }

    /**
     * Without exit_ok, taps on the root view show no toast and never finish the activity.
     */
    @Test
    public void doubleTapWithinTwoSecondsCloses() {
        Clock_Activity a = open();
        View screen = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        screen.performClick();
        screen.performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());

        sp.edit().putBoolean("exit_ok", true).apply();
        a = open();
        screen = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        screen.performClick();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next tap counts as a first tap again, and
        // only the tap right after it closes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        screen.performClick();
        assertFalse(a.isFinishing());
        screen.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void locationIsAskedForWhenNotGranted() {
        Clock_Activity a = open();
        // The request code is 42, and a denial is logged under the tag "Tuts+".
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(42, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        a.onRequestPermissionsResult(42, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission denied.", ShadowLog.getLogsForTag("Tuts+").get(0).msg);

        // Once the permission is granted, opening the activity asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }
}
