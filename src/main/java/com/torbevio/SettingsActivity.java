/*
 * Clears one kind of stored data through DBAdapter for each of three buttons: SMS logs, call logs
 * or group assignments. A click opens the adapter, runs one reset, closes it and shows a
 * confirming toast. A pressed button stays disabled until the activity resumes.
 */
package com.torbevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torbevio.data.DBAdapter;

public class SettingsActivity extends Activity implements View.OnClickListener {

	Button btnClearCallLog, btnClearSMSLog, btnClearGrouping;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		initializeUIElements();

	}

	private void initializeUIElements() {
		btnClearSMSLog = (Button) findViewById(R.id.btnSMSLogs);
		btnClearCallLog = (Button) findViewById(R.id.btnCallLogs);
		btnClearGrouping = (Button) findViewById(R.id.btnResetGroups);
		
		btnClearSMSLog.setOnClickListener(this);
		btnClearCallLog.setOnClickListener(this);
		btnClearGrouping.setOnClickListener(this);
	
	}

	
	/**
	 * The action is chosen by the clicked view's tag, "sms", "call" or "group"; the tag must be a
	 * non-null String, or the cast or the equals call throws.
	 */
	public void onClick(View v) {
		if (v instanceof Button) {
			if (((String)v.getTag()).equals("sms")) {
				// The database work runs on the UI thread, so the click handler returns only after
				// the reset ends.
				DBAdapter adapter = new DBAdapter(this);
				adapter.open();
				
				adapter.resetSMSLogs();
				
				adapter.close();
				Toast.makeText(SettingsActivity.this,"SMS Logs cleared!!", Toast.LENGTH_LONG).show();
			}
			
			if (((String)v.getTag()).equals("call")) {
				DBAdapter adapter = new DBAdapter(this);
				adapter.open();
				adapter.resetCallLogs();
				adapter.close();
				Toast.makeText(SettingsActivity.this, "Call logs cleared!!", Toast.LENGTH_LONG).show();
			}
			
			if (((String)v.getTag()).equals("group")) {
				DBAdapter adapter = new DBAdapter(this);
				adapter.open();
				adapter.resetallGroups();
				adapter.close();
				Toast.makeText(SettingsActivity.this, "Group change successful!!", Toast.LENGTH_LONG).show();
			}
			// The button is disabled even when its tag matched none of the three actions.
			v.setEnabled(false);	// to implement single click action.
		}
	}
	
	/**
	 * Runs on every resume, so a button pressed earlier works again after the user leaves the
	 * screen and comes back.
	 */
	protected void onResume() {
		super.onResume();
		btnClearSMSLog.setEnabled(true);
		btnClearCallLog.setEnabled(true);
		btnClearGrouping.setEnabled(true);
	}
	
}
