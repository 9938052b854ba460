/*
 * Draws 27 equal cells down its height and turns a touch's y into a cell. scrollTo then looks that
 * letter up in the indexer's sections and asks getPositionForSection for a row. It selects that
 * row in the list, shifted past any header rows.
 */
package com.syterio.in.android.oring.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Vertical index bar showing '#' and A to Z. Touching or dragging over a letter scrolls the list
 * given to setListView to that letter's first row. The SectionIndexer is taken from the list's
 * adapter when setListView is called and kept, so the list may be given another adapter afterwards
 * with the same rows in the same order.
 */
public class SideBar extends View {

	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private SectionIndexer indexer;
	/**
	 * Header rows come before adapter positions in the ListView, so positions from the indexer are
	 * shifted by this count.
	 */
	private int headerCount;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Takes the list's current adapter, unwrapped from a HeaderViewListAdapter, as the indexer.
	 * If it is not a SectionIndexer, touches do nothing.
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
		// Read once: the list must already have its adapter when this is called.
		ListAdapter adapter = listView.getAdapter();
		headerCount = 0;
		if (adapter instanceof HeaderViewListAdapter) {
			headerCount = listView.getHeaderViewsCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Example: a height of 540 gives 20 px cells, and y = 45 gives 45 × 27 / 540 = 2, the
			// 'B' cell. The max with 1 avoids dividing by zero before layout.
			int i = (int) (event.getY() * LETTERS.length / Math.max(getHeight(), 1));
			// Clamping keeps drags above or below the bar on '#' or 'Z'.
			scrollTo(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, i))]);
		} else if (action == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Always consuming, so the bar keeps receiving the MOVE events of a drag.
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * If the indexer lists its sections, the section is the letter's index in that array (letters
	 * it does not list are ignored). If getSections() is null, the letter's character code is
	 * passed, as SectionAdapter expects.
	 */
	private void scrollTo(char letter) {
		if (indexer == null || listView == null)
			return;
		int section = letter;
		Object[] sections = indexer.getSections();
		if (sections != null) {
			// With MyAdapter's A to Z sections, '#' matches nothing and the touch is ignored.
			section = -1;
			for (int i = 0; i < sections.length; i++) {
				if (String.valueOf(letter).equalsIgnoreCase(String.valueOf(sections[i]))) {
					section = i;
					break;
				}
			}
			if (section < 0)
				return;
		}
		int position = indexer.getPositionForSection(section);
		if (position >= 0)
			listView.setSelection(position + headerCount);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		paint.setTextSize(cell * 0.8f);
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// Baselines sit at 0.8 of each cell: with 20 px cells, 'A' (index 1) sits on y = 36.
			canvas.drawText(String.valueOf(LETTERS[i]), x, cell * (i + 0.8f), paint);
		}
	}
}
