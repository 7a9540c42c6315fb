/*
 * Handles the result of an asynchronous call for a session. On error it broadcasts an intent whose
 * action, extra key and extra value are decoded from the byte table. On success it reads the first
 * entry's name and decodes a string, and no intent is sent.
 */
package com.caldefen.android;

import android.content.Intent;

final class IntentLauncher implements TaskCallback {

	/**
	 * Difference table for decodeString, read backward from index 80 by the offset argument.
	 */
	private static final byte[] encodedStrings = { 90, 114, 125, 37, 3, 9, -5,
			10, -22, 17, -13, -69, 76, 3, -14, 3, 1, -1, -11, -6, 20, -75, 51,
			13, -10, 14, -3, -6, -5, -54, 72, -15, 14, -20, 17, -14, -54, 63,
			-8, 14, 0, -18, 6, -2, -15, 46, -20, 17, -14, -23, 20, 13, -13, 6,
			-2, 13, -11, -6, 20, -75, 51, 13, -10, 14, -3, -6, -5, -54, 72, -15,
			14, -20, 17, -14, -54, 69, 1, -19, 19, 1, -2, 76, 3, -14, 3, 1, -1 };

	private VGuardImpl session;

	public IntentLauncher(VGuardImpl session) {
		this.session = session;
	}

	@Override
	public final void onResult(CallResult result) {
		if (result.error != null) {
			decodeString(27, encodedStrings[42], encodedStrings[3]);
			decodeString(27, encodedStrings[42], encodedStrings[3]);
			Intent intent = new Intent(decodeString(43,
					encodedStrings[78], 25));
			intent.putExtra(
					decodeString(43, encodedStrings[20],
							encodedStrings[37]),
					decodeString(35, -encodedStrings[38],
							-encodedStrings[38] | 0x45));
			VGuardImpl.broadcastIntentFor(this.session, intent);
		} else {
			decodeString(27, encodedStrings[42], encodedStrings[3]);

			// Requires at least one result whose first element is a FileEntry, or the lookup or
			// cast throws.
			String firstEntryName = ((FileEntry) result.results.get(0)).name;
			decodeString(encodedStrings[40], encodedStrings[40],
					encodedStrings[40]);
		}
	}

	// Decodes an obfuscated string from the byte table.
	private static String decodeString(int base, int length, int offset) {
		byte[] encoded = encodedStrings;
		// Yields length + 7 characters, with the first being base * 2 + 32. position starts at 80
		// - offset and is incremented before use, so offset 25 reads entries from 56 onward, each
		// added to the running value. The result is interned.
		int size = length + 7;
		int value = base * 2 + 32;
		int position = 80 - offset;
		byte[] chars = new byte[size];
		int i = 0;
		while (true) {
			position++;
			chars[i] = (byte) value;
			if (i + 1 == size) {
				return new String(chars, 0).intern();
			}
			value += encoded[position];
			i++;
		}
	}
}
