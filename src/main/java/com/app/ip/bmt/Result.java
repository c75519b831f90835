/*
 * Shows a calculation response passed in the launching Intent as three lists and two rows of
 * totals. onCreate parses the "response" extra with CalculationResult and formats each Maximum and
 * Minimum entry into parallel string arrays held in fields. It then fills the total text views and
 * only afterwards attaches the three adapters, whose getView reads those arrays by position. A
 * zero Division40 amount gets an asterisk and makes a footnote view visible. Footer links open
 * ContactUs and LegalInfo, and the back link closes the screen.
 */
package com.app.ip.bmt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public class Result extends Activity {

	String result;
	/**
	 * Parallel arrays with one slot per parsed entry, filled in onCreate; the adapters index them
	 * by list position, so each array must be filled before its adapter is set.
	 */
	String[] max_d40, max_d43, max_total, min_total, min_d40, min_d43, max_reduced, min_reduced;
	ListView max_list, min_list, reduced_list;
	MaximumAdapter max_adapter;
	MinimumAdapter min_adapter;
	ReducedPay reduced_adapter;
	TextView max_total1, max_total2, max_total3, max_total4, min_total1, min_total2, min_total3, min_total4;
	LinearLayout contact_us, back_btn;
	AlertDialog departmentDialog;
	TextView stared_textView1, stared_textView2,disclaimer,reduce_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.result);
		stared_textView1 = (TextView) this.findViewById(R.id.stared_textView1);
		stared_textView2 = (TextView) this.findViewById(R.id.stared_textView2);
		max_list = (ListView) findViewById(R.id.maxListView);
		min_list = (ListView) findViewById(R.id.minListView);
		reduced_list = (ListView) findViewById(R.id.redListView);
		max_total1 = (TextView) findViewById(R.id.max_total1);
		max_total2 = (TextView) findViewById(R.id.max_total2);
		max_total3 = (TextView) findViewById(R.id.max_total3);
		max_total4=(TextView) findViewById(R.id.redmin_total2);
		min_total1 = (TextView) findViewById(R.id.min_total1);
		min_total2 = (TextView) findViewById(R.id.min_total2);
		min_total3 = (TextView) findViewById(R.id.min_total3);
		min_total4=(TextView) findViewById(R.id.redmin_total1);
		contact_us = (LinearLayout) this.findViewById(R.id.contact_us);
		disclaimer = (TextView) this.findViewById(R.id.disclaimer);
		reduce_text = (TextView) this.findViewById(R.id.redtextView8);
		back_btn = (LinearLayout) this.findViewById(R.id.back_btn);

		// The quoted $ is a literal prefix and grouping is by thousands, so 1234567 gives "$
		// 1,234,567"; there are no fraction digits, so a float such as 1234.6 shows as "$ 1,235".
		NumberFormat nf = new DecimalFormat("'$' ##,###,###");
		SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy");

		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		float dpi = metrics.density;
		// Requires the launching Intent to carry extras with a "response" string; without extras
		// getExtras() returns null and this line throws.
		result = this.getIntent().getExtras().getString("response");
		CalculationResult cResult = new CalculationResult();
		cResult.parseXML(result);

		max_d40 = new String[cResult.Maximum.size()];
		max_d43 = new String[cResult.Maximum.size()];
		max_total = new String[cResult.Maximum.size()];
		max_reduced = new String[cResult.Maximum.size()];
		
		// Reads element 0, so it throws IndexOutOfBoundsException if Maximum is empty.
		Log.i("", "responseat result===" + cResult.Maximum.get(0).ReducedTaxPayable);

		for (int i = 0; i < cResult.Maximum.size(); i++) {
			// Integer.parseInt throws NumberFormatException for text such as "12.5" or an empty
			// string; of these fields, only ReducedTaxPayable is parsed as a float.
			max_d40[i] = nf.format(Integer.parseInt(cResult.Maximum.get(i).Division40));
			// A zero Division 40 amount is marked with an asterisk and the footnote is shown
			if (cResult.Maximum.get(i).Division40.equalsIgnoreCase("0")) {
				max_d40[i] = max_d40[i] + "*";
				stared_textView1.setVisibility(View.VISIBLE);
			}
			max_d43[i] = nf.format(Integer.parseInt(cResult.Maximum.get(i).Division43));
			max_total[i] = nf.format(Integer.parseInt(cResult.Maximum.get(i).Total));
			// The format drops the fraction with half-even rounding, so 10.5 shows as "$ 10" and
			// 11.5 as "$ 12".
			max_reduced[i]=nf.format(Float.valueOf(cResult.Maximum.get(i).ReducedTaxPayable));
		}

		min_d40 = new String[cResult.Minimum.size()];
		min_d43 = new String[cResult.Minimum.size()];
		min_total = new String[cResult.Minimum.size()];
		min_reduced = new String[cResult.Minimum.size()];

		// Same formatting as the maximum loop; here the footnote for zeros is stared_textView2.
		for (int i = 0; i < cResult.Minimum.size(); i++) {
			min_d40[i] = nf.format(Integer.parseInt(cResult.Minimum.get(i).Division40));
			if (cResult.Minimum.get(i).Division40.equalsIgnoreCase("0")) {
				min_d40[i] = min_d40[i] + "*";
				stared_textView2.setVisibility(View.VISIBLE);
			}
			min_d43[i] = nf.format(Integer.parseInt(cResult.Minimum.get(i).Division43));
			min_total[i] = nf.format(Integer.parseInt(cResult.Minimum.get(i).Total));
			min_reduced[i]=nf.format(Float.valueOf(cResult.Minimum.get(i).ReducedTaxPayable));
		}

		// Totals test the parsed integer, whereas the row loops compare the raw text with "0".
		max_total1.setText("" + nf.format(Integer.parseInt(cResult.MaximumTotal.Division40))
				+ ((Integer.parseInt(cResult.MaximumTotal.Division40) == 0) ? "*" : ""));
		max_total2.setText("" + nf.format(Integer.parseInt(cResult.MaximumTotal.Division43)));
		max_total3.setText("" + nf.format(Integer.parseInt(cResult.MaximumTotal.Total)));
		// Reduced totals come from static fields of CalculationResult, not from the cResult
		// instance. The maximum total goes to the view redmin_total2 and the minimum total to
		// redmin_total1.
		max_total4.setText("" + nf.format(Float.valueOf(CalculationResult.ReducedTaxPayabaleMaxTotal)));
		
		min_total1.setText("" + nf.format(Integer.parseInt(cResult.MinimumTotal.Division40))
				+ ((Integer.parseInt(cResult.MinimumTotal.Division40) == 0) ? "*" : ""));
		min_total2.setText("" + nf.format(Integer.parseInt(cResult.MinimumTotal.Division43)));
		min_total3.setText("" + nf.format(Integer.parseInt(cResult.MinimumTotal.Total)));
		min_total4.setText("" + nf.format(Float.valueOf(CalculationResult.ReducedTaxPayabaleMinTotal)));
		
		reduce_text.setText(CalculationResult.MarginalTaxRate);
		
		// The adapters are created only after every array is filled, because getCount and getView
		// read those arrays directly.
		max_adapter = new MaximumAdapter(Result.this, R.layout.result_cell);
		max_list.setAdapter(max_adapter);
		max_adapter.notifyDataSetChanged();
		max_list.setItemsCanFocus(false);

		min_adapter = new MinimumAdapter(Result.this, R.layout.result_cell);
		min_list.setAdapter(min_adapter);
		min_adapter.notifyDataSetChanged();
		min_list.setItemsCanFocus(false);
		
		reduced_adapter = new ReducedPay(Result.this, R.layout.reduced_cell);
		reduced_list.setAdapter(reduced_adapter);
		reduced_adapter.notifyDataSetChanged();
		reduced_list.setItemsCanFocus(false);

		// Opens ContactUs on top of this activity, which stays on the back stack.
		contact_us.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Result.this, ContactUs.class);
				startActivity(intent);
			}
		});

		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		disclaimer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Result.this,LegalInfo.class);
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Builds rows for the Maximum list: row n shows the number n+1 and the formatted Division40,
	 * Division43 and Total text at index n.
	 */
	public class MaximumAdapter extends BaseAdapter {
		/**
		 * These fields hold only the most recently built row's views, because each getView call
		 * overwrites them.
		 */
		public TextView max_year, max_plant, max_43, max_total;
		private Activity activity;
		private LayoutInflater inflater = null;

		public MaximumAdapter(Activity act, int resource) {
			this.activity = act;
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so rows are never reused
			// while scrolling. attachToRoot is false, so the parent supplies layout params without
			// the view being added to it.
			View vi = inflater.inflate(R.layout.result_cell, parent, false);
			max_year = (TextView) vi.findViewById(R.id.max_year);
			max_plant = (TextView) vi.findViewById(R.id.max_plant);
			max_43 = (TextView) vi.findViewById(R.id.max_43);
			max_total = (TextView) vi.findViewById(R.id.max_total);
			max_plant.setText("" + max_d40[position]);
			max_43.setText("" + max_d43[position]);
			// Qualified with Result.this because this adapter's own max_total field shadows the
			// outer array.
			max_total.setText("" + Result.this.max_total[position]);
			max_year.setText((position+1)+"");
			return vi;
		}

		@Override
		public int getCount() {
			// The row count follows max_d40; the other max arrays have the same length.
			return max_d40.length;
		}

		@Override
		public Object getItem(int position) {
			// The position itself is returned; there are no separate item objects.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Uses the same row layout and field names as MaximumAdapter, but fills them from the min_
	 * arrays.
	 */
	public class MinimumAdapter extends BaseAdapter {
		public TextView max_year, max_plant, max_43, max_total;
		private Activity activity;
		private LayoutInflater inflater = null;

		public MinimumAdapter(Activity act, int resource) {
			this.activity = act;
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = inflater.inflate(R.layout.result_cell, parent, false);
			max_year = (TextView) vi.findViewById(R.id.max_year);
			max_plant = (TextView) vi.findViewById(R.id.max_plant);
			max_43 = (TextView) vi.findViewById(R.id.max_43);
			max_total = (TextView) vi.findViewById(R.id.max_total);
			max_plant.setText("" + min_d40[position]);
			max_43.setText("" + min_d43[position]);
			// min_total here is the outer array, since this adapter has no field with that name.
			max_total.setText("" + min_total[position]);
			max_year.setText((position+1)+"");

			return vi;
		}

		@Override
		public int getCount() {
			return min_d40.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}
	
	/**
	 * Builds two-column rows that pair the minimum and maximum reduced tax amounts at the same
	 * position.
	 */
	@SuppressLint("ViewHolder")
	public class ReducedPay extends BaseAdapter {
		public TextView red_year, red_max, red_min;
		private Activity activity;
		private LayoutInflater inflater = null;

		public ReducedPay(Activity act, int resource) {
			this.activity = act;
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = inflater.inflate(R.layout.reduced_cell, parent, false);
			red_year=(TextView) vi.findViewById(R.id.red_year);
			red_min=(TextView) vi.findViewById(R.id.red_min);
			red_max=(TextView) vi.findViewById(R.id.red_max);
			red_min.setText(""+min_reduced[position]);
			red_max.setText(""+max_reduced[position]);
			red_year.setText((position+1)+"");
			return vi;
		}

		@Override
		public int getCount() {
			// The count follows max_reduced while getView also reads min_reduced at the same
			// index, so Minimum must have at least as many entries as Maximum.
			return max_reduced.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}
}
