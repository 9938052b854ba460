/*
 * Shows ToggleItem labels grouped by first letter. Each row gets a one-letter header bar when its
 * upper-cased first letter differs from the previous item's, and getPositionForSection finds the
 * first row whose label starts with a given letter. Rows are compared only with their neighbour,
 * so headers mark true groups only when the list is sorted by label.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import app.measure.ToggleItem;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.MyCustomTextView;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter implements SectionIndexer{


	private ArrayList items = null;
	private Context context = null;

	public SectionAdapter(Context context, ArrayList items)
	{
		this.items = items;
		this.context = context;
	}

	/**
	 * Only the label's first character is shown, upper-cased, so label must be non-empty.
	 */
	private void addSectionHeader(LinearLayout linearLayout, String label) 
	{
		MyCustomTextView tv = new MyCustomTextView(context);
		linearLayout.setBackgroundColor(0xFFAABBCC);
		tv.setTextColor(Color.WHITE);
		tv.setText(label.substring(0, 1).toUpperCase());
		tv.setTextSize(16);
		tv.setPadding(5, 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(tv);
	}

	public int getCount() 
	{
		return items.size();
	}

	public Object getItem(int position) 
	{
		return items.get(position);
	}

	public long getItemId(int position) 
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		  Activity activity = (Activity) context;
	        final LayoutInflater inflater = activity.getLayoutInflater();
	        // A fresh row is inflated on every call and convertView is discarded, so headers added
	        // below never pile up on a reused view.
	        convertView = inflater.inflate(R.layout.list_item_layout, null);
	        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_listitem);
	        String label = ((ToggleItem) items.get(position)).getLabel();
	        MyCustomTextView tv = (MyCustomTextView) convertView.findViewById(R.id.title);
	        

		// An empty label throws StringIndexOutOfBoundsException here, because charAt(0) needs at
		// least one character.
		char first = label.toUpperCase().charAt(0);

		// a header is shown only where the first letter changes
		if ( position==0)
		{
			addSectionHeader(linearLayout, label);
		} 
		else
		{
			char prev = ((ToggleItem) items.get(position-1)).getLabel().toUpperCase().charAt(0);

			if (first != prev)
			{
				addSectionHeader(linearLayout, label);
			}
			else
			{
				// A row that continues a letter group hides the layout_listitem container instead
				// of adding a header.
				linearLayout.setVisibility(View.GONE);
			}
		}

		tv.setText(label);
		return convertView;
	}

	/**
	 * Returns 0 for '#'. Otherwise it returns the index of the first item whose upper-cased first
	 * character equals section, or -1 when none matches. The scan also stops with -1 at the first
	 * empty label met before a match: for labels "Apple", "", "Cherry" and section 'C', it returns
	 * -1 at index 1.
	 */
	public int getPositionForSection(int section) 
	{
		int i = 0;
		if (section == '#')
		{
			return 0;
		} 
		else 
		{
			for (i=0 ; i<items.size() ; i++) 
			{
				String label = ((ToggleItem)items.get(i)).getLabel();
				if(((ToggleItem)items.get(i)).getLabel().isEmpty())
				{
					return -1;
				}
				else
				{
					if (label.toUpperCase().charAt(0) == section) 
					{
						return i;
					} 
				}	
			}
			return -1;
		}
	}

	public int getSectionForPosition(int position) 
	{
		
		return 0;
	}

	public Object[] getSections() 
	{
		return null;
	}
}
