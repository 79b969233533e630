/*
 * Reacts to power broadcasts: when charging starts it may open Clock_Activity, and when power is
 * removed it ends the process. Times are compared as milliseconds since local midnight, the same
 * unit the time picker fragments store in Start_Time and End_Time.
 */
package com.garmerix.nightclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

public class StartClockService extends BroadcastReceiver{

    SharedPreferences sp;
    Context mContext;
    private Handler mHandler = new Handler();
    Runnable runnableCode;


    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;

        sp=mContext.getSharedPreferences("Setting",Context.MODE_PRIVATE);

        Calendar start = Calendar.getInstance();
        int hour = start.get(Calendar.HOUR_OF_DAY);
        int minute = start.get(Calendar.MINUTE);
        // Gives the current time as milliseconds since midnight; for example, 23:30 gives 1410
        // minutes and 84,600,000 ms.
        long times=(hour*60+minute) ;
        long Time= 60000*times;

        Log.e("min", String.valueOf(Time));

        // In this unit the defaults are 22:00 and 8:00, matching the pickers' default hours.
        long start_time= sp.getLong("Start_Time", 79200000);
        long end_time=sp.getLong("End_Time", 28800000);

        String action=(intent.getAction());


        if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")){

            // Start switches launching on or off. Start_time turns on the window check; without it
            // the clock opens on every connection.
            if (sp.getBoolean("Start", true)){

                if (sp.getBoolean("Start_time", false)){
                    // A start before the end is a same-day window; otherwise the window crosses
                    // midnight, so 22:00 to 8:00 accepts 23:30 and 3:00 but not 12:00. Both bounds
                    // are exclusive, so plugging in during the start minute itself does nothing.
                    if (start_time<end_time) {
                        if (Time > start_time  && Time < end_time) {
                            Часы();
                        }
                    } else {
                        if (Time > start_time || Time < end_time) {
                            Часы();
                        }
                    }

                } else {
                    Часы();
                }}
        }


        if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
            System.exit(0);
        }

        if (action.equals("android.intent.action.BATTERY_CHANGED")) {

            runnableCode = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "УРААаааа!!! =)", Toast.LENGTH_LONG).show();
                    mHandler.postDelayed(this, 3000);
                }
            };

        }

    }


    private void Часы() {

        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity. The
        // same launch repeats once after 5 seconds through a Handler created here.
        Intent clockintent = new Intent(mContext, Clock_Activity.class);
        clockintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(clockintent);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent clockintent = new Intent(mContext, Clock_Activity.class);
                clockintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(clockintent);
            }
        }, 5000);
    }
}
