/*
 * Drives the call receiver with phone-state broadcasts and checks that each return to idle copies
 * the call log's newest call into the calls table.
 */
package com.torbevio;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest extends AppTestBase {
	static final String CALLS = "select name, number, call_type, duration from calls";

	static void phoneState(String state) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555-0199"));
	}

	@Test
	public void theReturnToIdleCopiesTheNewestCallOfTheLog() {
		// Opening and closing creates the database, which rows() cannot do.
		db().close();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		await(() -> rows(CALLS).size() == 1);
		// Contact 1's number, incoming, 125 seconds: the newest call already in the provider's
		// log.
		assertEquals("1 555-0101 1 125", rows(CALLS).get(0));

		ContentValues unknown = new ContentValues();
		unknown.put(CallLog.Calls.NUMBER, "555-0177");
		unknown.put(CallLog.Calls.DATE, System.currentTimeMillis());
		unknown.put(CallLog.Calls.DURATION, 12);
		unknown.put(CallLog.Calls.TYPE, 2);
		unknown.put(CallLog.Calls.CACHED_NAME, "Nobody Known");
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, unknown);
		// No RINGING comes first this time, so an idle state alone is enough for a copy.
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		await(() -> rows(CALLS).size() == 2);
		// A number with a cached name but no phonebook entry is stored with name 0.
		assertEquals("0 555-0177 2 12", rows(CALLS).get(1));
	}
}
