/*
 * Adapter that shows each group with its name, an icon and a count of its contacts. getView picks
 * the icon from the group name and opens a DBAdapter on every call to query the count. Each row
 * bound while scrolling therefore costs one database open and one query.
 */
package com.torbevio.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.R;
import com.torbevio.bo.Groups;
import com.torbevio.data.DBAdapter;

import java.util.ArrayList;

public class GroupsAdapter extends BaseAdapter 
{
    private Context			context;
    private ArrayList<Groups> 	list;

    public GroupsAdapter(Context context, ArrayList<Groups> list)
    {
        this.context = context;
        this.list = list;
    }

    public int getCount() 
    {
        return list.size();
    }

    public Object getItem(int location) 
    {
        return list.get(location);
    }

    /**
     * Returns the position, not the group id.
     */
    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	Groups group = list.get(position);
  
        // A recycled row is reused as it is. The name, icon and count below are all set again, so
        // nothing from its previous group remains.
        if (convertView == null) 
        {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.groups_layout, null);
        }
        
        TextView		tvGroup			= (TextView) 	convertView.findViewById(R.id.tvGroupName);
        TextView		tvContacts 		= (TextView) 	convertView.findViewById(R.id.tvContacts);
        ImageView 		imageGroup 		= (ImageView)	convertView.findViewById(R.id.imageGroup);
        String			groupName 		= group.getGroupName();
       
        
        tvGroup.setText(groupName);
        
        // Matching is exact and case-sensitive. Only the six built-in names get their own icon;
        // any other name, such as "friends", gets the custom icon.
        if(groupName.equals("Friends"))
            imageGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.friends));
        else if(groupName.equals("Family"))
        	imageGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.family));
        else if(groupName.equals("Work"))
        	imageGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.office));
        else if(groupName.equals("Junk"))
        	imageGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.junk));
        else if(groupName.equals("Misc"))
        	imageGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.misc));
        else if(groupName.equals("Default"))
        	imageGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.default_grp));
        else
        	imageGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.custom));
        
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        // Shows whatever getContactsInGroup returns for this id, for example "3 Contact(s)".
        tvContacts.setText(dbAdapter.getContactsInGroup(group.getGroupID()) + " Contact(s)");
        dbAdapter.close();
        
        return convertView;
    }
}
