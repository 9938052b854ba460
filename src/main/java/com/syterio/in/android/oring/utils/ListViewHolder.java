/*
 * Pairs a standard's name with a selection flag that starts false and changes only through
 * setSelected.
 */
package com.syterio.in.android.oring.utils;

public class ListViewHolder {

	private String standerdName;
	private boolean selected;

	public ListViewHolder(String standerdName) {
		this.standerdName = standerdName;
		this.selected = false;
	}

	public String getStanderdName() {
		return standerdName;
	}

	public void setStanderdName(String standerdName) {
		this.standerdName = standerdName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
