/*
 * Keeps its state as a current item plus a pixel offset, which together give one scroll position.
 * Drags go through a GestureDetector into moveTo. A fling hands the position to an OverScroller,
 * and computeScroll feeds the scroller's values back into moveTo each frame, then a snap brings
 * the offset to zero. mode records the running phase, and scrolling brackets the whole gesture for
 * the scroll listeners.
 */
package com.syterio.in.android.oring.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.syterio.in.android.oring.widgets.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. The current item sits in the middle on a highlighted band, with its neighbours
 * above and below. The user drags or flings it, and when it comes to rest it snaps to the nearest
 * item. Rows are views made by the adapter, measured and drawn by this view itself.
 */
public class WheelView extends View {

	private static final int IDLE = 0; // no movement
	private static final int TOUCH = 1; // finger down during a scroll
	private static final int FLING = 2; // moving on after the finger left
	private static final int SNAP = 3; // settling on the nearest item
	private static final int SNAP_DURATION = 250; // ms
	private static final int DIM_ALPHA = 110; // alpha of the rows around the current one

	/**
	 * Each list is copied before notifying, so a listener may add listeners during a callback; one
	 * added twice is told twice.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final OverScroller scroller;
	private final GestureDetector gestureDetector;
	private final Paint bandPaint = new Paint();
	private final Paint linePaint = new Paint();
	/** Never attached; only the parent handed to the adapter when it inflates rows. */
	private final FrameLayout itemParent;
	/** Row views drawn in the last frame, handed back to the adapter for reuse. */
	private final List<View> rowViews = new ArrayList<View>();

	private AbstractWheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * After moveTo it lies in [-itemHeight/2, itemHeight/2); positive means the current item sits
	 * above the centre.
	 */
	private int offset; // pixels the current item is moved up from the centre
	/**
	 * Set only by onMeasure from the first row. While it is 0, drawing, touch and moveTo do
	 * nothing.
	 */
	private int itemHeight;
	private int mode = IDLE;
	private boolean scrolling; // between onScrollingStarted and onScrollingFinished

