/*
 * Each resume starts a worker thread on this activity that loads all groups and builds a
 * GroupsAdapter, which the handler then sets on the list on the main thread. The static
 * renderListView performs the same load and set synchronously, using the context and list view
 * that onCreate stores in static fields. It can be called without an instance, but only on the
 * main thread and after onCreate has run. Row taps and menu items start other screens, and "Add
 * Group" shows an AddGroupDailog.
 */
package com.torbevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torbevio.bo.Groups;
import com.torbevio.data.DBAdapter;
import com.torbevio.layout.AddGroupDailog;
import com.torbevio.layout.GroupsAdapter;

import java.util.ArrayList;

/**
 * Lists the groups. Tapping a group opens its history, and the menu adds a group or opens overall
 * or groupwise stats.
 */
public class GroupsActivity extends Activity implements Runnable, OnItemClickListener {
	/**
	 * These static fields hold the context and list of the most recently created instance, and
	 * renderListView depends on them.
	 */
	private static Context context;
	private static ListView listView;
	GroupsAdapter adapter;
	private final Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshView();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groups);
		context= this;
		initializeUIElements();
	}


	private void initializeUIElements() {
		listView= (ListView) findViewById(R.id.listViewGroups);
		listView.setOnItemClickListener(this);
	}
	private void refreshView() {
		listView.setAdapter(adapter);
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Add Group").setIcon(R.drawable.addgroup);
    	menu.add("Overall Stats").setIcon(R.drawable.ovr_stats);
    	menu.add("Groupwise").setIcon(R.drawable.groupwise);
    	return super.onCreateOptionsMenu(menu);
    }
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title, so these strings must match those added in
		// onCreateOptionsMenu.
		if(item.getTitle().equals("Add Group")) {
			AddGroupDailog dialog= new AddGroupDailog(this);
			dialog.show();
		}
		if(item.getTitle().equals("Overall Stats")) {
			Intent intent= new Intent(this, OverallStats.class);
			startActivity(intent);
		}
		if(item.getTitle().equals("Groupwise")) {
			Intent intent= new Intent(this, Groupwise.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Thread workerThread= new Thread(this);
		workerThread.start();
	}
	public static void renderListView() {
		DBAdapter dbAdapter= new DBAdapter(context);
		dbAdapter.open();
		ArrayList<Groups> listOfGroups= dbAdapter.getAllGroups();
		dbAdapter.close();
		// Uses the static context, which is the last GroupsActivity that was created.
		GroupsAdapter adapter= new GroupsAdapter(context, listOfGroups);
		listView.setAdapter(adapter);
	}

	@Override
	public void run() {
		DBAdapter dbAdapter= new DBAdapter(this);
		dbAdapter.open();
		ArrayList<Groups> listOfGroups= dbAdapter.getAllGroups();
		dbAdapter.close();
		adapter= new GroupsAdapter(this, listOfGroups);
		handler.sendEmptyMessage(1);		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent= new Intent(this, History.class);
		intent.putExtra("type", "group");
		// The group id is taken as position plus one, so the first row opens group "1". This holds
		// only while getAllGroups lists groups in id order starting from 1.
		intent.putExtra("value", position +1+"");
		startActivity(intent);
	}

}
