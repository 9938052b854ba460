/*
 * Draws a drawable over a view's own content, after super.draw, so it sits on top. The constructor
 * reads the gravity, the drawable and the padding mode from styled attributes. onSizeChanged and
 * onLayout set foregroundBoundsChanged. The next draw then turns the view box and gravity into the
 * drawable's bounds, which later frames reuse. View state, hotspot and jump-to-current-state
 * events are forwarded to the drawable, and verifyDrawable lets it invalidate and schedule through
 * the view.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.V_2;

import app.resources.ResourceIds;

public abstract class d_2 extends V_2 {
    /**
     * Scratch rectangles are kept as fields so draw allocates nothing per frame: selfBounds holds
     * the container box and overlayBounds the placed result.
     */
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();
    private Drawable foreground;
    /**
     * The default is Gravity.FILL, so without the attribute the foreground stretches over the
     * whole box.
     */
    private int foregroundGravity = Gravity.FILL;
    protected boolean foregroundInsidePadding = true;
    /**
     * Set by onSizeChanged and onLayout, and cleared by draw once it has recomputed the bounds.
     */
    boolean foregroundBoundsChanged = false;

    public d_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = i_2.h(
                context, attrs, ResourceIds.ForegroundView, defStyle, 0);
        // Assigned directly, so the START and TOP defaults that setForegroundGravity adds are not
        // applied to the attribute value.
        this.foregroundGravity = a.getInt(
                ResourceIds.foregroundGravity, foregroundGravity);
        Drawable d = a.getDrawable(ResourceIds.foreground);
        if (d != null) {
            setForeground(d);
        }

        foregroundInsidePadding = a.getBoolean(ResourceIds.foregroundInsidePadding, true);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw puts the foreground on top of the background and the content.
        super.draw(canvas);

        if (foreground != null) {
            final Drawable foreground = this.foreground;

            // Bounds are recomputed only after a size change or a changed layout; clearing the
            // flag lets later frames reuse the last result in overlayBounds.
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                final Rect selfBounds = this.selfBounds;
                final Rect overlayBounds = this.overlayBounds;

                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();
                // With foregroundInsidePadding true the padding is ignored. Otherwise a 100x50 view
                // with 8 px padding gives the box (8, 8, 92, 42).
                if (this.foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(),
                            w - getPaddingRight(), h - getPaddingBottom());
                }

                // Gravity.apply places a box of the drawable's intrinsic size inside selfBounds;
                // FILL ignores that size. With CENTER, a 24x24 drawable in a 100x50 box gets (38,
                // 13, 62, 37).
                Gravity.apply(foregroundGravity,
                        foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(),
                        selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            // Forwards the touch point so drawables such as ripples start from it.
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            // Keeps a stateful foreground, such as a pressed-state selector, in step with the
            // view's pressed, focused and other states.
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a pending true from onSizeChanged, so a later layout with changed false cannot
        // clear it before draw runs.
        foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundBoundsChanged = true;
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (foreground != drawable) {
            if (foreground != null) {
                // Clearing the old drawable's callback and its scheduled runnables stops it from
                // invalidating or animating this view after it is replaced.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null) {
                // Without this, a view that skips drawing by default would never reach draw's
                // foreground step; a null foreground restores the skip.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Applies the current view state at once, because drawableStateChanged only
                    // runs on the next state change.
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        if (foregroundGravity != gravity) {
            // A missing horizontal or vertical part defaults to START or TOP. The equality test
            // above compares the value before these defaults are added.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            foregroundGravity = gravity;

            if (foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its invalidate and schedule requests, sent through this
        // view as its callback, take effect.
        return super.verifyDrawable(who) || who == foreground;
    }
}
