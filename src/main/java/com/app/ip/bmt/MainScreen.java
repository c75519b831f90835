/*
 * Runs a portrait, full-screen form that gathers property details, checks them against a SOAP web
 * service and opens Result with the calculation reply. onCreate builds the year lists and, when
 * online, starts Init, which fills the pick lists and defaults and then starts DisclaimerText.
 * Choosing a property type runs GetDefaults, switching area units runs ConvertFloorArea, and
 * Calculate chains ValidateFloorArea into calc. The tasks share the activity's fields, the alert
 * builder and the progress dialog, which is shown before each task and dismissed in its
 * onPostExecute. Any failed network step shows Network Error and closes the activity.
 */
package com.app.ip.bmt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressWarnings("deprecation")
public class MainScreen extends Activity
{
	/**
	 * Filled by list dialogs opened from the field itself or its matching button; an empty text
	 * means nothing has been chosen, which the Calculate check and the year checks rely on.
	 */
	EditText property_type,construction_type,quality_finish,
			floor_area,city,purchase_year,construction_year;
	TextView disclaimer;
	/**
	 * Shown and required only when GetDefaults reports UnitsShown for a non-retail type; otherwise
	 * they hold the default units and levels that calc still sends.
	 */
	EditText no_units,no_levels;
	Button clear_btn, property_type_btn, construction_type_btn, finish_btn, construction_year_btn, purchase_year_btn, city_btn, calculate_btn;
	private RadioButton radio_value;
	private RadioGroup radioSquare, purchased_new_radioGroup;
	/**
	 * Shared builder for every message dialog; each use sets its own message and Ok button before
	 * show, since the builder keeps whatever listener the previous use set.
	 */
	AlertDialog.Builder alert;
	EditText et_marginal;
	private Thread thread;
	/**
	 * date_arr and purchase_date_arr_simple hold 31 year strings, newest first; purchase_date_arr
	 * has 32 with 2017 as two labelled entries; purchase_future_date_arr holds the list last
	 * offered for purchase year, which its pick listener indexes by position.
	 */
	String[] arr_property_type, arr_finishes, date_arr, arr_property, arr_city, purchase_future_date_arr, purchase_date_arr, purchase_date_arr_simple, purchase_date_app_local;
	/**
	 * Rate text without the percent sign, kept in step with et_marginal by its listeners and by
	 * Calculate, and sent as MarginalTaxRate; null until the field first changes.
	 */
	String marginal_rate;

	/**
	 * Building types from Init minus the excluded one; converted into arr_property.
	 */
	List<String> arr_property_received;
	LinearLayout layout_level,purchased_new_layout;
	LinearLayout layout_units;
	ProgressDialog progress;
	/**
	 * Set in onCreate; together with time_two, taken when Calculate is pressed, it gives the whole
	 * seconds that calc reports.
	 */
	private long time_one;
	protected long time_two;

	ConnectionDetector cd;

	/**
	 * Converted floor area written by ConvertFloorArea's background step and shown in its
	 * onPostExecute.
	 */
	String Floor_Area;
	
	static final int Purchase_DATE_PICKER_ID = 2222;
	static final int Cons_DATE_PICKER_ID = 1111;
	private int pur_year, pur_month, pur_day;
	private int cons_year, cons_month, cons_day;
	/**
	 * Appended to a chosen year to form the yyyy-MM-dd dates calc sends, so a plain year stands
	 * for 1 July of that year.
	 */
	String Constant_Date = "-07-01";
	private int mYear = 2014, mMonth = 6, mDay = 1;
	
	/**
	 * False when the radio button labelled Squares is checked, true otherwise. Sent as
	 * fromSquareMeters by ConvertFloorArea and DisclaimerText; calc inverts it for IsSquares and
	 * inverts it back afterwards.
	 */
	private boolean Square_Value = true;
	/**
	 * String flag from GetDefaults; only the exact text true shows the levels and units inputs.
	 */
	public String UnitsShown  = "false";
	
	/**
	 * Service defaults. Init fills all of them, GetDefaults refreshes floor area, levels and the
	 * limits; the minimum and maximum floor areas go to both ValidateFloorArea and calc.
	 */
	String default_building = "",
	default_city="",default_cons_year="",default_finish="",default_floor_area="",
	default_issquares="",default_levels="",default_max_floor="",default_max_level="",
	default_min_floor="",default_property_type ="",default_purchase="",default_units="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_screen);

		property_type = (EditText) findViewById(R.id.et_propert_type);
		construction_type = (EditText) findViewById(R.id.et_construction_type);
		quality_finish = (EditText) findViewById(R.id.et_finish);
		floor_area = (EditText) findViewById(R.id.et_floor_area);
		construction_year = (EditText) findViewById(R.id.et_construction_year);
		purchase_year = (EditText) findViewById(R.id.et_purchase_year);
		city = (EditText) findViewById(R.id.et_city);
		et_marginal = (EditText) findViewById(R.id.et_marginal);
		et_marginal.setEnabled(true);
		disclaimer = (TextView) findViewById(R.id.disclaimer);
		// Start of the timing that calc reports after a successful calculation.
		time_one = System.currentTimeMillis();

		// One progress dialog serves all tasks: shown before each is started and dismissed in its
		// onPostExecute.
		progress = new ProgressDialog(this);
		alert = new AlertDialog.Builder(MainScreen.this);

		property_type_btn = (Button) findViewById(R.id.button1);
		construction_type_btn = (Button) findViewById(R.id.button2);
		finish_btn = (Button) findViewById(R.id.button3);
		construction_year_btn = (Button) findViewById(R.id.button4);
		purchase_year_btn = (Button) findViewById(R.id.button5);
		city_btn = (Button) findViewById(R.id.button6);
		// Every pick field starts empty, since validation and the year checks treat an empty text
		// as not chosen.
		property_type.setText("");
		construction_type.setText("");
		quality_finish.setText("");
		floor_area.setText("");
		construction_year.setText("");
		purchase_year.setText("");
		city.setText("");
		
		calculate_btn = (Button) findViewById(R.id.calculate_btn);

