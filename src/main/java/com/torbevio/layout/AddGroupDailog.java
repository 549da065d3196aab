/*
 * Dialog for adding a group. OK checks the typed name, looks for a duplicate in the database and
 * inserts the group, then dismisses the dialog, which makes GroupsActivity re-render its list.
 * Cancel closes the dialog.
 */
package com.torbevio.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torbevio.GroupsActivity;
import com.torbevio.R;
import com.torbevio.data.DBAdapter;

public class AddGroupDailog extends Dialog implements OnClickListener
{
	Button btnOK, btnCancel;
	EditText editGroupName;
	
	public AddGroupDailog(Context context) 
	{
		super(context);
	}
	
    public void cancel() 
    {
    	super.cancel();	
    }

    public void dismiss() 
    {
    	super.dismiss();
        // Runs on every close. A successful add calls it directly, and Android's Dialog.cancel()
        // ends by calling dismiss(), so Cancel re-renders the list as well.
        GroupsActivity.renderListView();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The left-icon feature is requested before setContentView, as Android requires, so that
		// setFeatureDrawable below has a slot to fill.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.addgroupdialog);
		setFeatureDrawable(Window.FEATURE_LEFT_ICON,getContext().getResources().getDrawable(R.drawable.addgroup));
		setTitle("Add a new Group");
	    btnOK = (Button)findViewById(R.id.btnOK);
	    btnCancel = (Button)findViewById(R.id.btnCancel);
	    btnOK.setOnClickListener(this);
	    btnCancel.setOnClickListener(this);
	    editGroupName = (EditText)findViewById(R.id.editGroupName);
	}
	
	public void onClick(View v) 
	{
		if(v instanceof Button)
		{
			Button btn = (Button)v;
			
			// Buttons are told apart by their label, so the layout text must stay "OK" and
			// "Cancel", give or take surrounding spaces; any other label makes a click do nothing.
			if(btn.getText().toString().trim().equals("OK"))
			{
				// Length is measured after trimming, so "  abc " is rejected. The name that is
				// checked and stored is the untrimmed text.
				if(editGroupName.getText().toString().trim().length() > 3)
				{
					DBAdapter dbAdapter = new DBAdapter(getContext());
					dbAdapter.open();
					
					if(!dbAdapter.checkIfGroupExists(editGroupName.getText().toString()))
					{
						dbAdapter.addNewGroup(editGroupName.getText().toString());
						dismiss(); //-- Dismiss the Add Group Dialog
					}
					else
					{
						Toast.makeText(getContext(),"Group already exists!!", Toast.LENGTH_LONG).show();
					}
					
					dbAdapter.close();
				}
				else
				{
					Toast.makeText(getContext(),"Group name should be at-least 4 characters long!!!", Toast.LENGTH_LONG).show();
				}
			}
			if(btn.getText().toString().trim().equals("Cancel"))
			{
				cancel();  //-- Dismiss the Add Group Dialog
			}
		}
	}	
}
