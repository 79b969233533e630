/*
 * Lets the user pick one of six clock layouts, saves the pick as the integer Layout_position (0 to
 * 5) in the private "Setting" preferences, then closes. The prew_ads flag gates the choice and
 * counts as true when it was never stored. While it is true, the last four options stay visible
 * but show a dialog instead of saving. When it is false, onCreate hides the TextViews three to six
 * and the Face3 to Face6 handlers save normally.
 */
package com.garmerix.nightclock;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class Select_Layout extends AppCompatActivity {

    ActionBar actionBar;
    /**
     * Opened once in onCreate; every Face handler reads or writes through it, so they rely on
     * onCreate having run first.
     */
    SharedPreferences sp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity);

        actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sp=getSharedPreferences("Setting",MODE_PRIVATE);

        TextView tv3=(TextView)findViewById(R.id.three);
        TextView tv4=(TextView)findViewById(R.id.four);
        TextView tv5=(TextView)findViewById(R.id.five);
        TextView tv6=(TextView)findViewById(R.id.six);

        if (!sp.getBoolean("prew_ads",true)) {
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate just closes this screen, returning to whatever
            // started it; any other item goes to the superclass.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    private void Диалог_pro() {

        // Создаем диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The listener does nothing because an AlertDialog button dismisses the dialog by itself,
        // so Close only closes it.
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        // отображаем диалоговое окно
        AlertDialog alertDialog = builder.create();
        alertDialog.setMessage(Select_Layout.this.getString(R.string.only_pro));
        alertDialog.show();
    }
    public void Face1(View v) {
        // Each Face method takes a View, the signature that a layout's android:onClick attribute
        // calls. apply writes asynchronously, so finish is not held up by the disk write.
        sp.edit().putInt("Layout_position",0).apply();
        finish();


    }

    public void Face2(View v) {
        sp.edit().putInt("Layout_position",1).apply();
        finish();

    }


    public void Face3(View v) {

        // Face4 to Face6 use the same gate: with prew_ads true or absent, nothing is saved and the
        // screen stays open behind the dialog.
        if (sp.getBoolean("prew_ads",true)) {
            Диалог_pro();
        } else {
            sp.edit().putInt("Layout_position",2).apply();
            finish();
        }}

    public void Face4(View v) {
        if (sp.getBoolean("prew_ads",true)) {
            Диалог_pro();
        } else {
            sp.edit().putInt("Layout_position",3).apply();
            finish();
        }

    }

    public void Face5(View v) {
        if (sp.getBoolean("prew_ads",true)) {
            Диалог_pro();
        } else {
            sp.edit().putInt("Layout_position",4).apply();
            finish();
        }
    }

    public void Face6(View v) {
        if (sp.getBoolean("prew_ads",true)) {
            Диалог_pro();
        } else {
            sp.edit().putInt("Layout_position",5).apply();
            finish();
        }

    }}
