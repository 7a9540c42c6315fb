/*
 * Opens an app-private SharedPreferences file whose name it builds from DATA. It hands that file
 * and a new AppStateStore to VGuardImpl, then counts down the listener's latch.
 */
package com.caldefen.android;

import android.content.Context;

final class PreferencesInitTask implements Runnable {
    private static final byte[] DATA = {113, -68, -67, 106, 10, 5, -21, 74, -52, -14, 9, -15, 2, 5, 4, 53, -73, 14, -15,
            19, -18, 13, 53, -52, -16, -1, 43, -38, 4, 30, -52, 14, -12, 44, -44, 16, -3, -3, -2, -16, 8, -1, -14};
    private Context context;
    private LatchedTask listener;

    public PreferencesInitTask(Context context, LatchedTask listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Decode the preferences file name from DATA.
        int step = DATA[25] + 1;
        // The step from DATA[25] sets the start byte (4*step + 118), the name length (40 - 2*step)
        // and the table position (2*step + 4). Each next byte subtracts DATA[pos] and one more.
        int value = step * 4 + 118;
        int length = 40 - step * 2;
        int pos = step * 2 + 4;
        byte[] name = new byte[length];
        int index = 0;
        while (true) {
            name[index] = (byte) value;
            if (index + 1 == length) {
                break;
            }
            value = value - DATA[pos] - 1;
            pos++;
            index++;
        }
        VGuardImpl.setPreferences(this.context.getSharedPreferences(new String(name, 0).intern(), Context.MODE_PRIVATE));
        VGuardImpl.setConfigStore(new AppStateStore(this.context));
        // Requires a non-null latch. The count-down comes after both setters, so a waiter sees
        // both stores in place.
        listener.latch.countDown();
    }
}
