/*
 * Edits the color kept under "color_data" in the private "Setting" preferences. onCreate attaches
 * the saturation/value and opacity bars to the picker and loads the stored color, and Ok saves the
 * picker's color and finishes, so leaving by any other route keeps the old value.
 */
package com.garmerix.nightclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorData extends AppCompatActivity {

	SharedPreferences sp;
	ColorPicker picker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_picker);
		sp = this.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		
		picker = (ColorPicker) findViewById(R.id.picker);
		
		SVBar svBar = (SVBar) findViewById(R.id.svbar);
		OpacityBar opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
		
		picker.addSVBar(svBar);

		picker.addOpacityBar(opacityBar);
		// Falls back to 0xffFFAD00 until a color has been saved.
		picker.setColor(sp.getInt("color_data", 0xffFFAD00));
		picker.setOldCenterColor(sp.getInt("color_data", 0xffFFAD00));
		
		picker.setNewCenterColor(sp.getInt("color_data", 0xffFFAD00));
	}

	public void Ok(View v)
	{
		sp.edit().putInt("color_data", picker.getColor()).apply();
		finish();
	}
}
