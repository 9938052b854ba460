/*
 * Shows CheckableItem entries as rows with the item's name and a check image. The image is visible
 * only when getbool() returns 1. Rows are inflated once and then reused by the list view. The list
 * passed in is kept by reference, so later changes to it appear after the next refresh.
 */
package com.syterio.in.android.oring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.CheckableItem;

import java.util.List;

public class MaterialAdapter extends BaseAdapter {

	private final List<CheckableItem> items;

	/**
	 * context and resource are accepted but not stored; getView takes the inflater from the parent
	 * view instead.
	 */
	public MaterialAdapter(Context context, int resource, List<CheckableItem> items) {
		this.items = items;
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		final CheckableItem item = items.get(position);
		if (view == null) {

			LayoutInflater vi = (LayoutInflater) parent.getContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.chemical_name, null);

		}
		TextView txtName = (TextView) view.findViewById(R.id.word);
		txtName.setText(item.getName());
		ImageView imgViewChecked = (ImageView) view.findViewById(R.id.checked);
		// Both branches are needed because a reused row may still show the previous item's image.
		if (item.getbool() == 1)
			imgViewChecked.setVisibility(View.VISIBLE);
		else
			imgViewChecked.setVisibility(View.GONE);
		return view;
	}
}
