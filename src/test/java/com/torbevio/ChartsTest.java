/*
 * Checks the History and OverallStats chart screens: the series they load from stored calls and
 * messages, which spinner changes reload data and which only redraw, what a resume puts back, and
 * what the charts draw. Helpers wait for the single chart view a load adds and record drawn text
 * and lines through a Canvas subclass.
 */
package com.torbevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torbevio.data.DBAdapter;
import com.torbevio.layout.OverallView;
import com.torbevio.layout.SampleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest extends AppTestBase {

	static View chart(Activity activity, int layout) {
		LinearLayout charts = (LinearLayout) activity.findViewById(layout);
		// The chart arrives from a worker thread; the wait ends once the layout holds exactly one
		// child.
		await(() -> charts.getChildCount() == 1);
		return charts.getChildAt(0);
	}

	/** Sets the two spinners, presses Redraw and waits while a reload shows its progress dialog. */
	static View redraw(Activity activity, int graphs, int graph, int view, int layout) {
		((Spinner) activity.findViewById(graphs)).setSelection(graph);
		((Spinner) activity.findViewById(R.id.spinnerView)).setSelection(view);
		activity.findViewById(R.id.btnRedraw).performClick();
		// Taken right after the click, so that the wait watches the newest dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		return chart(activity, layout);
	}

	/** Leaves the screen and comes back, and waits while the reload shows its progress dialog. */
	static LinearLayout resume(ActivityController<?> controller, int layout) {
		controller.pause().resume();
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		return (LinearLayout) controller.get().findViewById(layout);
	}

	/** Draws a chart and gives what it drew in order: each text and its colour, and each line's colour, in hex. */
	static List<String> drawn(View chart) {
		List<String> drawn = new ArrayList<String>();
		// Only text and lines are recorded; any other drawing goes to the plain Canvas unrecorded.
		chart.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Colours are ARGB ints in hex, so Color.YELLOW reads ffffff00.
				drawn.add(text + " in " + Integer.toHexString(paint.getColor()));
			}

			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				drawn.add(Integer.toHexString(paint.getColor()));
			}
		});
		return drawn;
	}

	@Test
	public void historyOfAGroupChartsItsContactsCallsBySevenPeriods() {
		DBAdapter db = db();
		// Contact 2 goes in group 4 and contact 3 in group 2, so only contact 2's calls count for
		// group 4.
		db.addToDefaultGroup("2", "4");
		db.addToDefaultGroup("3", "2");
		db.close();
		// Contact 2's calls are 1, 2, 8 and 60 days old: two in this week, one in the last, and
		// the 60-day one outside the seven weeks.
		store(call("2", "1", 60, DAY), call("2", "2", 60, 2 * DAY), call("2", "1", 60, 8 * DAY), call("3", "1", 60, DAY),
				call("2", "1", 60, 60 * DAY));
		Intent intent = new Intent().putExtra("type", "group").putExtra("value", "4");
		ActivityController<History> controller = Robolectric.buildActivity(History.class, intent).setup();
		History history = controller.get();
		View chart = chart(history, R.id.LinearLayout01);

		assertTrue(chart instanceof SampleView);
		assertEquals("History: Work - Group", text(history, R.id.tvHistoryHeader));
		// weeks, newest first; the chart scales the counts to its height of 270
		assertArrayEquals(new float[] { 270, 135, 0, 0, 0, 0, 0 }, history.yTotalCalls, 0);
		// Two calls scale to 270 and one to 135; the incoming series keeps raw counts, the 1-day
		// and 8-day calls, one in each of the first two weeks.
		assertArrayEquals(new float[] { 1, 1, 0, 0, 0, 0, 0 }, history.yTotalInCalls, 0);

		// a new series redraws from the same data, a new period reloads it: the day view holds a day each
		assertNotSame(chart, redraw(history, R.id.spinnerGraphs, SampleView.TOTAL_INCOMING, SampleView.VIEW_WEEK, R.id.LinearLayout01));
		// By day, today has no calls, day one the 1-day call and day two the 2-day call; one is
		// the maximum, so both scale to 270.
		redraw(history, R.id.spinnerGraphs, SampleView.TOTAL_CALLS, SampleView.VIEW_DAY, R.id.LinearLayout01);
		assertArrayEquals(new float[] { 0, 270, 270, 0, 0, 0, 0 }, history.yTotalCalls, 0);

		// a resume reloads the series last chosen in place of the chart, its figures in the phone's locale
		redraw(history, R.id.spinnerGraphs, SampleView.TOTAL_OUT_DURATION, SampleView.VIEW_DAY, R.id.LinearLayout01);
		LinearLayout charts = resume(controller, R.id.LinearLayout01);
		assertEquals(1, charts.getChildCount());
		// The locale changes after the reload and before drawing, so the format is chosen at draw
		// time: the one outgoing call, 60 seconds two days back, is the maximum and prints as
		// 60,00.
		Locale.setDefault(Locale.GERMANY);
		assertTrue(drawn(charts.getChildAt(0)).contains("Max  : 60,00 in " + Integer.toHexString(Color.YELLOW)));
	}

	@Test
	public void overallStatsChartsAllCallsAndMessages() {
		// Calls: one a day old, and an outgoing and a missed one eight days old; messages: a
		// received one a day old and a sent one fifteen days old.
		store(call("2", "1", 60, DAY), call("3", "2", 60, 8 * DAY), call("0", "3", 0, 8 * DAY), sms("2", "1", DAY),
				sms("5", "2", 15 * DAY));
		ActivityController<OverallStats> controller = Robolectric.buildActivity(OverallStats.class).setup();
		OverallStats stats = controller.get();
		View chart = chart(stats, R.id.layout);

		assertTrue(chart instanceof OverallView);
		// Week counts are raw: the missed call counts among week one's calls, and the 15-day
		// message lands in the third week.
		assertArrayEquals(new float[] { 1, 2, 0, 0, 0, 0, 0 }, stats.yTotalCalls, 0);
		assertArrayEquals(new float[] { 1, 0, 1, 0, 0, 0, 0 }, stats.yTotalSMS, 0);
		assertArrayEquals(new float[] { 0, 0, 1, 0, 0, 0, 0 }, stats.yTotalSMSOut, 0);

		assertNotSame(chart, redraw(stats, R.id.spinnerGraph, SampleView.TOTAL_SMS, SampleView.VIEW_WEEK, R.id.layout));
		// a change of both series and period reloads for the new period
		redraw(stats, R.id.spinnerGraph, SampleView.TOTAL_CALLS, SampleView.VIEW_DAY, R.id.layout);
		// Over seven days only the 1-day call and the 1-day message remain, both on day one.
		assertArrayEquals(new float[] { 0, 1, 0, 0, 0, 0, 0 }, stats.yTotalCalls, 0);
		assertArrayEquals(new float[] { 0, 1, 0, 0, 0, 0, 0 }, stats.yTotalSMS, 0);

		// a resume reloads the graph last chosen in place of the chart: of the two SMSs, the one of
		// two weeks ago fills half the pie in magenta, a radius each half degree; the calls have none
		redraw(stats, R.id.spinnerGraph, SampleView.TOTAL_SMS, SampleView.VIEW_WEEK, R.id.layout);
		LinearLayout charts = resume(controller, R.id.layout);
		assertEquals(1, charts.getChildCount());
		String magenta = Integer.toHexString(Color.MAGENTA);
		// 180 degrees at two radii a degree, counting both edge radii, makes 361 magenta lines.
		assertEquals(361, Collections.frequency(drawn(charts.getChildAt(0)), magenta));

		// another pie leaves the slices of this one
		new OverallView(stats, 0, new float[] { 1, 0, 0, 0, 0, 0, 0 }, 0);
		assertEquals(361, Collections.frequency(drawn(charts.getChildAt(0)), magenta));
	}

	@Test
	public void aNewHistoryDrawsWhatItsSpinnersShowAfterAnotherHistorysRedraw() {
		Intent intent = new Intent().putExtra("type", "group").putExtra("value", "4");
		// This screen's redraw to received SMS by day must not carry over to a screen built
		// afterwards.
		History first = Robolectric.buildActivity(History.class, intent).setup().get();
		chart(first, R.id.LinearLayout01);
		redraw(first, R.id.spinnerGraphs, SampleView.TOTAL_IN_SMS, SampleView.VIEW_DAY, R.id.LinearLayout01);

		Canvas canvas = new Canvas();
		// A plain Canvas, whose shadow keeps the history of drawn text.
		chart(Robolectric.buildActivity(History.class, intent).setup().get(), R.id.LinearLayout01).draw(canvas);
		// the title is drawn last, after the legend's newest period
		ShadowCanvas drawn = shadowOf(canvas);
		// Total Calls by week is what the new screen's spinners start on.
		assertEquals("Total Calls", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
		assertEquals("This week(s)", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 2).text);
	}
}
