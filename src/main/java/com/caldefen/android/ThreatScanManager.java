/*
 * Runs threat scans on a single background thread. startScanning logs, and when no scan is running
 * it sets the running flag and submits a ScanTask. The task builds a NativeScanner on first need
 * from the context, native checker and pending JSON, collects its threats and passes them to the
 * reporter. It then builds a JavaScanner, collects its threats, clears running and reports those
 * too. An interrupt seen after either collection logs a warning, clears running and ends the task.
 * The static accessors let ScanTask read and write the manager's fields.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class ThreatScanManager {

    public final Context context;
    public ExecutorService executor;
    public final NativeThreatsChecker nativeChecker;
    public Future scanFuture;
    /**
     * Set by startScanning on the caller's thread and read or cleared by ScanTask on the executor
     * thread. Being volatile, each write is visible to the other thread.
     */
    public volatile boolean running;
    /**
     * Set true when the NativeScanner is created, and false after the native report or on the
     * first interrupt exit.
     */
    private volatile boolean busy;
    /**
     * Created on the first pass that finds it null, then reused on every later pass.
     */
    public NativeScanner threatSnapshot;
    private JavaScanner scanSnapshot;
    /**
     * Passed to the NativeScanner when it is built, then set to null after each native collection.
     */
    public JSONObject pendingResult;
    private final String tag;
    private final LocationCallback reporter;

    /**
     * Applied with & to constants. At 255 each constant passes through unchanged, for example mask
     * & 0x1d = 29 and mask & 0x20 = 32.
     */
    public static int mask = 255;

    public static final byte[] encodedStrings = {37, -66, 11, -84, -1, -7, -1, -2, -9, 3, -9, -73, 81, -18, -4, 11, 14, -4, 11, -17, 44, -22, 15, -16, -33, 39, -9, 0, 3, -11, -18,
            -4, 11, -54, -28, 81, -18, -4, 11, -80, 65, -4, 11, -13, 0, 5, -2, -9, -3, -1, -21, 15, 0, -35, 14, -4, 11, 8, -34, 14, -4, 11, -42, 45, -3, -1, -5, -15, -36, 28, 11,
            -13, 0, 5, -2, -9, -3, -44, -28};

    public ThreatScanManager(Context appCtx, VGuardImpl reporterRef) {
        // The tag uses offset 14 and length 11 from the table, giving 23 - 11 = 12 bytes.
        // startScanning repeats this decode for the event log.
        tag = decodeString(encodedStrings[16], mask & 0x1d, encodedStrings[2]);
        this.context = appCtx;
        this.reporter = reporterRef;
        this.nativeChecker = new NativeThreatsChecker();
        this.running = false;
        this.busy = false;
    }

    /**
     * Decodes an obfuscated string from the encoded table.
     */
    public static String decodeString(int offset, int seed, int length) {
        // Output is 23 - length bytes, so length must stay below 23. The first byte is 115 - seed,
        // and reads start at index offset + 5 because position advances before storing.
        byte[] table = encodedStrings;
        int position = offset + 4;
        int current = 115 - seed;
        int size = 23 - length;
        byte[] decoded = new byte[size];
        int index = -1;
        int last = size - 1;
        while (true) {
            position++;
            index++;
            decoded[index] = (byte) current;
            if (index == last) {
                return new String(decoded, 0).intern();
            }
            // Each next byte adds the table byte plus 2 to the previous value, truncated to 8 bits
            // when stored.
            current = current + table[position] + 2;
        }
    }

    public final void startScanning() {
        decodeString(encodedStrings[16], mask & 0x1d, encodedStrings[2]);
        decodeString(encodedStrings[20], encodedStrings[27], encodedStrings[16]);
        GlobalState.database.addLog(GlobalState.logTag, decodeString(encodedStrings[20], encodedStrings[27], encodedStrings[16]), true);
        EventReporter.log(decodeString(encodedStrings[2], mask & 0x20, mask & 0x13), decodeString(encodedStrings[16], mask & 0x1d, encodedStrings[2]), decodeString(encodedStrings[20], encodedStrings[27], encodedStrings[16]), true);
        // Running is set before submit, so the task's loop already sees true. A second call while
        // a scan runs submits nothing.
        if (!running) {
            running = true;
            // A fresh single-thread executor is made for each scan that actually starts.
            executor = Executors.newSingleThreadExecutor();
            scanFuture = executor.submit(new ScanTask());
        }
        // shutdown() runs on every call. It only refuses new submissions, so an already submitted
        // ScanTask still runs to its end, and the next start builds a new executor.
        executor.shutdown();
    }

    /**
     * Static accessors take the manager explicitly. Setters return the stored value, but
     * clearPendingResult and stopRunning ignore their second argument and always store and return
     * null or false.
     */
    public static NativeScanner setThreatSnapshot(ThreatScanManager threatScanManager, NativeScanner nativeScanner) {
        threatScanManager.threatSnapshot = nativeScanner;
        return nativeScanner;
    }

    public static boolean isRunning(ThreatScanManager threatScanManager) {
        return threatScanManager.running;
    }

    public static JSONObject clearPendingResult(ThreatScanManager threatScanManager, JSONObject result) {
        threatScanManager.pendingResult = null;
        return null;
    }

    public static NativeThreatsChecker getNativeChecker(ThreatScanManager threatScanManager) {
        return threatScanManager.nativeChecker;
    }

    public static LocationCallback getReporter(ThreatScanManager threatScanManager) {
        return threatScanManager.reporter;
    }

    public static Context getContext(ThreatScanManager threatScanManager) {
        return threatScanManager.context;
    }

    public static boolean setBusy(ThreatScanManager threatScanManager, boolean value) {
        threatScanManager.busy = value;
        return value;
    }

    public static boolean stopRunning(ThreatScanManager threatScanManager, boolean value) {
        threatScanManager.running = false;
        return false;
    }

    public static NativeScanner getThreatSnapshot(ThreatScanManager threatScanManager) {
        return threatScanManager.threatSnapshot;
    }

    public static JSONObject getPendingResult(ThreatScanManager threatScanManager) {
        return threatScanManager.pendingResult;
    }

    public static JavaScanner setScanSnapshot(ThreatScanManager threatScanManager, JavaScanner javaScanner) {
        threatScanManager.scanSnapshot = javaScanner;
        return javaScanner;
    }

    public static JavaScanner getScanSnapshot(ThreatScanManager threatScanManager) {
        return threatScanManager.scanSnapshot;
    }

    /**
     * Scan loop run on the manager's executor. owner is the enclosing manager, and all its state
     * is read through the static accessors.
     */
    public final class ScanTask
            implements Runnable {


        private ThreatScanManager owner;

        private ScanTask() {
            super();
            this.owner = ThreatScanManager.this;
        }

        @Override
        public final void run() {
            ArrayList<ThreatRecord> nativeThreats;
            ArrayList<ThreatRecord> javaThreats;
            try {
                // Running is cleared just before the Java threats are reported, so the loop ends
                // after one pass unless running is set true again during that pass.
                while (ThreatScanManager.isRunning(owner)) {
                    // Both lists are rebuilt on each pass, so a report holds only that pass's
                    // threats.
                    nativeThreats = new ArrayList<ThreatRecord>();
                    javaThreats = new ArrayList<ThreatRecord>();
                    if (ThreatScanManager.getThreatSnapshot(owner) == null) {
                        ThreatScanManager.setThreatSnapshot(owner, new NativeScanner(
                                ThreatScanManager.getContext(owner),
                                ThreatScanManager.getNativeChecker(owner),
                                ThreatScanManager.getPendingResult(owner)));
                        ThreatScanManager.setBusy(owner, true);
                    }
                    nativeThreats.addAll(ThreatScanManager.getThreatSnapshot(owner).collectThreats());
                    ThreatScanManager.clearPendingResult(owner, null);
                    // The interrupt flag is polled only between stages, not inside collectThreats.
                    // isInterrupted leaves the flag set.
                    if (Thread.currentThread().isInterrupted()) {
                        decodeString(128, limit >>> 2, -encodedStrings[25]);
                        decodeString(limit >>> 1, encodedStrings[152], encodedStrings[152] | 0x20);
                        GlobalState.database.addLog(GlobalState.logTag, decodeString(encodedStrings[27], encodedStrings[159], encodedStrings[149] + 1), true);
                        EventReporter.logWarning(decodeString(encodedStrings[5], encodedStrings[5] & 0x1a, encodedStrings[152]), decodeString(128, limit >>> 2, -encodedStrings[25]), decodeString(encodedStrings[27], encodedStrings[159], encodedStrings[149] + 1), true);
                        // This exit clears running and busy and returns before the native threats
                        // are reported.
                        ThreatScanManager.stopRunning(owner, false);
                        ThreatScanManager.setBusy(owner, false);
                        return;
                    }
                    // Native threats are reported before the Java scan starts, so a slow Java scan
                    // does not delay them.
                    ThreatScanManager.getReporter(owner).onThreatsDetected(nativeThreats, decodeString(139, encodedStrings[143], 33));
                    ThreatScanManager.setBusy(owner, false);
                    DialogQueueManager.getInstance().updateState(ThreatScanManager.getContext(owner), decodeString(26, 18, encodedStrings[163] + 1), true);
                    if (ThreatScanManager.getScanSnapshot(owner) == null) {
                        ThreatScanManager.setScanSnapshot(owner, new JavaScanner(
                                ThreatScanManager.getContext(owner),
                                ThreatScanManager.getNativeChecker(owner)));
                    }
                    javaThreats.addAll(ThreatScanManager.getScanSnapshot(owner).collectThreats());
                    // Busy was already cleared after the native report, so this exit resets only
                    // running.
                    if (Thread.currentThread().isInterrupted()) {
                        decodeString(128, limit >>> 2, -encodedStrings[25]);
                        decodeString(90, encodedStrings[152], encodedStrings[152] | 0x20);
                        GlobalState.database.addLog(GlobalState.logTag, decodeString(limit & 0x1f6, encodedStrings[159], encodedStrings[149] + 1), true);
                        EventReporter.logWarning(decodeString(encodedStrings[5], encodedStrings[5] & 0x1a, encodedStrings[152]), decodeString(128, limit >>> 2, -encodedStrings[25]), decodeString(limit & 0x1f6, encodedStrings[159], encodedStrings[149] + 1), true);
                        ThreatScanManager.stopRunning(owner, false);
                        return;
                    }
                    // Cleared before reporting, so a startScanning call made from the reporter's
                    // callback can submit a new task.
                    ThreatScanManager.stopRunning(owner, false);
                    ThreatScanManager.getReporter(owner).onThreatsDetected(javaThreats, decodeString(162, -encodedStrings[21], 33));
                    DialogQueueManager.getInstance().updateState(ThreatScanManager.getContext(owner), decodeString(119, -encodedStrings[14], -encodedStrings[14] + 5), true);
                }
                return;
            } catch (Exception e) {
                decodeString(128, limit >>> 2, -encodedStrings[25]);
                decodeString(128, limit >>> 2, -encodedStrings[25]);
            }
        }


        /**
         * Decodes an obfuscated string from the encoded table.
         */
        private static String decodeString(int offset, int length, int seed) {
            int position = offset + 4;
            int size = 30 - length;
            byte[] table = encodedStrings;
            int current = seed + 83;
            byte[] decoded = new byte[size];
            int index = 0;
            while (true) {
                decoded[index] = (byte) current;
                index++;
                position++;
                if (index == size) {
                    return new String(decoded, 0).intern();
                }
                // Each next byte is the previous value minus the table byte minus 3, truncated to
                // 8 bits when stored.
                current = current - table[position] - 3;
            }
        }

        /**
         * Used through shifts and masks: limit >>> 2 = 18, limit >>> 1 = 37 and limit & 0x1f6 =
         * 66. It is not final, so changing it shifts those lengths and offsets.
         */
        private static int limit = 75;
        /**
         * Read by the nested decodeString and also indexed directly for arguments, so changing one
         * byte can alter several decoded strings.
         */
        private static final byte[] encodedStrings = {107, -12, -118, -38, -19, -1, -16, 13, -1, -16, 49, 23, -79, 4, -20, 14, -10, 73, -20, 14, -76, -8, -9, 12, -16, -3, -6, 2, -7, 12,
                -2, 56, -62, 55, -48, -24, 9, -13, 10, 1, -22, -2, 13, -1, -16, 75, -76, -8, -9, 12, -16, -3, -6, 2, -7, 12, -2, 65, -68, -8, -17, 12, -16, 79,
                -47, -28, -20, 14, -10, 73, -20, 13, -1, -16, 49, 23, -79, 4, -20, 14, -10, 73, -22, 16, -76, -8, -9, 12, -16, -3, -6, 2, -7, 12, -2, 13, -1, -16,
                75, -76, -8, -9, 12, -16, -3, -6, 2, -7, 12, -2, 65, -68, -8, -17, 12, -16, 79, -47, -28, -20, 14, -10, 73, -22, 54, -47, -24, 9, -13, 10, 1, -22, -2, 12,
                -49, 17, -20, 11, 28, -44, 4, -5, -8, 6, 9, -13, 10, 1, -22, 31, -22, -17, 0, -2, -2, -8, 11, 30, -40, 5, -14, -6, 5, 24, 24, -30, 23, 9, -13, 10, 1, -22, 31,
                -22, -17, 0, -2, -2, -8, 11, 30, -40, 5, -14, -6, 5, 24, 22};

    }
}
