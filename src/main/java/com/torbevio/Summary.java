/*
 * Shows call and SMS totals on the summary screen. Each onResume starts a thread that opens
 * DBAdapter, reads counts and durations into string fields, closes the adapter and sends an empty
 * message. The handler then copies those strings into the TextViews on the UI thread. onCreate
 * looks up the views so they exist by the time the message arrives.
 */
package com.torbevio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.torbevio.data.DBAdapter;
import com.torbevio.utils.AppUtils;

public class Summary extends Activity implements Runnable {

	TextView tvCalls, tvIncomingCalls, tvOutgoingCalls, tvMissedCalls,
			tvDurationIn, tvDurationOut, tvTotalDuration, tvTotalSMS, tvSMSIn,
			tvSMSOut;

	/**
	 * Written by the worker thread and read by the handler; all ten are set before the message is
	 * sent.
	 */
	String totalSMS, totalCalls, totalIncoming, totalOutGoing, totalMissed,
			totalDurationIn, totalDurationOut, totalDuration, totalInSMS,
			totalOutSMS;

	/**
	 * Created with the activity on the UI thread, so handleMessage runs there; the message's what
	 * value is ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tvCalls.setText(totalCalls);
			tvTotalSMS.setText(totalSMS);
			tvIncomingCalls.setText(totalIncoming);
			tvOutgoingCalls.setText(totalOutGoing);
			tvMissedCalls.setText(totalMissed);
			tvDurationIn.setText(totalDurationIn);
			tvDurationOut.setText(totalDurationOut);
			tvTotalDuration.setText(totalDuration);
			tvSMSIn.setText(totalInSMS);
			tvSMSOut.setText(totalOutSMS);
		}

	};

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summary);
		initializeUIElements();
	}

	private void initializeUIElements() {
		tvTotalSMS = (TextView) findViewById(R.id.tvSMSs);
		tvCalls = (TextView) findViewById(R.id.tvCalls);
		tvIncomingCalls = (TextView) findViewById(R.id.tvInCalls);
		tvOutgoingCalls = (TextView) findViewById(R.id.tvOutCalls);
		tvMissedCalls = (TextView) findViewById(R.id.tvMissedCalls);
		tvDurationIn = (TextView) findViewById(R.id.tvInCallsDuration);
		tvDurationOut = (TextView) findViewById(R.id.tvOutCallsDuration);
		tvTotalDuration = (TextView) findViewById(R.id.tvCallsDuration);

		tvSMSIn = (TextView) findViewById(R.id.tvSMSIn);
		tvSMSOut = (TextView) findViewById(R.id.tvSMSOut);
	}

	protected void onResume() {
		super.onResume();

		// A new thread on each resume re-reads the totals whenever the user returns to the tab.
		Thread readDB = new Thread(this);
		readDB.start();
	}

	public void run() {
		// Read data from database and summarise.

		DBAdapter adapter = new DBAdapter(this);
		adapter.open();

		// call history stats
		totalSMS = "" + adapter.getTotalSMSs();

		totalCalls = "" + adapter.getTotalCalls();
		totalIncoming = "" + adapter.getIncomingCalls();
		totalOutGoing = "" + adapter.getOutgoingCalls();
		totalMissed = "" + adapter.getMissedCalls();

		// Durations go through AppUtils.getFormattedDuration before they reach the UI.
		totalDuration = AppUtils.getFormattedDuration(adapter.getTotalDuration());
		totalDurationIn = AppUtils.getFormattedDuration( adapter.getIncomingDuration());
		totalDurationOut = AppUtils.getFormattedDuration( adapter.getOutgoingDuration());

		// sms stats:
		totalInSMS = "" + adapter.getNumberOfInSMS();
		totalOutSMS = "" + adapter.getNumberOfOutSMS();

		// close db
		adapter.close();

		// Sent only after the adapter is closed, so every field is already filled when the handler
		// reads it.
		handler.sendEmptyMessage(1);
	}

}
