/*
 * Lists phonebook contacts and opens ContactHistory for the one tapped. Each resume starts a
 * worker thread on this activity that reads the contacts through DBAdapter and builds a
 * ContactsAdapter. The handler then attaches that adapter to the list on the main thread, so the
 * list reloads every time the screen returns.
 */
package com.torbevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torbevio.bo.Contact;
import com.torbevio.data.DBAdapter;
import com.torbevio.layout.ContactsAdapter;

import java.util.ArrayList;

public class ContactsActivity extends Activity implements OnItemClickListener, Runnable {
	ListView listViewContacts;
	ContactsAdapter adapter;
	private Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The adapter is attached here rather than in run() because views may only be changed
			// on the main thread.
			listViewContacts.setAdapter(adapter);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts);
		initializeUIElements();
	}
	
	private void initializeUIElements() {
		listViewContacts= (ListView) findViewById(R.id.listViewContacts);
		listViewContacts.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Thread workerThread= new Thread(this);
		workerThread.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent= new Intent(this, ContactHistory.class);
		// The row's tag must be a String holding the contact id; ContactHistory reads it under
		// "id".
		intent.putExtra("id", (String) view.getTag());
		startActivity(intent);
	}
	@Override
	public void run() {
		DBAdapter dbAdapter= new DBAdapter(this);
		dbAdapter.open();
		ArrayList<Contact> listOfContacts=  dbAdapter.getContactsFromPhonebook();
		dbAdapter.close();
		adapter= new ContactsAdapter(this, listOfContacts);
		handler.sendEmptyMessage(1);
	}
}
