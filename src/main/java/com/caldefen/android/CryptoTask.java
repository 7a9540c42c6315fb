/*
 * Runs one native processing step for a session and acts on its result. It logs and reports its
 * start, then passes the session's key material as the initial output slot. It picks the process
 * overload by memory configuration, then uses the crypto mode to decide how the output slot fills
 * the session's raw data and salt. A negative result becomes a VGException handed to
 * handleException, while a non-negative one copies the builder's networking flag. It then stores
 * and broadcasts an intent carrying the result and calls startProtection. Any VGException thrown
 * inside goes to handleException.
 */
package com.caldefen.android;

import android.content.Intent;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.MemoryConfiguration;
import com.caldefen.android.vguard.VGException;

import vkey.android.vos.VosWrapper;

final class CryptoTask implements Runnable {

	/**
	 * Difference table for decodeString; each character after the first adds an entry minus 1.
	 */
	private static final byte[] encodedStrings = { 75, 18, -44, -82, -72, 59,
			15, -19, 18, -13, -67, 68, 16, 8, -8, 5, -4, -78, 78, 3, -10, 2,
			-42, -25, 36, 16, 8, -8, 5, -4, 17, -17, 3, -10, 2, 27, -16, 2, 4,
			-4, -11, 12, -10, -5, 21, -74, 52, 14, -9, 15, -2, -5, -4, -53, 73,
			-14, 15, -19, 18, -13, -53, 41, -6, 5, 13, -12, -12, -3, 4, 22, 48,
			8, -8, 5, -4, 35, -12, -68, 87, -72, 67, 5, -82, 70, 14, 1, -55,
			-25, 87, -72, 67, 5, -82, 84, 2, -18, 18, 3, -83, 71, -4, 9, 4, 10,
			-2, -12, -68, 9, -6, 5, -82, 83, -12, 16, 2, -2, -3, -77, 68, 13,
			-10, 2, -42, -25, 19, -1, 2, -4, -1, -7, 14, -43, 32, -3, 20, 2,
			-2, -12, -42, -25, 35, -12, -68, 87, -72, 67, 5, -82, 70, 14, 1,
			-55, -25, 77, -2, -5, 3, 10, 6, -13, -68, 78, -3, 11, 1, -9, 6, -6,
			-14, 47, -19, 18, -13, -22, 21, 14, -12, 7, -1, 14, -9, -1, 8, -12,
			20, 2, -2, -12, -68, 71, 4, 4, -6, -68, 76, -5, 21, -62, -25, 35,
			-12, -68, 87, -72, 67, 5, -56, -25, 84, 2, -18, 18, 3, -10, 6, -6,
			-70, 87, -72, 67, 5, -82, 88, -13, 12, -11, -71, 37, 2, 2, -4, 21,
			-8, 9, -51, 78, -7, 9, 3, 4, 8, -88, 68, 13, 0, -7, 4, -1, 15, -2,
			-16, 20, -10, 7, 0, -40, 35, 5, -50, 84, 2, -18, 18, 3, -83, 71, -4,
			9, 4, 10, -2, -12, 38, -4, 12, 35, -12, -68, 87, -72, 67, 5, -56,
			-25, 84, 2, -18, 18, 3, -10, 6, -6, -70, 87, -72, 67, 5, -82, 88,
			-13, 12, -11, -71, 5, 80, -82, 78, -7, 9, 3, 4, 8, -88, 68, 13, 0,
			-7, 4, -1, 15, -2, -16, 20, -10, 7, 0, 48, 8, -8, 5, -4, -78, 46,
			35, -10, 2, -68, 30, -28, -14, 47, -19, 18, -13, -54, 64, -2, -2, 0,
			-1, 23, -21, 10, -6, -1, 1, 4, 3, -1, 1, 4, 1, -1, 1, 4, 0, -1, 1,
			4, -1, 35, -12, -68, 87, -72, 67, 5, -82, 70, 14, 1, -55, -25, 77,
			-2, -5, 3, 10, 6, -13, -68, 84, -9, -1, 8, -8, 14, -81, 68, 3, 14,
			3, -83, 78, -3, 11, -5, -11, 20, -16, 6, -1, 1, 4, -2, 22, 5, -7,
			-68, 85, -18, 11, -5, 10, -77, 85, -4, -78, 84, 2, -18, 18, 3, -83,
			55, -40, 35, 5, -23, -26, 38, -77, 78, -25, 34, -18, 18, 3, -29, 26,
			5, -30, 21, 11, -12, -3, 4, -55, -11, 83, 4, -6, -69, 2, 35, -12,
			-68, 87, -72, 67, 5, -82, 70, 14, 1, -55, -25, 77, -2, -5, 3, 10, 6,
			-13, -68, 81, -14, 3, 9, -9, 7, -1, -68, 79, -12, 13, -7, -68, 78,
			-3, 11, -5, -11, 20, -16, 6, 25, 9, 3, 4, 8, -53, 45, 0, -7, 4, -1,
			15, -2, -16, 20, -10, 7, 0, -77, 46, 35, -10, 2, -68, 30, -28, 35,
			-12, -68, 87, -72, 67, 5, -56, -25, 84, 2, -18, 18, 3, -10, 6, -6,
			-70, 87, -72, 67, 5, -82, 88, -13, 12, -11, -71, 41, 2, -1, 2, -39,
			78, -7, 9, 3, 4, 8, -88, 68, 13, 0, -7, 4, -1, 15, -2, -16, 20, -10,
			7, 0, 19, -1, 2, -4, -1, -7, 14, -38, 27, 21, -62, -25, 35, -12,
			-68, 87, -72, 67, 5, -82, 70, 14, 1, -55, -25, 77, -2, -5, 3, 10, 6,
			-13, -68, 68, 13, 4, 1, 4, -4, 5, -14, 0, -40, 35, 5, -50, 39, 28,
			9, 4, -6, 0, -67, 88, -13, 12, -11, -71, 53, 31, 4, -1, 2, -83, 52,
			34, -4, 4, -16, 7, -1, -68, 38, 46, 1, -2, 4, -67, 19, -1, 2, -4,
			-1, -7, 14, -40, 28, -41, -25, -72, 59, 15, -19, 18, -13, -67, 68,
			16, 8, -8, 5, -4, -78, 78, 3, -10, 2, -42, -25, 36, 16, 8, -8, 5,
			-4, 17, -17, 3, -10, 2, 27, -14, 2, 2, -10, -5, 21, -74, 52, 14, -9,
			15, -2, -5, -4, -53, 73, -14, 15, -19, 18, -13, -53, 25, 4, 10, -4,
			11, -21, 18, -12, 27, -12, -12, 16, 2, -2, -3, 18, -27, 13, -10, 2 };

