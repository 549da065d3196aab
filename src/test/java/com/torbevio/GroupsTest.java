/*
 * Checks the groups screen: the seeded groups and their contact counts, the Groupwise pie reached
 * from its menu, and the rules of the Add Group dialog. Helpers wait for the list adapter, build
 * single rows through it, and pick options menu items by title.
 */
package com.torbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.data.DBAdapter;
import com.torbevio.layout.GroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTestBase {

	static ListView list(GroupsActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listViewGroups);
		// The adapter is set once the worker thread's load reaches the main thread.
		await(() -> list.getAdapter() != null);
		return list;
	}

	static String row(ListView list, int position, int id) {
		ListAdapter adapter = list.getAdapter();
		// A fresh view each call, as no recycled view is passed.
		View row = adapter.getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Chooses an options menu item as a user would, by its title. */
	static void choose(android.app.Activity activity, String title) {
		Menu menu = new RoboMenu(activity);
		// The menu is built as the screen would build it; a title that matches nothing selects
		// nothing.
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
		// Group 1 holds contact 1 and group 4 contacts 2 and 3.
		String[] counts = { "1", "0", "0", "2", "0", "0" };
		for (int i = 0; i < 6; i++) {
			assertEquals(names[i], row(list, i, R.id.tvGroupName));
			assertEquals(counts[i] + " Contact(s)", row(list, i, R.id.tvContacts));
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void groupwiseOpensFromTheMenuAndGivesEachGroupItsSlice() {
		DBAdapter db = db();
		db.addToDefaultGroup("2", "4");
		db.addToDefaultGroup("3", "1");
		db.close();
		// Contact 2's call counts for Work and contact 3's for Default; contact 0's call falls in
		// neither half checked.
		store(call("2", "1", 60, DAY), call("3", "2", 60, DAY), call("0", "1", 60, DAY));
		GroupsActivity groups = Robolectric.setupActivity(GroupsActivity.class);
		choose(groups, "Groupwise");
		Intent next = shadowOf(groups).getNextStartedActivity();
		assertEquals(Groupwise.class.getName(), next.getComponent().getClassName());

		ActivityController<Groupwise> controller = Robolectric.buildActivity(Groupwise.class, next).setup();
		View chart = ChartsTest.chart(controller.get(), R.id.LinearLayout01);
		assertTrue(chart instanceof GroupView);
		Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// one call each: Default, the first legend entry, takes the upper half in its blue, Work,
		// the fourth, the lower half in its red (the radii are drawn as hairlines: colour alone)
		assertEquals(Color.BLUE & 0xffffff, bitmap.getPixel(100, 100) & 0xffffff);
		assertEquals(Color.RED & 0xffffff, bitmap.getPixel(100, 200) & 0xffffff);

		// after a reset new groups take ids from 10 on; the chart that a resume puts in place of the
		// old one gives Film club, id 11, its slice in the colour of its legend entry, white
		db = db();
		// The three groups added before the reset show that the ids after it start past them: Book
		// club takes 10 and Film club 11.
		for (String name : new String[] { "Gym club", "Choir", "Chess club" }) db.addNewGroup(name);
		db.resetallGroups();
		for (String name : new String[] { "Book club", "Film club", "Yoga club" }) db.addNewGroup(name);
		// Contact 2 moves to Film club, so its one call now colours the lower half.
		db.changeGroupTo("2", "11");
		db.close();
		// Resuming rebuilds the chart from the changed groups.
		controller.pause().resume();
		LinearLayout charts = (LinearLayout) controller.get().findViewById(R.id.LinearLayout01);
		assertEquals(1, charts.getChildCount());
		bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		charts.getChildAt(0).draw(new Canvas(bitmap));
		assertEquals(Color.WHITE & 0xffffff, bitmap.getPixel(100, 200) & 0xffffff);
		assertTrue(ChartsTest.drawn(charts.getChildAt(0)).contains("Film club in " + Integer.toHexString(Color.WHITE)));
	}

	static Dialog addGroup(GroupsActivity activity, String name) {
		// Returns the dialog so a test can check whether a rejected name left it open.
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

		// Eight characters pass: the dialog closes without a toast and the new group is appended
		// as the seventh row.
		Dialog dialog = addGroup(activity, "Gym club");
		assertFalse(dialog.isShowing());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Gym club", row(list, 6, R.id.tvGroupName));

		// Three characters fail, and the dialog stays open with a warning.
		dialog = addGroup(activity, "Gym");
		assertTrue(dialog.isShowing());
		assertEquals("Group name should be at-least 4 characters long!!!", ShadowToast.getTextOfLatestToast());

		// The duplicate check ignores case and a trailing space; the count below stays 7.
		addGroup(activity, "gym CLUB ");
		assertEquals("Group already exists!!", ShadowToast.getTextOfLatestToast());
		DBAdapter db = db();
		assertEquals(7, db.getAllGroups().size());
		db.close();

		// dialog still refers to the one opened for "Gym", which stayed open.
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
