package com.torbevio;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest extends AppTestBase {

	static void phoneState(String state) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555-0199"));
	}

	/** The app's calls table, a row a line: name, number, call type, duration. */
	static List<String> calls() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("callmonitor.db").getPath(), null, 0);
		Cursor c = db.rawQuery("select name, number, call_type, duration from calls order by _id", null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
		c.close();
		db.close();
		return rows;
	}

	@Test
	public void theReturnToIdleCopiesTheNewestCallOfTheLog() {
		db().close();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		await(() -> calls().size() == 1);
		assertEquals("1 555-0101 1 125", calls().get(0));

		ContentValues unknown = new ContentValues();
		unknown.put(CallLog.Calls.NUMBER, "555-0177");
		unknown.put(CallLog.Calls.DATE, System.currentTimeMillis());
		unknown.put(CallLog.Calls.DURATION, 12);
		unknown.put(CallLog.Calls.TYPE, 2);
		unknown.put(CallLog.Calls.CACHED_NAME, "Nobody Known");
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, unknown);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		await(() -> calls().size() == 2);
		assertEquals("0 555-0177 2 12", calls().get(1));
	}
}
