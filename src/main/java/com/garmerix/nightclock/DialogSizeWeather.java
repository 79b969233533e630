package com.garmerix.nightclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Lets the user choose the "size_weather" text size with a seek bar and previews it live. A fixed
 * "12 -" label stays at size 30 beside a "12" label whose text size follows the bar's progress on
 * every change. Ok saves the progress to the private "Setting" preferences and finishes.
 */
public class DialogSizeWeather extends AppCompatActivity implements
		SeekBar.OnSeekBarChangeListener
{
	
	private TextView mTextValue;
	private TextView tv;
	SeekBar seekbar;

	SharedPreferences sp;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_size);

		sp = this.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		
		seekbar = (SeekBar) findViewById(R.id.seekBar);
		// Defaults to 30 when nothing is saved, so the preview starts level with the fixed label.
		seekbar.setProgress(sp.getInt("size_weather", 30));
		
		seekbar.setOnSeekBarChangeListener(this);
		
		tv = (TextView) findViewById(R.id.textView1);
		tv.setTextSize(30);
		tv.setText("12 -");
		
		mTextValue = (TextView)findViewById(R.id.textView2);
		mTextValue.setTextSize(sp.getInt("size_weather", 30));
		mTextValue.setText("12");
		
	}
	
	public void Ok(View v)
	{
		sp.edit().putInt("size_weather", seekbar.getProgress()).apply();
		finish();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mTextValue.setTextSize(seekbar.getProgress());
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
