/*
 * Opens a portrait screen without a title bar, puts the text held in the static
 * MainScreen.Disclaimer_text into the text view, and makes the back row act as the system back
 * key.
 */
package com.app.ip.bmt;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the disclaimer text that MainScreen fetched from the service at start.
 */
public class Disclaimner extends Activity {
	LinearLayout back_button;
	TextView text_disclaimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.disclaimer);
		back_button = (LinearLayout) findViewById(R.id.back_button);
		text_disclaimer = (TextView) findViewById(R.id.text_disclaimer);
		// The static field is read once, at creation, so text set later does not show; a null
		// field leaves the view empty.
		text_disclaimer.setText(MainScreen.Disclaimer_text);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
}
