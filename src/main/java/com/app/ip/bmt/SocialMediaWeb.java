/*
 * Loads one of three fixed pages into a WebView, chosen by the "link" string extra. A progress bar
 * stays up until the page finishes or fails, and a toast reports a failure.
 */
package com.app.ip.bmt;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Shows the web page that ContactUs asks for with its "link" extra: "1" the call back form,
 * "2" the website and "3" the request-a-quote form.
 */
public class SocialMediaWeb extends Activity {
	static final String CALL_BACK_URL = "http://www.website.example/well-call-you";
	static final String WEBSITE_URL = "http://www.website.example/";
	static final String REQUEST_QUOTE_URL = "http://www.website.example/request-a-quote";
	/**
	 * Package-visible so ScreensTest can read the last loaded address.
	 */
	WebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.web_view);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The client is set before loadUrl so that the first page's finish and error callbacks
		// reach it and hide the bar.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(SocialMediaWeb.this, R.string.load_error, Toast.LENGTH_LONG).show();
			}
		});
		// Only "1" and "3" are matched. "2", a missing extra (null) or any other value falls
		// through to the website. Calling equals on the constant means a null extra raises no
		// exception.
		String link = getIntent().getStringExtra("link");
		if ("1".equals(link)) {
			webView.loadUrl(CALL_BACK_URL);
		} else if ("3".equals(link)) {
			webView.loadUrl(REQUEST_QUOTE_URL);
		} else {
			webView.loadUrl(WEBSITE_URL);
		}
	}
}
