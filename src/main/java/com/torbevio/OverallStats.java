/*
 * Draws one of nine graphs of call and SMS activity over a chosen time range. onResume, and any
 * change of range, shows a progress dialog and starts a worker thread running run(). run() loads
 * history through DBAdapter and counts each record into one of seven equal time buckets for each
 * metric. When it finishes, it messages the handler, which dismisses the dialog and swaps in a new
 * OverallView for the selected graph. A change of graph alone redraws from the arrays already
 * filled. The arrays, multiplyingFactor and REQUEST_CODE are shared between the UI thread and the
 * worker thread.
 */
package com.torbevio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torbevio.bo.Call;
import com.torbevio.bo.SMS;
import com.torbevio.data.DBAdapter;
import com.torbevio.layout.OverallView;

import java.util.ArrayList;
import java.util.Date;

public class OverallStats extends Activity implements View.OnClickListener, Runnable {
	
	/**
	 * The graph currently in the layout; refreshView removes it before adding a replacement, so
	 * only one graph is shown at a time.
	 */
	private OverallView view;
	private Button btnGo;
	private Spinner spinnerGraph, spinnerView;
	private LinearLayout layout;
	
	/**
	 * Spinner positions last applied; onClick compares them with the spinners to detect a change.
	 */
	private int selectedGraph = 0;
	private int selectedView = 0;
	/**
	 * Static, so all instances share it; it tells run which message to send (1 after onResume, 2
	 * after a range change) and is set back to 0 afterwards.
	 */
	private static int REQUEST_CODE = 0;

	private ProgressDialog pDialog;
	private ViewGroup.LayoutParams params;

	private ArrayList<Call> callHistory;
	private ArrayList<SMS> smsHistory;
	long currentTime;
	private float multiplyingFactor = 168*7;	// default is week -- number of hours = 168, No. of days is 7
	
	/**
	 * All nine arrays are reallocated with length 7 on every run, so their totals restart from
	 * zero.
	 */
	float[] yTotalCalls;	// Index 0 corresponds to latest, index 6 corresponds to oldest, in a week view
	float[] yTotalInCalls;	// for all these arrays.
	float[] yTotalOutCalls;
	float[] yTotalDuration;
	float[] yTotalInDuration;
	float[] yTotalOutDuration;
	float[] yTotalSMS;
	float[] yTotalSMSIn;
	float[] yTotalSMSOut;
	
	/**
	 * Created on the UI thread along with the activity, so drawing here runs on that thread after
	 * run() has filled the arrays. What 1 and what 2 both replace the current view with the
	 * selected graph.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				pDialog.dismiss();
				refreshView();
			}
			
			if (msg.what == 2) {
				pDialog.dismiss();
				refreshView();
			}
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overall_stats);
		
		initializeUIElements();
	}

	private void initializeUIElements() {
		
		// One full-size params object is reused for every graph view added to the layout.
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		btnGo = (Button) findViewById(R.id.btnRedraw);
		btnGo.setOnClickListener(this);
		
		layout = (LinearLayout) findViewById(R.id.layout);
		
		spinnerGraph = (Spinner) findViewById(R.id.spinnerGraph);
		spinnerView = (Spinner) findViewById(R.id.spinnerView);
		// Created once here; it is shown before each load and dismissed by the handler when the
		// load ends.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Please wait...");
		pDialog.setMessage("Collecting data");
	}
	
	
	protected void onResume() {
		super.onResume();
		
		pDialog.show();
		Thread t = new Thread(this);
		// Set before start() so the new thread already sees code 1 when it reaches the end of
		// run().
		REQUEST_CODE = 1;
		t.start();
	}

	/**
	 * Builds a fresh OverallView from the selectedGraph and selectedView fields and the given
	 * array, then adds it at full size.
	 */
	private void reDrawData(int viewType, float[] data, int graphType) {
		view = new OverallView(this, selectedGraph, data, selectedView);
		layout.addView(view, params);
	}
	
