/*
 * Builds the app's main screen as four tabs: summary, contacts, groups and settings. Each tab
 * starts its own activity and shows it as that tab's content. The options menu gets Help and About
 * entries.
 */
package com.torbevio;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class MainActivity extends TabActivity {
	/**
	 * Initial settings for the main activity.
	 * Initialises the Tabs: Summary, Contacts, Groups and Settings
	 */
	
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        TabHost tabHost = getTabHost();
        
        // Each TabSpec pairs a tag that must be unique in the host, a label with an icon, and an
        // Intent naming the activity that the host starts to fill the tab.
        TabSpec overallTab = tabHost.newTabSpec("tab_summary")
        							.setIndicator("Sum-Up", getResources().getDrawable(R.drawable.summary))
        							.setContent(new Intent(MainActivity.this,Summary.class));
        
        TabSpec contactsTab = tabHost.newTabSpec("tab_contacts")
				 					.setIndicator("Contacts", getResources().getDrawable(R.drawable.contact))
				 					.setContent(new Intent(MainActivity.this,ContactsActivity.class));
        
        TabSpec groupsTab = tabHost.newTabSpec("tab_groups")
								.setIndicator("Groups", getResources().getDrawable(R.drawable.groups))
								.setContent(new Intent(MainActivity.this,GroupsActivity.class));
        
        TabSpec settingsTab = tabHost.newTabSpec("tab_settings")
				 					.setIndicator("Settings", getResources().getDrawable(R.drawable.settings))
				 					.setContent(new Intent(MainActivity.this,SettingsActivity.class));
        
        // Tabs appear in the order they are added, and the first one added, the summary, is the
        // tab shown at start.
        tabHost.addTab(overallTab);
        tabHost.addTab(contactsTab);
        tabHost.addTab(groupsTab);
        tabHost.addTab(settingsTab);
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add("Help").setIcon(R.drawable.help);
    	menu.add("About").setIcon(R.drawable.about);
    	
		// Returning the superclass result decides whether the menu is displayed; Activity returns
		// true by default.
		return super.onCreateOptionsMenu(menu);
    }
}
