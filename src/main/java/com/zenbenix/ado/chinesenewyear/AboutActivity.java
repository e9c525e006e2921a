/*
 * Shows the about layout and closes this screen as soon as its button is tapped.
 */
package com.zenbenix.ado.chinesenewyear;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AboutActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// The button must be in the about layout, since findViewById returns null otherwise.
		Button okButton = (Button) findViewById(R.id.android_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
