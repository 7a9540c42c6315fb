/*
 * Stores string values in a private SharedPreferences file, passing each value through
 * ByteDecoder.encode with GlobalState.key and Base64 before writing, and reversing both steps on
 * read; keys are stored as given. Every put, remove or clear ends in updateChecksum, which stores
 * an encoded hash of all other entries under a fixed key, and the constructor compares that stored
 * hash with a fresh one. Reading or writing a value needs GlobalState.key to be set, otherwise
 * VGException is thrown. Callers share one instance through getInstance, and the public methods
 * synchronize on it.
 */
package com.caldefen.android.internal.vguard.secure.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.caldefen.android.ByteDecoder;
import com.caldefen.android.GlobalState;
import com.caldefen.android.vguard.VGException;

/**
 * Encrypted Preferences for IO persistence.
 */
public class SecurePreferences {
	
	private static final byte[] lookupBytes = new byte[] { 90, /*  0 */
		114, /*  1 */
		125, /*  2 */
		37, /*  3 */
		-4, /*  4 */
		21, /*  5 */
		-8, /*  6 */
		0, /*  7 */
		17, /*  8 */
		-80, /*  9 */
		80, /* 10 */
		-1, /* 11 */
		13, /* 12 */
		-3, /* 13 */
		-9, /* 14 */
		22, /* 15 */
		-14, /* 16 */
		8, /* 17 */
		21, /* 18 */
		1, /* 19 */
		21, /* 20 */
		0, /* 21 */
		-10, /* 22 */
		-18, /* 23 */
		37, /* 24 */
		-10, /* 25 */
		4, /* 26 */
		2, /* 27 */
		16, /* 28 */
		-10, /* 29 */
		12, /* 30 */
		-8, /* 31 */
		5, /* 32 */
		17, /* 33 */
		1, /* 34 */
		3, /* 35 */
		6, /* 36 */
		6, /* 37 */
	};
	
	/** Decodes an obfuscated string from {@link #lookupBytes}. */
	private static String decodeString(int c, int m, int index) {
		// Builds 5 + index*2 bytes: the first is m*3 + 50, and each later byte adds lookupBytes[34
		// - c*2 + i - 1] minus 3 to the previous one, cut to 8 bits; c must keep that index inside
		// the table, and the bytes become chars with a zero high byte.
		int b = m * 3 + 50;
		byte[] s = new byte[5+index*2];
		for (int i = 0; i < s.length; i++) {
			if (i > 0) {
				b += lookupBytes[34 - c * 2 + i - 1];
				b += -3;
			}
			s[i] = (byte) b;
		}
		return new String(s, 0);
	}
	
	/**
	 * Unchecked, so the throws clauses that name it place no duty on callers.
	 */
	public static final class SecurePreferencesException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Created on the first getInstance call and then reused, so the context of later calls is
	 * ignored.
	 */
	private static SecurePreferences instance;

	private static final String prefsName = new String(new char[] {'s','e','c','r','e','t'});

	/**
	 * Preference key that holds the encoded checksum; it is removed before each hash so the
	 * checksum never covers itself.
	 */
	private static final String checksumKey = 
			new String(new char[] {'a','s','k','3','k','2','c','n','m','a','1','k','k','d','f','k','e','o','t','p','h','l','q','n','6','3'});

	/**
	 * getBytes uses the platform default charset, and NO_WRAP keeps the Base64 text on one line;
	 * get undoes these steps in reverse order.
	 */
	private static String encrypt(String value) throws SecurePreferencesException, VGException {
		if (GlobalState.key != null) {
			byte[] data = value.getBytes();
			byte[] encryptedBytes = ByteDecoder.encode(data, GlobalState.key);
			return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
		}
		else {
			throw new VGException(decodeString(lookupBytes[7], lookupBytes[7], lookupBytes[7]).intern());
		}
	}

	public static SecurePreferences getInstance(Context context) {
		if (instance == null)
			instance = new SecurePreferences(context);

		return instance;
	}

	private SharedPreferences preferences;

	public SecurePreferences(Context context) throws SecurePreferencesException {
		// The file name is the hex form of the hashCode of prefsName, not prefsName itself.
		preferences = context.getSharedPreferences(Integer.toHexString(prefsName.hashCode()), Context.MODE_PRIVATE);
		String oldChecksum = null;
		// With no key set, get throws, oldChecksum stays null and the comparison below is skipped.
		try {
			oldChecksum = get(checksumKey);
		} catch (VGException e) {
			decodeString(lookupBytes[17], lookupBytes[17] + 3, lookupBytes[36]).intern();
			Log.getStackTraceString(e);
		}
		if (oldChecksum != null) {
			// The stored checksum is removed before hashing because updateChecksum hashed the map
			// without it; it is not written back here, so the next put, remove or clear stores a
			// new one.
			preferences.edit().remove(checksumKey).commit();
			String currentChecksum;
			// Map.hashCode sums key.hashCode ^ value.hashCode over entries, so order does not
			// matter and any changed encoded value changes the result.
			currentChecksum = Integer.toHexString(preferences.getAll().hashCode());

			// a checksum mismatch is not treated as an error
			if (currentChecksum.equals(oldChecksum) == false) {
				decodeString(lookupBytes[17], lookupBytes[17] + 3, lookupBytes[36]).intern();
				decodeString(lookupBytes[28] - 1, -lookupBytes[23], lookupBytes[32]).intern();
			}
		}
	}

	public synchronized void clear() throws VGException {
		preferences.edit().clear().commit();
		// After clear the map is empty, its hashCode is 0, and the stored checksum is the encoded
		// form of "0".
		updateChecksum();
	}

	public synchronized boolean containsKey(String key) {
		return preferences.contains(key);
	}

	/**
	 * Returns null for an absent key; a present value is Base64-decoded, passed to
	 * ByteDecoder.decode and read with the default charset.
	 */
	public synchronized String get(String key) throws SecurePreferencesException, VGException {
		if (preferences.contains(key)) {
			String encryptedValue = preferences.getString(key, "");
			byte[] encryptedBytes = Base64.decode(encryptedValue, Base64.NO_WRAP);
			if (GlobalState.key != null) {
				byte[] decryptedBytes = ByteDecoder.decode(encryptedBytes, GlobalState.key);
				return new String(decryptedBytes);
			}
			else {
				throw new VGException(decodeString(lookupBytes[7], lookupBytes[7], lookupBytes[7]).intern());
			}
		}
		return null;
	}

	/**
	 * A null value removes the key; encrypt runs before any edit, so a missing key throws with the
	 * file unchanged.
	 */
	public synchronized void put(String key, String value) throws VGException {
		SharedPreferences.Editor editor;

		if (value == null) {
			editor = preferences.edit().remove(key);
		}
		else {
			String encryptedValue = encrypt(value);
			editor = preferences.edit().putString(key, encryptedValue);
		}

		editor.commit();
		updateChecksum();
	}

	public synchronized void remove(String key) throws VGException {
		preferences.edit().remove(key).commit();
		updateChecksum();
	}

	/**
	 * Each step commits on its own; if encrypt throws, the checksum entry stays removed.
	 */
	private void updateChecksum() throws VGException {
		preferences.edit().remove(checksumKey).commit();
		String checksum = encrypt(Integer.toHexString(preferences.getAll().hashCode()));
		preferences.edit().putString(checksumKey, checksum).commit();
	}
}
