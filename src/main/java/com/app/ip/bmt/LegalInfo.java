/*
 * Shows a portrait legal-information menu, with the title bar hidden, that opens the disclaimer or
 * privacy-policy screen or goes back.
 */
package com.app.ip.bmt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class LegalInfo extends Activity {
	LinearLayout disclaimer,back_button,privacy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; unlike ContactUs, this screen sets no full-screen
		// flags.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.legal_infomation);
		disclaimer=(LinearLayout)findViewById(R.id.layout_discam);
		back_button=(LinearLayout)findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
		disclaimer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(LegalInfo.this,Disclaimner.class);
				startActivity(intent);
			}
		});
		// Looked up after the other listeners are set; a missing id gives null, and
		// setOnClickListener then throws.
		privacy=(LinearLayout)findViewById(R.id.layout_privacy);
		
		privacy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(LegalInfo.this,PrivacyPolicy.class);
				startActivity(intent);
				
			}
		});
	}

	/**
	 * Delegates to the default, which finishes this screen; back_button calls it too.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