		radioSquare = (RadioGroup) findViewById(R.id.radioGroup1);
		purchased_new_layout = (LinearLayout) findViewById(R.id.purchased_new);
		purchased_new_radioGroup = (RadioGroup) findViewById(R.id.radioGroup2);
		
		layout_level = (LinearLayout) findViewById(R.id.layout_levels);
		layout_units = (LinearLayout) findViewById(R.id.layout_units);

		
		no_units = (EditText) findViewById(R.id.no_units);
		no_levels = (EditText) findViewById(R.id.no_level);
		
		// Levels and units stay hidden until GetDefaults reports that the chosen type uses them.
		layout_level.setVisibility(View.GONE);
		layout_units.setVisibility(View.GONE);

		
		cd = new ConnectionDetector(this);

		// With current year Y, entry i is Y+1-i, so the 31 entries run from Y+1 down to Y-29.
		date_arr = new String[31];
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		
		purchase_date_arr_simple = new String[date_arr.length];
		
		for (int i = 0; i < date_arr.length; i++) {
			date_arr[i] = "" + (year + 1 - i);
			purchase_date_arr_simple[i] = "" + (year + 1 - i);
		}
		
		// One slot longer than date_arr so that 2017 can take two entries.
		purchase_date_arr = new String[32];
		int j = 0;
		
		// 2017 is split into two entries around the 9 May 2017 exchange date
		for (int i = 0; i < date_arr.length; i++) {
			// j is the write position: once 2017 has taken two slots, j stays one ahead of i.
			// Example: with 2017 at i = k, slots k and k+1 hold the Post and Pre labels and 2016
			// lands in slot k+2.
			purchase_date_arr[j] = "" + (year + 1 - i);
			if ((year + 1 - i)==2017) {
				purchase_date_arr[j] = "Post 9th May 2017 (exchange date)";
				j++;
				purchase_date_arr[j] = "Pre 9th May 2017 (exchange date)";
			}			
			j++;
		}
		
		// Both construction and purchase date triples start at today's date.
		final Calendar c1 = Calendar.getInstance();
		cons_year = c1.get(Calendar.YEAR);
		cons_month = c1.get(Calendar.MONTH);
		cons_day = c1.get(Calendar.DAY_OF_MONTH);
		pur_year = c1.get(Calendar.YEAR);
		pur_month = c1.get(Calendar.MONTH);
		pur_day = c1.get(Calendar.DAY_OF_MONTH);
		
