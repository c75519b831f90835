/*
 * Drives MainScreen end to end under Robolectric against the local calculation service. Each test
 * launches the activity, then lets the queued background tasks and their results run with settle.
 * It then works the pickers, fields and calculate button and reads the dialogs, field texts and
 * Result lists that follow. Requests reach the service because the JVM's HTTP proxy properties
 * point at its port. AsyncTask work waits on a paused executor, so nothing runs in the background
 * until settle steps it.
 */
package com.app.ip.bmt;

import static android.os.Looper.getMainLooper;
import static com.app.ip.bmt.ScreensTest.clickAndGetStarted;
import static com.app.ip.bmt.ScreensTest.latestAlertMessage;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.service.CalculationService;

/** The calculator's jobs, with the calculation service stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private HttpServer service;
	private PausedExecutorService executor;
	private ActivityController<MainScreen> controller;
	private MainScreen main;

	/**
	 * Port 0 lets the server take a free port, which is read back through getAddress.
	 */
	@Before
	public void startService() throws IOException {
		service = CalculationService.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + service.getAddress().getPort());
		executor = new PausedExecutorService();
		// This is set before any activity is built, so tasks started during onCreate land on the
		// paused executor instead of running on their own.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// Disclaimer_text is static and outlives a test within the same JVM. Clearing it keeps
		// startLoadsTheFormFromTheService from passing on text that an earlier test left.
		MainScreen.Disclaimer_text = null;
	}

	@After
	public void stopService() {
		// Clearing the properties afterwards keeps the proxy from reaching other test classes in
		// the same JVM.
		service.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Starts the app as Android does, from the manifest's launcher. */
	private void launch() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent carries the MAIN action and LAUNCHER category that a real start from
		// the home screen gives MainScreen.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup runs create, start, postCreate, resume and makes the activity visible.
		controller = Robolectric.buildActivity(MainScreen.class, launcher).setup();
		main = controller.get();
		// Settling here means the tasks started during creation, and the form values they post,
		// are done before a test reads anything.
		settle();
	}

	/** Runs the background tasks one at a time, as AsyncTask's serial executor does, each followed by its result. */
	private void settle() {
		// It idles first so results posted by the previous task are handled, including any new
		// task they queue. The loop ends only when runNext finds the queue empty and returns
		// false.
		do {
			shadowOf(getMainLooper()).idle();
		} while (executor.runNext());
	}

	/**
	 * Clicks the view and returns the items of the newest alert dialog as strings. The click must
	 * show a list dialog, or this reads an older dialog.
	 */
	private List<String> open(int id) {
		main.findViewById(id).performClick();
		List<String> items = new ArrayList<String>();
		for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
			items.add(item.toString());
		}
		return items;
	}

	private void choose(int id, String item) {
		// The list is opened once to find the item's position, and clickOnItem then picks it in
		// that same dialog. An item not in the list gives -1.
		int index = open(id).indexOf(item);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		settle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Fills every field that calculate requires. The construction type is whichever entry comes
	 * first, because its list depends on the type just chosen. The rate is typed as 37, without
	 * the percent sign.
	 */
	private void fill(String type, String constructionYear, String purchaseYear) {
		choose(R.id.button1, type);
		choose(R.id.button2, open(R.id.button2).get(0));
		choose(R.id.button3, "Medium");
		choose(R.id.button4, constructionYear);
		choose(R.id.button5, purchaseYear);
		choose(R.id.button6, "Sydney");
		((EditText) main.findViewById(R.id.et_marginal)).setText("37");
	}

	private Result calculate() {
		main.findViewById(R.id.calculate_btn).performClick();
		settle();
		// getNextStartedActivity takes the intent off the shadow's queue and gives null when
		// nothing was started.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Result.class.getName(), next.getComponent().getClassName());
		// Result is built from the very intent MainScreen sent, so its extras are exactly what the
		// calculation passed.
		return Robolectric.buildActivity(Result.class, next).setup().get();
	}

	private static String cell(Result result, int list, int position, int id) {
		ListView view = (ListView) result.findViewById(list);
		// Asks the adapter for a fresh row view (convertView null) rather than relying on the
		// ListView having laid out its children.
		View row = view.getAdapter().getView(position, null, view);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startLoadsTheFormFromTheService() {
		launch();
		// 200 is the floor area that the service's Init defaults give Standard House.
		assertEquals("200", text(R.id.et_floor_area));
		assertTrue(MainScreen.Disclaimer_text.startsWith("This estimate is a guide only"));
		// The service sends the building types in its own order, and the picker shows them sorted.
		assertEquals(asList("Architecturally Designed House", "Office", "Retail", "Standard House", "Townhouse",
				"Unit Development"), open(R.id.et_propert_type));

		// The disclaimer row on the main screen leads to LegalInfo, not straight to Disclaimner.
		clickAndGetStarted(main, R.id.disclaimer, LegalInfo.class);
	}

	@Test
	public void pickersSetTheirFieldsFromSortedLists() {
		launch();
		// These are Standard House's construction types from Init, shown in sorted order.
		assertEquals(asList("Brick veneer", "Double brick", "Timber frame"), open(R.id.button2));
		choose(R.id.button2, "Double brick");
		assertEquals("Double brick", text(R.id.et_construction_type));
		assertEquals(asList("High", "Medium", "Standard"), open(R.id.button3));
		choose(R.id.button3, "High");
		assertEquals("High", text(R.id.et_finish));
		assertEquals(asList("Adelaide", "Brisbane", "Canberra", "Darwin", "Hobart", "Melbourne", "Perth", "Sydney"),
				open(R.id.et_city));
		choose(R.id.et_city, "Perth");
		assertEquals("Perth", text(R.id.et_city));
	}

	@Test
	public void propertyTypeLoadsItsDefaultsAndShowsLevelsOnlyForSeveralUnits() {
		launch();
		choose(R.id.button1, "Unit Development");
		// Unit Development is the only type whose GetDefaults says UnitsShown true, so both the
		// levels and the units rows appear. Its default area is 1000.
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_levels).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_units).getVisibility());
		assertEquals("1000", text(R.id.et_floor_area));
		assertEquals(asList("High rise units", "Low rise units", "Walk-up units"), open(R.id.button2));
		choose(R.id.button2, "Walk-up units");

		// Switching to Retail takes the service's Levels value of 1 and clears the construction
		// type picked for the previous type.
		choose(R.id.et_propert_type, "Retail");
		assertEquals(View.GONE, main.findViewById(R.id.layout_levels).getVisibility());
		assertEquals("1", text(R.id.no_level));
		assertEquals("", text(R.id.et_construction_type));
	}

	@Test
	public void unitSwitchConvertsTheAreaThereAndBack() {
		launch();
		// radio0 converts 200 m² to squares: 200 / 9.290304 = 21.528, rounded to 21.53. Going back
		// gives 21.53 × 9.290304 = 200.02, because the rounded figure is what gets converted.
		main.findViewById(R.id.radio0).performClick();
		// Each conversion is a service call, so settle has to run before the field is read.
		settle();
		assertEquals("21.53", text(R.id.et_floor_area));
		main.findViewById(R.id.radio1).performClick();
		settle();
		assertEquals("200.02", text(R.id.et_floor_area));
	}

	@Test
	public void houseYearsKeepConstructionBeforePurchaseAndSplit2017() {
		launch();
		choose(R.id.button1, "Standard House");
		List<String> purchase = open(R.id.button5);
		assertEquals(32, purchase.size());
		choose(R.id.button5, "2018");

		// 2020 comes after the chosen 2018 purchase, so MainScreen refuses it and leaves the
		// construction field empty.
		choose(R.id.button4, "2020");
		assertEquals("The purchase year must be after the construction completion year", latestAlertMessage());
		assertEquals("", text(R.id.et_construction_year));

		// Equal construction and purchase years are accepted, and they show the purchased-new
		// option.
		choose(R.id.et_construction_year, "2018");
		assertEquals(View.VISIBLE, main.findViewById(R.id.purchased_new).getVisibility());

		choose(R.id.button4, "2015");
		assertEquals(View.GONE, main.findViewById(R.id.purchased_new).getVisibility());
		purchase = open(R.id.et_purchase_year);
		// With construction in 2015, the purchase list ends at 2015 and, for a house, still offers
		// both 9 May 2017 entries.
		assertEquals("2015", purchase.get(purchase.size() - 1));
		assertTrue(purchase.containsAll(asList("Post 9th May 2017 (exchange date)", "Pre 9th May 2017 (exchange date)")));
	}

	@Test
	public void retailPurchaseYearsOpenBeforeAConstructionYearWithout2017Split() {
		launch();
		choose(R.id.button1, "Retail");
		List<String> purchase = open(R.id.button5);
		// Retail gets one entry fewer than the 32 a house gets, and it has no Post 9th May 2017
		// entry.
		assertEquals(31, purchase.size());
		assertFalse(purchase.contains("Post 9th May 2017 (exchange date)"));
	}

	@Test
	public void marginalRateAcceptsOneToHundredAndDoneAddsPercent() {
		launch();
		EditText rate = (EditText) main.findViewById(R.id.et_marginal);
		// 150 lies outside the 1–100 range and abc is not a number. Each shows its own alert, and
		// after OK the field is empty.
		for (String[] wrong : new String[][] { { "150", "Deposit percentage should be between 1 to 100%" },
				{ "abc", "Please enter valid number" } }) {
			rate.setText(wrong[0]);
			assertEquals(wrong[1], latestAlertMessage());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The looper is idled so that whatever the OK click posts has run before the field is
			// read.
			shadowOf(getMainLooper()).idle();
			assertEquals("", rate.getText().toString());
		}
		rate.requestFocus();
		rate.setText("37");
		rate.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The Done action appends the percent sign to an accepted rate.
		assertEquals("37%", rate.getText().toString());
	}

	@Test
	public void calculateNeedsEveryFieldAndAnAreaInRange() {
		launch();
		main.findViewById(R.id.calculate_btn).performClick();
		// No settle is needed: the empty-field check alerts on the click itself, before any
		// request.
		assertEquals("Please complete all fields", latestAlertMessage());

		fill("Standard House", "2010", "2018");
		((EditText) main.findViewById(R.id.et_floor_area)).setText("5");
		main.findViewById(R.id.calculate_btn).performClick();
		settle();
		assertEquals("The floor area must be between 60 and 600 square metres", latestAlertMessage());
	}

	@Test
	public void calculateOpensTheResultTablesAndContactUs() {
		launch();
		fill("Retail", "2015", "2018");
		Result result = calculate();
		// Five rows each, one for each financial year of the service's schedule.
		for (int list : new int[] { R.id.maxListView, R.id.minListView, R.id.redListView }) {
			assertEquals(5, ((ListView) result.findViewById(list)).getAdapter().getCount());
		}
		// 500 m² at $2,000, medium finish, Sydney, plus 10%: a cost of $1,452,000.
		assertEquals("$ 43,560", cell(result, R.id.maxListView, 0, R.id.max_plant));
		// Division 43 is 2.5% of the cost: 1,452,000 × 0.025 = 36,300. The plant figure is 15% ×
		// 20% of the cost, 43,560, so the first year counts as a whole year.
		assertEquals("$ 36,300", cell(result, R.id.maxListView, 0, R.id.max_43));
		assertEquals("$ 79,860", cell(result, R.id.maxListView, 0, R.id.max_total));
		// Reduced tax is 37% of the year's total: 79,860 × 0.37 = 29,548.2, shown to the dollar.
		assertEquals("$ 29,548", cell(result, R.id.redListView, 0, R.id.red_max));
		// 181,500 is five whole years of 36,300, the total of the Division 43 column.
		assertEquals("$ 181,500", ((TextView) result.findViewById(R.id.max_total2)).getText().toString());
		assertEquals("Reduced tax payable at a marginal tax rate of 37%",
				((TextView) result.findViewById(R.id.redtextView8)).getText().toString());
		// Retail is not in the service's house list, so no plant figure is zeroed and the star
		// note stays hidden.
		assertEquals(View.GONE, result.findViewById(R.id.stared_textView1).getVisibility());

		clickAndGetStarted(result, R.id.contact_us, ContactUs.class);
	}

	@Test
	public void unitDevelopmentNeedsTheRateTooAndKeepsItsEntriesAfterTheResult() {
		launch();
		fill("Unit Development", "2010", "2018");
		((EditText) main.findViewById(R.id.et_floor_area)).setText("1200");
		((EditText) main.findViewById(R.id.no_level)).setText("4");
		((EditText) main.findViewById(R.id.no_units)).setText("12");
		((EditText) main.findViewById(R.id.et_marginal)).setText("");
		// An empty rate is refused before any request, with a message different from the
		// empty-fields one.
		main.findViewById(R.id.calculate_btn).performClick();
		assertEquals("Please fill all data", latestAlertMessage());

		((EditText) main.findViewById(R.id.et_marginal)).setText("37");
		calculate();
		// The stop and restart stands for returning from Result, and settle runs any tasks the
		// restart queues before the fields are checked.
		controller.pause().stop().restart().resume();
		settle();
		assertEquals("1200", text(R.id.et_floor_area));
		assertEquals("4", text(R.id.no_level));
		assertEquals("12", text(R.id.no_units));
	}

	@Test
	public void resultKeepsMinimumRowsOutOfAnEmptyMaximum() {
		String row = "<YearlyResult><Division40>1</Division40><Division43>2</Division43>"
				+ "<ReducedTaxPayable>1.1</ReducedTaxPayable><Total>3</Total></YearlyResult>";
		CalculationResult result = new CalculationResult();
		// Calls the parser directly, with no service. An empty Maximum yields no rows and does not
		// swallow the Minimum that follows it.
		result.parseXML("<CalculateResult><Maximum></Maximum><Minimum>" + row + row + "</Minimum></CalculateResult>");
		assertEquals(0, result.Maximum.size());
		assertEquals(2, result.Minimum.size());
		// Values stay as the reply's text, so Total is the string "3".
		assertEquals("3", result.Minimum.get(1).Total);
	}

	@Test
	public void secondHandHouseBoughtAfterMay2017HasNoPlantDeduction() {
		launch();
		fill("Standard House", "2010", "2018");
		Result result = calculate();
		// A Standard House built in 2010 and bought in 2018 was bought second-hand after 9 May
		// 2017. The service therefore sends a Division40 of 0, and the app marks it with a star.
		assertEquals("$ 0*", cell(result, R.id.maxListView, 0, R.id.max_plant));
		assertEquals("$ 0*", ((TextView) result.findViewById(R.id.max_total1)).getText().toString());
		assertEquals(View.VISIBLE, result.findViewById(R.id.stared_textView1).getVisibility());
	}

	@Test
	public void serviceFailureShowsNetworkError() {
		// With the server stopped before launch, the first request fails to connect through the
		// proxy.
		service.stop(0);
		launch();
		assertEquals("Network Error", latestAlertMessage());
	}
}
