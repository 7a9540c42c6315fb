/*
 * Broadcast receiver that logs each intent it gets together with the service's ready flag, and
 * stops there once the service reports ready. Otherwise, when the action equals a decoded action
 * name and the service has a holder, it locks the VOS, marks the service initialised and logs the
 * lock result. It then adds an extra holding a decoded prefix plus a further lockVOS() result to
 * the same intent and rebroadcasts it through the service.
 */
package com.caldefen.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LockStateReceiver extends BroadcastReceiver {

    private VGuardImpl service;
    private static final byte[] encodedStrings = {1, 35, -23, 103, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -65, 13, 8, -3, 8, -34, 13, -7, 50, -30, -3, 0, 85, -85, 74, -65,
            -3, 58, 27, -65, 13, 8, -3, 8, -34, 13, -7, 50, 27, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -75, -2, 13, -7, 26, -18, -14, 0, 4, 5, 44, -43, 12, 0, 70, -7, 2, 29,
            -18, 3, -1, -3, -12, 18, 70, 16, -45, 21, -16, 15, 24, -19, -12, 14, -5, 3, -12, -36, 6, -10, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -75, -2, 13, -7, 26, -18, -14, 0,
            4, 5, 44, -43, 12, 0, 70, -2, 13, -7, 26, -18, -14, 0, 4, 5, 44, -43, 12, 0, 44, 27, -30, -3, 0, 85, -85, 74, -65, -3, 58, 12, 7, -19, 76, -50, -12, 11, -13, 4,
            7, 6, 55, -71, 16, -13, 21, -16, 15, 55, -29, -2, 13, -7, -19, 10, 8, -3, 12, 7, -19, 76, -50, -12, 11, -13, 4, 7, 6, 55, -71, 16, -13, 21, -16, 15, 55, -23, -2, -8,
            6, -9, 23, -16, 14, -25, 14, 14, -14, 0, 4, 5, -16, 29, -11, 12, 0};

    public LockStateReceiver(VGuardImpl vGuardImpl) {
        this.service = vGuardImpl;
    }

    /**
     * Decodes an obfuscated string from the encoded table.
     */
    private static String decodeString(int seed, int length, int offset) {
        // The first byte is 118 - seed, and the output is 40 - length bytes. Because position is
        // bumped before each read, reads begin at table index 169 - offset.
        int current = 118 - seed;
        byte[] table = encodedStrings;
        int position = 168 - offset;
        int size = 40 - length;
        byte[] decoded = new byte[size];
        int last = size - 1;
        int index = 0;
        while (true) {
            position++;
            decoded[index] = (byte) current;
            if (index == last) {
                // Interning makes equal decoded strings share one instance, so the action
                // comparison below can use any of them.
                return new String(decoded, 0).intern();
            }
            index++;
            // Each next byte is the previous value minus the table byte plus 1.
            current = current - table[position] + 1;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        decodeString(32, encodedStrings[13], encodedStrings[13] | 0x40);
        decodeString(encodedStrings[143], -encodedStrings[4], 100);

        intent.toString();
        GlobalState.database.addLog(VGuardImpl.getLogTag(), (decodeString(38, encodedStrings[80] - 1, 165) + VGuardImpl.isReady(service)), true);
        EventReporter.log(decodeString(-encodedStrings[79], -encodedStrings[90], 79), (decodeString(38, -encodedStrings[84], 146) + VGuardImpl.isReady(service)), decodeString(32, encodedStrings[13], encodedStrings[13] | 0x40), false);
        // A ready service ends handling here, so neither locking nor rebroadcasting happens.
        if (VGuardImpl.isReady(service)) {
            return;
        }

        // The decoded name is the receiver of equals, so a null action simply fails the test. The
        // holder check comes second and is skipped when the action differs.
        if (decodeString(encodedStrings[6], encodedStrings[65], encodedStrings[13]).equals(intent.getAction()) && VGuardImpl.getVosHolder(service) != null) {
            int result = VGuardImpl.getVosHolder(service).vos.lockVOS();

            VGuardImpl.markInitialized(service, true);

            decodeString(32, encodedStrings[13], encodedStrings[13] | 0x40);
            decodeString(encodedStrings[166], encodedStrings[83], encodedStrings[22] + 1);
            // The log text is a decoded prefix, the lockVOS() result code, then a decoded suffix.
            GlobalState.database.addLog(VGuardImpl.getLogTag(), decodeString(38, encodedStrings[15], 126) + result + decodeString(encodedStrings[145] + 1, 39, 146), false);

            EventReporter.log(decodeString(-encodedStrings[79], -encodedStrings[90], 79), decodeString(38, encodedStrings[86], encodedStrings[145]) + result, decodeString(32, encodedStrings[13], encodedStrings[13] | 0x40), false);
        }

        intent.setAction(intent.getAction());
        // The extra's value comes from a second lockVOS() call, made whether or not the block
        // above ran. It is concatenated after a decoded prefix.
        intent.putExtra(decodeString(encodedStrings[6], encodedStrings[6], encodedStrings[6]), decodeString(38, -encodedStrings[4], -encodedStrings[90]) + VGuardImpl.getVosHolder(service).vos.lockVOS());
        VGuardImpl.broadcastIntentFor(service, intent);
    }

}