	/**
	 * Constructor used when the view is inflated from XML.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the XML attributes
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
		// Without this, holding the finger still before dragging would make the detector report a
		// long press and then no scrolls.
		gestureDetector.setIsLongpressEnabled(false);
		itemParent = new FrameLayout(context);
		bandPaint.setColor(0x3033B5E5);
		linePaint.setColor(0xFF33B5E5);
		linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/**
	 * @param count
	 *            how many rows tall the wheel is when its height is wrap_content; values below 1
	 *            count as 1
	 */
	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		// The wrap_content height depends on this count, so the view is measured again.
		requestLayout();
	}

	/**
	 * Replaces the adapter. The current item is kept if the new adapter still has it, otherwise
	 * it moves to the last item. Any fling or snap under way is stopped as in setCurrentItem.
	 * 
	 * @param adapter
	 *            the adapter supplying the rows
	 */
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		// The old rows came from the previous adapter, so none of them is offered for reuse.
		rowViews.clear();
		setCurrentItem(currentItem);
		requestLayout();
	}

	/**
	 * @param listener
	 *            told each time the current item changes
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * @param listener
	 *            told when a touch scroll starts and when the wheel has come to rest
	 */
	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * @return the index of the item in the middle of the wheel
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Jumps to an item without animation. A fling or snap under way is stopped and the scroll
	 * listeners are told it has finished.
	 * 
	 * @param index
	 *            the item to show in the middle; it is kept within the adapter's range
	 */
	public void setCurrentItem(int index) {
		boolean moving = mode == FLING || mode == SNAP;
		if (moving) {
			// Otherwise the next frame would move the wheel back to the scroller's position.
			scroller.forceFinished(true);
		}
		// A finger still down is not interrupted: mode stays TOUCH and the drag goes on from the
		// new item.
		offset = 0;
		changeCurrentItem(clampIndex(index));
		// The item is set before listeners hear that the scrolling has finished.
		if (moving) {
			finishScrolling();
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Only the first row is measured, and its height is used for every row. With no items,
		// itemHeight keeps its last value.
		View first = itemCount() > 0 ? rowView(0, 0) : null;
		int contentWidth = 0;
		if (first != null) {
			// An exact width is imposed on the row; otherwise the row's natural width sets the
			// wheel's width.
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
				first.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			} else {
				first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				contentWidth = first.getMeasuredWidth();
			} // if else end
			itemHeight = first.getMeasuredHeight();
		} // if end
		int wantedWidth = Math.max(getSuggestedMinimumWidth(), contentWidth
				+ getPaddingLeft() + getPaddingRight());
		// Example: 5 visible rows of 40 px plus 8 px of padding ask for 208 px, which resolveSize
		// then fits to the parent's spec.
		int wantedHeight = Math.max(getSuggestedMinimumHeight(), visibleItems
				* itemHeight + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemCount();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (count == 0 || itemHeight <= 0 || width <= 0) {
			return;
		}
		int centreY = getPaddingTop()
				+ (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		int bandTop = centreY - itemHeight / 2;
		canvas.drawRect(getPaddingLeft(), bandTop, getPaddingLeft() + width,
				bandTop + itemHeight, bandPaint);
		// Rows from the one touching the top edge to the one touching the bottom edge.
		int top = bandTop - offset;
		int first = Math.max(0, currentItem - (top / itemHeight + 1));
		int last = Math.min(count - 1, currentItem
				+ ((getHeight() - top) / itemHeight + 1));
		// slot counts rows in drawing order, so each slot reuses the view it held in the last
		// frame, whatever item that view showed.
		for (int index = first, slot = 0; index <= last; index++, slot++) {
			View row = rowView(index, slot);
			// Every row is forced to the wheel's width and itemHeight, whatever its own size.
			row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			row.layout(0, 0, width, itemHeight);
			// Rows other than the current one are drawn through a layer at alpha 110 of 255, about
			// 43% opacity.
			int save = index == currentItem ? canvas.save() : canvas.saveLayerAlpha(
					0, 0, getWidth(), getHeight(), DIM_ALPHA);
			canvas.translate(getPaddingLeft(), top + (index - currentItem) * itemHeight);
			row.draw(canvas);
			canvas.restoreToCount(save);
		} // for end
		canvas.drawLine(getPaddingLeft(), bandTop, getPaddingLeft() + width, bandTop, linePaint);
		canvas.drawLine(getPaddingLeft(), bandTop + itemHeight, getPaddingLeft() + width,
				bandTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemCount() == 0 || itemHeight <= 0) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keep a surrounding ScrollView from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The detector runs first: onFling may switch mode from TOUCH to FLING, and then the snap
		// below is skipped.
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// A tap on a resting wheel never reaches TOUCH, so it does nothing. A tap that catches a
		// moving wheel snaps it.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mode == TOUCH) {
			startSnap();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Called as each frame is drawn; only FLING and SNAP are animated.
		if (mode != FLING && mode != SNAP) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			moveTo(scroller.getCurrY());
			postInvalidateOnAnimation();
		} else if (mode == FLING) {
			// A fling can stop between items, so it is always followed by a snap.
			startSnap();
		} else {
			finishScrolling();
		}
	}

	/** Gesture callbacks that drive dragging and flinging. */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			if (mode == FLING || mode == SNAP) {
				// Catching a moving wheel: the scroll session goes on under the finger.
				scroller.forceFinished(true);
				mode = TOUCH;
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// After a catch, scrolling is still true, so onScrollingStarted is not called again.
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(
						scrollingListeners)) {
					listener.onScrollingStarted(WheelView.this);
				}
			}
			mode = TOUCH;
			// distanceY is the previous y minus the new y, so moving the finger up raises the
			// position and brings later items to the middle. Rounding drops sub-pixel moves.
			moveTo(position() + Math.round(distanceY));
			invalidate();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (mode != TOUCH) {
				return false;
			}
			mode = FLING;
			// The velocity is negated for the same reason as distanceY. The bounds 0 and
			// maxPosition stop the fling at the first and last item.
			scroller.fling(0, position(), 0, Math.round(-velocityY), 0, 0, 0, maxPosition());
			postInvalidateOnAnimation();
			return true;
		}
	}// GestureListener end

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int clampIndex(int index) {
		int count = itemCount();
		// With no adapter items, the index is only kept non-negative. With 5 items, 9 gives 4 and
		// −2 gives 0.
		return Math.max(0, count > 0 ? Math.min(index, count - 1) : index);
	}

	/** Scroll position in pixels: item i is centred at i * itemHeight. */
	private int position() {
		return currentItem * itemHeight + offset;
	}

	private int maxPosition() {
		return Math.max(0, (itemCount() - 1) * itemHeight);
	}

	/** Moves to a scroll position, kept within the items, and updates the current item. */
	private void moveTo(int position) {
		if (itemHeight <= 0) {
			return;
		}
		int clamped = Math.max(0, Math.min(position, maxPosition()));
		// Rounds to the nearest item: with 40 px rows, position 139 gives item 3 with offset 19,
		// and position 140 gives item 4 with offset −20.
		int index = clampIndex((clamped + itemHeight / 2) / itemHeight);
		offset = clamped - index * itemHeight;
		changeCurrentItem(index);
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(
					changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private void startSnap() {
		if (offset == 0) {
			finishScrolling();
			return;
		}
		mode = SNAP;
		// Moves by −offset over SNAP_DURATION ms, ending at currentItem × itemHeight; offset 10 at
		// position 130 scrolls to 120.
		scroller.startScroll(0, position(), 0, -offset, SNAP_DURATION);
		postInvalidateOnAnimation();
	}

	private void finishScrolling() {
		mode = IDLE;
		offset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(
					scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/** Gets the view for an item from the adapter, reusing the row view of the same slot. */
	private View rowView(int index, int slot) {
		// rowViews grows to the largest row count drawn in one frame. Slot 0 is also the row
		// onMeasure uses for item 0.
		View old = slot < rowViews.size() ? rowViews.get(slot) : null;
		View row = adapter.getItem(index, old, itemParent);
		if (slot < rowViews.size()) {
			rowViews.set(slot, row);
		} else {
			rowViews.add(row);
		}
		return row;
	}
}
