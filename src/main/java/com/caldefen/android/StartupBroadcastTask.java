/*
 * Runnable that acts only while the SDK configuration reports enabled. It logs a startup message
 * to the database and the event reporter, broadcasts a new intent whose action is decoded from its
 * table, then counts down the latch of the given LatchedTask. When the SDK is disabled nothing
 * happens, so the latch is not counted down by this task.
 */
package com.caldefen.android;

import android.content.Intent;

final class StartupBroadcastTask implements Runnable {

    private VGuardImpl service;
    private LatchedTask callback;
    private static final byte[] encodedStrings = {44, 36, -28, -15, 18, -43, 23, -14, 17, 26, -17, -10, 16, -3, 5, -10, -34, 8, -8,
            -16, -6, 1, 2, 23, -8, 79, -80, 6, 18, 1, 1, 72, -65, 2, -12, 18, 5, -14, 18, 4, 71, -16, -6, 1, 2, 23, -8, 79, -80, 6, 18, 1, 1, 72, -65, 2, -12, 18, 5, -14, 18, 4,
            14, 9, -17, 78, -48, -10, 13, -11, 6, 9, 8, 57, -69, 18, -11, 23, -14, 17, 57, -37, 18, -11, 23, -14, 17, -24, 12, 16, -6, 1, 2, 23, -8, -16, 15, 6, 18, 1, 1, -23, 30,
            2, -12, 18, 5, -14, 18, 4};

    public StartupBroadcastTask(VGuardImpl service, LatchedTask latch) {
        this.service = service;
        this.callback = latch;
    }

    /**
     * Decodes an obfuscated string from the encoded table.
     */
    private static String decodeString(int seed, int length, int offset) {
        // The first byte is seed + 73, and the output is length + 4 bytes. Reads begin at table
        // index 62 - offset, because position is bumped before each read.
        int current = seed + 73;
        int size = length + 4;
        byte[] table = encodedStrings;
        int position = 61 - offset;
        byte[] decoded = new byte[size];
        int last = size - 1;
        int index = 0;
        while (true) {
            decoded[index] = (byte) current;
            if (index == last) {
                return new String(decoded, 0).intern();
            }
            index++;
            position++;
            // Each next byte is the previous value minus the table byte plus 3.
            current = current - table[position] + 3;
        }
    }

    @Override
    public final void run() {

        if (VGuardImpl.getSdkConfig().isEnabled()) {
            GlobalState.database.addLog(VGuardImpl.getLogTag(), decodeString(encodedStrings[68], encodedStrings[4] + 1, -encodedStrings[5]), false);
            // One derived value serves as seed, as length and, ORed with 0x2e, as offset for the
            // tag decode.
            int seed = encodedStrings[21] - 1;
            EventReporter.log(decodeString(seed, seed, seed | 0x2e), decodeString(encodedStrings[68], encodedStrings[4], encodedStrings[4] + 3), decodeString(encodedStrings[68], encodedStrings[63], encodedStrings[73] + 1), false);

            int actionSeed = encodedStrings[0] + 1;
            Intent broadcastIntent = new Intent(decodeString(actionSeed, actionSeed, encodedStrings[21] - 1));
            VGuardImpl.broadcastIntentFor(service, broadcastIntent);
            // The countdown comes after broadcastIntentFor returns, so a thread awaiting the latch
            // resumes only once the broadcast call has been made.
            callback.latch.countDown();
        }
    }

}
