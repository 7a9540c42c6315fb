/*
 * Runs a fixed sequence of device-integrity checks and merges every threat they report into one
 * list. The constructor builds the check sources, handing one NativeThreatsChecker to three of
 * them, and creates the root source only when PermissionCheck allows it. collectThreats calls each
 * source in turn. Between steps it writes a status string, decoded from the byte table, to
 * GlobalState.cacheHandler under GlobalState.cacheKey, so that shared cache shows how far the scan
 * has got. Some steps run only on certain platform versions or when their source exists.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.Build;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;
import com.caldefen.android.internal.vguard.engine.checks.FuncPtrCheck;
import com.caldefen.android.internal.vguard.util.Utility;

import java.util.ArrayList;
import java.util.List;

public final class JavaScanner implements ThreatSource {
    private static final byte[] encodedBytes = {3, -120, 0, -53, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -38, -31, 7, 2, 1, -7, 44, -31, -15, 15, 8, 0, 38, -33, -7, 6, -3, 45, -35, 5, 4, -6, 77, -66, 1, -7, -9, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -38, -31, 7, 2, 1, -7, 44, -31, -15, 15, 8, 0, 38, -33, -7, 6, -3, 45, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 54, 28, -81, 1, 21, -15, 0, 17, 3, 70, -74, 9, -15, 19, -5, 78, -17, 21, -65, -3, 5, 4, -6, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -49, 0, 20, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -32, -40, -7, 18, 5, -11, -7, 45, -18, -16, 1, 17, -11, 41, -24, -18, 54, -49, 10, 6, -1, 8, -9, 51, -35, 5, 4, -6, 77, -66, -9, 3, 11, -23, -15, 19, -5, 78, -17, 21, -66, -15, 5, 19, -17, 13, -4, 3, 53, 29, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -32, -40, -7, 18, 5, -11, -7, 45, -18, -16, 1, 17, -11, 41, -24, -18, 54, -49, 10, 6, -1, 8, -9, 51, -35, 5, 4, -6, 77, -66, 1, -7, -9, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -36, -45, 9, 13, 21, -34, 4, 49, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -31, -45, 2, 35, -19, 1, -17, 55, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -46, -29, -1, 0, 3, 50, -35, 5, 4, -6, 77, -66, -9, 3, 11};
    private static int seed = 254;
    private HookThreatSource kernelThreats = null;
    private RootThreatSource extraThreats = null;
    private SuidSgidChecker suidSgid;
    private FuncPtrCheck funcPtrCheck;
    private NativePortThreatSource nativePort;
    private MountThreatSource systemThreats;

    // Rebuilds a string from the delta-encoded byte table.
    private static String decode(int length, int first, int position) {
        // Table reads begin at index position + 5, because position is raised here and again
        // before each read. The string has length + 18 characters, so a length argument of 0
        // yields 18.
        position += 4;
        // The first character depends on first alone. Each later one is the previous value minus
        // the next table byte plus 2, cut to its low eight bits by the byte cast.
        int current = 115 - (first * 39);
        byte[] table = encodedBytes;
        length += 18;
        byte[] chars = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            chars[index] = (byte) current;
            if (index == last) {
                // The String(byte[], int) constructor with a high byte of 0 maps each byte to a
                // char from 0 to 255. intern returns the pooled instance, so equal results share
                // one object.
                return new String(chars, 0).intern();
            }
            index++;
            position++;
            current = (current - table[position]) + 2;
        }
    }

    public JavaScanner(Context context, NativeThreatsChecker nativeThreatsChecker) {
        // The SUID/SGID, native-port and mount sources share the same checker instance. The root
        // source stays null unless PermissionCheck.hasPermission returns true for this context.
        this.suidSgid = new SuidSgidChecker(nativeThreatsChecker);
        this.funcPtrCheck = new FuncPtrCheck();
        this.nativePort = new NativePortThreatSource(context, nativeThreatsChecker);
        if (PermissionCheck.hasPermission(context)) {
            this.extraThreats = new RootThreatSource(context);
        }
        this.systemThreats = new MountThreatSource(context, nativeThreatsChecker);
    }

    @Override
    public final List collectThreats() {
        // The handler and key are reread from GlobalState before every status write, so each write
        // uses whatever GlobalState holds at that moment.
        DatabaseHandler databaseHandler = GlobalState.cacheHandler;
        String cacheKey = GlobalState.cacheKey;
        byte[] bytes = encodedBytes;
        databaseHandler.updateEntry(cacheKey, decode(bytes[9], bytes[2], bytes[2] | 79), true);
        List threats = new ArrayList();
        threats.addAll(this.suidSgid.collectThreats());
        databaseHandler = GlobalState.cacheHandler;
        cacheKey = GlobalState.cacheKey;
        bytes = encodedBytes;
        databaseHandler.updateEntry(cacheKey, decode(bytes[27], bytes[2], bytes[2] | 105), true);
        threats.addAll(this.funcPtrCheck.collectThreats());
        databaseHandler = GlobalState.cacheHandler;
        cacheKey = GlobalState.cacheKey;
        bytes = encodedBytes;
        databaseHandler.updateEntry(cacheKey, decode(bytes[193], bytes[2], bytes[2] | 239), true);
        // The native-port source runs only below API 22 (LOLLIPOP_MR1), and its status is written
        // only then.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            threats.addAll(this.nativePort.collectThreats());
            databaseHandler = GlobalState.cacheHandler;
            cacheKey = GlobalState.cacheKey;
            bytes = encodedBytes;
            databaseHandler.updateEntry(cacheKey, decode(bytes[83], bytes[2], bytes[2] | 299), true);
        }
        int first;
        int third;
        // When the root source was not created, a status is still recorded, built from a different
        // table offset, so this step is marked either way.
        if (this.extraThreats != null) {
            threats.addAll(this.extraThreats.collectThreats());
            databaseHandler = GlobalState.cacheHandler;
            cacheKey = GlobalState.cacheKey;
            first = -encodedBytes[181];
            third = encodedBytes[2] | 39;
        } else {
            databaseHandler = GlobalState.cacheHandler;
            cacheKey = GlobalState.cacheKey;
            first = -encodedBytes[181];
            third = encodedBytes[168];
        }
        databaseHandler.updateEntry(cacheKey, decode(first, encodedBytes[2], third), true);
        // The hook source follows the same pattern: one status is written whether or not the
        // source is present, and only the table offset differs.
        if (this.kernelThreats != null) {
            threats.addAll(this.kernelThreats.collectThreats());
            databaseHandler = GlobalState.cacheHandler;
            cacheKey = GlobalState.cacheKey;
            third = encodedBytes[2] | 130;
        } else {
            databaseHandler = GlobalState.cacheHandler;
            cacheKey = GlobalState.cacheKey;
            third = encodedBytes[2] | 193;
        }
        databaseHandler.updateEntry(cacheKey, decode(encodedBytes[197], encodedBytes[2], third), true);
        byte[] utilityBytes = Utility.encodedBytes;
        // Takes the numeric value of the first character of a system property whose name Utility
        // decodes. getNumericValue returns -1 for a character with no numeric value, so such a
        // value also passes the test below. For example, a value starting with 1 runs the mount
        // source, and one starting with 3 skips it.
        int firstDigit = Character.getNumericValue(System.getProperty(Utility.decode(utilityBytes[70], Utility.seed & 56, -utilityBytes[10])).charAt(0));
        if (firstDigit < 2) {
            threats.addAll(this.systemThreats.collectThreats());
            databaseHandler = GlobalState.cacheHandler;
            cacheKey = GlobalState.cacheKey;
            bytes = encodedBytes;
            databaseHandler.updateEntry(cacheKey, decode(bytes[193], bytes[2], bytes[2] | 269), true);
        }
        bytes = encodedBytes;
        decode(bytes[2], bytes[21], seed & 944);
        return threats;
    }
}