	/**
	 * Masked or shifted to derive decodeString arguments: seed & 0x3b7 = 235 & 951 = 163, seed &
	 * 0x3d6 = 194, seed & 0x155 = 65, seed >>> 2 = 58.
	 */
	private static int seed = 235;

	private VGuardImpl session;

	/**
	 * Input bytes handed unchanged to whichever process overload runs.
	 */
	private byte[] payload;

	public CryptoTask(VGuardImpl session, byte[] payload) {
		this.session = session;
		this.payload = payload;
	}

	@Override
	public final void run() {
		try {
			long vosResult;
			GlobalState
					.databaseHandler
					.log(VGuardImpl.getLogTag(),
							decodeString(encodedStrings[132], encodedStrings[506] - 1, 435), false);

			EventReporter
					.report(
							decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
							decodeString(encodedStrings[512], encodedStrings[41], seed & 0x3b7),
							decodeString(encodedStrings[132], encodedStrings[506] - 1, 435), false);

			byte[] combinedKey = VGuardImpl.getKeyMaterial(this.session);
			// A one-element array lets the callee write slot 0. Every later step reads
			// cryptoResult[0], not combinedKey, so the value there after process is what gets
			// stored.
			byte[][] cryptoResult = new byte[][] { combinedKey };
			GlobalState.databaseHandler.log(VGuardImpl.getLogTag(),
					decodeString(encodedStrings[24], encodedStrings[449], 501)
							+ VGuardImpl.getMemoryConfig(this.session).toString(), false);

			EventReporter.report(
					decodeString(encodedStrings[132], encodedStrings[19],
							encodedStrings[19] | 0x108),
					decodeString(encodedStrings[512], encodedStrings[41],
							seed & 0x3b7),
					decodeString(encodedStrings[631], -encodedStrings[234], 270),
					false, VGuardImpl.getMemoryConfig(this.session).toString());

			// The HIGH configuration uses the overload with two extra size arguments, 1 << 24 =
			// 16,777,216 and 1 << 20 = 1,048,576. Any other configuration, including null, takes
			// the shorter overload.
			if (VGuardImpl.getMemoryConfig(this.session) == MemoryConfiguration.HIGH) {
				GlobalState
						.databaseHandler
						.log(VGuardImpl.getLogTag(),
								decodeString(encodedStrings[631], encodedStrings[643], 527), false);
				vosResult = VGuardImpl.getVosHolder(this.session).process(
						1 << 24, 1 << 20, this.payload,
						VGuardImpl.getSessionKey(this.session),
						VGuardImpl.getRetryCounts(this.session),
						VGuardImpl.getAttemptCounts(this.session), cryptoResult);
			} else {
				GlobalState.databaseHandler.log(VGuardImpl.getLogTag(),
						decodeString(encodedStrings[631], -encodedStrings[206], seed & 0x3d6), false);
				vosResult = VGuardImpl.getVosHolder(this.session).process(
						this.payload, VGuardImpl.getSessionKey(this.session),
						VGuardImpl.getRetryCounts(this.session),
						VGuardImpl.getAttemptCounts(this.session), cryptoResult);
			}

			decodeString(-encodedStrings[131], encodedStrings[506], 410);
			decodeString(encodedStrings[512], encodedStrings[6], 334);
			decodeString(encodedStrings[153], encodedStrings[12], 103);
			// Read only after process returns, and it decides below whether slot 0 becomes raw
			// data or salt.
			int cryptoMode = VosWrapper.getInstance(VGuardImpl.getContext()).getCryptoMode();

			GlobalState.databaseHandler.log(VGuardImpl.getLogTag(),
					decodeString(encodedStrings[449], encodedStrings[64], 321) + cryptoMode, false);

			EventReporter
					.report(
							decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
							decodeString(encodedStrings[512], encodedStrings[41], seed & 0x3b7),
							decodeString(encodedStrings[449], encodedStrings[64], 321) + cryptoMode, false);

			decodeString(encodedStrings[449], encodedStrings[15], seed & 0x155);
			decodeString(encodedStrings[449], encodedStrings[64], 321);

			// In mode 1 the output slot itself becomes the raw data and the salt is untouched.
			if (cryptoMode == 1) {
				VGuardImpl.setRawData(this.session, cryptoResult[0]);
				decodeString(encodedStrings[512], encodedStrings[6], 334);
				decodeString(encodedStrings[153], encodedStrings[75], 669);
			} else {
				// In other modes the raw data is a fresh 16-byte zero array and the first 16 bytes
				// of the slot are copied into the session's existing salt array. arraycopy throws
				// if either array is shorter than 16 or null.
				byte[] intermediate = cryptoResult[0];
				VGuardImpl.setRawData(this.session, new byte[16]);
				System.arraycopy(intermediate, 0,
						VGuardImpl.getSalt(this.session), 0, 16);
				decodeString(encodedStrings[512], encodedStrings[6], 334);
				decodeString(encodedStrings[153], encodedStrings[272], encodedStrings[125]);
			}

			decodeString(encodedStrings[512], encodedStrings[6], 334);
			decodeString(-encodedStrings[45], encodedStrings[124], 175);
			// Encodes the current salt and builds a string that is discarded.
			new String(Utility.encode(VGuardImpl.getSalt(this.session)));

			// Negative results are failures. Before the specific handling, the session key and
			// element 0 of the retry and attempt arrays are read, so those arrays must be
			// non-empty.
			if (vosResult < 0) {
				decodeString(encodedStrings[512], encodedStrings[6], 334);
				decodeString(encodedStrings[512], encodedStrings[30], 250);
				GlobalState
						.databaseHandler
						.log(VGuardImpl.getLogTag(),
								decodeString(encodedStrings[631], encodedStrings[631] & 0xf9, encodedStrings[83])
										+ vosResult + decodeString(encodedStrings[244], encodedStrings[244], encodedStrings[227]),
								false);

				EventReporter
						.report(
								decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
								decodeString(encodedStrings[512], encodedStrings[41], seed & 0x3b7),
								decodeString(encodedStrings[631], encodedStrings[631] & 0xf9, encodedStrings[83])
										+ vosResult + decodeString(encodedStrings[244], encodedStrings[244], encodedStrings[227]),
								false);

				decodeString(encodedStrings[512], encodedStrings[6], 334);
				decodeString(seed >>> 2, encodedStrings[41], 580);
				new String(Utility.encode(VGuardImpl.getSessionKey(this.session)));
				decodeString(encodedStrings[512], encodedStrings[6], 334);
				decodeString(seed >>> 2, encodedStrings[163], 658);
				int retryCount = VGuardImpl.getRetryCounts(this.session)[0];
				decodeString(encodedStrings[512], encodedStrings[6], 334);
				decodeString(seed >>> 2, encodedStrings[12], encodedStrings[12] | 0x67);
				int attemptCount = VGuardImpl.getAttemptCounts(this.session)[0];

				// Codes -8, -1005, -1006, -1007 and -1008 each get their own decoded VGException
				// message plus a log and event report. Any other negative code uses its own number
				// as the message, e.g. -3 gives "-3", with no log or report.
				if (vosResult == -8) {
					VGuardImpl.handleException(this.session,
							new VGException(decodeString(encodedStrings[101], encodedStrings[38], encodedStrings[38] | 0x159)));
					GlobalState.databaseHandler.log(
							VGuardImpl.getLogTag(),
							decodeString(encodedStrings[512], encodedStrings[24],
									encodedStrings[24] | 0x24a), false);

					EventReporter
							.report(
									decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
									decodeString(encodedStrings[512], encodedStrings[41],
											seed & 0x3b7),
									decodeString(encodedStrings[512], encodedStrings[24],
											encodedStrings[24] | 0x24a), false);
				} else if (vosResult == -1005) {
					VGuardImpl.handleException(this.session,
							new VGException(decodeString(encodedStrings[101], encodedStrings[38], encodedStrings[38] | 0x161)));
					GlobalState.databaseHandler.log(
							VGuardImpl.getLogTag(),
							decodeString(encodedStrings[631], encodedStrings[61],
									encodedStrings[61] | 0x144), false);

					EventReporter
							.report(
									decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
									decodeString(encodedStrings[512], encodedStrings[41],
											seed & 0x3b7),
									decodeString(encodedStrings[631], encodedStrings[61],
											encodedStrings[61] | 0x144), false);
				} else if (vosResult == -1006) {
					VGuardImpl.handleException(this.session,
							new VGException(decodeString(encodedStrings[101], encodedStrings[38], 353)));
					GlobalState.databaseHandler.log(VGuardImpl.getLogTag(),
							decodeString(encodedStrings[631], -encodedStrings[22], 459), false);

					EventReporter
							.report(
									decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
									decodeString(encodedStrings[512], encodedStrings[41], seed & 0x3b7),
									decodeString(encodedStrings[631], -encodedStrings[22], 459), false);
				} else if (vosResult == -1007) {
					VGuardImpl.handleException(this.session,
							new VGException(decodeString(encodedStrings[101], encodedStrings[38], encodedStrings[38] | 0x192)));
					GlobalState.databaseHandler.log(VGuardImpl.getLogTag(),
							decodeString(encodedStrings[631], encodedStrings[632], 135), false);

					EventReporter
							.report(
									decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
									decodeString(encodedStrings[512], encodedStrings[41], seed & 0x3b7),
									decodeString(encodedStrings[631], encodedStrings[632], 135), false);
				} else if (vosResult == -1008) {
					VGuardImpl.handleException(this.session,
							new VGException(decodeString(encodedStrings[101], encodedStrings[38], 361)));
					GlobalState.databaseHandler.log(VGuardImpl.getLogTag(),
							decodeString(encodedStrings[631], encodedStrings[337], 592), false);

					EventReporter
							.report(
									decodeString(encodedStrings[132], encodedStrings[19], encodedStrings[19] | 0x108),
									decodeString(encodedStrings[512], encodedStrings[41], seed & 0x3b7),
									decodeString(encodedStrings[631], encodedStrings[337], 592), false);
				} else {
					VGuardImpl.handleException(this.session, new VGException("" + vosResult));
				}
			} else {
				// Success path: the networking flag is copied only when a builder exists,
				// otherwise the session keeps its current setting.
				if (VGuardImpl.getBuilder() != null) {
					this.session.allowsArbitraryNetworking(
							VGuardImpl.getBuilder().isAllowsArbitraryNetworking());
				}
			}

			// The intent is stored on the session first and then read back through getIntent. The
			// extra added is the long vosResult, and the broadcast happens for failures as well as
			// successes.
			VGuardImpl.setPendingIntent(this.session, new Intent(decodeString(encodedStrings[153], encodedStrings[632], encodedStrings[227])));
			VGuardImpl.getIntent(this.session).putExtra(
					decodeString(encodedStrings[153], encodedStrings[631], 704), vosResult);
			VGuardImpl.broadcastIntentFor(this.session, VGuardImpl.getIntent(this.session));

			// Runs after both branches, so startProtection also receives negative codes after
			// handleException has already been called for them.
			this.session.startProtection(vosResult);

		} catch (VGException e) {
			VGuardImpl.handleException(this.session, e);
		}
	}

	// Decodes an obfuscated string from the byte table.
	private static String decodeString(int base, int lastIndex, int offset) {
		// Produces lastIndex + 1 characters, with the first being base + 41; a negative lastIndex
		// throws NegativeArraySizeException. position is incremented before use, so entries start
		// at offset + 5, each adding entry - 1. With lastIndex 2, entries offset + 5 and offset +
		// 6 give characters two and three. The result is interned.
		int position = offset + 4;
		byte[] encoded = encodedStrings;
		int value = base + 41;
		byte[] chars = new byte[lastIndex + 1];
		int i = 0;
		while (true) {
			position++;
			chars[i] = (byte) value;
			if (i == lastIndex) {
				return new String(chars, 0).intern();
			}
			value = value + encoded[position] - 1;
			i++;
		}
	}
}
