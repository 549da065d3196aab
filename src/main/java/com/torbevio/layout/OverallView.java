/*
 * Pie chart of one measure over seven periods, where each wedge is a period's share of the total.
 * The caller passes the values with the current period first. The constructor's normalizeData
 * reverses them and turns them into cumulative angles, and onDraw paints the wedges, a period
 * legend and the title chosen by selectedGraph.
 */
package com.torbevio.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class OverallView extends View 
{
	private Paint mPaint;
	private float[] data;
	/**
	 * Each view's own slice boundaries, so constructing another OverallView leaves the slices that
	 * existing views draw.
	 */
	private float[]  degrees;
	private float maxValue = 0;
	private float totalValue = 0;
	private float meanValue = 0;
	private static final float radius = 100;
	private static final String[] titles ={"Total Calls","Total Incoming Calls","Total Outgoing Calls","Total Call Duration","Total Incoming Call Duration","Total Outgoing Call Duration","Total SMSs","Total SMSs Received","Total SMSs sent"};
	private int selectedGraph;
	private int selectedView;
	private static final float maxDegrees = 360;
    private static final String[] typeLabel = {"week(s)","month(s)", "day(s)", "hour(s)"};
    private static final String[] weeksLabel = {"6 ","5 ","4 ","3 ","2 ","Last ","This "};
	private static final int[]  weekColors = {Color.BLUE, Color.GREEN, Color.WHITE, Color.RED, Color.MAGENTA, Color.GRAY,Color.CYAN};
	
	public OverallView(Context context, int selectedGraph, float[] data, int selectedView) 
	{
		super(context);
		mPaint = new Paint();
		this.selectedGraph = selectedGraph;
		this.selectedView = selectedView;
		this.data = data;
		
		normalizeData();
		
	}

	private void normalizeData()
	{
		maxValue = 0;
		
		for(int i =0; i<data.length; i++)
		{
			if(maxValue > data[i])
				maxValue = data[i];
			
			totalValue += data[i];
		}
		meanValue = totalValue / data.length;
		
		
		float[] dataTemp = new float[data.length];
		
		for(int i=0; i<data.length; i++)
		{
			// Reversing puts the oldest period first, so wedge 0 (blue) matches the first legend
			// entry, "6 ". Example: {4,0,0,0,0,0,0} becomes {0,0,0,0,0,0,4}, and the whole pie is
			// the cyan "This" wedge.
			dataTemp[data.length -1 -i] = data[i];
		}
		data = dataTemp;
		// Nine angles hold at most eight values. With seven values, degrees[7] already reaches the
		// full sum, and the forced 360 below only absorbs rounding.
		degrees = new float[9];
		degrees[0] = 0;
		for(int i = 0; i<data.length; i++)
		{	
			degrees[i+1] = degrees[i] +(maxDegrees/totalValue)*data[i];
		}
		degrees[8]= maxDegrees;
	}
	
	 @Override 
     protected void onDraw(Canvas canvas) 
     {
		 super.onDraw(canvas);
		  Paint paint = mPaint;
		 
		  paint.setColor(Color.YELLOW);
		  paint.setStrokeWidth(0);
		 
		  paint.setColor(weekColors[0]);
		  drawPieLines(degrees[0],degrees[1],canvas,paint);
		  for(int i = 1; i < degrees.length - 2; i++)
		  {
			  paint.setColor(weekColors[i]);
			  drawPieLines(degrees[i],degrees[i+1],canvas,paint);
		  }
		  // Wedges 6 and 7 both take the last colour; wedge 7 spans only the gap between
		  // degrees[7] and 360.
		  paint.setColor(weekColors[6]);
		  drawPieLines(degrees[7],degrees[8],canvas,paint);

		  for(int i = 0; i < 7; i++)
		  {
			paint.setColor(weekColors[i]);
		    // The legend runs bottom to top, from "6 " at y 230 up to "This " at y 50.
		    // selectedView picks the unit word, so it must be 0 to 3.
		    canvas.drawText(weeksLabel[i]+ typeLabel[selectedView], 200 + (30), 230 - i*30,paint);
		  } 
		  float font = paint.getTextSize();
		  // The paint is shared across draws, so the enlarged title size is put back afterwards.
		  paint.setTextSize(4+font);
		  paint.setColor(Color.BLUE);
		  canvas.drawText(titles[selectedGraph],50, 30,paint );
		  paint.setTextSize(font);
     }
	 
	private void drawPieLines(float start, float stop, Canvas canvas, Paint paint2)
	{		
		for(float x = start; x <= stop; x = (float)(x + 0.5))
		{
			float x_point = (float)(radius*Math.cos(Math.toRadians(x)));
			float y_point = (float)(radius*Math.sin(Math.toRadians(x)));
			canvas.drawLine(100,radius + 50,100-x_point,radius + 50- y_point,paint2);
		}			
	}
}
