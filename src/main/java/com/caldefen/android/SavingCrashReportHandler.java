/*
 * Acts as a thread's uncaught-exception handler. It turns the throwable into an ErrorReport
 * string, passes it with the stored context to VTrackWebService.saveStacktrace, and then writes
 * the throwable's message to the shared log database. It only runs once installed as a thread's
 * handler. All work happens on the dying thread.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class SavingCrashReportHandler implements Thread.UncaughtExceptionHandler {

	private VTrackWebService webService;
	private Context context;
    private static int seed = 36 ;
    /**
     * decode walks this table backwards in effect: each entry is subtracted from the running
     * value, with 5 added back.
     */
    private static final byte[] encoded = new byte[]{53, 51, 57, -5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 20, 44, -77, 18, -6, 6, 2, 3, 76, 5, 5, 5, 5, 5, 5, 5, 5, -8, 31, -30, -25, -15, 7, 19, 74, -8, 5, 5, 5, 5, 5, 5, 5, 5, -15, -5, 18, 9, 2, 47, 31, 7, -25, 22, 3, -3, 25, -9, 8, 20, -13, -8, 1, 18, 11, 3};

	public SavingCrashReportHandler(VTrackWebService ws, Context context) {
		webService = ws;
		this.context = context;
	}

    // Rebuilds a string from a start value and the running deltas in the table; callers intern it.
    private static String decode(int valueSeed, int indexSeed, int sizeSeed) {
        int index = 78 - indexSeed;
        int value = 86 - valueSeed;
        byte[] b = new byte[sizeSeed + 8];
        int last = b.length - 1;
        int i = -1;
        while (true) {
            i++;
            b[i] = (byte) value;
            if (i == last) {
                return new String(b, 0);
            }
            index++;
            value = value - encoded[index] + 5;
        }
    }


	@Override
	public void uncaughtException(Thread t, Throwable e) {
        decode(encoded[90] - 1, encoded[90] - 1, encoded[86]).intern();
        decode(encoded[90] - 1, (encoded[90] - 1) | 0x29, 27).intern();
        decode(encoded[90] - 1, encoded[90] - 1, encoded[86]).intern();

		decode(encoded[44], encoded[60], encoded[90] - 1).intern();

        t.getName();
		// The report is built and sent before logging, so a failure inside saveStacktrace ends the
		// handler before the log entry.
		webService.saveStacktrace(ErrorReport.buildErrorReport(e).toString(), context);

		decode(encoded[90] - 1, encoded[90] - 1, encoded[86]).intern();
        decode(seed + 5, encoded[46] - 1, 27).intern();

		// getMessage may be null for throwables created without a message, and it is passed
		// through unchanged.
		VGuardGlobals.database.addLog(VGuardGlobals.logTag, e.getMessage(), true);
	}

}
