/*
 * Opens a portrait screen without a title bar whose WebView loads the fixed privacy-policy address
 * as soon as the screen is created.
 */
package com.app.ip.bmt;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

/**
 * Shows the privacy policy page.
 */
public class PrivacyPolicy extends Activity {
	static final String PRIVACY_POLICY_URL = "http://www.website.example/privacy-policy";
	/**
	 * Package-visible so ScreensTest can read the address that was last loaded into it.
	 */
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.privacy_policy);
		webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl(PRIVACY_POLICY_URL);
	}
}
