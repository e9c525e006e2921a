/*
 * Shows the lyrics layout and closes itself on the first touch event of any kind, returning to the
 * screen that opened it.
 */
package com.zenbenix.ado.chinesenewyear;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public class LyricsActivity extends Activity {
	private static final String TAG = "LyricsActivity";
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyrics);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
