/*
 * Serves as a thread's uncaught exception handler for a session. It builds an error report from
 * the throwable and saves it as a stack trace through the web service with the application
 * context. It then reports the same text to EventReporter under two decoded labels. Other decoded
 * strings in the method are built and dropped.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

final class CrashReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * Difference table for decodeString; every character after the first adds an entry plus 5.
	 */
	private static final byte[] encodedStrings = { 76, -27, 114, 81, -20, 41,
			-25, 12, -19, -28, 15, 8, -18, 1, -7, 8, -5, -5, -5, -5, -5, -5,
			-5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5,
			-5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, 32, -10, 6, 15, 5, -18,
			-9, -2, -47, -31, -20, -44, 77, -18, 6, -6, -2, -3, -76, -5, -5,
			-5, -5, -5, -5, -5, -5, 8, -31, 30, 25, 15, -7, -19, -74, 8, -5,
			-5, -5, -5, -5, -5, -5, -5 };

	private VGuardImpl session;

	public CrashReporter(VGuardImpl session) {
		this.session = session;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable exception) {
		decodeString(encodedStrings[13] - 1, -encodedStrings[56], -encodedStrings[13]);
		decodeString(encodedStrings[13] - 1, -encodedStrings[59], 55);
		decodeString(encodedStrings[13] - 1, -encodedStrings[56], -encodedStrings[13]);
		decodeString(-encodedStrings[57], -encodedStrings[57] + 2, 48);
		thread.getName();
		VTrackWebService webService = new VTrackWebService();
		// The report text is built once and the same string goes both to the web service and to
		// the event report.
		String aStacktrace = ErrorReport.buildErrorReport(exception).toString();
		webService.saveStacktrace(aStacktrace, VGuardImpl.getContext());
		EventReporter
				.reportWithStack(
						decodeString(encodedStrings[7] + 1, encodedStrings[13] - 1, encodedStrings[13] - 1 | 0x2d),
						decodeString(encodedStrings[13] - 1, -encodedStrings[56],
								-encodedStrings[13]), aStacktrace, false);

		decodeString(encodedStrings[13] - 1, -encodedStrings[56],
				-encodedStrings[13]);
		decodeString(encodedStrings[5], -encodedStrings[59],
				-encodedStrings[59] & 0x2b);
	}

	// Decodes an obfuscated string from the byte table.
	private static String decodeString(int base, int length, int offset) {
		// Yields length + 4 characters, the first being 86 - base. position is incremented before
		// each read, so entries come from offset + 5 onward, each adding entry + 5. With length 0,
		// four characters use entries offset + 5 through offset + 7. The result is interned.
		int size = length + 4;
		int position = offset + 4;
		byte[] encoded = encodedStrings;
		int value = 86 - base;
		byte[] chars = new byte[size];
		int i = 0;
		while (true) {
			chars[i] = (byte) value;
			if (i + 1 == size) {
				return new String(chars, 0).intern();
			}
			position++;
			value = value + encoded[position] + 5;
			i++;
		}
	}
}
