package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One name for two things: the builder whose fields ScanConfig copies (below), and the static
 * encode/decode of stored bytes that SecurePreferences and DataFileUpdater use.
 */
public final class ByteDecoder {
    public Context context;
    public boolean enabled;
    public String label;
    public int major;
    public int minor;
    public String title;

    // secure preferences, data files: stored values are sealed with AES-GCM under a key derived
    // from the given key; the headers of data files are read with AES-CTR under the data files' key.

    private static final int IV_LENGTH = 12;

    /** The data files' key: SHA-256 of this name; the vendor's server writes their headers with it. */
    private static final String DATA_FILE_KEY_NAME = "caldefen data file";

    /** Returns a fresh 12-byte IV followed by the AES-256-GCM output (with its tag) of data. */
    public static byte[] encode(byte[] data, String key) throws VGException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new VGException(e);
        }
    }

    /** Opens what encode sealed; a changed or foreign value fails its tag and throws VGException. */
    public static byte[] decode(byte[] data, String key) throws VGException {
        try {
            if (data.length < IV_LENGTH) {
                throw new GeneralSecurityException("too short");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new VGException(e);
        }
    }

    /** Reads a data file's header (any length; the stream starts at the file's first byte). */
    public static byte[] decode(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(DATA_FILE_KEY_NAME), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