		// Offline at start, the only choice is Ok, which closes the activity. onResume also runs
		// after this and, while the property type is still empty, starts a second Init.
		if (cd.isConnectingToInternet()) {
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
			Init init = new Init();
			init.execute();
		} else {
			alert.setMessage("No Internet Connection found");
			alert.setNegativeButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MainScreen.this.finish();
						}
					});
			alert.show();
		}

		// Tapping the field shows the stored rate without its percent sign for editing; while
		// marginal_rate is still null, replace throws and the catch leaves the field empty.
		et_marginal.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				try
				{
					et_marginal.setText(marginal_rate.replace("%", ""));
					et_marginal.setSelection(et_marginal.getText().length());
				}
				catch (Exception e)
				{
					et_marginal.setText("");
				}
			}
		});

		// Checks the rate on every change. Empty text is ignored, a number outside 1 to 100
		// disables the field behind an uncancellable dialog, and text that Float cannot read shows
		// a separate dialog. Both dialogs' Ok re-enables and clears the field, and that clearing
		// change comes back here empty and is skipped.
		et_marginal.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Recomputed from the whole field, so the percent sign added on Done is stripped
				// again and does not fail the check.
				marginal_rate = et_marginal.getText().toString().trim()
						.replace("%", "");
				if (!marginal_rate.equals(""))
				{
					try
					{
						Float num = Float.valueOf(marginal_rate);
						// Example: typing 1, then 5, then 0 passes at 1 and at 15 but fails at
						// 150; a lone 0 fails at once.
						if (num <= 100f && num >= 1f)
						{

						}
						else
						{
							et_marginal.setEnabled(false);
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									MainScreen.this);
							alertDialogBuilder
									.setMessage("Deposit percentage should be between 1 to 100%");
							alertDialogBuilder
									.setPositiveButton(
											"Ok",
											new DialogInterface.OnClickListener()
											{
												public void onClick(
														DialogInterface arg0,
														int arg1)
												{
													et_marginal.setEnabled(true);
													et_marginal.setText("");
												}
											});

							AlertDialog alertDialog = alertDialogBuilder
									.create();
							alertDialog.setCancelable(false);
							alertDialog.show();
						}
					}
					catch (Exception e)
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								MainScreen.this);
						alertDialogBuilder.setMessage("Please enter valid number");
						alertDialogBuilder
								.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface arg0,
													int arg1)
											{
												et_marginal.setEnabled(true);
												et_marginal.setText("");
											}
										});

						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.setCancelable(false);
						alertDialog.show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		
		// On the keyboard's Done action, a valid rate gets a trailing percent sign and the
		// keyboard is hidden, while an out-of-range value shows a dialog whose Ok clears the
		// field. Returning true only for Done leaves every other action to the default handling.
		et_marginal.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				boolean handled = false;
	            if (actionId == EditorInfo.IME_ACTION_DONE) {
	            	marginal_rate =
							et_marginal.getText().toString().trim()
									.replace("%", "");
					try
					{
						if (!marginal_rate.equals(""))
						{
							Float num = Float.valueOf(marginal_rate);
							if (num <= 100f && num >= 1f)
							{
								System.out.println("DPercentage_txt setOnFocusChangeListener if Condition:"+marginal_rate);
								// Setting the text fires the watcher above, which strips the
								// percent sign and finds the same valid number.
								et_marginal.setText(et_marginal.getText().toString().trim()
										.replace("%", "") + "%");
								et_marginal.setSelection(et_marginal.getText()
										.length());
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										getCurrentFocus().getWindowToken(), 0);
							}
							else
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										MainScreen.this);
								alertDialogBuilder
										.setMessage("Deposit percentage should be between 1 to 100%");
								alertDialogBuilder
										.setPositiveButton(
												"Ok",
												new DialogInterface.OnClickListener()
												{
													public void onClick(
															DialogInterface arg0,
															int arg1)
													{
														et_marginal.setText("");
													}
												});
								AlertDialog alertDialog = alertDialogBuilder
										.create();
								alertDialog.show();
							}
						}
					}
					catch (Exception e)
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								MainScreen.this);
						alertDialogBuilder.setMessage("Please enter valid number");
						alertDialogBuilder
								.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface arg0,
													int arg1)
											{
												et_marginal.setEnabled(true);
												et_marginal.setText("");
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.setCancelable(false);
						alertDialog.show();
					}
	                handled = true;
	            }
	            
	            return handled;
			}
		});
		
		
			// Opens LegalInfo with no extras.
			disclaimer.setOnClickListener(new OnClickListener()
			{
				public void onClick(View arg0) 
				{
					Intent intent = new Intent(MainScreen.this, LegalInfo.class);
					startActivity(intent);
				}
			});
		

		// The button and the field itself, in the next listener, open the same sorted Property
		// Type list.
		property_type_btn.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View arg0) {
				sortAscendingarr_property();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Property Type");
				builder.setItems(arr_property,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
							
								// A new property type invalidates the construction type.
								// GetDefaults reloads the construction list for this type, along
								// with the floor limits and the levels and units layout. Purchase
								// year is cleared because the offered purchase list depends on the
								// property type.
								property_type.setText(arr_property[position]);
								construction_type.setText("");
								progress.show();
	    						GetDefaults getDefaults = new GetDefaults();
	    						getDefaults.execute();
	    						checkPurchaseNewVis();
	    						purchase_year.setText("");
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

			// Arrays.asList wraps arr_property, so the sort reorders that array in place and
			// toArray then assigns a sorted copy. The dialog indexes the same array it shows, so
			// positions match.
			private void sortAscendingarr_property() {
				List<String> sortedList = Arrays.asList(arr_property);
				Collections.sort(sortedList);
				arr_property = sortedList
						.toArray(new String[0]);
			}
		});

		property_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortAscendingarr_property();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Property Type");
				builder.setItems(arr_property,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
							
								property_type.setText(arr_property[position]);
								construction_type.setText("");
								progress.show();
	    						GetDefaults getDefaults = new GetDefaults();
	    						getDefaults.execute();
	    						checkPurchaseNewVis();
	    						purchase_year.setText("");
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

			private void sortAscendingarr_property() {
				List<String> sortedList = Arrays.asList(arr_property);
				Collections.sort(sortedList);
				arr_property = sortedList
						.toArray(new String[0]);
			}
		});

		// The construction type list comes from Init or, after a property type pick, from
		// GetDefaults.
		construction_type_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sortAscendingarr_property_type();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Construction Type");
				builder.setItems(arr_property_type,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								construction_type
										.setText(arr_property_type[position]);
								// Changing construction type or finish clears levels and units
								// only while they are shown, so the user enters them again; hidden
								// inputs keep their defaults.
								if (layout_level.getVisibility() == View.VISIBLE) {
									no_units.setText("");
									no_levels.setText("");
								}

							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}

			private void sortAscendingarr_property_type() {
				List<String> sortedList = Arrays
						.asList(arr_property_type);
				Collections.sort(sortedList);
				arr_property_type = sortedList
						.toArray(new String[0]);
			}
		});

		construction_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortAscendingarr_property_type();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Construction Type");
				builder.setItems(arr_property_type,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								construction_type
										.setText(arr_property_type[position]);
								if (layout_level.getVisibility() == View.VISIBLE) {
									no_units.setText("");
									no_levels.setText("");
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

			private void sortAscendingarr_property_type() {
				List<String> sortedList = Arrays
						.asList(arr_property_type);
				Collections.sort(sortedList);
				arr_property_type = sortedList
						.toArray(new String[0]);
			}
		});

		finish_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sortAscendingarr_finishes();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Quality of Finish");
				builder.setItems(arr_finishes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								quality_finish.setText(arr_finishes[position]);
								if (layout_level.getVisibility() == View.VISIBLE) {
									no_units.setText("");
									no_levels.setText("");
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

			private void sortAscendingarr_finishes() {
				List<String> sortedList = Arrays.asList(arr_finishes);
				Collections.sort(sortedList);
				arr_finishes = sortedList
						.toArray(new String[0]);
			}
		});

		quality_finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortAscendingarr_finishes();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Quality of Finish");
				builder.setItems(arr_finishes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								quality_finish.setText(arr_finishes[position]);
								if (layout_level.getVisibility() == View.VISIBLE) {
									no_units.setText("");
									no_levels.setText("");
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

			private void sortAscendingarr_finishes() {
				List<String> sortedList = Arrays.asList(arr_finishes);
				Collections.sort(sortedList);
				arr_finishes = sortedList
						.toArray(new String[0]);
			}
		});

		city_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sortAscendingarr_city();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Nearest Major City");
				builder.setItems(arr_city, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						city.setText(arr_city[position]);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

			private void sortAscendingarr_city() {
				List<String> sortedList = Arrays.asList(arr_city);
				Collections.sort(sortedList);
				arr_city = sortedList.toArray(new String[0]);
			}
		});

		city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sortAscendingarr_city();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Nearest Major City");
				builder.setItems(arr_city, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						city.setText(arr_city[position]);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

			private void sortAscendingarr_city() {
				List<String> sortedList = Arrays.asList(arr_city);
				Collections.sort(sortedList);
				arr_city = sortedList.toArray(new String[0]);
			}
		});

		// Switching units asks the service to convert the floor area in the field; the converted
		// value replaces the field text.
		radioSquare
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// Compares the checked button's label, so Squares must match the layout
						// text exactly.
						radio_value = (RadioButton) findViewById(checkedId);
						if (radio_value.getText().toString().equals("Squares"))
						{
							Square_Value = false;
						}
						else
						{
							Square_Value = true;
						}
						progress.show();
						ConvertFloorArea convertFloorArea = new ConvertFloorArea();
						convertFloorArea.execute();
					}
					
				});

		construction_year_btn.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Year of Construction");
				// Construction years come from date_arr; a purchase year that is already chosen
				// caps them.
				builder.setItems(date_arr,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								if (!purchase_year.getText().toString()
										.equals("")) {
									
									int purchase_year_int;
									
									// Any purchase label containing 2017, including both
									// exchange-date labels, counts as 2017. Example: with purchase
									// Pre 9th May 2017, construction 2017 is accepted and 2018 is
									// refused.
									if (purchase_year.getText().toString().contains("2017")) {
										purchase_year_int = 2017;
									} else {
										purchase_year_int = Integer
												.parseInt(purchase_year.getText()
														.toString());
									}
									
									
									
									if (Integer.parseInt(date_arr[position]) <= purchase_year_int) {
										construction_year
												.setText(date_arr[position]);
									} else {
										// alert here is the activity's shared builder, because the
										// local dialog named alert below is not yet in scope
										// inside this listener.
										alert.setMessage("The purchase year must be after the construction completion year");
										alert.setNegativeButton("Ok", null);
										alert.show();
									}
								} else {
									construction_year
											.setText(date_arr[position]);
								}
								
								// Re-evaluated on every pick, because the construction year is one
								// of the purchased-new conditions.
								checkPurchaseNewVis();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}
					
		});

		construction_year.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Year of Construction");
				builder.setItems(date_arr,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								if (!purchase_year.getText().toString()
										.equals("")) {
									
									int purchase_year_int;
									
									if (purchase_year.getText().toString().contains("2017")) {
										purchase_year_int = 2017;
									} else {
										purchase_year_int = Integer
												.parseInt(purchase_year.getText()
														.toString());
									}
									
									
									
									if (Integer.parseInt(date_arr[position]) <= purchase_year_int) {
										construction_year
												.setText(date_arr[position]);
									} else {
										alert.setMessage("The purchase year must be after the construction completion year");
										alert.setNegativeButton("Ok", null);
										alert.show();
									}
								} else {
									construction_year
											.setText(date_arr[position]);
								}
								
								checkPurchaseNewVis();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}

		});

		purchase_year_btn.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Year of Purchase");
				
				ArrayList<String> purchase_future_date_arr_list = new ArrayList<String>();
				
				// Only the four house-like types get the list with 2017 split at the exchange
				// date; every other type gets plain years.
				if ((property_type.getText().toString().equalsIgnoreCase("Standard House") || property_type.getText().toString().equalsIgnoreCase("architecturally designed house") ||property_type.getText().toString().equalsIgnoreCase("townhouse") || property_type.getText().toString().equalsIgnoreCase("unit development"))) {
					purchase_date_app_local = Arrays.copyOf(purchase_date_arr, purchase_date_arr.length);
				} else {
					purchase_date_app_local = Arrays.copyOf(purchase_date_arr_simple, purchase_date_arr_simple.length);
				}
				
				// only offer purchase years up to the construction year
				for (String aPurchase_date_app_local : purchase_date_app_local) {
					// Each entry is added before the test, so the construction year itself stays
					// selectable. Example: construction 2020 gives Y+1 down to 2020. Construction
					// 2017 with the split list stops after Pre 9th May 2017, keeping both labels.
					// An empty construction year matches nothing and keeps the full list.
					purchase_future_date_arr_list.add(aPurchase_date_app_local);
					if (aPurchase_date_app_local
							.equalsIgnoreCase(construction_year.getText()
									.toString())
							|| (aPurchase_date_app_local.contains("Pre 9th May 2017")
									&& construction_year.getText().toString()
											.equalsIgnoreCase("2017"))) {
						break;
					}
				}
				// Stored in a field because the pick listener below indexes it by position.
				purchase_future_date_arr = purchase_future_date_arr_list
						.toArray(new String[0]);
				
				builder.setItems(purchase_future_date_arr,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								if (!construction_year.getText().toString()
										.equals("")) {
									
									purchase_year
											.setText(purchase_future_date_arr[position]);
								} else {
									purchase_year
											.setText(purchase_future_date_arr[position]);
								}
								
								// Purchase year is a purchased-new condition, so visibility is
								// recomputed after each pick.
								checkPurchaseNewVis();
								
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		
		purchase_year.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainScreen.this);
				builder.setTitle("Year of Purchase");
				ArrayList<String> purchase_future_date_arr_list = new ArrayList<String>();
				
				if ((property_type.getText().toString().equalsIgnoreCase("Standard House") || property_type.getText().toString().equalsIgnoreCase("architecturally designed house") ||property_type.getText().toString().equalsIgnoreCase("townhouse") || property_type.getText().toString().equalsIgnoreCase("unit development"))) {
					purchase_date_app_local = Arrays.copyOf(purchase_date_arr, purchase_date_arr.length);
				} else {
					purchase_date_app_local = Arrays.copyOf(purchase_date_arr_simple, purchase_date_arr_simple.length);
				}
				
				
				
				for (String aPurchase_date_app_local : purchase_date_app_local) {
					purchase_future_date_arr_list.add(aPurchase_date_app_local);
					if (aPurchase_date_app_local
							.equalsIgnoreCase(construction_year.getText()
									.toString())
							|| (aPurchase_date_app_local.contains("Pre 9th May 2017")
									&& construction_year.getText().toString()
											.equalsIgnoreCase("2017"))) {
						break;
					}
				}
				purchase_future_date_arr = purchase_future_date_arr_list
						.toArray(new String[0]);
				
				builder.setItems(purchase_future_date_arr,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int position) {
								if (!construction_year.getText().toString()
										.equals("")) {
									
									purchase_year
											.setText(purchase_future_date_arr[position]);
								} else {
									purchase_year
											.setText(purchase_future_date_arr[position]);
								}
								checkPurchaseNewVis();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		
		// Calculate first requires every visible input, then hands off to ValidateFloorArea, which
		// starts calc only if the service accepts the floor area.
		calculate_btn.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				
				// End point of the timing that calc reports.
				time_two = System.currentTimeMillis();
				
				String text = property_type.getText().toString();
				String area = floor_area.getText().toString();
				String nearest = city.getText().toString();
				
				// Refreshes the rate from the field, so calc sends what is currently shown,
				// without the percent sign.
				marginal_rate = et_marginal.getText().toString().trim()
						.replace("%", "");
				
				
				// Passes the property type, floor area and city to Utils.pushOpenScreenEvent
				// before validation, so it is called even when the form is incomplete.
				Utils.pushOpenScreenEvent(MainScreen.this,"Property type : "+text);
				Utils.pushOpenScreenEvent(MainScreen.this,"Floor area  : "+area);
				Utils.pushOpenScreenEvent(MainScreen.this,"Nearest capital city : "+nearest);
				
				if(layout_level.getVisibility()==View.GONE)
				{
					// The non-short-circuit | evaluates every check, and any empty field stops the
					// calculation. Floor area is left to ValidateFloorArea.
					if (property_type.getText().toString().equals("")
							| construction_type.getText().toString()
									.equals("")
							| quality_finish.getText().toString().equals("")
							| construction_year.getText().toString().equals("")
							| purchase_year.getText().toString().equals("")
							| city.getText().toString().equals("")
							| et_marginal.getText().toString().equals("")) {
						Log.i("", "i am in 1");
						alert.setMessage("Please complete all fields");
						alert.setNegativeButton("Ok", null);
						alert.show();

					} else {
						
						progress.show();
						ValidateFloorArea validateFloorArea = new ValidateFloorArea();
						validateFloorArea.execute();
					}
				}
				else if(layout_level.getVisibility()==View.VISIBLE)
				{
					Log.i("", "i am in 11");
					// With levels and units shown, those two inputs are required as well.
					if (property_type.getText().toString().equals("")
							| construction_type.getText().toString()
									.equals("")
							| quality_finish.getText().toString().equals("")
							| construction_year.getText().toString().equals("")
							| purchase_year.getText().toString().equals("")
							| city.getText().toString().equals("")
							| no_levels.getText().toString().equals("")
							| no_units.getText().toString().equals("")
							| et_marginal.getText().toString().equals("")) {
						Log.i("", "i am in 2");
						alert.setMessage("Please fill all data");

						alert.setNegativeButton("Ok", null);
						alert.show();
					} else {
						
						progress.show();
						ValidateFloorArea validateFloorArea = new ValidateFloorArea();
						validateFloorArea.execute();
					}
				}
				
			}
		});

	}

	// shows the "purchased new" choice only for new houses bought after 9 May 2017
	private void checkPurchaseNewVis() {
		
		int purchase_year_int;
		
		// Hidden until both years are chosen; the year parsing below needs both.
		if (purchase_year.getText().toString().equalsIgnoreCase("") || construction_year.getText().toString().equalsIgnoreCase("")) {
			purchased_new_layout.setVisibility(View.GONE);
		} else {
			
			if (purchase_year.getText().toString().contains("2017")) {
				purchase_year_int = 2017;
			} else {
				purchase_year_int = Integer
						.parseInt(purchase_year.getText()
								.toString());
			}
			// Hides the choice unless all three conditions hold: the construction year equals the
			// purchase year, the purchase is the Post label or a year after 2017, and the type is
			// one of the four house types. Example: a Standard House built 2017 and bought Post
			// 9th May 2017 shows it; bought Pre 9th May 2017, or built 2018 and bought 2019, hides
			// it.
			if ((!(Integer.parseInt(construction_year.getText().toString()) == purchase_year_int))||(!(purchase_year.getText().toString().contains("Post 9th May 2017") || purchase_year_int > 2017)) || !(property_type.getText().toString().equalsIgnoreCase("Standard House") || property_type.getText().toString().equalsIgnoreCase("architecturally designed house") ||property_type.getText().toString().equalsIgnoreCase("townhouse") || property_type.getText().toString().equalsIgnoreCase("unit development"))) {
				purchased_new_layout.setVisibility(View.GONE);
			} else {
				purchased_new_layout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		progress.setMessage("Please wait...");
		progress.setCancelable(false);
		progress.show();
		if (cd.isConnectingToInternet()) {
			if (property_type.getText().toString().equals("")) {
				Init init = new Init();
				init.execute();
			} else {
			
				GetDefaults getDefaults = new GetDefaults();
				getDefaults.keep_entries = true;
				getDefaults.execute();
			}
		} else {
			// The progress dialog is shown before the connection check, so the offline branch
			// dismisses it.
			progress.dismiss();
			alert.setMessage("No Internet Connection found");
			alert.setNegativeButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MainScreen.this.finish();
						}
					});
			alert.show();
		}

	}

	public void Soapdovy() {
	}

	// escapes text placed into the hand-built SOAP body
	private static String escapeXml(String value) {
		// The ampersand is replaced first so that the entities added afterwards are not escaped
		// again. Example: A&B<C becomes A&amp;B&lt;C.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Asks the service whether the floor area lies within the current type's minimum and maximum;
	 * on acceptance it starts calc, otherwise it shows the service's message.
	 */
	class ValidateFloorArea extends AsyncTask<String, Void, String> {
		String res;
		SoapObject response = null;

		private final String NAMESPACE = "http://tempuri.org/";
		private final String URL = "http://calculationservices.example/DepreciationCalculator.svc/basic";
		private final String SOAP_ACTION = "http://tempuri.org/IDepreciationCalculator/ValidateFloorArea";
		private final String METHOD_NAME = "ValidateFloorArea";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				Log.i("", "floor area in validate==="
						+ floor_area.getText().toString());
				Log.i("", "square value in validate===" + Square_Value);
				request.addProperty("FloorArea", floor_area.getText()
						.toString());
				// Sent as the text true or false depending on whether radio1 is the checked
				// button, independently of Square_Value.
				request.addProperty("sqmeters", ""
						+ (radioSquare.getCheckedRadioButtonId() == R.id.radio1));
				// The minimum and maximum come from the latest Init or GetDefaults.
				request.addProperty("min", default_min_floor);
				request.addProperty("max", default_max_floor);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 30000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// Concatenation turns the reply into text whatever its kind; after a failed call
				// res stays null.
				res = envelope.getResponse() + "";

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Reply text containing anyType is taken as acceptance and leads to calc, which
				// keeps the progress dialog up. Any other text is shown as the message. A null res
				// throws here and ends in Network Error, which closes the activity.
				if (res.contains("anyType")) {
					calc cal = new calc();
					cal.execute();
				} else {
					progress.dismiss();
					alert.setMessage(res);
					alert.setNegativeButton("Ok", null);
					alert.show();
				}
			} catch (Exception e) 	{
				
				alert.setMessage("Network Error");
					alert.setNegativeButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									MainScreen.this.finish();
								}
							});
					alert.show();
				
			}

		}
	}

	/**
	 * Posts the Calculate request as hand-built SOAP XML over HttpURLConnection and, when a usable
	 * reply comes back, opens Result with the raw response text.
	 */
	class calc extends AsyncTask<String, Void, String> {
		SoapObject response;
		String res = "";
		// set once Square_Value is inverted for the request, so a failure turns it back
		boolean flipped = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String mResult = "";
			try {
				
				SimpleDateFormat fmDateString = new SimpleDateFormat("dd-MM-yyyy");
				
				SimpleDateFormat fmDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				
				
				
				// A plain purchase year becomes 1 July of that year; the Pre label becomes 9 May
				// 2017 and the Post label 1 July 2017.
				String purchase_date = purchase_year.getText().toString()+ Constant_Date;
				
				if (purchase_year.getText().toString().contains("Pre 9th May 2017")) {
					purchase_date = "2017" + "-05-09";
				} else if (purchase_year.getText().toString().contains("Post 9th May 2017")) {
					purchase_date = "2017" + Constant_Date;
				}
				
				// The construction date defaults to 1 July of the construction year. When the
				// purchased-new choice is visible, buying new makes it equal the purchase date;
				// otherwise it moves to 1 January.
				String cons_date = construction_year.getText().toString() + Constant_Date;
				
				if (purchased_new_layout.getVisibility() == View.VISIBLE) {
					boolean propertyPurchasedNew;
					// Checking radio0new means the property was bought new.
					propertyPurchasedNew = purchased_new_radioGroup.getCheckedRadioButtonId() == R.id.radio0new;
					if (propertyPurchasedNew) {
						cons_date = purchase_date;
					} else {
						cons_date = construction_year.getText().toString() + "-01-01";
					}
				}
				
				// Overrides everything above: Pre 9th May 2017 with construction in 2017 gives 1
				// January 2017. Without this, construction would fall on 1 July, after the 9 May
				// purchase date.
				if (purchase_year.getText().toString().contains("Pre 9th May 2017")&&construction_year.getText().toString().contains("2017")) {
					cons_date = "2017" + "-01-01";
				}
				
				Log.i("","cons date===" + cons_date);
				Log.i("","pur date===" + purchase_date);

				URL mUrl = new URL(
						"http://calculationservices.example/DepreciationCalculator.svc/basic");
				
				URLConnection uc;

				uc = mUrl.openConnection();

				HttpURLConnection conn = (HttpURLConnection) uc;

				// Setting doOutput and writing the body makes HttpURLConnection send a POST; the
				// SOAPAction header selects the Calculate operation.
				conn.setDoOutput(true);

				conn.setRequestProperty("Content-Type",
						"text/xml; charset=UTF-8");

				conn.addRequestProperty("SOAPAction",
						"http://tempuri.org/IDepreciationCalculator/Calculate");

				OutputStreamWriter wr;
				wr = new OutputStreamWriter(conn.getOutputStream());
				
				// the service expects the inverse of the radio selection
				if(Square_Value)
				{
				Square_Value = false;
				}
				else
				{
				Square_Value = true;
				}
				// From here on, a failed call must undo the inversion; onPostExecute checks this
				// flag.
				flipped = true;
				
				Log.i("","square value======="+Square_Value);
				
				// User text goes through escapeXml, while dates, defaults and Square_Value are
				// inserted as they are. Levels and units are always sent, holding defaults when
				// their inputs are hidden.
				String body1 = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/' xmlns:tem='http://tempuri.org/'  xmlns:bmt='http://schemas.datacontract.org/2004/07/BmtWebSite.DepreciationCalculator.Business'>"+
						"<soapenv:Header/><soapenv:Body><tem:Calculate><tem:detail_><!--Optional:--><bmt:BuildingType>"
						+ escapeXml(property_type.getText().toString()) + 
								"</bmt:BuildingType><!--Optional:--><bmt:City>" 
						+ escapeXml(city.getText().toString()) +
						"</bmt:City><!--Optional:--><bmt:Construction>"
						+ cons_date +
						"</bmt:Construction><!--Optional:--><bmt:Finish>" 
						+ escapeXml(quality_finish.getText().toString()) + 
						"</bmt:Finish><!--Optional:--><bmt:FloorArea>"
						+ escapeXml(floor_area.getText().toString()) +
						"</bmt:FloorArea><!--Optional:--><bmt:IsSquares>"
						+ Square_Value +
						"</bmt:IsSquares><!--Optional:--><bmt:Levels>"
						+ escapeXml(no_levels.getText().toString()) +
						"</bmt:Levels><!--Optional:--><bmt:MarginalTaxRate>" 
						+ escapeXml(marginal_rate) +
						"</bmt:MarginalTaxRate><!--Optional:--><bmt:MaxFloorArea>"
						+ default_max_floor +
						"</bmt:MaxFloorArea><!--Optional:--><bmt:MaxLevels>" 
						+ default_max_level +
						"</bmt:MaxLevels><!--Optional:--><bmt:MinFloorArea>"
						+ default_min_floor +
						"</bmt:MinFloorArea><!--Optional:--><bmt:PropertyType>"
						+ escapeXml(construction_type.getText().toString()) + 
						"</bmt:PropertyType><!--Optional:--><bmt:Purchase>"
						+ purchase_date +
						"</bmt:Purchase><!--Optional:--><bmt:Units>"
						+ escapeXml(no_units.getText().toString()) +
						"</bmt:Units></tem:detail_></tem:Calculate></soapenv:Body></soapenv:Envelope>";
				
				wr.write(body1);
				wr.flush();

				// getResponseCode completes the request; an error status makes getInputStream
				// throw, which lands in the catch.
				Log.i("","response===" +conn.getResponseCode());
				
				
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line;

				while ((line = rd.readLine()) != null) {

					mResult += line;

				}

				wr.close();
				rd.close();

				// res is assigned only after the whole reply is read, so any exception leaves it
				// empty.
				res = mResult;
				
				Log.i("","gettresponse==="+ body1);

			} catch (Exception e) {
				e
						.printStackTrace();
				mResult = "";
			}
			return mResult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A reply longer than 10 characters counts as success; anything shorter, including the
			// empty text left by an exception, counts as failure.
			if(res !=null && res.length()>10)
			{
				// Undoes the inversion made for the request, so Square_Value again matches the
				// radio choice.
				if(Square_Value)
				{
				Square_Value = false;
				}
				else
				{
				Square_Value = true;
				}
				
				Intent intent = new Intent(MainScreen.this, Result.class);
				intent.putExtra("response", res);
				startActivity(intent);
				
				// Whole seconds from onCreate to the Calculate press, truncated: 45,678 ms gives
				// 45.
				long totaltime = (long) ((time_two-time_one)/1000.0);
				Utils.pushCloseScreenEvent(MainScreen.this,
						"Total time for complete the first calculation  :"
								+totaltime+" sec");	
				progress.dismiss();
			}
			else
			{
				// Undoes the inversion only if it happened; an exception before it leaves
				// Square_Value unchanged.
				if (flipped)
					Square_Value = !Square_Value;
				progress.dismiss();
				alert.setMessage("Network Error");
				alert.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								MainScreen.this.finish();
							}
						});
				alert.show();
			}

		}
	}

	/**
	 * Sends the floor area and Square_Value to ConvertFloorArea and replaces the field with the
	 * converted value.
	 */
	class ConvertFloorArea extends AsyncTask<String, Void, String> {
		SoapPrimitive response = null;

		private final String NAMESPACE = "http://tempuri.org/";
		private final String URL = "http://calculationservices.example/DepreciationCalculator.svc/basic";
		private final String SOAP_ACTION = "http://tempuri.org/IDepreciationCalculator/ConvertFloorArea";
		private final String METHOD_NAME = "ConvertFloorArea";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				Log.i("", "square value===" + Square_Value);
				Log.i("",
						"floor value==="
								+ floor_area.getText().toString().trim());
				request.addProperty("fromSquareMeters", "" + Square_Value);
				request.addProperty("FloorArea", floor_area.getText()
						.toString().trim());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 30000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// A reply that is not a SoapPrimitive throws here and leaves response null, which
				// onPostExecute treats as a network error.
				response = (SoapPrimitive) envelope.getResponse();
				Floor_Area = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progress.dismiss();

			// response is set only after a completed call, so null means failure and leads to the
			// closing Network Error dialog.
			if (response != null){
				floor_area.setText(Floor_Area);
			}
			else
			{
				alert.setMessage("Network Error");
				alert.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								MainScreen.this.finish();
							}
						});
				alert.show();
			}

		}
	}

	/**
	 * Fetches the defaults and construction types for the chosen property type and updates the
	 * levels and units inputs.
	 */
	class GetDefaults extends AsyncTask<String, Void, String> {
		/**
		 * property_type here is a SoapObject that hides the activity's EditText of the same name
		 * inside this class, hence MainScreen.this.property_type and the findViewById below.
		 */
		SoapObject property_type, Finishes, Cities, Building_Type, Default;
		SoapObject response = null;
		// set on resume, so the floor area, levels and units that the user entered stay
		boolean keep_entries = false;

		private final String NAMESPACE = "http://tempuri.org/";
		private final String URL = "http://calculationservices.example/DepreciationCalculator.svc/basic";
		private final String SOAP_ACTION = "http://tempuri.org/IDepreciationCalculator/GetDefaults";
		private final String METHOD_NAME = "GetDefaults";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("buildingType_", MainScreen.this.property_type.getText()
						.toString());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 30000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				response = (SoapObject) envelope.getResponse();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progress.dismiss();

			if (response != null) {
				// Refreshes floor area, levels and the floor and level limits; default_units keeps
				// its value from Init.
				default_floor_area = response.getProperty("FloorArea").toString();
				default_levels = response.getProperty("Levels").toString();
				default_max_floor = response.getProperty("MaxFloorArea").toString();
				default_max_level = response.getProperty("MaxLevels").toString();
				default_min_floor = response.getProperty("MinFloorArea").toString();
				UnitsShown = response.getProperty("UnitsShown").toString();
				 
				// Replaces the construction type list with the list for this type.
				property_type = (SoapObject) response.getProperty("PropertyTypes");
				arr_property_type = new String[property_type.getPropertyCount()];
				for (int i = 0; i < property_type.getPropertyCount(); i++) {
					arr_property_type[i] = property_type.getProperty(i)
							.toString();
				}

				// Without keep_entries, a new type resets floor area to the type's default.
				if (!keep_entries)
				floor_area.setText(default_floor_area);

				EditText property_type_edittext = (EditText) findViewById(R.id.et_propert_type);

				// Retail always uses one level and never shows the levels and units inputs.
				if(property_type_edittext.getText().toString().equalsIgnoreCase("retail"))
				{default_levels="1";}


				// Shown inputs start empty so the user must fill them, except on resume; hidden
				// inputs get the defaults so calc still sends values.
				if(UnitsShown.equals("true")&& !property_type_edittext.getText().toString().equalsIgnoreCase("retail"))
				{

					layout_level.setVisibility(View.VISIBLE);
					layout_units.setVisibility(View.VISIBLE);

					if (!keep_entries) {
					no_units.setText("");
					no_levels.setText("");
					}


				}
				else
				{
					layout_level.setVisibility(View.GONE);
					layout_units.setVisibility(View.GONE);

					no_units.setText(default_units);
					no_levels.setText(default_levels);


				}
			} else {
				alert.setMessage("Network Error");
				alert.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								MainScreen.this.finish();
							}
						});
				alert.show();
			}

		}
	}

	/**
	 * Static, so the text is reachable as MainScreen.Disclaimer_text without an activity instance;
	 * null until DisclaimerText succeeds.
	 */
	static public String Disclaimer_text;
	
	/**
	 * Fetches the disclaimer text after Init; failures are only logged and leave Disclaimer_text
	 * as it was.
	 */
	class DisclaimerText extends AsyncTask<String, Void, String> {
		SoapPrimitive response = null;

		private final String NAMESPACE = "http://tempuri.org/";
		private final String URL = "http://calculationservices.example/DepreciationCalculator.svc/basic";
		private final String SOAP_ACTION = "http://tempuri.org/IDepreciationCalculator/Disclaimer";
		private final String METHOD_NAME = "Disclaimer";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// Sends the same inputs as ConvertFloorArea.
				request.addProperty("fromSquareMeters", "" + Square_Value);
				request.addProperty("FloorArea", floor_area.getText()
						.toString().trim());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 30000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				response = (SoapPrimitive) envelope.getResponse();
				
				if (response != null) {
					// Written from the background thread; onPostExecute does nothing further with
					// it.
					Disclaimer_text = response.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			
		}
	}
	
	/**
	 * Loads the building types, cities, finishes, construction types and defaults in one call,
	 * with a 40 second timeout instead of the 30 seconds used by the other tasks.
	 */
	class Init extends AsyncTask<String, Void, String> {
		SoapObject property_type, Finishes, Cities, Building_Type, Default;
		SoapObject response = null;

		private final String NAMESPACE = "http://tempuri.org/";
		private final String URL = "http://calculationservices.example/DepreciationCalculator.svc/basic";
		private final String SOAP_ACTION = "http://tempuri.org/IDepreciationCalculator/Init";
		private final String METHOD_NAME = "Init";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL, 40000);
				httpTransport.debug = true;
				httpTransport.call(SOAP_ACTION, envelope);
				response = (SoapObject) envelope.getResponse();
				Log.i("", "SSresponse======" + response);

				// Extracts the lists and sizes the arrays here; they are filled in onPostExecute
				// on the UI thread.
				Building_Type = (SoapObject) response
						.getProperty("BuildingTypes");
				Cities = (SoapObject) response.getProperty("Cities");
				Finishes = (SoapObject) response.getProperty("Finishes");
				Default = (SoapObject) response.getProperty("Defaults");
				property_type = (SoapObject) response
						.getProperty("PropertyTypes");

				arr_city = new String[Cities.getPropertyCount()];
				arr_finishes = new String[Finishes.getPropertyCount()];
				arr_property_received = new ArrayList<String>();
				arr_property_type = new String[property_type.getPropertyCount()];

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progress.dismiss();

			try {
				// When the call failed, response is null and toString throws; the outer catch then
				// shows Network Error.
				if (!response.toString().equals("") && response != null) {
					// Keeps the server's order minus the excluded type; the pick dialogs sort the
					// list when they open.
					for (int i = 0; i < Building_Type.getPropertyCount(); i++) {
						
						if (Building_Type.getProperty(i).toString().equalsIgnoreCase("Bulky Goods Centre")) {
							// excluded from the property type list
						} else {
							arr_property_received.add(Building_Type.getProperty(i)
									.toString());
						}
					}
					
					arr_property = arr_property_received
							.toArray(new String[0]);
					
					for (int i = 0; i < Cities.getPropertyCount(); i++) {
						arr_city[i] = Cities.getProperty(i).toString();
					}

					for (int i = 0; i < Finishes.getPropertyCount(); i++) {
						arr_finishes[i] = Finishes.getProperty(i).toString();
					}

					for (int i = 0; i < property_type.getPropertyCount(); i++) {
						arr_property_type[i] = property_type.getProperty(i)
								.toString();
					}

					// Defaults are read by name from the Defaults object.
					default_building = Default.getProperty("BuildingType").toString();
					default_city = Default.getProperty("City").toString();
					default_finish = Default.getProperty("Finish").toString();
					default_floor_area = Default.getProperty("FloorArea").toString();
					default_issquares = Default.getProperty("IsSquares").toString();
					default_levels = Default.getProperty("Levels").toString();
					default_max_floor = Default.getProperty("MaxFloorArea").toString();
					default_max_level = Default.getProperty("MaxLevels").toString();
					default_min_floor = Default.getProperty("MinFloorArea").toString();
					default_property_type = Default.getProperty("PropertyType").toString();
					default_units = Default.getProperty("Units").toString();

					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

					Date Default_purchase, Cons_year;

					try {
						// T is replaced by a space, and parse reads only the leading yyyy-MM-dd,
						// ignoring the time, so YYYY-MM-DDThh:mm:ss ends up as DD-MM-YYYY. Both
						// strings are assigned only after both parses succeed, so a ParseException
						// leaves both at their previous values.
						Default_purchase = df.parse(Default
								.getProperty("Purchase").toString()
								.replace("T", " "));
						Cons_year = df.parse(Default
								.getProperty("Construction").toString()
								.replace("T", " "));
						default_purchase = dateFormat.format(Default_purchase);
						default_cons_year = dateFormat.format(Cons_year) ;
					
					} catch (ParseException e) {
						e.printStackTrace();
					}
						
						
					
					// Prefills units, levels and floor area; the pick fields stay empty.
					no_units.setText(default_units);
					no_levels.setText(default_levels);
					floor_area.setText(default_floor_area);
					
					// The disclaimer is fetched only after a successful Init.
					DisclaimerText disclaimerText = new DisclaimerText();
					disclaimerText.execute();
					
				} else {
					alert.setMessage("Network Error");
					alert.setNegativeButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									MainScreen.this.finish();
								}
							});
					alert.show();
				}

			} catch (Exception e) {
				alert.setMessage("Network Error");
				alert.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								MainScreen.this.finish();
							}
						});
				alert.show();
			}

		}
	}
}
