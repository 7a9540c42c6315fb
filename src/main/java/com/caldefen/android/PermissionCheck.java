/*
 * Reports whether the app holds one permission, whose name is decoded from permissionTable. The
 * check applies only on API level R and later, and older releases always get true.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionCheck {
    private static final byte[] permissionTable = new byte[]{
            123, -1, -127, -112, -12, 11, -13, 4, 7, 6, 55, -65, 12, -12, 6, 5, -9, 1, 11, -5,
            2, 65, -34, -3, 17, -12, -6, -5, 31, -10, 1, -18, 16, 16, -1, -7, 11, -5, 3, -13
    };

    public static boolean hasPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            byte[] passed = permissionTable;
            // All three decode parameters derive from entry 17: the length is 37 minus permLen,
            // the first byte is permLen plus 97, and reading starts at index permLen plus 4.
            int permLen = (2 * (passed[17] - 1));
            int packedStart = permLen + 97;
            int packedLen = 37 - permLen;
            int idxStart = permLen + 4;
            // Decode the obfuscated permission name.
            byte[] out = new byte[packedLen];
            int pos = 0;
            int packed = packedStart;
            while (true) {
                // Each next byte is the previous one plus 1, minus the current table entry.
                out[pos++] = (byte) packed;
                if (packedLen == pos)
                    break;
                packed++;
                packed -= passed[idxStart];
                idxStart++;
            }

            // The result is true only when checkSelfPermission returns PERMISSION_GRANTED.
            return androidx.core.content.ContextCompat.checkSelfPermission(context, new String(out, 0).intern()) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
