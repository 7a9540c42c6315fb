/*
 * Picks a pinning trust manager by platform level, with or without a string argument, and reports
 * certificate failures. reportCertificateError queues a dialog when GlobalState is not
 * initialized. It then broadcasts an Intent through LocalBroadcastManager with GlobalState's title
 * and message packed as JSON, and logs the result to GlobalState's database handler. Last, it
 * rethrows the given exception whether the broadcast worked or not. Every action, extra key and
 * log prefix comes from a private helper that rebuilds strings from a byte table.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.vguard.LocalBroadcastManager;

import java.security.cert.CertificateException;

import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public final class TrustManagers {

    private static final byte[] encodedStrings = {37, -66, 11, -84, -17, -3, 58, -77, 6, 1, -25, 70, -56, -18, 5, -19, -2, 1, 0, 49,
            -74, 9, -3, -23, -2, 8, 50, -69, 4, -20, 65, -75, -3, -8, -3, -6, 2, 7, -18, 8, -11, -3, -18, 63, -42, -38,
            -3, 4, 1, -22, 27, -35, -8, -3, -6, 34, -25, -18, 8, -11, -3, -18, 29, -39, -2, -12, 8, 0, -6, -18, -53, -2,
            9, -8, -4, -3, -23, -6, 79, -20, -18, -6, 5, -11, -4, 73, -78, -15, 78, -35, -4, 24, -28, 4, 9, -55, -24,
            -20, -6, -2, -1, 0, -10, 2, 66, -42, -56, -1, 10, -14, 5, -6, -4, 63, -61, 30, 0, -14, 20, -57, -35, -8, -3,
            -6, 79, -50, -25, -18, 8, -11, -3, -18, -20, -18, -6, 5, -11, -4, 73, -78, -15, 78, -33, 23, -28, 4, 9, -55,
            -24, -20, -6, -2, -1, 0, -10, 2, 66, -61, 30, 0, -14, 20, -57, -35, -8, -3, -6, 79, -50, -25, -18, 8, -11,
            -3, -18, -16, 2, -18, -7, 34, -29, -19, -5, 13, -11, -3, -16, 2, -18, -7, 27, -26, -16, 3, 2, 6, 1, -25, 70,
            -56, -18, 5, -19, -2, 1, 0, 49, -77, 10, -19, 15, -22, 9, 49, -68, 3, -19, -5, 13, -11, -3, 6, 1, -25, 70,
            -56, -18, 5, -19, -2, 1, 0, 49, -77, 10, -19, 15, -22, 9, 49, -45, 10, -19, 15, -22, 9, -32, 7, -5, 2, -24,
            21, -18, -5, -2, -8, -18, 22, -6, -20, 10, -3, -22, 10, -4, -9, -5, 3, -4, -10, 3, -24, 10, 6, 1, -25, 70,
            -56, -18, 5, -19, -2, 1, 0, 49, -77, 10, -19, 15, -22, 9, 49, -74, -6, 14, -24, -6, -3, 6, -12, -13, 49,
            -48, 2, -18, -7, 79};
    /**
     * A static, non-final value. reportCertificateError uses keyOffset - 2 as the table start for
     * one extra key, so changing it changes that key.
     */
    private static int keyOffset = 218;

    public static X509TrustManager getTrustManager(String string) {
        X509TrustManager x509TrustManager;
        // Only the API level picks the class: Android N (API 24) and later get
        // ExtendedPinningTrustManager, older versions get PinningTrustManager. The string is
        // passed to the constructor unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            decodeString(encodedStrings[100], -encodedStrings[15], encodedStrings[6]);
            decodeString(-encodedStrings[20], -encodedStrings[246], -encodedStrings[240]);
            x509TrustManager = new ExtendedPinningTrustManager(string);
        } else {
            byte[] table = encodedStrings;
            decodeString(table[100], -table[15], table[6]);
            decodeString(127, -table[246], -table[51]);
            x509TrustManager = new PinningTrustManager(string);
        }
        return x509TrustManager;
    }

    // Decodes an obfuscated string from the table and interns it.
    private static String decodeString(int index, int seed, int extraLength) {
        // Length is extraLength + 9 and the first byte is 118 - seed. Each later byte subtracts
        // table[position] + 5 from the one before, with reads from index + 5 onward. For example,
        // extraLength 0 gives 9 bytes. The last read is at index + 4 + length - 1, and it throws
        // ArrayIndexOutOfBoundsException past the table's end. The result is interned, so equal
        // outputs share one instance.
        byte[] table = encodedStrings;
        int position = index + 4;
        int length = extraLength + 9;
        int value = 118 - seed;
        byte[] chars = new byte[length];
        int last = length - 1;
        int count = 0;
        while (true) {
            chars[count] = (byte)value;
            if (count == last) {
                return new String(chars, 0).intern();
            }
            int delta = table[++position];
            ++count;
            value = value - delta - 5;
        }
    }

    /**
     * Same version split as the one-argument overload, but using each class's no-argument
     * constructor.
     */
    public static X509TrustManager getTrustManager() {
        X509TrustManager x509TrustManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            byte[] table = encodedStrings;
            decodeString(table[100], -table[15], table[6]);
            decodeString(-table[20], -table[246], -table[240]);
            x509TrustManager = new ExtendedPinningTrustManager();
        } else {
            byte[] table = encodedStrings;
            decodeString(table[100], -table[15], table[6]);
            decodeString(127, -table[246], -table[51]);
            x509TrustManager = new PinningTrustManager();
        }
        return x509TrustManager;
    }

    public static void reportCertificateError(CertificateException certificateException) throws CertificateException {
        if (!GlobalState.initialized) {
            // The dialog is built from GlobalState's context, title, message and handler, and is
            // queued only while GlobalState.initialized is false.
            DialogItem dialogItem = new DialogItem(GlobalState.getContext(), 1, GlobalState.title, GlobalState.message, GlobalState.handler);
            // getInstance is called before the static enqueue, and again to get the instance that
            // updateState runs on.
            DialogQueueManager.getInstance();
            DialogQueueManager.enqueue(dialogItem);
            DialogQueueManager dialogQueueManager = DialogQueueManager.getInstance();
            Context context = GlobalState.getContext();
            byte[] table = encodedStrings;
            dialogQueueManager.updateState(context, decodeString(260, table[183], table[18]), true);
        }
        // Any exception from building or sending the broadcast, including JSONException, is caught
        // and logged with the flag false. It does not replace the certificate exception.
        try {
            JSONObject json = new JSONObject();
            byte[] table = encodedStrings;
            Intent intent = new Intent(decodeString(268, table[18], -table[4]));
            int index = keyOffset - 2;
            byte seed = table[18];
            intent.putExtra(decodeString(index, seed, seed | 36), true);
            json.put(decodeString(181, encodedStrings[251], encodedStrings[9]), GlobalState.title);
            json.put(decodeString(170, encodedStrings[251], encodedStrings[193]), GlobalState.message);
            // The JSON payload goes in as a string extra built with toString, not as a nested
            // object.
            intent.putExtra(decodeString(190, encodedStrings[18], -encodedStrings[13]), json.toString());
            LocalBroadcastManager.getInstance(GlobalState.getContext()).sendBroadcast(intent);
            // On success the log entry is the prefix plus the Intent's action, with the flag true.
            GlobalState.databaseHandler.log(GlobalState.logTag, decodeString(encodedStrings[30], 52, encodedStrings[9]) + intent.getAction(), true);
        }
        catch (Exception exception) {
            DatabaseHandler databaseHandler = GlobalState.databaseHandler;
            String tag = GlobalState.logTag;
            byte[] table = encodedStrings;
            databaseHandler.log(tag, decodeString(293, table[193], table[9]) + exception.getMessage(), false);
        }
        // Reached after both the success and the failure paths, so the caller still gets the
        // original CertificateException.
        throw certificateException;
    }
}
