/*
 * Shows one contact's numbers, group, and call and SMS totals, and lets the user move the contact
 * to another group. onCreate reads the contact id from the intent and loads the numbers, name,
 * group and list of groups synchronously. onResume fills those views and starts a worker thread on
 * this activity that loads the totals into fields, which the handler then copies into the text
 * views on the main thread. A spinner choice is written back at once, and both the history button
 * and the history menu item open History for this contact.
 */
package com.torbevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevio.bo.Groups;
import com.torbevio.data.DBAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ContactHistory extends Activity implements OnItemSelectedListener, Runnable, OnClickListener {
	TextView tvName, tvMobile, tvHome, tvWork, tvLastContacted, tvTotalCalls, tvTotalIn, tvTotalOut, tvTotalMissed, tvSMSIn, tvSMSOut;
	Spinner spinnerGroup;
	Set<String> numberType;
	HashMap<String, String> phoneNumbers;
	Bundle bundle;
	String personId, contactName, groupID;
	HashMap<String, String> map;
	String totalCalls, totalIn, totalOut, totalMissed,smsIn, smsOut;
	ArrayList<Groups> groups;
	Button btnChange, btnHistory;
	/**
	 * Runs on the main thread, where views may be changed. It reads fields that run() fills before
	 * it sends the message, so run() must set all of them first.
	 */
	private Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tvLastContacted.setText(map.get("lastcontacted"));
			tvTotalCalls.setText(totalCalls);
			tvTotalIn.setText(totalIn);
			tvTotalOut.setText(totalOut);
			tvTotalMissed.setText(totalMissed);
			tvSMSIn.setText(smsIn);
			tvSMSOut.setText(smsOut);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_history);
		bundle=getIntent().getExtras();
		// Callers must pass the contact id under "id"; ContactsActivity supplies the tapped row's
		// tag.
		personId= bundle.getString("id");
		DBAdapter dbAdapter= new DBAdapter(this);
		dbAdapter.open();
		phoneNumbers= dbAdapter.getContactByID(personId);
		contactName= dbAdapter.getContactNamebyID(personId);
		groupID= dbAdapter.getGroupOfContactByID(personId);
		groups= dbAdapter.getAllGroups();
		dbAdapter.close();
		// onResume walks these type keys to place each number in the matching view.
		numberType= phoneNumbers.keySet();
		initializeUIElements();
	}
	private void initializeUIElements() {
		tvName= (TextView) findViewById(R.id.tvContactName);
		tvMobile= (TextView) findViewById(R.id.tvMobile);
		tvHome= (TextView) findViewById(R.id.tvHome);
		tvWork= (TextView) findViewById(R.id.tvWork);
		spinnerGroup= (Spinner) findViewById(R.id.spinnerGroup);
		spinnerGroup.setOnItemSelectedListener(this);
		tvLastContacted= (TextView) findViewById(R.id.tvLastContacted);
		tvTotalCalls= (TextView) findViewById(R.id.tvTotalCalls);
		tvTotalIn= (TextView) findViewById(R.id.tvTotalIn);
		tvTotalOut= (TextView) findViewById(R.id.tvTotalOut);
		tvTotalMissed= (TextView) findViewById(R.id.tvMissed);
		tvSMSIn= (TextView) findViewById(R.id.tvSMSIn);
		tvSMSOut= (TextView) findViewById(R.id.tvSMSOut);
		btnHistory= (Button) findViewById(R.id.btnHistory);
		btnHistory.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
			Iterator<String> iterator= numberType.iterator();
			String name;
			while(iterator.hasNext()) {
				name= iterator.next();
				// Type key "1" goes to home, "2" to mobile and "3" to work; any other key is
				// skipped.
				if(name.equals("1")) tvHome.setText(phoneNumbers.get(name));
				if(name.equals("2")) tvMobile.setText(phoneNumbers.get(name));
				if(name.equals("3")) tvWork.setText(phoneNumbers.get(name));
			}
			tvName.setText(contactName);
			ArrayList<String> listOfGroups= new ArrayList<String>();
			Iterator<Groups> iterator2= groups.iterator();
			while(iterator2.hasNext()) listOfGroups.add(iterator2.next().getGroupName());
			ArrayAdapter<String> spinnerAdapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listOfGroups);
			spinnerGroup.setAdapter(spinnerAdapter);
			// Position is group id minus one, so group "3" selects position 2. This relies on
			// getAllGroups listing group p+1 at position p.
			spinnerGroup.setSelection(Integer.parseInt(groupID) - 1);
			// The totals are loaded off the main thread and reach the views through the handler.
			Thread thread= new Thread(this);
			thread.start();
	}	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index,long id) {
		System.out.println(index);
		DBAdapter dbAdapter= new DBAdapter(this);
		dbAdapter.open();
		groupID= index + 1 + "";
		dbAdapter.changeGroupTo(personId, groupID);
		dbAdapter.close();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	@Override
	public void run() {
		DBAdapter dbAdapter= new DBAdapter(this);
		dbAdapter.open();
		map= dbAdapter.getContactDetails(personId);
		totalCalls= dbAdapter.getTotalCallOfPerson(personId);
		totalIn= dbAdapter.getIncomingCallsOfPerson(personId);
		totalOut= dbAdapter.getOutgoingCallsOfPerson(personId);
		totalMissed= dbAdapter.getMissedCallsOfPerson(personId);
		// Incoming and outgoing SMS counts come back under the keys "in" and "out".
		HashMap<String, String> mapSMS= dbAdapter.getSMSByPerson(personId);
		smsIn=mapSMS.get("in");
		smsOut=mapSMS.get("out");
		dbAdapter.close();
		// The handler ignores the message code, so any message triggers the view update.
		handler.sendEmptyMessage(1);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add("See History").setIcon(R.drawable.history);
    	menu.add("Clear Logs").setIcon(R.drawable.clear);
    	return super.onCreateOptionsMenu(menu);
    }
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title, so these strings must match the ones added in
		// onCreateOptionsMenu exactly.
		if(item.getTitle().equals("See History")) {
			Intent intent= new Intent(this, History.class);
			intent.putExtra("type", "contact"); //contact or group
			intent.putExtra("value", personId);
			startActivity(intent);
		}
		if(item.getTitle().equals("Clear Logs")) {
			Toast.makeText(this, "Not Implemented", Toast.LENGTH_LONG).show();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		// Builds the same intent as the menu's "See History" item.
		Intent intent= new Intent(this, History.class);
		intent.putExtra("type", "contact");
		intent.putExtra("value", personId);
		startActivity(intent);
	}
}
