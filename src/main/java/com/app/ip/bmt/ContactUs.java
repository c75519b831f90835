/*
 * Shows a full-screen, portrait-only contact screen whose click areas each start another screen or
 * a phone call. onCreate looks up the views and attaches listeners: three of them open
 * SocialMediaWeb with a different "link" extra, the disclaimer opens LegalInfo, and call_us hands
 * off to call(). Every action except back and disclaimer first records a named event through
 * Utils.pushOpenScreenEvent.
 */
package com.app.ip.bmt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactUs extends Activity {
	
	LinearLayout back,call_us,visit_us,we_call,request;
	TextView disclaimer;
	 AlertDialog departmentDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.contact_us);
		// Each cast must match the view type in the contact_us layout, and a missing id gives
		// null, so the setOnClickListener call below throws.
		back=(LinearLayout)findViewById(R.id.back);
		call_us=(LinearLayout)findViewById(R.id.call_us);
		visit_us=(LinearLayout)findViewById(R.id.visit_us);
		we_call=(LinearLayout)findViewById(R.id.we_call);
		request=(LinearLayout)findViewById(R.id.request_quote);
		disclaimer=(TextView)findViewById(R.id.disclaimer);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		visit_us.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ContactUs.this, SocialMediaWeb.class);
				// The web buttons differ only in this extra and in their event name: "2" here, "1"
				// for we_call and "3" for request.
				intent.putExtra("link", "2");
				// The event is pushed before the new screen starts.
				Utils.pushOpenScreenEvent(ContactUs.this,"Website visits");
				startActivity(intent);
			}
		});
		
		we_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ContactUs.this, SocialMediaWeb.class);
				intent.putExtra("link", "1");
				Utils.pushOpenScreenEvent(ContactUs.this,"We'll call you");
				startActivity(intent);
			}
		});

		
		request.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ContactUs.this, SocialMediaWeb.class);
				intent.putExtra("link", "3");
				Utils.pushOpenScreenEvent(ContactUs.this,"RAQ");
				startActivity(intent);
			}
		});
		disclaimer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ContactUs.this,LegalInfo.class);
				startActivity(intent);
			
			}
		});
		
		
		call_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utils.pushOpenScreenEvent(ContactUs.this,"Call us");
				call();
			}
		});
	}
	private void call() {
		final TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A device with no phone radio reports PHONE_TYPE_NONE and gets an alert instead of a
		// call.
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("ALERT");
			alert.setMessage("Your Device doesn't support Calling functionality");
			alert.setNeutralButton("Ok", null);
			alert.show();
		} else {
			// ACTION_CALL places the call without showing the dialer; Android allows it only with
			// the CALL_PHONE permission, otherwise startActivity throws SecurityException.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:1300555010"));
			startActivity(callIntent);
		}

	}

	/**
	 * Only calls the default, which finishes this activity; the back view's click takes the same
	 * path.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


}
