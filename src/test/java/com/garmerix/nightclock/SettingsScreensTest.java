/*
 * Drives each settings screen under Robolectric against the "Setting" preferences: the five colour
 * pickers, the five size sliders, the font list, the face chooser with its pro lock, and
 * MainActivity's two time pickers. Each check opens a screen, confirms it shows the saved or
 * default value, changes it, and confirms that the key was written and the screen finished.
 * Leaving without confirming must write nothing.
 */
package com.garmerix.nightclock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The Ok button, the last view of the screen's layout. */
    private static void ok(Activity a) {
        // The content view's first child is the screen's root layout, and the Ok button is taken
        // to be its last child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
    }

    @Test
    public void colourScreensShowAndSaveTheirColour() {
        Class<?>[] screens = {ColorData.class, ColorTime.class, ColorMun.class, ColorBat.class, ColorWeather.class};
        String[] keys = {"color_data", "color_time", "color_mun", "color_bat", "color_weather"};
        for (int i = 0; i < screens.length; i++) {
            Activity a = open(screens[i].asSubclass(Activity.class));
            ColorPicker picker = a.findViewById(R.id.picker);
            // With nothing saved, every colour screen starts from 0xffFFAD00 and shows both the SV
            // and opacity bars.
            assertEquals(0xffFFAD00, picker.getOldCenterColor());
            assertTrue(picker.hasSVBar() && picker.hasOpacityBar());
            // Back leaves without saving, so the key stays absent.
            a.onBackPressed();
            assertFalse(sp.contains(keys[i]));

            // A saved colour appears as both the old centre colour and the current colour. Ok must
            // save the picker's current colour and finish the screen.
            sp.edit().putInt(keys[i], 0xff3366cc).apply();
            a = open(screens[i].asSubclass(Activity.class));
            picker = a.findViewById(R.id.picker);
            assertEquals(0xff3366cc, picker.getOldCenterColor());
            assertEquals(0xff3366cc, picker.getColor());
            picker.setColor(0xff20c040);
            ok(a);
            assertEquals(keys[i], picker.getColor(), sp.getInt(keys[i], 0));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void sizeScreensShowAndSaveTheirSize() {
        Class<?>[] screens = {DialogSizeData.class, DialogSizeTime.class, DialogSizeMun.class, DialogSizeBat.class,
                DialogSizeWeather.class};
        String[] keys = {"size_data", "size_time", "size_mun", "size_bat", "size_weather"};
        // These are the progress values shown when no size is saved, in the same order as keys.
        int[] defaults = {20, 70, 70, 20, 30};
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < screens.length; i++) {
            Activity a = open(screens[i].asSubclass(Activity.class));
            SeekBar bar = a.findViewById(R.id.seekBar);
            TextView sample = a.findViewById(R.id.textView2);
            assertEquals(keys[i], defaults[i], bar.getProgress());
            assertEquals(defaults[i] * density, sample.getTextSize(), 0.01);
            // The sample text follows the slider at once, in sp; 44 becomes 44 × scaledDensity
            // pixels.
            bar.setProgress(44);
            assertEquals(44 * density, sample.getTextSize(), 0.01);
            ok(a);
            assertEquals(44, sp.getInt(keys[i], 0));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void fontScreenShowsEachFontAndSavesTheChoice() {
        Fonts_Save a = open(Fonts_Save.class);
        // There is no R.id.five. Button i saves i, so six saves 5 and seven saves 6.
        int[] buttons = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.six, R.id.seven};
        Object[] fonts = {a.zero, a.one, a.two, a.three, a.four, a.six, a.seven};
        for (int i = 0; i < buttons.length; i++) {
            assertSame(fonts[i], ((TextView) a.findViewById(buttons[i])).getTypeface());
        }
        // With nothing saved, zero is checked and opening the screen neither saves nor finishes.
        assertEquals(R.id.zero, ((RadioGroup) a.findViewById(R.id.fonts)).getCheckedRadioButtonId());
        assertFalse(sp.contains("selected_font"));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.six).performClick();
        assertEquals(5, sp.getInt("selected_font", 0));
        assertTrue(a.isFinishing());

        // A saved 6 checks the seven button, and opening still does not finish the screen.
        sp.edit().putInt("selected_font", 6).apply();
        a = open(Fonts_Save.class);
        assertEquals(R.id.seven, ((RadioGroup) a.findViewById(R.id.fonts)).getCheckedRadioButtonId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void faceScreenSavesFreeFacesAndKeepsProFacesBehindTheCheck() {
        Select_Layout a = open(Select_Layout.class);
        // The home item in the action bar finishes the screen.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());

        int[] faces = {R.id.face1, R.id.face2, R.id.face3, R.id.face4, R.id.face5, R.id.face6};
        int[] marks = {R.id.three, R.id.four, R.id.five, R.id.six};
        // The first two faces are free and save positions 0 and 1 right away.
        for (int i = 0; i < 2; i++) {
            a = open(Select_Layout.class);
            a.findViewById(faces[i]).performClick();
            assertEquals(i, sp.getInt("Layout_position", -1));
            assertTrue(a.isFinishing());
        }
        // Clears the saved position so the pro checks below can show that nothing gets written.
        sp.edit().remove("Layout_position").apply();
        // With prew_ads unset, faces 3 to 6 show their mark. A click only opens the only_pro
        // dialog with a Close button, leaving the position unsaved and the screen open.
        for (int i = 2; i < 6; i++) {
            a = open(Select_Layout.class);
            assertEquals(View.VISIBLE, a.findViewById(marks[i - 2]).getVisibility());
            a.findViewById(faces[i]).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(a.getString(R.string.only_pro), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(a.getString(R.string.close), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            assertFalse(sp.contains("Layout_position"));
            assertFalse(a.isFinishing());
        }

        // prew_ads false hides the marks and lets faces 3 to 6 save their position and finish like
        // the free ones.
        sp.edit().putBoolean("prew_ads", false).apply();
        for (int i = 2; i < 6; i++) {
            a = open(Select_Layout.class);
            assertEquals(View.GONE, a.findViewById(marks[i - 2]).getVisibility());
            a.findViewById(faces[i]).performClick();
            assertEquals(i, sp.getInt("Layout_position", -1));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void timePickersShowAndSaveTheWindow() {
        // Opening MainActivity sets the static buttons that setTime clicks.
        open(MainActivity.class);
        setTime(MainActivity.bt_start, 22, 0, 23, 5);
        setTime(MainActivity.bt_end, 8, 0, 7, 15);
        // Times are stored as milliseconds since midnight: 23:05 is (23 × 60 + 5) × 60000 =
        // 83,100,000. The same time is also stored as the string 23:5 and as separate hour and
        // minute ints.
        assertEquals((23 * 60 + 5) * 60000L, sp.getLong("Start_Time", 0));
        assertEquals((7 * 60 + 15) * 60000L, sp.getLong("End_Time", 0));
        assertEquals("23:5 7:15", sp.getString("Start_Hour", null) + " " + sp.getString("End_Hour", null));
        assertEquals("23:5 7:15", MainActivity.bt_start.getText() + " " + MainActivity.bt_end.getText());
        assertEquals("23:5 7:15", sp.getInt("Clock_hour_start", 0) + ":" + sp.getInt("Clock_min_start", 0)
                + " " + sp.getInt("Clock_hour_end", 0) + ":" + sp.getInt("Clock_min_end", 0));

        // Reopening the pickers must show the times just saved, so 23:5 and 7:15 are now the
        // expected initial values.
        setTime(MainActivity.bt_start, 23, 5, 23, 5);
        setTime(MainActivity.bt_end, 7, 15, 7, 15);
    }

    private static void setTime(Button button, int shownHour, int shownMinute, int hour, int minute) {
        button.performClick();
        // Idling lets the dialog fragment show before the latest dialog is read.
        shadowOf(getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog shadow = shadowOf(dialog);
        assertEquals(shownHour, shadow.getHourOfDay());
        assertEquals(shownMinute, shadow.getMinute());
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
