/*
 * Handles the result of an asynchronous call for a session. On error it logs a decoded prefix
 * followed by the error's message and clears the session's pending request with null. On success
 * it reads the first entry's name, logs a decoded message, and marks the session reset. The log
 * calls pass true, whereas CryptoTask passes false for its entries.
 */
package com.caldefen.android;

final class FailureHandler implements TaskCallback {

	/**
	 * Difference table for decodeString; each step subtracts an entry and adds 1.
	 */
	private static final byte[] encodedStrings = { 33, 123, -86, -116, -30, -3,
			0, 85, -85, 74, -65, -3, 58, 27, -82, 19, -20, 18, 70, -84, 6, 13,
			4, -18, 16, 2, 69, -79, -1, 4, 10, -2, -2, 8, 70, -83, 6, 80, -72,
			-4, -5, 16, -12, 5, 14, -10, 77, -82, 0, 6, -2, 18, -5, 3, 70, -69,
			6, -7, -2, 8, 2, 43, 16, -45, 21, -16, 15, 24, -19, -12, 14, -5, 3,
			-12, -75, -2, 15, -2, 0, 2, -30, -3, 0, 85, -85, 74, -65, -3, 58,
			27, -46, -4, 20, 34, -79, -1, 4, 10, -2, -2, 8, 70, -71, 8, -17,
			84, -82, 19, -20, 18, 2, 69, -78, 2, 79, -72, -4, -5, 16, -12, 5,
			14, -10, 77, -82, 0, 6, -2, 18, -5, 3 };

	private VGuardImpl session;

	public FailureHandler(VGuardImpl session) {
		this.session = session;
	}

	@Override
	public final void onResult(CallResult result) {
		if (result.error != null) {
			GlobalState
					.databaseHandler
					.log(VGuardImpl.getLogTag(),
							(decodeString(encodedStrings[33], 52, 38)
									.intern() + result.error.getMessage()), true);
			// Only the error path clears the pending request; the success path leaves it and sets
			// the reset flag instead.
			VGuardImpl.clearPendingRequest(this.session, null);
		} else {
			decodeString(encodedStrings[30] - 1,
					encodedStrings[20], encodedStrings[20] + 3)
					.intern();

			// Requires at least one result whose first element is a FileEntry, or this throws
			// before the log and markReset.
			String firstEntryName = ((FileEntry) result.results.get(0)).name;
			decodeString(encodedStrings[6], encodedStrings[6],
					encodedStrings[53]).intern();

			String message = decodeString(encodedStrings[33], -encodedStrings[63],
					encodedStrings[6]).intern();

			GlobalState.databaseHandler.log(
					VGuardImpl.getLogTag(), message, true);

			VGuardImpl.markReset(this.session, true);
		}
	}

	// Decodes an obfuscated string from the byte table.
	private static String decodeString(int base, int length, int offset) {
		int size = length + 7;
		// The start index is 80 - 2 * offset, so offset 38 starts at entry 4 and offset 6 at entry
		// 68. The first character is base * 6 + 32, and each later one subtracts the next entry
		// and adds 1, giving length + 7 characters. Unlike the other decoders this does not
		// intern, so callers call intern themselves.
		int position = 80 - offset * 2;
		byte[] encoded = encodedStrings;
		int value = base * 6 + 32;
		byte[] chars = new byte[size];
		int i = 0;
		while (true) {
			chars[i] = (byte) value;
			if (i == size - 1) {
				return new String(chars, 0);
			}
			i++;
			value = value - encoded[position] + 1;
			position++;
		}
	}
}
