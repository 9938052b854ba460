/*
 * Each factory returns a new TranslateAnimation built by slide. Pairs such as inFromRight with
 * outToLeft move the incoming and outgoing panels together.
 */
package com.syterio.in.android.oring.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The four slide animations of the housing panels' flipper: each moves a whole panel width.
 */
public class Animations {

    private static final long DURATION = 300;

    public static Animation inFromRightAnimation() {
        return slide(1f, 0f);
    }

    public static Animation outToLeftAnimation() {
        return slide(0f, -1f);
    }

    public static Animation inFromLeftAnimation() {
        return slide(-1f, 0f);
    }

    public static Animation outToRightAnimation() {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromX, float toX) {
        // RELATIVE_TO_PARENT makes the x values fractions of the parent's width. inFromRight
        // starts at 1f, one width to the right, and ends at 0f, in place; y never moves.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
