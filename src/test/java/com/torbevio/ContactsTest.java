/*
 * Checks the contacts list: one row for each phonebook contact with its number and group name, and
 * a tap that opens ContactHistory for that contact.
 */
package com.torbevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.data.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

	static String field(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsThePhonesContactsAndOpensOneOnATap() {
		DBAdapter db = db();
		// Only contact 2 gets a group; contact 3 has none stored.
		db.addToDefaultGroup("2", "4");
		db.close();
		ContactsActivity contacts = Robolectric.setupActivity(ContactsActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.listViewContacts);
		await(() -> list.getAdapter() != null);

		assertEquals(4, list.getAdapter().getCount());
		View bob = list.getAdapter().getView(1, null, list);
		assertEquals("Bob Baker", field(bob, R.id.tvContactName));
		assertEquals("555-0102", field(bob, R.id.tvPhone));
		assertEquals("Work", field(bob, R.id.tvGroup));
		View carol = list.getAdapter().getView(2, null, list);
		assertEquals("Carol Chen", field(carol, R.id.tvContactName));
		// Contact 3 shows Default, and the check below expects the listing to have recorded it in
		// group 1.
		assertEquals("Default", field(carol, R.id.tvGroup));
		db = db();
		assertEquals("1", db.getGroupOfContactByID("3"));
		db.close();

		// Position and row id are both 2; the extra must carry the contact's id, 3.
		list.performItemClick(carol, 2, 2);
		Intent next = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ContactHistory.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("id"));
	}
}
