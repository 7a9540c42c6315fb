/*
 * Runnable that refreshes a VKSecureEditText's keyboard only when that field reports the keyboard
 * shown or pending. It first passes false to updateKeyboard, then passes whatever
 * isKeyboardEnabled returns, so the final state comes from the field's own setting. Two strings
 * are decoded in between from ENCODED through decodeString.
 */
package com.caldefen.android;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class KeyboardHideTask implements Runnable {

    private static final byte[] ENCODED = {53, 96, 57, 78, -12, 2, 63, -72, 11, 6, -20, 75, -51, -13, 10, -14, 3, 6, 5, 54,
            -69, 14, 2, -18, 3, 13, 55, -61, 6, -20, 23, -13, 14, -17, 14, 54, -40, 11, -8, -18, 2, -18, 3, 13, 32, -31,
            -5, -11, 32, -17, -19, 4, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79,
            1, 43, -47, 13, 4, -19, 15, 28, -37, -2, -5, 1, 49, -44, 1, 0, 9, 2, -17, 11, -6, 1, 78, -68, -1, -7, 11,
            -24, 20, 1, 68, -18, 2, 0, -61, -6};

    private VKSecureEditText editText;

    public KeyboardHideTask(VKSecureEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        // With neither shown nor pending, run does nothing.
        if (VKSecureEditText.isKeyboardShown(this.editText) || VKSecureEditText.isKeyboardPending(this.editText)) {
            VKSecureEditText.updateKeyboard(this.editText, false);
            byte[] data = ENCODED;
            byte first = data[71];
            decodeString(first, data[86], first).intern();
            byte second = data[86];
            decodeString(second, data[71], second).intern();
            VKSecureEditText editText = this.editText;
            VKSecureEditText.updateKeyboard(editText, VKSecureEditText.isKeyboardEnabled(editText));
        }
    }

    // Decodes an obfuscated string stored in ENCODED.
    private static String decodeString(int num, int len, int off) {
        // First byte is len * 16 + 99; length is 56 - off * 7, so off must be 7 or less. The index
        // starts at 51 - num * 48 and is incremented before each read, so each later byte
        // subtracts data[index]; for num 1 the first subtraction uses data[4].
        int value = len * 16 + 99;
        byte[] data = ENCODED;
        int length = 56 - off * 7;
        int index = 51 - num * 48;
        byte[] result = new byte[length];
        int pos = -1;
        int last = length - 1;
        while (true) {
            pos++;
            result[pos] = (byte) value;
            index++;
            if (pos == last) {
                return new String(result, 0);
            }
            value -= data[index];
        }
    }
}
