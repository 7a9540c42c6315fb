/*
 * Runnable that passes the field's isKeyboardEnabled result straight to updateKeyboard, with no
 * shown or pending check.
 */
package com.caldefen.android;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class KeyboardRefreshTask implements Runnable {

    private VKSecureEditText editText;

    public KeyboardRefreshTask(VKSecureEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        VKSecureEditText editText = this.editText;
        VKSecureEditText.updateKeyboard(editText, VKSecureEditText.isKeyboardEnabled(editText));
    }
}
