/*
 * Offers seven bundled typefaces as radio buttons, each label drawn in its own font, and stores
 * the chosen one's index under "selected_font" in the private "Setting" preferences. onCreate
 * checks the button for the saved index, then installs a listener that saves the new choice and
 * closes the activity on the first change.
 */
package com.garmerix.nightclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class Fonts_Save extends AppCompatActivity {

	Typeface zero,one,two,three,four,six,seven;
	
	TextView zzero,oone,ttwo,tthree,ffour,ssix,sseven;
	
	private int selected_font;
	
	SharedPreferences sp;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fonts_dialog);

		zero = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Thin.ttf");
		one = Typeface.createFromAsset(getAssets(), "fonts/one.ttf");
		two = Typeface.createFromAsset(getAssets(), "fonts/two.ttf"); 
		three = Typeface.createFromAsset(getAssets(), "fonts/three.ttf");
		four = Typeface.createFromAsset(getAssets(), "fonts/four.ttf");
		six = Typeface.createFromAsset(getAssets(), "fonts/six.ttf");
		seven = Typeface.createFromAsset(getAssets(), "fonts/seven.ttf");

		zzero = (TextView) findViewById(R.id.zero);
		oone = (TextView) findViewById(R.id.one);
		ttwo = (TextView) findViewById(R.id.two);
		tthree = (TextView) findViewById(R.id.three);
		ffour = (TextView) findViewById(R.id.four);
		ssix = (TextView) findViewById(R.id.six);
		sseven = (TextView) findViewById(R.id.seven);
		
		zzero.setTypeface(zero);
		oone.setTypeface(one);
		ttwo.setTypeface(two);
		tthree.setTypeface(three);
		ffour.setTypeface(four);
		ssix.setTypeface(six);
		sseven.setTypeface(seven);
		
		sp = this.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		
		editor = sp.edit();
		
		
		
		RadioGroup radiogroup = (RadioGroup) findViewById(R.id.fonts);
		
		selected_font = sp.getInt("selected_font", 0);
		
		if(selected_font == 0) radiogroup.check(R.id.zero);
		if(selected_font == 1) radiogroup.check(R.id.one);
		if(selected_font == 2) radiogroup.check(R.id.two);
		if(selected_font == 3) radiogroup.check(R.id.three);
		if(selected_font == 4) radiogroup.check(R.id.four);
		// Index 5 maps to the button with id six and index 6 to seven, as there is no five. Any
		// other index leaves no button checked.
		if(selected_font == 5) radiogroup.check(R.id.six);
		if(selected_font == 6) radiogroup.check(R.id.seven);

		// The listener is registered after the initial check, so restoring the saved choice does
		// not itself trigger a save and finish.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				// The saved value is the button's position among the group's children, so it
				// agrees with the index mapping above only while the buttons sit in that order.
				int checkedIndex = group.indexOfChild(rb);

				editor.putInt("selected_font", checkedIndex);

				editor.apply();

				finish();
			}

		});
		
		
	}
}
