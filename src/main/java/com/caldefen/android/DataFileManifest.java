package com.caldefen.android;

import com.caldefen.android.vguard.VGException;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The manifest of one data file: its version from the file's 12-byte header (four version bytes,
 * then eight reserved bytes, read with ByteDecoder) and the SHA-256 checksum of
 * its body.
 */
final class DataFileManifest {
    static final int HEADER_LENGTH = 12;

    final String version;
    final byte[] checksum;

    DataFileManifest(byte[] file) throws VGException {
        if (file.length < HEADER_LENGTH) {
            throw new VGException("data file shorter than its header");
        }
        ByteBuffer header = ByteBuffer.wrap(ByteDecoder.decode(Arrays.copyOf(file, HEADER_LENGTH)));
        version = (header.get() & 0xFF) + "." + (header.get() & 0xFF) + "." + (header.get() & 0xFF) + "."
                + (header.get() & 0xFF);
        try {
            checksum = MessageDigest.getInstance("SHA-256").digest(Arrays.copyOfRange(file, HEADER_LENGTH, file.length));
        } catch (NoSuchAlgorithmException e) {
            throw new VGException(e);
        }
    }
}
