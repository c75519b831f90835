/*
 * Checks the screens that work without the service: the no-connection alert at start, the
 * ContactUs rows and call button, and LegalInfo's two links. Activities are built with
 * Robolectric, and their outgoing intents are read from the shadow. The two static helpers are
 * shared with MainScreenTest.
 */
package com.app.ip.bmt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens that need no calculation service. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Clicks a view, asserts the class of the next started activity and returns that intent so
	 * callers can check extras or build the activity from it. A click that starts nothing leaves
	 * next null.
	 */
	static Intent clickAndGetStarted(Activity activity, int id, Class<?> expected) {
		activity.findViewById(id).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Message of the newest alert dialog; it needs some dialog to have been shown.
	 */
	static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startWithoutConnectionAlertsAndOkClosesTheApp() {
		Context context = RuntimeEnvironment.getApplication();
		// A null active network makes ConnectionDetector report no connection while MainScreen
		// starts.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();

		assertEquals("No Internet Connection found", latestAlertMessage());
		// The negative button is the one that ends the app; idling runs what the click posts
		// before isFinishing is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void contactRowsOpenTheirWebPagesAndTheDisclaimerOpensLegalInfo() {
		ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		// Each row holds the view, the link extra ContactUs sends for it, and the address
		// SocialMediaWeb loads; "2" reaches the website through SocialMediaWeb's default branch.
		Object[][] rows = { { R.id.visit_us, "2", SocialMediaWeb.WEBSITE_URL },
				{ R.id.we_call, "1", SocialMediaWeb.CALL_BACK_URL },
				{ R.id.request_quote, "3", SocialMediaWeb.REQUEST_QUOTE_URL } };
		for (Object[] row : rows) {
			Intent next = clickAndGetStarted(contact, (Integer) row[0], SocialMediaWeb.class);
			assertEquals(row[1], next.getStringExtra("link"));
			SocialMediaWeb web = Robolectric.buildActivity(SocialMediaWeb.class, next).setup().get();
			assertEquals(row[2], shadowOf(web.webView).getLastLoadedUrl());
		}
		clickAndGetStarted(contact, R.id.disclaimer, LegalInfo.class);
	}

	@Test
	public void callUsDialsOrAlertsOnADeviceWithoutTelephony() {
		ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		TelephonyManager telephony = (TelephonyManager) contact.getSystemService(Context.TELEPHONY_SERVICE);

		// With a GSM phone type the click starts ACTION_CALL to the fixed number.
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		contact.findViewById(R.id.call_us).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:1300555010", call.getDataString());

		// With PHONE_TYPE_NONE no intent is started, and an alert shows instead.
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		contact.findViewById(R.id.call_us).performClick();
		assertNull(shadowOf(contact).getNextStartedActivity());
		assertEquals("Your Device doesn't support Calling functionality", latestAlertMessage());
	}

	@Test
	public void legalInfoOpensTheDisclaimerTextAndThePrivacyPolicyPage() {
		// This is set before LegalInfo is built because Disclaimner reads the field at creation,
		// and it is reset at the end so later tests see null.
		MainScreen.Disclaimer_text = "Estimates are a guide only.";
		LegalInfo legal = Robolectric.buildActivity(LegalInfo.class).setup().get();

		Intent next = clickAndGetStarted(legal, R.id.layout_discam, Disclaimner.class);
		Disclaimner disclaimer = Robolectric.buildActivity(Disclaimner.class, next).setup().get();
		assertEquals(MainScreen.Disclaimer_text,
				((TextView) disclaimer.findViewById(R.id.text_disclaimer)).getText().toString());

		next = clickAndGetStarted(legal, R.id.layout_privacy, PrivacyPolicy.class);
		PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, next).setup().get();
		assertEquals(PrivacyPolicy.PRIVACY_POLICY_URL, shadowOf(privacy.webview).getLastLoadedUrl());
		MainScreen.Disclaimer_text = null;
	}
}
