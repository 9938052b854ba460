/*
 * Holds a named item with an int check flag, where toggle produces only 0 or 1; isChecked and
 * getbool both return that raw int rather than a boolean.
 */
package com.syterio.in.android.oring.utils;

public class CheckableItem {

	private String name;
	private int checked;

	public CheckableItem(String name, int checked) {
		this.name = name;
		this.checked = checked;
	}

	public int checkableItemStatus(int status) {
		checked = status;
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public int isChecked() {
		return checked;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getbool() {
		return checked;
	}

	/**
	 * Any nonzero value counts as checked here and flips to 0.
	 */
	public void toggle() {
		checked = checked == 0 ? 1 : 0;
	}
}
