/*
 * Handles the outcome of an asynchronous call for a session and an endpoint. On error it only
 * builds strings from the byte table and discards them. On success it reads the first entry's
 * name, registers the session on its event bus for the stored endpoint, and marks the session
 * started. It then broadcasts an intent whose action and extra are decoded at run time. A
 * registration failure is logged with the exception message and does not stop the broadcast.
 */
package com.caldefen.android;

import android.content.Intent;

final class ConnectionHandler implements TaskCallback {

	/**
	 * Difference table read by decodeString: each entry is added to a running character value, so
	 * an entry only means something relative to the start position and base a call picks.
	 */
	private static final byte[] encodedStrings = { 127, -41, 80, 123, 22, -2,
			7, -13, 19, 1, -3, -13, -69, 82, -13, 14, -3, -1, -1, 5, -14, -69,
			83, -18, 21, -17, -1, -56, -12, 82, -13, 7, 3, -14, 3, -68, 65, 13,
			-10, -68, 83, 1, -19, 17, 2, -84, 83, -16, -2, 13, -15, 46, -20, 17,
			-14, -23, 20, 13, -13, 6, -2, 13, -11, -6, 20, -75, 51, 13, -10, 14,
			-3, -6, -5, -54, 72, -15, 14, -20, 17, -14, -54, 37, -10, -2, 7,
			-13, 19, 1, -3, -13, -11, -6, 20, -75, 51, 13, -10, 14, -3, -6, -5,
			-54, 72, -15, 14, -20, 17, -14, -54, 37, -10, -2, 7, -13, 19, 1,
			-3, -13, 26, -13, -13, 14, 2, -9, 8, 76, 3, -14, 3, 1, -1, 19, 7, 3,
			-14, 3, -68, 47, 5, -19, -33, 83, -10, -2, 7, -13, 19, 1, -3, -13,
			-69, 70, -5, 8, 3, -7, -1, -68, 67, -2, 20, -2, -14, -1, -42, -26 };

	/**
	 * Only used as arithmetic input for decodeString arguments, e.g. seed - 3 = 86.
	 */
	private static int seed = 89;

	private VGuardImpl session;

	private String endpoint;

	public ConnectionHandler(VGuardImpl session, String proxyEndpoint) {
		this.session = session;
		this.endpoint = proxyEndpoint;
	}

	@Override
	public final void onResult(CallResult result) {
		if (result.error != null) {
			decodeString(-encodedStrings[73], encodedStrings[59],
					encodedStrings[51]);
			decodeString(-encodedStrings[73], encodedStrings[59],
					encodedStrings[51]);
		} else {
			decodeString(-encodedStrings[73], encodedStrings[59],
					encodedStrings[51]);

			// Requires at least one result, and the first must be a FileEntry, or the lookup or
			// cast throws before registration.
			String firstEntryName = ((FileEntry) result.results.get(0)).name;
			decodeString(encodedStrings[9] - 1,
					encodedStrings[9] - 1, encodedStrings[9] - 1 | 0x79);

			decodeString(-encodedStrings[73], encodedStrings[59],
					encodedStrings[51]);
			decodeString(encodedStrings[66], 40, encodedStrings[9] - 1);

			// register and markStarted share one try, so if register throws, the started flag is
			// not set and only the log entry records the failure.
			try {
				VGuardImpl.getEventBus(this.session).register(this.endpoint,
						this.session);
				VGuardImpl.markStarted(this.session, true);
			} catch (Exception ex) {
				GlobalState
						.databaseHandler
						.log(VGuardImpl.getLogTag(),
								(decodeString(encodedStrings[66] - 1, 29,
										encodedStrings[0]) + ex.getMessage()),
										true);
			}

			// Reached whether or not registration succeeded, so the broadcast is sent in both
			// cases.
			Intent intent = new Intent(decodeString(seed - 3,
					encodedStrings[4], 58));
			intent.putExtra(
					decodeString(seed - 3, 29, seed - 3),
					decodeString(encodedStrings[66], 40,
							encodedStrings[9] - 1));

			VGuardImpl.broadcastIntentFor(this.session, intent);
		}
	}

	// Decodes an obfuscated string from the byte table.
	private static String decodeString(int base, int length, int offset) {
		// Builds length + 7 characters: the first is base + 32, and each later one adds the next
		// table entry starting at offset + 4. With length 0, for example, seven characters come
		// from entries offset + 4 through offset + 9. new String(bytes, 0) maps each byte to a
		// char with high byte zero, and the result is interned.
		int size = length + 7;
		byte[] encoded = encodedStrings;
		int value = base + 32;
		int position = offset + 4;
		byte[] chars = new byte[size];
		int i = 0;
		while (true) {
			chars[i] = (byte) value;
			if (i == size - 1) {
				return new String(chars, 0).intern();
			}
			i++;
			value += encoded[position];
			position++;
		}
	}
}
