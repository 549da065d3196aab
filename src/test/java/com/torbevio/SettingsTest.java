/*
 * Checks the settings screen: each of its three buttons clears its data once, shows a toast and
 * disables itself until the screen resumes.
 */
package com.torbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torbevio.data.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

	@Test
	public void eachButtonClearsItsTableOnceAVisit() {
		// One call, one message, a contact in group 4 and an added group give each button
		// something to clear.
		store(call("2", "1", 60, DAY), sms("2", "1", DAY));
		DBAdapter db = db();
		db.addToDefaultGroup("2", "4");
		db.addNewGroup("Gym club");
		db.close();
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();

		View sms = settings.findViewById(R.id.btnSMSLogs);
		sms.performClick();
		assertEquals("SMS Logs cleared!!", ShadowToast.getTextOfLatestToast());
		assertFalse(sms.isEnabled());
		View calls = settings.findViewById(R.id.btnCallLogs);
		calls.performClick();
		assertEquals("Call logs cleared!!", ShadowToast.getTextOfLatestToast());
		assertFalse(calls.isEnabled());
		View groups = settings.findViewById(R.id.btnResetGroups);
		groups.performClick();
		assertEquals("Group change successful!!", ShadowToast.getTextOfLatestToast());
		assertFalse(groups.isEnabled());

		db = db();
		assertEquals(0, db.getTotalSMSs());
		assertEquals(0, db.getTotalCalls());
		// The group reset puts contact 2 back in group 1 and removes the added group, leaving the
		// six seeded ones.
		assertEquals("1", db.getGroupOfContactByID("2"));
		assertEquals(6, db.getAllGroups().size());
		db.close();

		// A resume enables all three buttons again.
		controller.pause().resume();
		assertTrue(sms.isEnabled() && calls.isEnabled() && groups.isEnabled());
	}
}
