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
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest extends AppTestBase {

	static View chart(Activity activity, int layout) {
		LinearLayout charts = (LinearLayout) activity.findViewById(layout);
		await(() -> charts.getChildCount() == 1);
		return charts.getChildAt(0);
	}

	/** Sets the two spinners, presses Redraw and waits while a reload shows its progress dialog. */
	static View redraw(Activity activity, int graphs, int graph, int view, int layout) {
		((Spinner) activity.findViewById(graphs)).setSelection(graph);
		((Spinner) activity.findViewById(R.id.spinnerView)).setSelection(view);
		activity.findViewById(R.id.btnRedraw).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		return chart(activity, layout);
	}

	@Test
	public void historyOfAGroupChartsItsContactsCallsBySevenPeriods() {
		DBAdapter db = db();
		db.addToDefaultGroup("2", "4");
		db.addToDefaultGroup("3", "2");
		db.close();
		store(call("2", "1", 60, DAY), call("2", "2", 60, 2 * DAY), call("2", "1", 60, 8 * DAY), call("3", "1", 60, DAY),
				call("2", "1", 60, 60 * DAY));
		Intent intent = new Intent().putExtra("type", "group").putExtra("value", "4");
		History history = Robolectric.buildActivity(History.class, intent).setup().get();
		View chart = chart(history, R.id.LinearLayout01);

		assertTrue(chart instanceof SampleView);
		assertEquals("History: Work - Group", text(history, R.id.tvHistoryHeader));
		// weeks, newest first; the chart scales the counts to its height of 270
		assertArrayEquals(new float[] { 270, 135, 0, 0, 0, 0, 0 }, history.yTotalCalls, 0);
		assertArrayEquals(new float[] { 1, 1, 0, 0, 0, 0, 0 }, history.yTotalInCalls, 0);

		// a new series redraws from the same data, a new period reloads it: the day view holds a day each
		assertNotSame(chart, redraw(history, R.id.spinnerGraphs, SampleView.TOTAL_INCOMING, SampleView.VIEW_WEEK, R.id.LinearLayout01));
		redraw(history, R.id.spinnerGraphs, SampleView.TOTAL_CALLS, SampleView.VIEW_DAY, R.id.LinearLayout01);
		assertArrayEquals(new float[] { 0, 270, 270, 0, 0, 0, 0 }, history.yTotalCalls, 0);
	}

	@Test
	public void overallStatsChartsAllCallsAndMessages() {
		store(call("2", "1", 60, DAY), call("3", "2", 60, 8 * DAY), call("0", "3", 0, 8 * DAY), sms("2", "1", DAY),
				sms("5", "2", 15 * DAY));
		OverallStats stats = Robolectric.setupActivity(OverallStats.class);
		View chart = chart(stats, R.id.layout);

		assertTrue(chart instanceof OverallView);
		assertArrayEquals(new float[] { 1, 2, 0, 0, 0, 0, 0 }, stats.yTotalCalls, 0);
		assertArrayEquals(new float[] { 1, 0, 1, 0, 0, 0, 0 }, stats.yTotalSMS, 0);
		assertArrayEquals(new float[] { 0, 0, 1, 0, 0, 0, 0 }, stats.yTotalSMSOut, 0);

		assertNotSame(chart, redraw(stats, R.id.spinnerGraph, SampleView.TOTAL_SMS, SampleView.VIEW_WEEK, R.id.layout));
		// a change of both series and period reloads for the new period
		redraw(stats, R.id.spinnerGraph, SampleView.TOTAL_CALLS, SampleView.VIEW_DAY, R.id.layout);
		assertArrayEquals(new float[] { 0, 1, 0, 0, 0, 0, 0 }, stats.yTotalCalls, 0);
		assertArrayEquals(new float[] { 0, 1, 0, 0, 0, 0, 0 }, stats.yTotalSMS, 0);
	}

	@Test
	public void aNewHistoryDrawsWhatItsSpinnersShowAfterAnotherHistorysRedraw() {
		Intent intent = new Intent().putExtra("type", "group").putExtra("value", "4");
		History first = Robolectric.buildActivity(History.class, intent).setup().get();
		chart(first, R.id.LinearLayout01);
		redraw(first, R.id.spinnerGraphs, SampleView.TOTAL_IN_SMS, SampleView.VIEW_DAY, R.id.LinearLayout01);

		Canvas canvas = new Canvas();
		chart(Robolectric.buildActivity(History.class, intent).setup().get(), R.id.LinearLayout01).draw(canvas);
		// the title is drawn last, after the legend's newest period
		ShadowCanvas drawn = shadowOf(canvas);
		assertEquals("Total Calls", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
		assertEquals("This week(s)", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 2).text);
	}
}
