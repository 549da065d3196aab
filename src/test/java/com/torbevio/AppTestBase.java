/*
 * Base class for the Robolectric tests. Before each test it registers PhoneProvider for the
 * phone's contacts, call log and SMS. Its helpers build rows for the app's calls and sms tables,
 * store them through DBAdapter, read the tables back with plain SQL, and pump the main looper
 * until worker threads finish.
 */
package com.torbevio;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.torbevio.bo.Call;
import com.torbevio.bo.SMS;
import com.torbevio.data.DBAdapter;
import com.torbevio.stubs.PhoneProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in phone, the app's own database, and a wait for the screens' worker threads.
 */
public abstract class AppTestBase {
	/**
	 * 86,400,000 milliseconds; the L on the last factor makes the product a long.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	@Before
	public void startThePhone() {
		// The authorities are separated by semicolons, so one provider answers all three.
		Robolectric.buildContentProvider(PhoneProvider.class).create("contacts;call_log;sms");
	}

	static DBAdapter db() {
		// open() returns the adapter itself; every caller must close it.
		return new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	/** A call of the app's calls table, by phonebook id, type, seconds and age in milliseconds. */
	static Call call(String person, String type, int seconds, long age) {
		Call call = new Call();
		call.setName(person);
		call.setNumber("5550100");
		call.setCallType(type);
		call.setDuration("" + seconds);
		// The date is now minus the age, so an age of DAY gives a call one day old.
		call.setDate("" + (System.currentTimeMillis() - age));
		return call;
	}

	static SMS sms(String person, String type, long age) {
		SMS sms = new SMS("5550100", "" + (System.currentTimeMillis() - age));
		sms.setName(person);
		sms.setType(type);
		return sms;
	}

	static void store(Object... rows) {
		DBAdapter db = db();
		ArrayList<SMS> messages = new ArrayList<SMS>();
		for (Object row : rows) {
			// Anything that is not a Call is cast to SMS, so other objects throw
			// ClassCastException; every SMS goes through writeOutgoingSMSLog, whatever its type.
			if (row instanceof Call) db.writeCallLog((Call) row);
			else messages.add((SMS) row);
		}
		db.writeOutgoingSMSLog(messages);
		db.close();
	}

	/** Runs the main looper until the worker threads' results have arrived. */
	static void await(BooleanSupplier done) {
		// 1000 rounds of 10 ms give about ten seconds before the test fails.
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Rows of the app's own database, a line each: the columns that the query names, by spaces. */
	static List<String> rows(String query) {
		Context context = RuntimeEnvironment.getApplication();
		// Flags 0 opens read-write without creating, so the database must already exist; tests
		// create it first through db().
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("callmonitor.db").getPath(), null, 0);
		// The query must not carry its own order clause; rows come back in insert order.
		Cursor c = db.rawQuery(query + " order by _id", null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			String row = c.getString(0);
			// Columns are joined by single spaces, so a row reads like "1 555-0101 1 125".
			for (int i = 1; i < c.getColumnCount(); i++) row += " " + c.getString(i);
			rows.add(row);
		}
		c.close();
		db.close();
		return rows;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