	/**
	 * Maps the spinner position to an array: 0 to 2 are total, incoming and outgoing calls; 3 to 5
	 * are the matching durations; 6 to 8 are total, incoming and outgoing SMS. For example, 4
	 * draws yTotalInDuration. Any other position leaves the view unchanged.
	 */
	private void refreshView() {
		if (selectedGraph == 0) {
			layout.removeView(view);	// to avoid duplicate drawing
			reDrawData(selectedView, yTotalCalls, 0);
		}
		
		if (selectedGraph == 1) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalInCalls, 1);
		}
		
		if (selectedGraph == 2) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalOutCalls, 2);
		}
		
		if (selectedGraph == 3) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalDuration, 3);
		}
		
		if (selectedGraph == 4) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalInDuration, 4);
		}
		
		if (selectedGraph == 5) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalOutDuration, 5);
		}
		
		if (selectedGraph == 6) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalSMS, 6);
		}
		
		if (selectedGraph == 7) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalSMSIn, 7);
		}
		
		if (selectedGraph == 8) {
			layout.removeView(view);
			reDrawData(selectedView, yTotalSMSOut, 8);
		}
		
	}

	public void onClick(View v) {

		// A graph change only redraws from the current arrays, without reading the database.
		if (selectedGraph != spinnerGraph.getSelectedItemPosition()) {
			selectedGraph = spinnerGraph.getSelectedItemPosition();
			refreshView();
		}
		
		// A range change needs a reload because the factor changes the span queried.
		if (selectedView != spinnerView.getSelectedItemPosition() ) {
			selectedView = spinnerView.getSelectedItemPosition();
			selectedGraph = spinnerGraph.getSelectedItemPosition(); 
			
			// multiplyingFactor is the hours covered in total, and a seventh of it is the width of
			// one bucket: week 1176 gives 168 h, month 5040 gives 720 h, day 168 gives 24 h, hour
			// 7 gives 1 h.
			if (selectedView == 0) {	//Select the week option, calculate the graph to be viewed
				multiplyingFactor = 168*7;
			}
			
			if (selectedView ==1) {		// calculate for a month
				multiplyingFactor = 168*30;
			}
			
			if (selectedView == 2) {	// for a day
				multiplyingFactor = 24*7;
			}
			
			if (selectedView == 3) {	// hour
				multiplyingFactor = 1*7;
			}
			// Code 2 is stored before the thread starts, so run reports back with message 2.
			pDialog.show();
			Thread t = new Thread(this);
			REQUEST_CODE = 2;
			t.start();
		}
			
	}

	/**
	 * Runs on the worker thread. It fills the arrays and then sends the message that triggers
	 * drawing on the UI thread.
	 */
	public void run() {
		// Captured once, so every record is measured from the same instant.
		currentTime = new Date().getTime();
		
		// Get the data from the database
		DBAdapter adapter  = new DBAdapter(this);
		adapter.open();
		callHistory = adapter.getFullCallHistory(multiplyingFactor);
		smsHistory = adapter.getFullSMSHistory(multiplyingFactor);
		adapter.close();
		
		long interval = (long) (multiplyingFactor*3600*1000); // 60*60 = 3600 seconds; goal is milliseconds, hence *1000.
		
		// A new array is assigned to each field, and the handler draws whatever array the field
		// holds when it runs.
		yTotalCalls = new float[7];
		yTotalInCalls = new float[7];
		yTotalOutCalls = new float[7];
		yTotalDuration = new float[7];
		yTotalInDuration = new float[7];
		yTotalOutDuration = new float[7];
		yTotalSMS = new float[7];
		yTotalSMSIn = new float[7];
		yTotalSMSOut = new float[7];
		
		for (Call call : callHistory) {
			long callTime = Long.parseLong(call.getDate());
			long timeDifference = currentTime - callTime;
			// The bucket index is the elapsed milliseconds divided by a seventh of the interval.
			// In the week view that is 604,800,000 ms, so a call 10 days old (864,000,000 ms)
			// lands at index 1. A record at or beyond the full interval gives an index of 7 or
			// more, which throws.
			yTotalCalls[(int) (timeDifference/(interval/7))] += 1; 
			// Type "1" is counted as incoming and "2" as outgoing; any other type still adds to
			// the total count and the total duration.
			if (call.getCallType().equals("1")) {
				yTotalInCalls[(int) (timeDifference/(interval/7))] += 1;
				yTotalInDuration[(int) (timeDifference/(interval/7))] += Float.parseFloat(call.getDuration());
			}
			
			if (call.getCallType().equals("2")) {
				yTotalOutCalls[(int) (timeDifference/(interval/7))] += 1;
				yTotalOutDuration[(int) (timeDifference/(interval/7))] += Float.parseFloat(call.getDuration());
			}
			yTotalDuration[(int) (timeDifference/(interval/7))] += Float.parseFloat(call.getDuration());
		}
		
		for (SMS sms : smsHistory) {
			long smsTime = Long.parseLong(sms.getDate());
			long timeDifference = currentTime - smsTime;
			yTotalSMS[(int) (timeDifference/(interval/7))] += 1;
			
			// Type "1" is counted as incoming and "2" as outgoing; other types only add to
			// yTotalSMS.
			if (sms.getType().equals("1")) {
				yTotalSMSIn[(int) (timeDifference/(interval/7))] += 1;
			}
			
			if (sms.getType().equals("2")) {
				yTotalSMSOut[(int) (timeDifference/(interval/7))] += 1;
			}
		}
		// Both codes get the same handling, so the message differs only in its what value.
		if (REQUEST_CODE == 1) {
			handler.sendEmptyMessage(1);
		}
		
		if (REQUEST_CODE  == 2) {
			handler.sendEmptyMessage(2);
		}
		
		REQUEST_CODE = 0;	// Reset
	}

}
