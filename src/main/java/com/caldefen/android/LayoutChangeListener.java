/*
 * Layout listener for a VKSecureEditText: on every layout change it decodes two strings from
 * ENCODED, then asks checkLayoutChanged whether the field needs a relayout and, if so, calls the
 * field's onLayout directly with the new bounds.
 */
package com.caldefen.android;

import android.annotation.SuppressLint;
import android.view.View;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    private static final byte[] ENCODED = {96, 82, -123, 50, -26, -15, -5, 19, -10, 25, -1, 0, 33, -22, -25, 9, -7, 0, 48,
            -38, 6, -14, 6, 1, 68, -80, 11, -1, -19, 2, 81, -74, -11, 46, -38, 7, -12, -4, 7, 70};

    private VKSecureEditText editText;

    public LayoutChangeListener(VKSecureEditText editText) {
        this.editText = editText;
    }

    /**
     * Lint flags direct onLayout calls as WrongCall; here the call is deliberate.
     */
    @Override
    @SuppressLint("WrongCall")
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte[] data = ENCODED;
        decodeString(data[23], data[11], data[10]).intern();
        decodeString(data[11], data[23], data[20]).intern();
        // checkLayoutChanged is called twice; only the second call's result decides whether
        // onLayout runs.
        VKSecureEditText.checkLayoutChanged(this.editText);
        if (VKSecureEditText.checkLayoutChanged(this.editText)) {
            this.editText.onLayout(true, left, top, right, bottom);
        }
    }

    // Decodes an obfuscated string stored in ENCODED.
    private static String decodeString(int lengthKey, int valueKey, int offset) {
        // First byte is valueKey * 33 + 78 and length is 30 - lengthKey * 22, so lengthKey 1 gives
        // 8 bytes and 0 gives 30. Reads start at data[offset + 5], and each later byte is the
        // previous value minus that byte minus 1.
        int value = valueKey * 33 + 78;
        int index = offset + 4;
        int length = 30 - lengthKey * 22;
        byte[] data = ENCODED;
        byte[] result = new byte[length];
        int pos = 0;
        while (true) {
            result[pos] = (byte) value;
            index++;
            if (++pos == length) {
                return new String(result, 0);
            }
            value = value - data[index] - 1;
        }
    }
}
