/*
 * A Runnable that checks whether part of the overlay service's host window lies below its visible
 * display frame, and reports keyboard shown or hidden to that service. It reaches the service
 * through the owner's overlayService field. It calls prepare first and stops there when the
 * service has no window host. A private helper builds strings from a byte table by running sums.
 */
package com.caldefen.android;

import android.graphics.Rect;
import android.view.View;

import com.caldefen.android.secure.overlay.OverlayService;

final class OverlayPositionTask implements Runnable {

    private static final byte[] encodedStrings = {0, -128, 124, -59, -14, 83, 11, -13, 17, -2, -7, 28, -31, 23, 0, 22, -83, 83, 3,
            -35, 41, 7, -9, 3, 15, -28, 25, 28, -6, 10, 3, -80, 77, 14, -33, 23, 23, -7, 17, -13, 10, -2, 24, 1, -3,
            -10, 21, -10, -13, 25, 11, 12, -57, 83, 11, -13, 17, -2, -7, 28, -31, 23, 0, 22, -83, 47, 30, 24, -19, 17,
            -10, 21, -10, -9, 22, 7, 4, -32, 37, -1, 5, -39, 43, -13, 17, -2, -7, 28, -34, 22, 17, 8, -9, -2, 6};
    private OverlayOwner owner;

    public OverlayPositionTask(OverlayOwner overlayOwner) {
        owner = overlayOwner;
    }

    // Decodes an obfuscated string from the table.
    private static String decodeString(int index, int seed, int offset) {
        // Builds index + 14 bytes. The first byte is 79 - seed * 47, and each later byte adds
        // table[position] - 4 to the one before. Reads start at offset + 6. For example, index 0
        // gives 14 bytes. An index below -13 makes the array size negative and throws. The
        // two-argument String constructor turns each byte into a char from 0 to 255.
        byte[] table = encodedStrings;
        int position = offset + 5;
        int length = index + 14;
        int value = 79 - seed * 47;
        byte[] chars = new byte[length];
        int count = 0;
        while (true) {
            int next = count + 1;
            chars[count] = (byte) value;
            if (next == length) {
                return new String(chars, 0);
            }
            position++;
            value = value + table[position] - 4;
            count = next;
        }
    }

    @Override
    public final void run() {
        byte[] table = encodedStrings;
        byte first = table[0];
        decodeString(first, first, first | 76).intern();
        decodeString(-table[19], table[43], table[79]).intern();
        // prepare runs before any window host lookup, so the null check below sees the prepared
        // state.
        OverlayService.prepare(owner.overlayService);
        // getWindowHost is looked up again at each use rather than kept in a local.
        if (OverlayService.getWindowHost(owner.overlayService) != null) {
            View view = OverlayService.getWindowHost(owner.overlayService).getWindow().getDecorView();
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            OverlayService service = owner.overlayService;
            // Height hidden below the visible frame, e.g. by the soft keyboard.
            int hiddenHeight = OverlayService.getScreenHeight(service, OverlayService.getWindowHost(service)) - rect.bottom;
            byte second = table[0];
            decodeString(second, second, second | 76).intern();
            decodeString(table[8] - 1, table[43], table[65]).intern();
            OverlayService target = owner.overlayService;
            // Any positive hidden height, even 1 pixel, counts as keyboard shown. Zero or a
            // negative value counts as hidden.
            if (hiddenHeight > 0) {
                OverlayService.onKeyboardShown(target);
                return;
            }
            OverlayService.onKeyboardHidden(target);
        }
    }
}
