/*
 * Adapter that binds a list of Contact objects to contacts_row views, one row per list entry, and
 * reuses a recycled row when the list view supplies one.
 */
package com.torbevio.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevio.R;
import com.torbevio.bo.Contact;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter 
{
    private Context context;
    private ArrayList<Contact> listOfContacts;

    public ContactsAdapter(Context context, ArrayList<Contact> listOfContacts) 
    {
        this.context = context;
        this.listOfContacts = listOfContacts;
    }

    public int getCount() 
    {
        return listOfContacts.size();
    }

    public Object getItem(int location) 
    {
        return listOfContacts.get(location);
    }

    /**
     * Returns the position, not the contact's id; the id travels in each row's tag instead.
     */
    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	Contact contact = listOfContacts.get(position);
  
        // Only a missing row is inflated. A recycled row keeps its layout, and every field is
        // overwritten below, so nothing from its previous contact remains.
        if (convertView == null) 
        {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.contacts_row, null);
        }   
       
        TextView tvName = (TextView) convertView.findViewById(R.id.tvContactName);
        TextView tvNumber = (TextView) convertView.findViewById(R.id.tvPhone);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
        
        tvName.setText(contact.getName());
        tvNumber.setText(contact.getNumber());
        tvGroup.setText(contact.getGroup());
        
        // Callers that need the database id of a clicked row read it from the view's tag.
        convertView.setTag(contact.getId());
        
        return convertView;
    }
}
