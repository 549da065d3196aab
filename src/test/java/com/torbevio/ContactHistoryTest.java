/*
 * Checks the contact screen: the phonebook details and the totals it sums from stored calls and
 * messages, that its group spinner moves the contact, that a resume keeps the move, and that its
 * History button opens the contact's history chart.
 */
package com.torbevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.Contacts;
import android.widget.Spinner;

import com.torbevio.data.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ContactHistoryTest extends AppTestBase {

	@Test
	public void showsAContactsNumbersAndTotalsMovesItAndOpensItsHistory() {
		DBAdapter db = db();
		// Contact 1 starts in group 3, which the spinner shows as Friends.
		db.addToDefaultGroup("1", "3");
		db.close();
		// Contact 1 has four calls and three messages; contact 2's 600-second call must not count.
		store(call("1", "1", 125, DAY), call("1", "1", 60, DAY), call("1", "2", 30, 8 * DAY), call("1", "3", 0, DAY),
				call("2", "1", 600, DAY), sms("1", "1", DAY), sms("1", "2", DAY), sms("1", "2", DAY));
		ContactHistory alice = Robolectric.buildActivity(ContactHistory.class, new Intent().putExtra("id", "1")).setup().get();
		await(() -> !text(alice, R.id.tvTotalCalls).isEmpty());

		assertEquals("Alice Archer", text(alice, R.id.tvContactName));
		assertEquals("555-0101", text(alice, R.id.tvMobile));
		assertEquals("555-0111", text(alice, R.id.tvHome));
		assertEquals("", text(alice, R.id.tvWork));
		Cursor phone = alice.getContentResolver().query(Contacts.People.CONTENT_URI, null, "people._id=1", null, null);
		phone.moveToFirst();
		// The expected text is built the same way from the provider's last_time_contacted, since
		// toLocaleString depends on the default locale and time zone.
		assertEquals(new Date(phone.getLong(phone.getColumnIndex("last_time_contacted"))).toLocaleString(),
				text(alice, R.id.tvLastContacted));
		phone.close();
		// All four calls: 125 + 60 + 30 + 0 = 215 seconds, shown as 3, so minutes are rounded
		// down.
		assertEquals("4     ( 3 minutes )", text(alice, R.id.tvTotalCalls));
		// The two incoming calls make 185 seconds, 3 minutes; the one outgoing call's 30 seconds
		// gives 0.
		assertEquals("2     ( 3 minutes )", text(alice, R.id.tvTotalIn));
		assertEquals("1     ( 0 minutes )", text(alice, R.id.tvTotalOut));
		// The type-3 call counts as missed; the received message is one in, the two sent ones two
		// out.
		assertEquals("1", text(alice, R.id.tvMissed));
		assertEquals("1", text(alice, R.id.tvSMSIn));
		assertEquals("2", text(alice, R.id.tvSMSOut));

		Spinner groups = (Spinner) alice.findViewById(R.id.spinnerGroup);
		assertEquals("Friends", groups.getSelectedItem());
		// Spinner positions run one below the group ids: position 4 is group 5 here and position 3
		// group 4 below.
		groups.setSelection(4);
		// A single row means the move replaced contact 1's grouping row instead of adding one.
		await(() -> rows("select groupid from grouping").equals(Arrays.asList("5")));

		alice.findViewById(R.id.btnHistory).performClick();
		Intent next = shadowOf(alice).getNextStartedActivity();
		assertEquals("contact", next.getStringExtra("type"));
		assertEquals("1", next.getStringExtra("value"));
		History history = Robolectric.buildActivity(History.class, next).setup().get();
		ChartsTest.chart(history, R.id.LinearLayout01);
		assertEquals("History: Alice Archer", text(history, R.id.tvHistoryHeader));
		// Three calls a day old and the 8-day one: 3 scales to 270 and 1 to 90.
		assertArrayEquals(new float[] { 270, 90, 0, 0, 0, 0, 0 }, history.yTotalCalls, 0);
	}

	@Test
	public void aContactMovedToAnotherGroupKeepsItWhenItsScreenResumes() {
		DBAdapter db = db();
		db.addToDefaultGroup("1", "1");
		db.close();
		ActivityController<ContactHistory> screen = Robolectric.buildActivity(ContactHistory.class, new Intent().putExtra("id", "1")).setup();
		Spinner groups = (Spinner) screen.get().findViewById(R.id.spinnerGroup);
		groups.setSelection(3);
		await(() -> rows("select groupid from grouping").equals(Arrays.asList("4")));

		// After the resume, the spinner and the stored group must both still be Work, group 4.
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("Work", groups.getSelectedItem());
		assertEquals(Arrays.asList("4"), rows("select groupid from grouping"));
	}
}
