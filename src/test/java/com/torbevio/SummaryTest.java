/*
 * Stores four calls and three text messages through the AppTestBase helpers, starts the Summary
 * activity, waits until its call count is shown, and then checks each count and duration on screen
 * against what was stored.
 */
package com.torbevio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest extends AppTestBase {

	@Test
	public void showsTheTotalsOfWhatIsStored() {
		store(call("1", "1", 30, DAY), call("1", "1", 3700, DAY), call("2", "2", 75, DAY), call("2", "3", 0, DAY),
				sms("1", "1", DAY), sms("1", "2", DAY), sms("2", "2", DAY));
		Summary summary = Robolectric.setupActivity(Summary.class);
		// The figures appear only after setup returns, so reading the views before the call count
		// is set would give empty text.
		await(() -> !text(summary, R.id.tvCalls).isEmpty());

		assertEquals("4", text(summary, R.id.tvCalls));
		assertEquals("2", text(summary, R.id.tvInCalls));
		assertEquals("1", text(summary, R.id.tvOutCalls));
		assertEquals("1", text(summary, R.id.tvMissedCalls));
		// The total time is 30 + 3700 + 75 + 0 = 3805 s, which is 1 hour, 3 minutes and 25
		// seconds.
		assertEquals("0001 : 03 : 25", text(summary, R.id.tvCallsDuration));
		// Only the two calls whose second argument is 1 count as incoming here: 30 + 3700 = 3730
		// s, or 1:02:10.
		assertEquals("0001 : 02 : 10", text(summary, R.id.tvInCallsDuration));
		assertEquals("0000 : 01 : 15", text(summary, R.id.tvOutCallsDuration));
		assertEquals("3", text(summary, R.id.tvSMSs));
		assertEquals("1", text(summary, R.id.tvSMSIn));
		assertEquals("2", text(summary, R.id.tvSMSOut));
	}
}
