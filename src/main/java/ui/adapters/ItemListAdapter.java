/*
 * Binds a list of ToggleItem rows to views for a list widget. getView inflates a row layout only
 * when no recycled view is given, renders the item's label as HTML, and styles the row according
 * to the item's state. Count and item come straight from the wrapped list, and each row's id is
 * its position.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.measure.ToggleItem;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.MyCustomTextView;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {

	private Context context;
	private final List items;

	/**
	 * resourceId is accepted but not stored, and the list is held by reference rather than copied.
	 */
	public ItemListAdapter(Context context, int resourceId, List objects) {
		
		this.items = objects;
		this.context = context;

	}



	public int getCount() {
		return items.size();
	}


	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View mView, ViewGroup parent) {
		// Every element must be a ToggleItem, or this cast throws ClassCastException.
		ToggleItem item = (ToggleItem) items.get(position);
		
		if(mView == null){
			LayoutInflater li = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = li.inflate(R.layout.list_item, null);
			// The row layout is shared with the O-ring search settings, whose radio this list does not use.
			mView.findViewById(R.id.list_checked_item).setVisibility(View.GONE);
		}
		
		MyCustomTextView txt = (MyCustomTextView) mView.findViewById(R.id.itemText);
		String strLbl=item.getLabel();
		Log.d("DevLog", item.getLabel());
		
		if(strLbl.contains("\u0081")){
			strLbl = strLbl.replace("\u0081", "ü");
		}
		txt.setText(Html.fromHtml(strLbl));
		Typeface mTypeone = Typeface.createFromAsset(context.getAssets(), "fonts/librefranklin_regular.ttf");
		
		ImageView imgTick = (ImageView) mView.findViewById(R.id.imgRightTick);
		// Only state 1 counts as selected, and any other value such as 0 or 2 takes the else
		// branch. Both branches set the tick visibility, colour and typeface, so a recycled row
		// never keeps the look of its previous item.
		if(item.getState()==1){
			imgTick.setVisibility(View.VISIBLE);
			
			txt.setTextColor(context.getResources().getColor(R.color.purpule));
			txt.setTypeface(mTypeone,Typeface.BOLD);
		}else{
			imgTick.setVisibility(View.GONE);
		
			txt.setTextColor(context.getResources().getColor(R.color.reguler));
			txt.setTypeface(mTypeone,Typeface.NORMAL);
		}

		return mView;
	}
	
	

}
