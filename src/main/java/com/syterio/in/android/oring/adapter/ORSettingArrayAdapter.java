package com.syterio.in.android.oring.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.ListViewHolder;

import java.util.List;

public class ORSettingArrayAdapter extends ArrayAdapter<ListViewHolder> {
	
	private RadioButton mSelectedRB;
	/**
	 * 4 is also the fallback when "STANDERD_TYPE" has never been saved.
	 */
	private int mSelectedPosition = 4;
	private SharedPreferences sharedPrefrences;  
	private boolean status =false;
	private List<ListViewHolder> list;
	private Activity context;
	
	 static class ViewHolder {
	      protected TextView text;
	      protected RadioButton radioButton;
	    }
	
	public ORSettingArrayAdapter(Activity context, List<ListViewHolder> list,int selectedVariation) {
		super(context, R.layout.list_item, R.id.list_text, list);
		this.list = list;
		this.context = context;
		sharedPrefrences = context.getSharedPreferences("Oring_Prefrences",Context.MODE_PRIVATE);
		// Same preference key that the check listener writes, so the saved choice is restored on
		// the next screen.
		mSelectedPosition = sharedPrefrences.getInt("STANDERD_TYPE", 4);
		status = true; 
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
	    if (view == null) {
	    	final ViewHolder viewHolder = new ViewHolder();
	        LayoutInflater inflator = context.getLayoutInflater();
	        view = inflator.inflate(R.layout.list_item, null);
	        viewHolder.text = (TextView) view.findViewById(R.id.list_text);
	        viewHolder.radioButton = (RadioButton) view.findViewById(R.id.list_checked_item);
	        
	        // The listener is attached only when a row is first inflated. It takes the position
	        // from the item the row shows now, and acts only when its button is turned on.
	        viewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ListViewHolder element = (ListViewHolder) viewHolder.radioButton.getTag();
                    int position = list.indexOf(element);
                    if (!isChecked) return;
                    // Unchecks the previously checked button so that only one radio button stays
                    // checked across rows; a reused row may hold that same button.
                    if (position != mSelectedPosition && mSelectedRB != null && mSelectedRB != buttonView) {
                        mSelectedRB.setChecked(false);
                    }

                    mSelectedPosition = position;
                    mSelectedRB = (RadioButton)buttonView;
                    
					SharedPreferences.Editor editor = sharedPrefrences.edit();
					editor.putInt("STANDERD_TYPE", position);
					// commit() writes synchronously, so the choice is stored before the listener
					// returns.
					editor.commit();
                }
            });
	        
	        view.setTag(viewHolder);
	    }
	        ViewHolder holder = (ViewHolder) view.getTag();
	        // The button's tag holds the data item for the row it currently shows, and it is
	        // refreshed for recycled rows too, before the check state that the listener reads.
	        holder.radioButton.setTag(list.get(position));
	        // Turning the selected row's button on fires onCheckedChanged, which makes it
	        // mSelectedRB and rewrites the same position to preferences.
	        holder.radioButton.setChecked(mSelectedPosition == position);
	        holder.text.setText(list.get(position).getStanderdName());
	        // setSelected sets the view's selected state, which is separate from the checked state
	        // handled above.
	        holder.radioButton.setSelected(list.get(position).isSelected());
		
	    return view;
	  }
}
