/*
 * Adds nothing to AppCompatTextView. The three constructors only forward, so layouts and code can
 * create it with or without attributes and a default style attribute.
 */
package com.syterio.in.android.oring.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view: titles and list rows; its font comes from the app's default font.
 */
public class MyCustomTextView extends AppCompatTextView {

    public MyCustomTextView(Context context) {
        super(context);
    }

    public MyCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
