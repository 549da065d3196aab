/*
 * Pie chart of call or SMS activity split by contact group. The constructor loads every group and
 * its call and SMS history, tallies one value per group id into groupData according to graphType,
 * and turns the tallies into cumulative angles. onDraw then paints a legend of group names and one
 * coloured wedge per id.
 */
package com.torbevio.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.torbevio.bo.Call;
import com.torbevio.bo.Groups;
import com.torbevio.bo.SMS;
import com.torbevio.data.DBAdapter;

import java.util.ArrayList;

public class GroupView extends View 
{
	private float[] 			data;	
	Paint 						paint;
	private ArrayList<Call>		callHistory;
	private ArrayList<SMS>		smsHistory;
	private float[] 			groupData;
    /**
     * Group id i takes colour i-1 in the legend and the pie; after eight ids the colours repeat.
     */
    private static final int[] 	groupColors = {Color.BLUE, Color.GREEN, Color.WHITE, Color.RED, Color.MAGENTA, Color.GRAY,Color.CYAN,Color.DKGRAY};
	private float[] 			degrees ;
    private final float 		radius = 100;
    private float 				maxValue = 0;
    private float 				totalValue = 0;
	private float 				meanValue = 0;
	private Paint 				mPaint;
	private float 				maxDegrees = 360;
    private ArrayList<Groups>	groups;
    private Context				context;
	private int 				graphType;
	private int 				viewType;
	private float 				multiplyingFactor = 168;
	
	public GroupView(Context context, int graphType, int selectedView) 
	{
		super(context);
		this.graphType = graphType;
		this.viewType = selectedView;
 		mPaint = new Paint();
 		this.context = context;
 		// There is one slot per group id. Ids are parsed to int and used as indexes; collectData()
 		// adds slots when an id is 8 or more.
 		groupData = new float[8 ];
 		degrees = new float[10];
 		collectData();
 		normalizeData();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) 
	{	
		super.onDraw(canvas);
		paint = mPaint;
		int i = 1;
		for(Groups group : groups)
		{
			// Legend rows follow the order returned by getAllGroups, at y = 25, 50, 75 and so on.
			// Colours are chosen by id, not by row.
			paint.setColor(groupColors[(Integer.parseInt(group.getGroupID()) - 1) % groupColors.length]);
			canvas.drawText(group.getGroupName(),235,25*i,paint);
			i++;
		}
		
		// Slot i holds group id i, in the colour of its legend entry.
		for(i = 1; i < groupData.length; i++)
		{
			paint.setColor(groupColors[(i-1) % groupColors.length]);
			drawPieLines(degrees[i],degrees[i+1],canvas,paint);
		}
	
	}

	
	public void collectData()
	{
		// The view type picks the factor passed to both history queries; any value outside 0 to 3
		// keeps the initial 168.
		if(viewType == 0 )
		{
			multiplyingFactor = 168;
		}
		if(viewType == 1 )
		{
			multiplyingFactor = 720;
		}
		if(viewType == 2 )
		{
			multiplyingFactor = 24;
		}
		if(viewType == 3 )
		{
			multiplyingFactor = 1;
		}
		
		callHistory = new ArrayList<Call>();
		smsHistory 	= new ArrayList<SMS>();
		
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		
		groups = dbAdapter.getAllGroups();
		for(Groups group : groups)
		{
			// Growth happens before any tally, so the fresh zero-filled array loses nothing. The
			// array only grows, to one past the largest id seen.
			if(Integer.parseInt(group.getGroupID()) >= groupData.length)
				groupData = new float[Integer.parseInt(group.getGroupID()) + 1];
			callHistory.addAll(dbAdapter.getGroupCallHistory(group.getGroupID(),multiplyingFactor));
			smsHistory.addAll(dbAdapter.getGroupSMSHistory(group.getGroupID(),multiplyingFactor));
		}
		dbAdapter.close();
		
		// Only one history list is read. Types 0 to 5 read calls and 6 and up read SMS; types
		// above 8 match no SMS branch and leave every slot at zero.
		if(graphType < 6)
		{
			for(Call call : callHistory)
			{
				if(graphType == 0)
				{
					// A non-numeric group id throws NumberFormatException.
					groupData[Integer.parseInt(call.getGroupId())]++;
				}
				
				if((graphType == 1)&&(call.getCallType().equals("1")))
				{
					groupData[Integer.parseInt(call.getGroupId())]++;
				}
				
				if((graphType == 2)&&(call.getCallType().equals("2")))
				{
					groupData[Integer.parseInt(call.getGroupId())]++;
				}
				
				// Types 3 to 5 add the parsed duration instead of 1, and a non-numeric duration
				// throws NumberFormatException.
				if(graphType == 3)
				{
					groupData[Integer.parseInt(call.getGroupId())]+= Float.parseFloat(call.getDuration());
				}
				
				if((graphType == 4)&&(call.getCallType().equals("1")))
				{
					groupData[Integer.parseInt(call.getGroupId())]+= Float.parseFloat(call.getDuration());
				}
				
				if((graphType == 5)&&(call.getCallType().equals("2")))
				{
					groupData[Integer.parseInt(call.getGroupId())]+= Float.parseFloat(call.getDuration());
				}
			}			
		}
		else
		{
			for(SMS sms : smsHistory)
			{
				if(graphType == 6)
				{
					groupData[Integer.parseInt(sms.getGroupId())]++;
				}
				
				if((graphType == 7)&&(sms.getType().equals("1")))
				{
					groupData[Integer.parseInt(sms.getGroupId())]++;
				}
				
				if((graphType == 8)&&(sms.getType().equals("2")))
				{
					groupData[Integer.parseInt(sms.getGroupId())]++;
				}
			}
		}
		
		for(int i =0; i<groupData.length; i++)
			System.out.println(groupData[i]);
	}
	

	private void normalizeData()
	{
		maxValue = 0;
		for(int i =0; i<groupData.length; i++)
		{
			if(maxValue > groupData[i])
				maxValue = groupData[i];
			totalValue += groupData[i];
		}
		meanValue = totalValue / groupData.length;
		
		// The start angle plus the end angle of each slot.
		degrees= new float[groupData.length + 1];
		degrees[0] = 0;
		for(int i = 0; i<groupData.length; i++)
		{	
			// Example: slots {0, 3, 1} give a total of 4, so the angles become 0, 0, 270, 360. If
			// every slot is zero, 360/0 is infinity and each product is NaN, so only the forced
			// final 360 is a number and drawPieLines draws nothing.
			degrees[i+1] = degrees[i] +(maxDegrees/totalValue)*groupData[i];
		}
		// Forcing the end to 360 closes the circle despite float rounding.
		degrees[groupData.length]= maxDegrees;
	}
	
	private void drawPieLines(float start, float stop, Canvas canvas, Paint paint2)
    {
    	// Fills the wedge with radial lines every half degree, both ends included, from the centre
    	// (100, 150). Angle 0 points left and 90 points up, so slices run clockwise on screen.
    	for(float x = start; x <= stop; x = (float)(x + 0.5))
		{
			float x_point = (float)(radius*Math.cos(Math.toRadians(x)));
			float y_point = (float)(radius*Math.sin(Math.toRadians(x)));
			canvas.drawLine(100,radius + 50,100-x_point,radius + 50- y_point,paint2);
		}	
    }
}
