/*
 * Charts a contact's or a group's calls and SMS over a recent period split into seven equal
 * slices. The extras "type" ("contact" or "group") and "value" (an id) choose what gets loaded. A
 * worker started on resume, or on a change of view, reads the period's history from DBAdapter and
 * counts calls, durations and messages into nine seven-element arrays, then posts a message. The
 * handler closes the progress dialog, and refreshView swaps in a SampleView for the selected
 * series. Changing only the graph redraws from the arrays already filled, without a reload.
 */
package com.torbevio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbevio.bo.Call;
import com.torbevio.bo.SMS;
import com.torbevio.data.DBAdapter;
import com.torbevio.layout.SampleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class History extends Activity implements OnClickListener, Runnable {
	Spinner spinnerGraphs, spinnerView;
	LinearLayout layout;
	SampleView view;
	Button btnRedraw;
	/**
	 * This screen's chosen graph and view, as its spinners stood at the last Redraw; each new
	 * screen starts from week and total calls, as its spinners show.
	 */
	private int viewType=0, selectedIndex=0,selectedView=0;
	ViewGroup.LayoutParams params;
	TextView tvHistoryHeader;
	String type, value;
	ArrayList<Call> callHistory;
	ArrayList<SMS> smsHistory;
	float[] xData, yData;
	long currentTime;
	float[] yTotalCalls, yTotalInCalls, yTotalOutCalls,yTotalDuration,yTotalInDuration,yTotalOutDuration, yTotalSMS, yTotalSMSIn, yTotalSMSOut;
	private ProgressDialog pDialog;
	// Length of the shown period in hours
	float multiplyingFactor=24*7*7;
	/**
	 * Set just before each worker starts; run() reads it at the end to choose message 1 (after
	 * onResume) or message 2 (after a change of view).
	 */
	private static int REQUEST_CODE=0;
	private Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 comes after onResume and message 2 after a change of view. Both close the
			// dialog shown before the worker started and put the selected series in place of the
			// chart shown.
			if(msg.what==1) {
				pDialog.dismiss();		
				refreshView();
			}
			if(msg.what==2) {
				pDialog.dismiss();
				refreshView();
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		Bundle bundle= getIntent().getExtras();
		if(bundle!=null) {
			type= bundle.getString("type");
			value= bundle.getString("value");
		}
		initializeUIElements();
	}
	private void initializeUIElements() {
		spinnerGraphs= (Spinner) findViewById(R.id.spinnerGraphs);
		spinnerView= (Spinner) findViewById(R.id.spinnerView);
		tvHistoryHeader= (TextView) findViewById(R.id.tvHistoryHeader);
		DBAdapter dbAdapter= new DBAdapter(this);
		dbAdapter.open();
		String name = "";
		// A contact header shows the contact's name, and a group header shows the group name
		// followed by " - Group", both appended to the header text from the layout.
		if(type.equals("contact")) name= dbAdapter.getContactNamebyID(value);
		if(type.equals("group")) name= dbAdapter.getGroupNameById(value) + " - Group";
		dbAdapter.close();
		tvHistoryHeader.append(name);
		layout= (LinearLayout) findViewById(R.id.LinearLayout01);
		params= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		btnRedraw= (Button) findViewById(R.id.btnRedraw);
		btnRedraw.setOnClickListener(this);
		pDialog= new ProgressDialog(this);
		pDialog.setTitle("Please wait...");
		pDialog.setMessage("Collecting data");
	}

	@Override
	protected void onResume() {
		super.onResume();
		pDialog.show();
		Thread workerThread= new Thread(this);
		REQUEST_CODE=1;
		workerThread.start();
	}
	public void reDrawData(int type, float[] yData,int value) {
		System.out.println("Fired");
		// The chart takes its graph index from selectedIndex and its view type from viewType; only
		// the series comes from the arguments.
		view= new SampleView(this, selectedIndex, yData,viewType);
		layout.addView(view, params);
	}
	public void refreshView() {
		// At most one branch matches selectedIndex. Each removes the old chart before adding a new
		// one, so only one chart is shown; an index that matches no branch leaves the old chart in
		// place.
		if(selectedIndex==SampleView.TOTAL_CALLS) {layout.removeView(view); reDrawData(viewType, yTotalCalls,SampleView.TOTAL_CALLS);}
		if(selectedIndex==SampleView.TOTAL_INCOMING) {layout.removeView(view); reDrawData(viewType, yTotalInCalls,SampleView.TOTAL_INCOMING);}
		if(selectedIndex==SampleView.TOTAL_OUTGOING) {layout.removeView(view); reDrawData(viewType, yTotalOutCalls,SampleView.TOTAL_OUTGOING);}
		if(selectedIndex==SampleView.TOTAL_CALLS_DURATION) {layout.removeView(view); reDrawData(viewType, yTotalDuration,SampleView.TOTAL_CALLS_DURATION);}
		if(selectedIndex==SampleView.TOTAL_IN_DURATION) {layout.removeView(view); reDrawData(viewType, yTotalInDuration,SampleView.TOTAL_IN_DURATION);}
		if(selectedIndex==SampleView.TOTAL_OUT_DURATION) {layout.removeView(view); reDrawData(viewType, yTotalOutDuration,SampleView.TOTAL_OUT_DURATION);}
		if(selectedIndex==SampleView.TOTAL_SMS) {layout.removeView(view); reDrawData(viewType, yTotalSMS,SampleView.TOTAL_SMS);}
		if(selectedIndex==SampleView.TOTAL_IN_SMS) {layout.removeView(view); reDrawData(viewType, yTotalSMSIn,SampleView.TOTAL_IN_SMS);}
		if(selectedIndex==SampleView.TOTAL_OUT_SMS) {layout.removeView(view); reDrawData(viewType, yTotalSMSOut,SampleView.TOTAL_OUT_SMS);}
	}
	@Override
	public void onClick(View v) {
		// Nothing happens when both spinners still match the last Redraw.
		if(!(selectedIndex==spinnerGraphs.getSelectedItemPosition() && selectedView==spinnerView.getSelectedItemPosition())) {
			selectedIndex=spinnerGraphs.getSelectedItemPosition();
			// A new view changes the period, so the data must be reloaded. A new graph on its own
			// reuses the filled arrays.
			if(selectedView!=spinnerView.getSelectedItemPosition()) {
				selectedView=spinnerView.getSelectedItemPosition();
				viewType=selectedView;
				// Week view covers 1176 h (seven weeks), month view 5040 h (seven 30-day months),
				// day view 168 h and hour view 7 h. With seven slices, one slice is a week, 30
				// days, a day or an hour.
				if(selectedView==SampleView.VIEW_WEEK) {multiplyingFactor=24*7*7;}
				if(selectedView==SampleView.VIEW_MONTH) {multiplyingFactor=30*7*24;}
				if(selectedView==SampleView.VIEW_DAY) {multiplyingFactor=24*7;}
				if(selectedView==SampleView.VIEW_HOUR) {multiplyingFactor=7;}
				pDialog.show();
				Thread workerThread= new Thread(this);
				REQUEST_CODE=2;
				workerThread.start();
			} else refreshView();
		}		
	}
	@Override
	public void run() {
		// Every entry's age is measured from this single instant, taken at the start of the load.
		currentTime= new Date().getTime();
		DBAdapter dbAdapter= new DBAdapter(this);
		dbAdapter.open();
		if(type.equals("contact")) {
			callHistory= dbAdapter.getPersonCallHistory(value, multiplyingFactor);
			smsHistory= dbAdapter.getPersonSMSHistory(value,multiplyingFactor);
		}
		if(type.equals("group")) {
			callHistory= dbAdapter.getGroupCallHistory(value, multiplyingFactor);
			smsHistory= dbAdapter.getGroupSMSHistory(value,multiplyingFactor);
	    }
		dbAdapter.close();
		// The whole period in milliseconds. For example, 1176 h × 3,600,000 = 4,233,600,000 ms,
		// giving slices of 604,800,000 ms.
		long periodInMillis= (long) (3600 * 1000 * multiplyingFactor);
		long entryDate;
		long diff;
		yTotalCalls= new float[7];
		yTotalInCalls= new float[7];
		yTotalOutCalls= new float[7];
		yTotalDuration= new float[7];
		yTotalInDuration= new float[7];
		yTotalOutDuration= new float[7];
		yTotalSMS= new float[7];
		yTotalSMSIn= new float[7];
		yTotalSMSOut= new float[7];
		// Each entry falls into one of seven equal slices of the period
		Iterator<Call> iterator= callHistory.iterator();
		while(iterator.hasNext()){
			Call call= iterator.next();
			entryDate= Long.parseLong(call.getDate());
			diff= currentTime - entryDate;
			// Slice index is the age divided by the slice length, using integer division. In week
			// view a slice is 604,800,000 ms, so a call 10 days old (864,000,000 ms) lands in
			// slice 1; slice 0 holds the newest entries.
			yTotalCalls[(int) (diff/(periodInMillis/7))]++;
			// Call type "1" counts as incoming and "2" as outgoing; any other type adds only to
			// the overall count and duration.
			if(call.getCallType().equals("1")) {
				yTotalInCalls[(int) (diff/(periodInMillis/7))]++;
				// The duration string is parsed as a float and added to the slice's sum.
				yTotalInDuration[(int) (diff/(periodInMillis/7))]+=Float.parseFloat(call.getDuration());
			}
			if(call.getCallType().equals("2")) {
				yTotalOutCalls[(int) (diff/(periodInMillis/7))]++;
				yTotalOutDuration[(int) (diff/(periodInMillis/7))]+=Float.parseFloat(call.getDuration());
			}
			yTotalDuration[(int) (diff/(periodInMillis/7))]+=Float.parseFloat(call.getDuration());
		}
		Iterator<SMS> iterator2= smsHistory.iterator();
		while(iterator2.hasNext()) {
			SMS sms= iterator2.next();
			entryDate= Long.parseLong(sms.getDate());
			diff= currentTime - entryDate;
			yTotalSMS[(int) (diff/(periodInMillis/7))]++;
			// SMS type "1" counts as incoming and "2" as outgoing; other types go only into the
			// total.
			if(sms.getType().equals("1")) yTotalSMSIn[(int) (diff/(periodInMillis/7))]++;
			if(sms.getType().equals("2")) yTotalSMSOut[(int) (diff/(periodInMillis/7))]++;
		}
		// The message code tells the handler which request finished.
		if(REQUEST_CODE==1) handler.sendEmptyMessage(1);
		if(REQUEST_CODE==2) handler.sendEmptyMessage(2);
		
	}
}
