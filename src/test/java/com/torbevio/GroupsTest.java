package com.torbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.data.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTestBase {

	static ListView list(GroupsActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listViewGroups);
		await(() -> list.getAdapter() != null);
		return list;
	}

	static String row(ListView list, int position, int id) {
		ListAdapter adapter = list.getAdapter();
		View row = adapter.getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Chooses an options menu item as a user would, by its title. */
	static void choose(android.app.Activity activity, String title) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals(title)) activity.onOptionsItemSelected(menu.getItem(i));
	}

	@Test
	public void listsTheSeededGroupsWithTheirContactCounts() {
		DBAdapter db = db();
		db.addToDefaultGroup("1", "1");
		db.addToDefaultGroup("2", "4");
		db.addToDefaultGroup("3", "4");
		db.close();
		ListView list = list(Robolectric.setupActivity(GroupsActivity.class));

		assertEquals(6, list.getAdapter().getCount());
		String[] names = { "Default", "Family", "Friends", "Work", "Junk", "Misc" };
		String[] counts = { "1", "0", "0", "2", "0", "0" };
		for (int i = 0; i < 6; i++) {
			assertEquals(names[i], row(list, i, R.id.tvGroupName));
			assertEquals(counts[i] + " Contact(s)", row(list, i, R.id.tvContacts));
		}
	}

	static Dialog addGroup(GroupsActivity activity, String name) {
		choose(activity, "Add Group");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editGroupName)).setText(name);
		dialog.findViewById(R.id.btnOK).performClick();
		return dialog;
	}

	@Test
	public void addGroupAddsANewNameOfFourOrMoreCharacters() {
		GroupsActivity activity = Robolectric.setupActivity(GroupsActivity.class);
		ListView list = list(activity);

		Dialog dialog = addGroup(activity, "Gym club");
		assertFalse(dialog.isShowing());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Gym club", row(list, 6, R.id.tvGroupName));

		dialog = addGroup(activity, "Gym");
		assertTrue(dialog.isShowing());
		assertEquals("Group name should be at-least 4 characters long!!!", ShadowToast.getTextOfLatestToast());

		addGroup(activity, "gym CLUB ");
		assertEquals("Group already exists!!", ShadowToast.getTextOfLatestToast());
		DBAdapter db = db();
		assertEquals(7, db.getAllGroups().size());
		db.close();

		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
