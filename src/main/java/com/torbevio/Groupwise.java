/*
 * Shows a group chart that the user can redraw with a chosen graph and view. Each resume and each
 * click on the redraw button removes the current GroupView from the layout and adds a new one
 * built from two indexes, so only one chart is shown at a time. On redraw, the two indexes are the
 * current positions of the graph and view spinners.
 */
package com.torbevio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torbevio.layout.GroupView;

public class Groupwise extends Activity implements OnClickListener {
	private LinearLayout layout;
	private ViewGroup.LayoutParams params;
	private GroupView view;
	private Spinner spinnerGraph,spinnerView;
	private Button btnGo;
	private ProgressDialog pDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_view);
		initializeUIElements();
	}
	private void initializeUIElements() {
		// Shared by every chart that gets added, so each chart fills the layout.
		params= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		btnGo= (Button) findViewById(R.id.btnRedraw);
		btnGo.setOnClickListener(this);
		layout= (LinearLayout) findViewById(R.id.LinearLayout01);
		spinnerGraph= (Spinner) findViewById(R.id.spinnerGraphs);
		spinnerView= (Spinner) findViewById(R.id.spinnerView);
		pDialog= new ProgressDialog(this);
		pDialog.setTitle("Please wait...");
		pDialog.setMessage("Collecting data");

	}
	@Override
	public void onClick(View v) {
		reDraw();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first chart on resume uses the first graph and the first view option, and replaces the
		// chart of an earlier resume or redraw.
		layout.removeView(view);
		view= new GroupView(this, 0, 0);
		layout.addView(view, params);
	}
	public void reDraw() {
		layout.removeView(view);
		// The spinner positions are passed as they are, so GroupView's index order must match the
		// order of the spinner entries.
		view= new GroupView(this, spinnerGraph.getSelectedItemPosition(), spinnerView.getSelectedItemPosition());
		layout.addView(view, params);
	}
}
