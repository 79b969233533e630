/*
 * Shows a full-screen clock that turns the screen on, shows over the lock screen and keeps it lit,
 * with every style choice read from the "Setting" shared preferences. onCreate reads the stored
 * layout index and binds the views, then applies colors, text and icon sizes, the position cycle,
 * brightness, clock layout and font; each helper needs the views it touches to be found first. A
 * battery broadcast receiver updates the percentage, the icon and a full-charge tone, while one
 * Handler carries both the 30-minute weather refresh and the four-minute position cycle, and
 * onDestroy clears it. Weather comes from an Awareness snapshot through a GoogleApiClient managed
 * by the activity, and the first reported condition picks the icon.
 */
package com.garmerix.nightclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.tomerrosenfeld.customanalogclockview.CustomAnalogClock;

import java.util.Calendar;

public class Clock_Activity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Main-thread handler shared by the weather loop, the delayed first weather fetch and the
     * position chain, so the single removeCallbacksAndMessages(null) in onDestroy stops all of
     * them.
     */
    private Handler mHandler = new Handler();
    Runnable runnableCodeAnim;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request made
     * in onCreate.
     */
    private static final int REQUEST_PERMISSION_RESULT_CODE = 42;
    GoogleApiClient mGoogleApiClient;
    String temp1;
    CustomAnalogClock customAnalogClock;
    Display display;
    FrameLayout.LayoutParams params;
    Weather weather_google;
    TextView weather_tv, tv_data, clock_tv, clock_hour, clock_mun, clock_hour5, clock_mun5, bat_tv;
    ImageView bat_iv, weather_iv;
    /**
     * Loaded from assets in onCreate; Выбор_шрифта maps stored index 0 to 4 onto zero to four,
     * index 5 onto six and index 6 onto seven.
     */
    Typeface zero, one, two, three, four, six, seven;
    LinearLayout ll_bat, ll_weather;
    Point dis;
    /**
     * dis_size is display width plus height in pixels, used only to pick the icon scale factor.
     * Example: 800x1280 gives 2080, inside 2016..2080, so factor 2; 1080x1920 gives 3000, so
     * factor 4.
     */
    int dis_size, Layout_position;
    SharedPreferences sp;
    SoundManager snd = null;
    int phoneSound1, position;
    /**
     * Set false after the full-charge tone plays and never set true again; being static and
     * private, it keeps the tone to one play per process, not per activity instance.
     */
    private static boolean song = true;
    /**
     * Armed by the first Exit tap and cleared 2000 ms later, so a second tap only exits inside
     * that window.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Self-rescheduling weather task; it is assigned only when the Weather setting is on.
     */
    Runnable runnableCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setSystemUiVisibility replaces rather than adds flags, so on API 16 and up the call
        // below overrides this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lays content out behind the system bars and hides both status and navigation bars,
            // with the sticky immersive flag letting them come back only briefly after a swipe.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Together these turn the screen on when the activity starts, show it above the keyguard
        // and keep the screen awake while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // The fallback is position, which is still 0 here, so a missing key selects layout 0, the
        // single text clock in Макет.
        Layout_position = sp.getInt("Layout_position", position);

        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.clock_activity);

        // enableAutoManage ties the client's connection to this activity's lifecycle and routes
        // unresolved connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Awareness.API)
                .enableAutoManage(this, this)
                .build();
        mGoogleApiClient.connect();
        // The weather snapshot needs the location; the answer comes to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives asynchronously; onCreate goes on building the screen meanwhile.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSION_RESULT_CODE);
        }

        customAnalogClock = (CustomAnalogClock) findViewById(R.id.analog_clock);
        customAnalogClock.setAutoUpdate(true);

        display = getWindowManager().getDefaultDisplay();
        dis = new Point();
        display.getSize(dis);
        int width = dis.x;
        int height = dis.y;
        // Computed before the size helpers run, because Размер_батарея and Размер_погоды read it.
        dis_size = width + height;

        zero = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Thin.ttf");
        one = Typeface.createFromAsset(getAssets(), "fonts/one.ttf");
        two = Typeface.createFromAsset(getAssets(), "fonts/two.ttf");
        three = Typeface.createFromAsset(getAssets(), "fonts/three.ttf");
        four = Typeface.createFromAsset(getAssets(), "fonts/four.ttf");
        six = Typeface.createFromAsset(getAssets(), "fonts/six.ttf");
        seven = Typeface.createFromAsset(getAssets(), "fonts/seven.ttf");

        tv_data = (TextView) findViewById(R.id.data_tv);
        clock_tv = (TextView) findViewById(R.id.clock_tv);
        weather_tv = (TextView) findViewById(R.id.weather_tv);

        ll_bat = (LinearLayout) findViewById(R.id.ll_bat);
        ll_weather = (LinearLayout) findViewById(R.id.ll_weather);

        clock_hour = (TextView) findViewById(R.id.clock_hour);
        clock_mun = (TextView) findViewById(R.id.clock_mun);

        clock_hour5 = (TextView) findViewById(R.id.clock_hour5);
        clock_mun5 = (TextView) findViewById(R.id.clock_mun5);

        bat_tv = (TextView) findViewById(R.id.bat_tv);

        bat_iv = (ImageView) findViewById(R.id.bat_iv);
        weather_iv = (ImageView) findViewById(R.id.weather_iv);

        snd = new SoundManager(getApplicationContext());
        // The sound id is kept for the battery receiver, which plays it at full charge.
        phoneSound1 = snd.load(R.raw.sing);

        // Each color helper falls back to -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
        Цвет_даты();
        Цвет_времени();
        Цвет_минут();
        Цвет_батареи();
        Цвет_погоды();

        Размер_дата();
        Размер_время();
        Размер_минуты();
        Размер_батарея();
        Размер_погоды();

        // Starts the position cycle, then the brightness override, then picks which clock views
        // are visible.
        Анимация();
        Яркость();
        Макет();

        Выбор_шрифта();

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once and the battery views fill in without waiting for a change.
        registerReceiver(mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // Each section is shown when its preference is absent; only an explicit false hides it.
        if (sp.getBoolean("Data", true)) {
            tv_data.setVisibility(View.VISIBLE);
        } else {
            tv_data.setVisibility(View.GONE);
        }
        if (sp.getBoolean("Bat", true)) {
            ll_bat.setVisibility(View.VISIBLE);
        } else {
            ll_bat.setVisibility(View.GONE);
        }
        if (sp.getBoolean("Weather", true)) {
            ll_weather.setVisibility(View.VISIBLE);
            // After each fetch the task posts itself again after 1,800,000 ms, a 30-minute refresh
            // that runs until onDestroy clears the handler.
            runnableCode = new Runnable() {
                @Override
                public void run() {
                    Погода();
                    // Repeat every 30 minutes
                    mHandler.postDelayed(this, 1800000);
                }
            };
// Start the initial runnable task by posting through the handler
            mHandler.post(runnableCode);
        } else {
            ll_weather.setVisibility(View.GONE);
            mHandler.removeCallbacks(runnableCode);
        }
        // A further fetch 3500 ms after onCreate, whatever the Weather setting; it sits on
        // mHandler, so onDestroy cancels it if still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Погода();
            }
        }, 3500);
    }

    //Double click back to exit
    public void Exit(View v) {
        // With "exit_ok" off or absent, the tap does nothing. Otherwise the first tap arms the
        // flag and shows a toast, and a second tap within 2000 ms runs the normal back handling.
        if (sp.getBoolean("exit_ok", false)) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();

            // This reset uses its own Handler, not mHandler, so onDestroy does not cancel it; it
            // only clears a field.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Runs on every battery broadcast. The "level" extra, 0 if missing, is shown directly as a
     * percentage.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            //--- get current battery level
            int level = intent.getIntExtra("level", 0);

            // The tone needs the Tone setting on or absent, a level of exactly 100 and song still
            // true; level 99 or a second full charge plays nothing.
            if (sp.getBoolean("Tone", true) && level == 100 && song) {
                snd.play(phoneSound1);
                song = false;
            }
            bat_tv.setText(String.valueOf(level) + '%');
            // Buckets: up to 15 gives ic_battery_0, 16 to 25 gives 20, 26 to 40 gives 30, 41 to 55
            // gives 50, 56 to 70 gives 60, 71 to 85 gives 80, 86 to 100 gives 100. Example: 47
            // falls to ic_battery_50; a value above 100 keeps the previous image.
            if (level <= 15) {
                bat_iv.setBackgroundResource(R.drawable.ic_battery_0);
                // Setting a new background resource replaces the drawable that Цвет_батареи
                // filtered, so the color filter is applied again after every change.
                Цвет_Иконки_батареи();
            } else if (level <= 25) {
                bat_iv.setBackgroundResource(R.drawable.ic_battery_20);
                Цвет_Иконки_батареи();
            } else if (level <= 40) {
                bat_iv.setBackgroundResource(R.drawable.ic_battery_30);
                Цвет_Иконки_батареи();
            } else if (level <= 55) {
                bat_iv.setBackgroundResource(R.drawable.ic_battery_50);
                Цвет_Иконки_батареи();
            } else if (level <= 70) {
                bat_iv.setBackgroundResource(R.drawable.ic_battery_60);
                Цвет_Иконки_батареи();
            } else if (level <= 85) {
                bat_iv.setBackgroundResource(R.drawable.ic_battery_80);
                Цвет_Иконки_батареи();
            } else if (level <= 100) {
                bat_iv.setBackgroundResource(R.drawable.ic_battery_100);
                Цвет_Иконки_батареи();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The receiver is unregistered, and the weather fetches and animation steps still pending
        // on mHandler are cancelled.
        unregisterReceiver(mBatInfoReceiver);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * With Anim on, the clock block starts centered and every 240,000 ms (4 minutes) moves to TOP,
     * TOP|RIGHT, CENTER, BOTTOM|RIGHT and BOTTOM|LEFT. Four minutes later the method calls itself
     * and re-centers, so the full cycle is 24 minutes. With Anim off, ll_clock keeps its layout
     * parameters from the XML.
     */
    public void Анимация() {
        final LinearLayout ll_clock = (LinearLayout) findViewById(R.id.ll_clock);
        // A fresh wrap-content params object each cycle; every step mutates its gravity and passes
        // it to setLayoutParams again so the block is laid out anew.
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (sp.getBoolean("Anim", true)) {
            params.gravity = Gravity.CENTER;
            ll_clock.setLayoutParams(params);
            // Every step of the chain is posted on mHandler, so onDestroy stops it at whichever
            // step is pending.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    params.gravity = Gravity.TOP;
                    ll_clock.setLayoutParams(params);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            params.gravity = Gravity.TOP|Gravity.RIGHT;
                            ll_clock.setLayoutParams(params);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    params.gravity = Gravity.CENTER;
                                    ll_clock.setLayoutParams(params);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            params.gravity = Gravity.BOTTOM|Gravity.RIGHT;
                                            ll_clock.setLayoutParams(params);
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    params.gravity = Gravity.BOTTOM|Gravity.LEFT;
                                                    ll_clock.setLayoutParams(params);
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Анимация();
                                                        }
                                                    }, 240000);
                                                }
                                            }, 240000);
                                        }
                                    }, 240000);
                                }
                            }, 240000);
                        }
                    }, 240000);
                }
            }, 240000);
        }
    }

    /**
     * Overrides brightness to 10% of full for this window only; the system brightness setting is
     * untouched, and with Brig off no override is set.
     */
    public void Яркость() {
        if (sp.getBoolean("Brig", true)) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = 0.1F;
            getWindow().setAttributes(layout);
        }
    }

    private void Цвет_даты() {
        int color_data = sp.getInt("color_data", -1);
        tv_data.setTextColor(color_data);
    }

    /**
     * The one time color goes to the text clock, both hour views and the three dial-face drawables
     * loaded here.
     */
    private void Цвет_времени() {
        int color_time = sp.getInt("color_time", -1);
        clock_tv.setTextColor(color_time);
        clock_hour.setTextColor(color_time);
        clock_hour5.setTextColor(color_time);
        Drawable fase1 = ContextCompat.getDrawable(this, R.drawable.fase1);
        Drawable fase2 = ContextCompat.getDrawable(this, R.drawable.fase2);
        Drawable fase3 = ContextCompat.getDrawable(this, R.drawable.fase3);
        DrawableCompat.setTintList(fase1, ColorStateList.valueOf(color_time));
        DrawableCompat.setTintList(fase2, ColorStateList.valueOf(color_time));
        DrawableCompat.setTintList(fase3, ColorStateList.valueOf(color_time));
    }

    /**
     * Minutes have their own color, used by the split hour and minute layouts 3 and 4.
     */
    private void Цвет_минут() {
        int color_mun = sp.getInt("color_mun", -1);
        clock_mun.setTextColor(color_mun);
        clock_mun5.setTextColor(color_mun);
    }

    private void Цвет_батареи() {
        int color_bat = sp.getInt("color_bat", -1);
        bat_tv.setTextColor(color_bat);
        // MULTIPLY scales each pixel of the icon by the chosen color: white areas take the color
        // and black stays black, so the default -1 leaves the icon as drawn.
        bat_iv.getBackground().setColorFilter(color_bat, PorterDuff.Mode.MULTIPLY);
    }

    private void Цвет_Иконки_батареи() {
        int color_bat = sp.getInt("color_bat", -1);
        bat_iv.getBackground().setColorFilter(color_bat, PorterDuff.Mode.MULTIPLY);
    }

    private void Цвет_погоды() {
        int color_weather = sp.getInt("color_weather", -1);
        weather_tv.setTextColor(color_weather);
        try {
            // This filter sits on the ImageView itself, so unlike the battery background it still
            // applies after Погода swaps the image.
            weather_iv.setColorFilter(color_weather, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Размер_дата() {
        int size_data = sp.getInt("size_data", 20);
        // An int passed to setTextSize is taken in scaled pixels, so the default 20 follows the
        // user's font-scale setting.
        tv_data.setTextSize(size_data);
    }

    private void Размер_время() {
        int size_time = sp.getInt("size_time", 70);
        clock_tv.setTextSize(size_time);
        clock_hour.setTextSize(size_time);
        clock_hour5.setTextSize(size_time);
        size_time = sp.getInt("size_time", 70);
        // The analog clock is a square of size_time times 8 pixels; the default 70 gives 560 x
        // 560. The second read of size_time returns the same value as the first.
        String size_clock = String.valueOf(size_time * 8);
        android.view.ViewGroup.LayoutParams layoutParams = customAnalogClock.getLayoutParams();
        layoutParams.height = Integer.parseInt(size_clock);
        layoutParams.width = Integer.parseInt(size_clock);
        customAnalogClock.setLayoutParams(layoutParams);
    }

    private void Размер_минуты() {
        int size_mun = sp.getInt("size_mun", 70);
        clock_mun.setTextSize(size_mun);
        clock_mun5.setTextSize(size_mun);
    }

    private void Размер_батарея() {
        int size_bat = sp.getInt("size_bat", 20);
        String im_size;
        bat_tv.setTextSize(size_bat);
        size_bat = sp.getInt("size_bat", 20);
        // Icon side is size_bat times 2 when dis_size is in 2016..2080, else times 4. Example: the
        // default 20 gives 40 or 80 pixels; the text size does not change.
        if (dis_size >= 2016 && dis_size <= 2080) {
            im_size = String.valueOf(size_bat * 2);
        } else {
            im_size = String.valueOf(size_bat * 4);
        }
        android.view.ViewGroup.LayoutParams layoutParams = bat_iv.getLayoutParams();
        layoutParams.height = Integer.parseInt(im_size);
        layoutParams.width = Integer.parseInt(im_size);
        bat_iv.setLayoutParams(layoutParams);
    }

    private void Размер_погоды() {
        int size_weather = sp.getInt("size_weather", 30);
        String im_size;
        weather_tv.setTextSize(size_weather);
        size_weather = sp.getInt("size_weather", 30);
        // Same rule as the battery icon: the default 30 gives 60 or 120 pixels.
        if (dis_size >= 2016 && dis_size <= 2080) {
            im_size = String.valueOf(size_weather * 2);
        } else {
            im_size = String.valueOf(size_weather * 4);
        }
        android.view.ViewGroup.LayoutParams layoutParams = weather_iv.getLayoutParams();
        layoutParams.height = Integer.parseInt(im_size);
        layoutParams.width = Integer.parseInt(im_size);
        weather_iv.setLayoutParams(layoutParams);
    }

    private void Выбор_шрифта() {
        // Any stored index outside 0..6 matches no branch, and the views keep their XML typefaces.
        int check = sp.getInt("selected_font", 0);
        if (check == 0) {
            tv_data.setTypeface(zero);
            clock_tv.setTypeface(zero);
            weather_tv.setTypeface(zero);
            clock_hour.setTypeface(zero);
            clock_mun.setTypeface(zero);
            clock_hour5.setTypeface(zero);
            clock_mun5.setTypeface(zero);
            bat_tv.setTypeface(zero);
        }
        if (check == 1) {
            tv_data.setTypeface(one);
            clock_tv.setTypeface(one);
            weather_tv.setTypeface(one);
            clock_hour.setTypeface(one);
            clock_mun.setTypeface(one);
            clock_hour5.setTypeface(one);
            clock_mun5.setTypeface(one);
            bat_tv.setTypeface(one);
        }
        if (check == 2) {
            tv_data.setTypeface(two);
            clock_tv.setTypeface(two);
            weather_tv.setTypeface(two);
            clock_hour.setTypeface(two);
            clock_mun.setTypeface(two);
            clock_hour5.setTypeface(two);
            clock_mun5.setTypeface(two);
            bat_tv.setTypeface(two);
        }
        if (check == 3) {
            tv_data.setTypeface(three);
            clock_tv.setTypeface(three);
            weather_tv.setTypeface(three);
            clock_hour.setTypeface(three);
            clock_mun.setTypeface(three);
            clock_hour5.setTypeface(three);
            clock_mun5.setTypeface(three);
            bat_tv.setTypeface(three);
        }
        if (check == 4) {
            tv_data.setTypeface(four);
            clock_tv.setTypeface(four);
            weather_tv.setTypeface(four);
            clock_hour.setTypeface(four);
            clock_mun.setTypeface(four);
            clock_hour5.setTypeface(four);
            clock_mun5.setTypeface(four);
            bat_tv.setTypeface(four);
        }
        if (check == 5) {
            tv_data.setTypeface(six);
            clock_tv.setTypeface(six);
            weather_tv.setTypeface(six);
            clock_hour.setTypeface(six);
            clock_mun.setTypeface(six);
            clock_hour5.setTypeface(six);
            clock_mun5.setTypeface(six);
            bat_tv.setTypeface(six);
        }
        if (check == 6) {
            tv_data.setTypeface(seven);
            clock_tv.setTypeface(seven);
            weather_tv.setTypeface(seven);
            clock_hour.setTypeface(seven);
            clock_mun.setTypeface(seven);
            clock_hour5.setTypeface(seven);
            clock_mun5.setTypeface(seven);
            bat_tv.setTypeface(seven);
        }
    }

    /**
     * Failures reported through the auto-managed client land here and are ignored, so the weather
     * views keep their last content.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_RESULT_CODE:
                // An empty grantResults, as from a cancelled dialog, counts as a denial. A grant
                // only logs nothing here; it takes effect at the next scheduled Погода run.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Log.e("Tuts+", "Location permission denied.");
                }
                break;
        }
    }

    /**
     * Starts an asynchronous weather snapshot and fills the text and icon in the result callback,
     * so nothing is shown until the result arrives.
     */
    private void Погода() {
        Awareness.SnapshotApi.getWeather(mGoogleApiClient)
                .setResultCallback(new ResultCallback<WeatherResult>() {
                    @Override
                    public void onResult(@NonNull WeatherResult weatherResult) {
                        // If the result holds no Weather, the NullPointerException that follows is
                        // caught, and the text and icon keep their previous values.
                        try {
                            weather_google = weatherResult.getWeather();

                            // "C_F" true or absent formats Celsius with R.string.temp; false uses
                            // Fahrenheit with R.string.temp_f.
                            boolean isSw_clock1 = sp.getBoolean("C_F", true);
                            if (isSw_clock1) {
                                temp1 = String.format(getString(R.string.temp),
                                        weather_google.getTemperature(Weather.CELSIUS));
                            } else {
                                temp1 = String.format(getString(R.string.temp_f),
                                        weather_google.getTemperature(Weather.FAHRENHEIT));
                            }
                            weather_tv.setText(temp1);
                            // Only the first reported condition is checked. The empty branch means
                            // UNKNOWN, like any condition not matched below, leaves the icon
                            // unchanged.
                            if (weather_google.getConditions()[0] == Weather.CONDITION_UNKNOWN) {
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_CLEAR) {
                                Calendar calendar = Calendar.getInstance();// текущее время
                                // Day means hours 6 to 19. Example: at 05:30 the hour is 5, not
                                // above 5, so w0; at 19:45 w1; at 20:00 w0 again.
                                if (calendar.get(Calendar.HOUR_OF_DAY) > 5 && calendar.get(Calendar.HOUR_OF_DAY) < 20) {
                                    weather_iv.setImageResource(R.drawable.w1);
                                } else {
                                    weather_iv.setImageResource(R.drawable.w0);
                                }
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_CLOUDY) {
                                weather_iv.setImageResource(R.drawable.w2);
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_FOGGY) {
                                weather_iv.setImageResource(R.drawable.w3);
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_HAZY) {
                                weather_iv.setImageResource(R.drawable.w4);
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_ICY) {
                                weather_iv.setImageResource(R.drawable.w5);
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_RAINY) {
                                weather_iv.setImageResource(R.drawable.w6);
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_SNOWY) {
                                weather_iv.setImageResource(R.drawable.w7);
                            }
                            if (weather_google.getConditions()[0] == Weather.CONDITION_STORMY) {
                                weather_iv.setImageResource(R.drawable.w8);
                            }
                            // Windy shares the w4 icon with hazy.
                            if (weather_google.getConditions()[0] == Weather.CONDITION_WINDY) {
                                weather_iv.setImageResource(R.drawable.w4);
                            }
                        } catch (NullPointerException ignored) {

                        }
                    }
                });
    }

    /**
     * Index 0 shows the text clock; 1, 2 and 5 show the analog clock with the fase1, fase2 or
     * fase3 sets; 3 shows clock_hour with clock_mun; 4 shows clock_hour5 with clock_mun5. Each
     * branch hides the other clock views, and any other index leaves the XML visibility.
     */
    private void Макет() {
        if (Layout_position == 0) {
            customAnalogClock.setVisibility(View.GONE);
            clock_tv.setVisibility(View.VISIBLE);
            clock_hour.setVisibility(View.GONE);
            clock_mun.setVisibility(View.GONE);
            clock_hour5.setVisibility(View.GONE);
            clock_mun5.setVisibility(View.GONE);
        }
        if (Layout_position == 1) {
            customAnalogClock.setVisibility(View.VISIBLE);
            clock_tv.setVisibility(View.GONE);
            // Passes the fase1 face with its fase1_hour and fase1_min drawables; branches 2 and 5
            // do the same with the fase2 and fase3 sets.
            customAnalogClock.init(this, R.drawable.fase1,
                    R.drawable.fase1_hour, R.drawable.fase1_min, 0,
                    false, false);
            clock_hour.setVisibility(View.GONE);
            clock_mun.setVisibility(View.GONE);
            clock_hour5.setVisibility(View.GONE);
            clock_mun5.setVisibility(View.GONE);
        }
        if (Layout_position == 2) {
            customAnalogClock.setVisibility(View.VISIBLE);
            clock_tv.setVisibility(View.GONE);
            customAnalogClock.init(this, R.drawable.fase2,
                    R.drawable.fase2_hour, R.drawable.fase2_min, 0,
                    false, false);
            clock_hour.setVisibility(View.GONE);
            clock_mun.setVisibility(View.GONE);
            clock_hour5.setVisibility(View.GONE);
            clock_mun5.setVisibility(View.GONE);
        }
        if (Layout_position == 3) {
            clock_hour.setVisibility(View.VISIBLE);
            clock_mun.setVisibility(View.VISIBLE);
            customAnalogClock.setVisibility(View.GONE);
            clock_tv.setVisibility(View.GONE);
            clock_hour5.setVisibility(View.GONE);
            clock_mun5.setVisibility(View.GONE);
        }
        if (Layout_position == 4) {
            clock_hour5.setVisibility(View.VISIBLE);
            clock_mun5.setVisibility(View.VISIBLE);
            clock_hour.setVisibility(View.GONE);
            clock_mun.setVisibility(View.GONE);
            customAnalogClock.setVisibility(View.GONE);
            clock_tv.setVisibility(View.GONE);
        }
        if (Layout_position == 5) {
            customAnalogClock.setVisibility(View.VISIBLE);
            clock_tv.setVisibility(View.GONE);
            customAnalogClock.init(this, R.drawable.fase3,
                    R.drawable.fase3_hour, R.drawable.fase3_min, 0,
                    false, false);
            clock_hour.setVisibility(View.GONE);
            clock_mun.setVisibility(View.GONE);
            clock_hour5.setVisibility(View.GONE);
            clock_mun5.setVisibility(View.GONE);
        }
    }
}
