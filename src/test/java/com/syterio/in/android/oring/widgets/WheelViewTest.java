/*
 * Checks that a WheelView driven by simulated touches ends on the nearest item, stops at item 0
 * when dragged past it, and keeps setCurrentItem within the items. drag feeds a touch sequence,
 * then steps the main looper and computeScroll frame by frame, so the snap is over before the
 * asserts run. Both listeners write into one string, so the asserts check the order of events too.
 */
package com.syterio.in.android.oring.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.syterio.in.android.oring.widgets.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /** Drags the wheel up by dy pixels with a slow finger (no fling), then lets it settle. */
    public static void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        // Touches start at the wheel's centre and y - dy moves the finger up for a positive dy;
        // before layout both sizes are 0.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        // A 500 ms hold at the final position before lifting leaves the finger with no speed at
        // release.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y - dy, 0));
        // computeScroll is normally run by drawing; calling it after each 20 ms step advances the
        // scroll, and 50 steps cover one second.
        for (int i = 0; i < 50; i++) { // the snap animation, frame by frame
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
    }

    @Test
    public void dragSnapsToTheNearestItemAndReportsOnceAtRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity, null);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activity,
                new String[] { "a", "b", "c", "d", "e", "f" });
        wheel.setViewAdapter(adapter);
        activity.setContentView(wheel, new FrameLayout.LayoutParams(200, 400));
        // Lets layout run, so the wheel has its 200 x 400 size before drag reads it.
        ShadowLooper.idleMainLooper();
        android.view.View rowView = adapter.getItem(0, null, new FrameLayout(activity));
        // measure(0, 0) leaves both sizes unspecified, so row is the row view's natural height,
        // the pixel unit the drags are given in.
        rowView.measure(0, 0);
        int row = rowView.getMeasuredHeight();
        final StringBuilder events = new StringBuilder();
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView w, int oldValue, int newValue) {
                events.append(oldValue).append('>').append(newValue).append(' ');
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
                events.append("start ");
            }

            public void onScrollingFinished(WheelView w) {
                events.append("finish@").append(w.getCurrentItem()).append(' ');
            }
        });

        // The first change, 0>1, comes at 1.3 rows; the next jumps from 1 to 3 in one event, so
        // listeners must not assume steps of one.
        drag(wheel, 2.6f * row); // via 1.3 rows to 2.6 rows: settles on item 3
        assertEquals(3, wheel.getCurrentItem());
        assertEquals("start 0>1 1>3 finish@3 ", events.toString());

        events.setLength(0);
        // Ten rows back from item 3 goes past item 0, and only one change, 3>0, is reported.
        drag(wheel, -10f * row); // past the first item: stops at item 0
        assertEquals(0, wheel.getCurrentItem());
        assertEquals("start 3>0 finish@0 ", events.toString());

        events.setLength(0);
        wheel.setCurrentItem(99); // kept within the items, no scroll session
        assertEquals(5, wheel.getCurrentItem());
        // setCurrentItem reports the change directly, with no start or finish event.
        assertEquals("0>5 ", events.toString());
    }
}
