/*
 * Checks that the main screen holds four labelled tabs and that choosing each one starts its
 * activity.
 */
package com.torbevio;

import static org.junit.Assert.assertEquals;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void startsWithFourTabsEachStartingItsActivity() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TabHost tabs = main.getTabHost();
		String[] labels = { "Sum-Up", "Contacts", "Groups", "Settings" };
		Class<?>[] screens = { Summary.class, ContactsActivity.class, GroupsActivity.class, SettingsActivity.class };

		assertEquals(4, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < 4; i++) {
			// Selecting the tab starts its activity, which the local activity manager then reports
			// as current.
			tabs.setCurrentTab(i);
			TextView label = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], label.getText().toString());
			assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}
}
