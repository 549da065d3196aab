/*
 * Bar chart of seven period values for one measure. The constructor scales the values so that the
 * largest bar is masterMax pixels tall, and keeps the raw maximum and mean for the labels. onDraw
 * draws the axes, seven bars oldest first, a mean line, the raw figures, a period legend and a
 * title. The public constants name the indexes used for showWhat (unit label) and graphType
 * (title).
 */
package com.torbevio.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.text.DecimalFormat;

public class SampleView extends View 
{
	public static final int VIEW_WEEK 			= 0;
	public static final int VIEW_MONTH 			= 1;
	public static final int VIEW_DAY  			= 2;
	public static final int VIEW_HOUR 			= 3;
	public static final int TOTAL_CALLS 		= 0;
	public static final int TOTAL_INCOMING		= 1;
	public static final int TOTAL_OUTGOING 		= 2;
	public static final int TOTAL_CALLS_DURATION= 3;
	public static final int TOTAL_IN_DURATION 	= 4;
	public static final int TOTAL_OUT_DURATION	= 5;
	public static final int TOTAL_SMS			= 6;
	public static final int TOTAL_IN_SMS		= 7;
	public static final int TOTAL_OUT_SMS		= 8;
	
	
	private static final float 		masterMax = 270;
    private static final String[] 	weeksLabel = {"6 ","5 ","4 ","3 ","2 ","Last ","This "};
	private static final String[] 	typeLabel = {"week(s)","month(s)", "day(s)", "hour(s)"};
	private static final int[]  	weekColors = {Color.BLUE, Color.GREEN, Color.WHITE, Color.RED, Color.MAGENTA, Color.GRAY,Color.CYAN};
	private static final String[] 	titles ={"Total Calls","Total Incoming Calls","Total Outgoing Calls","Total Call Duration","Total Incoming Call Duration","Total Outgoing Call Duration","Total SMSs","Total SMSs Received","Total SMSs sent"};
	private Paint 					mPaint;
	private float[] 				yData;
	private float 					maxValue = 0;
	private float 					meanValue = 0;
	private float					rawMax = 0;
	private float					rawTotal = 0;
	private float					rawMean = 0;
	private int						showWhat;
	private int						graphType;
	
	public SampleView(Context context, int graphType, float ydata[], int showWhat)
	{
		super(context);
		mPaint = new Paint();
				
		this.graphType = graphType;
		// The caller's array is kept, not copied, so the scaling below overwrites the caller's
		// values.
		this.yData = ydata;
		this.showWhat = showWhat;
		normalizeData();
	}
	
	private void normalizeData()
	{
		maxValue = 0;
		for(int i =0; i<yData.length; i++)
		{
			System.out.println(yData[i]+" ");
			rawTotal += yData[i];
			if(yData[i] > maxValue)
				maxValue = yData[i];
		}
		rawMean = rawTotal / yData.length;
		
		System.out.println("End of Data");
		//Normalize Graph
		for(int i = 0; i<yData.length; i++)
		{
			// Zeros are skipped, so an all-zero series is never divided by its zero maximum.
			// Example: {10, 5, 0} with a maximum of 10 scales to {270, 135, 0}.
			if(yData[i] != 0)
			yData[i] = (yData[i] / maxValue) * masterMax;
		}
		rawMax = maxValue; 	
		
		//Calculate Mean
		maxValue = 0;
		// The mean is taken again on the scaled values, so the mean line is drawn at the same
		// scale as the bars.
		float total = 0;
		for(int i = 0; i<yData.length; i++)
		{
			total += yData[i];
			if(yData[i] > maxValue)
				maxValue = yData[i];
		}
		meanValue = total / yData.length;
		System.out.println("Mean Value : "+meanValue);
		System.out.println("Tota Value : "+total);
	}
	 
	@Override 
    protected void onDraw(Canvas canvas) 
    {
		System.out.println("Re-drawing...");
        Paint paint = mPaint;
        
        paint.setColor(Color.YELLOW);
        // A stroke width of 0 draws hairlines. The y axis runs down x = 30 to the baseline at y =
        // masterMax, and the x axis runs along that baseline to x = 300.
        paint.setStrokeWidth(0);
       
        //draw the axis (y + x)
        canvas.drawLine(30,0,30,masterMax,paint);
        canvas.drawLine(30,masterMax,300,masterMax,paint);    
        
        //draw the data
        for(int i = 0; i < yData.length; i++)
        {
        	float left = ((i+1)*30)+10;
        	// Bar i shows yData[6-i], so the series must hold exactly seven values, current first.
        	// Bar 0, at x 40, is the oldest; bar 6, at x 220, is the current period.
        	float top = masterMax - yData[6-i];
        	float right = left+5;
        	float bottom = masterMax;
        	paint.setColor(weekColors[i]);
            canvas.drawRect(left, top, right, bottom, paint);	
        }  
       
        
        //draw the mean level
        paint.setColor(Color.YELLOW);
        canvas.drawText("Mean",0, masterMax-meanValue, paint);
		DecimalFormat df = new DecimalFormat("#,###,##0.00");  							
		// The text labels use the raw mean and maximum, with grouping and two decimals, so 1234.5
		// shows as "1,234.50".
		canvas.drawText("Mean : " +df.format(rawMean),30, masterMax + 20, paint);
		canvas.drawLine(30, masterMax - meanValue, 220, masterMax - meanValue, paint);
		df.applyPattern("#,###,##0.00");  	
        canvas.drawText("Max  : " +df.format(rawMax),150, masterMax + 20, paint);
             
           
        //draw X Landmarks
        for(int i = 0; i < 7; i++)
        {
          	paint.setColor(weekColors[i]);
          	canvas.drawText(weeksLabel[i]+ typeLabel[showWhat], 200 + (30), 230 - i*30,paint);
        }
          
          //draw titles
          paint.setColor(Color.BLUE);
          float font = paint.getTextSize();
          paint.setTextSize(4+font);
          canvas.drawText(titles[graphType],50, 310,paint );
          paint.setTextSize(font);
    }
}
