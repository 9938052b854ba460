/*
 * Shows a key layout in a popup at the bottom of the window and types its keys into the EditText
 * that show was last given. show records the field, closes any other KeypadPopup still held in the
 * static shown slot, and opens the popup. The KeyboardView then calls onKey here, which edits the
 * field's text at its cursor.
 */
package app.keypad;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * The app's own number keypad: a keyboard from an R.xml layout shown in a popup at the bottom of
 * the view with the given id. Its keys type into the attached field; the Done key (code 999) is
 * passed to the field's key listener and closes the keypad.
 */
public class KeypadPopup implements KeyboardView.OnKeyboardActionListener {

    /**
     * onKey compares primary codes against this value and puts it into the KeyEvent it sends to
     * the field, so the layout's Done key must carry this code.
     */
    public static final int KEYCODE_DONE = 999;

    /** The keypad on screen: a new one closes it, so only one is open at a time. */
    private static KeypadPopup shown;

    private final Activity activity;
    private final int viewId;
    private final PopupWindow popup;
    private EditText field;

    public KeypadPopup(Activity activity, int viewId, int keyboardXml) {
        this.activity = activity;
        this.viewId = viewId;
        KeyboardView keyboardView = new KeyboardView(activity, null);
        keyboardView.setKeyboard(new Keyboard(activity, keyboardXml));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        popup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Attaches the keypad to the field and shows it. */
    public void show(EditText editText) {
        field = editText;
        // showAtLocation uses the anchor only to find its window. When the id is not in the
        // current layout, the decor view serves instead.
        View anchor = activity.findViewById(viewId);
        if (anchor == null) {
            anchor = activity.getWindow().getDecorView();
        }
        if (shown != null && shown != this) {
            shown.dismiss();
        }
        shown = this;
        // When the popup is already open, only the target field changes, so moving between fields
        // keeps the same popup up.
        if (!popup.isShowing()) {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void attach(EditText editText) {
        show(editText);
    }

    public void attachTo(EditText editText) {
        show(editText);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void hide() {
        dismiss();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (field == null) {
            return;
        }
        Editable text = field.getText();
        // getSelectionStart is -1 when the field has no cursor; clamping sends typing to the start
        // instead.
        int start = Math.max(0, field.getSelectionStart());
        if (primaryCode == KEYCODE_DONE) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_DONE));
            dismiss();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // At the start of the text Delete does nothing; otherwise it removes the one character
            // before the selection start.
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode > 0) {
            // Negative codes such as shift are ignored. A positive code is inserted as that char,
            // so a key with code 55 types "7".
            text.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
