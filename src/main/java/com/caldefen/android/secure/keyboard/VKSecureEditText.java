package com.caldefen.android.secure.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.caldefen.android.KeyboardHideTask;
import com.caldefen.android.KeyboardRefreshTask;
import com.caldefen.android.LayoutChangeListener;
import com.caldefen.android.SecureKeypadView;
import com.caldefen.android.SpecialKeyListener;

/**
 * An EditText typed through the library's own keypad (SecureKeypadView) instead of the system input method. The
 * keypad shows at the bottom of the window's content while the field has focus.
 */
public class VKSecureEditText extends EditText implements SpecialKeyListener {
    private boolean keyboardEnabled;
    private boolean keyboardShown;
    private boolean keyboardPending;
    private KeyboardView keyboardView;

    public VKSecureEditText(Context context) {
        this(context, null);
    }

    public VKSecureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
        addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        keyboardEnabled = focused;
        keyboardPending = true;
        post(focused ? new KeyboardRefreshTask(this) : new KeyboardHideTask(this));
    }

    /** Inserts text at the cursor, in place of the selection. */
    public void addText(String text) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    @Override
    public void onSpecialKeyClicked(int code) {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public static boolean checkLayoutChanged(VKSecureEditText editText) {
        return editText.keyboardShown;
    }

    public static boolean isKeyboardEnabled(VKSecureEditText editText) {
        return editText.keyboardEnabled;
    }

    public static boolean isKeyboardShown(VKSecureEditText editText) {
        return editText.keyboardShown;
    }

    public static boolean isKeyboardPending(VKSecureEditText editText) {
        return editText.keyboardPending;
    }

    /** Shows the keypad (built anew, so a numbers layout is shuffled each time) or removes it. */
    public static void updateKeyboard(VKSecureEditText editText, boolean show) {
        editText.keyboardPending = false;
        View content = editText.getRootView().findViewById(android.R.id.content);
        if (editText.keyboardView != null) {
            ((ViewGroup) editText.keyboardView.getParent()).removeView(editText.keyboardView);
            editText.keyboardView = null;
        }
        editText.keyboardShown = show && content instanceof ViewGroup;
        if (editText.keyboardShown) {
            SecureKeypadView keypad = new SecureKeypadView(editText, true, editText, CapsLockState.CAPS_LOCK_STATE_LOWER);
            editText.keyboardView = keypad.createKeyboardView();
            ((ViewGroup) content).addView(editText.keyboardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
