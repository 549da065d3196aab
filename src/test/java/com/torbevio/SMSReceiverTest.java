/*
 * Builds a raw SMS-DELIVER PDU by hand and broadcasts it as a received message, then checks that
 * the receiver stores it along with the messages sent since the previous copy.
 */
package com.torbevio;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest extends AppTestBase {
	static final String MESSAGES = "select name, number, sms_type from sms";

	/** Digits as GSM semi-octets, each pair swapped and an odd count padded with F. */
	static byte[] semiOctets(String digits) {
		// An odd count is padded with F so the digits fill whole octets.
		if (digits.length() % 2 == 1) digits += "F";
		byte[] octets = new byte[digits.length() / 2];
		for (int i = 0; i < octets.length; i++)
			octets[i] = (byte) (Character.digit(digits.charAt(2 * i + 1), 16) << 4 | Character.digit(digits.charAt(2 * i), 16));
		return octets;
	}

	/** Delivers an empty text message from an international number, sent at the given time. */
	static void received(String number, long time) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// The leading "+" is dropped, and the length byte counts digits, not octets.
		String digits = number.substring(1);
		Calendar sent = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		sent.setTimeInMillis(time);
		// no service centre, SMS-DELIVER, the sender as an international number
		pdu.writeBytes(new byte[] { 0, 4, (byte) digits.length(), (byte) 0x91 });
		pdu.writeBytes(semiOctets(digits));
		// protocol 0, 7-bit text, the time stamp in UTC, no text
		pdu.writeBytes(new byte[] { 0, 0 });
		// Year, month, day, hour, minute and second at two digits each, plus 00 for the zone, give
		// fourteen digits in seven octets; the +1 makes the month 1-based.
		pdu.writeBytes(semiOctets(String.format("%02d%02d%02d%02d%02d%02d00", sent.get(Calendar.YEAR) % 100,
				sent.get(Calendar.MONTH) + 1, sent.get(Calendar.DAY_OF_MONTH), sent.get(Calendar.HOUR_OF_DAY),
				sent.get(Calendar.MINUTE), sent.get(Calendar.SECOND))));
		pdu.write(0);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp"));
	}

	@Test
	public void aReceivedMessageIsStoredWithTheMessagesSentSinceTheLastOne() {
		db().close();
		// One hour ago, cut to whole seconds, since the PDU keeps seconds only; that lets the
		// stored date equal time exactly.
		long time = (System.currentTimeMillis() - 3600 * 1000) / 1000 * 1000;
		received("+15550103", time);
		// One received row plus the two messages already in the provider's sent box.
		await(() -> rows(MESSAGES).size() == 3);
		// the sender is the inbox's contact 3; the sent 5550102 is contact 2's 555-0102
		assertEquals(Arrays.asList("3 +15550103 1", "1 555-0101 2", "2 5550102 2"), rows(MESSAGES));
		assertEquals("" + time, rows("select date from sms").get(0));

		ContentValues sent = new ContentValues();
		sent.put("address", "+555-0104");
		sent.put("date", System.currentTimeMillis());
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/sent"), sent);
		// The second copy brings only the new sent message, not the two copied before: 3 rows
		// become 5.
		received("+15550103", time);
		await(() -> rows(MESSAGES).size() == 5);
		// Index 3 is the second received row; index 4 is the new sent one, stored under contact 4.
		assertEquals("4 +555-0104 2", rows(MESSAGES).get(4));
	}
}
