/*
 * onKeyPreIme sees keys before the soft keyboard does. A back release therefore reaches the
 * registered listener, with the field's current text, before the keyboard handles it.
 */
package com.syterio.in.android.oring.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that tells its listener when the back key closes the soft keyboard.
 */
public class EditTextBackEvent extends EditText {

    private EditTextImeBackListener onImeBack;

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP, so one press calls the listener once even though both down and up pass
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBack != null) {
            onImeBack.onImeBack(this, getText().toString());
        }
        // The event is not consumed, so the keyboard still closes.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        onImeBack = listener;
    }

    public interface EditTextImeBackListener {
        void onImeBack(EditTextBackEvent ctrl, String text);
    }
}
