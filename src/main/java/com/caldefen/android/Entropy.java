/*
 * Builds seed material and supplies a SecureRandomSpi whose random bytes are read from a file,
 * plus a Provider that registers that SPI. A static initializer collects fixed device bytes from
 * Build.FINGERPRINT and one more Build field found by reflection, and generateSeed puts the time
 * and the process ids in front of them. Every FileSecureRandomSpi instance shares one input stream
 * and one output stream on the same file, and the lazy opening of these streams is guarded by a
 * common lock. On an instance's first engineNextBytes call, it writes fresh seed material to the
 * file before reading.
 */
package com.caldefen.android;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.SecureRandomSpi;
import java.util.Objects;

public final class Entropy {
    /**
     * Assigned once by the static initializer and appended to every seed.
     */
    private static final byte[] seedBytes;

    private static final byte[] scrambleTable = new byte[]{
            53, 51, 57, -5, 10, 6, 15, -32, -3, 3, 6, 38, -79, -2, -6, 83, -66, -22, 20, -9,
            -4, 10, -2, -11, 6, 8, -19, 86, -52, -19, 1, -19, 2, 12, 18, -16, -14, 9, -12, 1, 68, -2, 8, -67, 0, -3, -9,
            5, 0, 67, -67, -24, 88, -88, 4, 2, 0, 6, 70, -49, -35, 2, -8, 12, 4, -2, -14, 55, 25, -4, 10, 56, -52, -16,
            14, -3, -6, 2, 54, -59, 6, -18, 4, -3, 0, -12, 74, -75, 9, 8, -16, 69, -67, -3, 2, -8, 12, 4, -2, -14, 67,
            -61, -10, -1, 13, 54, -33, -20, -20, 10, -14, 16, 33, -48, -8, 8, -5, 4, -28, -9, -4, 6, 0, 67, -85, 4, 78,
            -72, 1, -10, 8, -14, 16, -20, 14, 68, -84, 13, -1, 0, -19, 1, -19, 2, 12, 18, -16, -14, 9, -12, 1, 62, -58,
            1, -16, 42, -38, -6, -2, 18, -14, 10, -3, 60, 5, -50, 10, 6, 15, -32, -3, 3, 6, 36, -8, 8, -67, 0, -3, -9,
            5, 0, 67, -67, -24, 88, -88, 4, 2, 0, 6, 70, -49, -35, 2, -8, 12, 4, -2, -14, 55, 25, 16, -14, 9, -28, -14,
            -4, 13, -4, 4, -8, -4, -4, 6, -26, 8, -20, 7, 10, 1, -18, 14, 0, 67, -79, -8, 7, 10, -4, -14, 81, -80, 8,
            69, -67, -24, 4, 14, -15, 82, -83, 12, 3, -4, 67, -71, -13, 2, 1, 76, -45, -30, -6, -8, -4, 87, -49, -3, 3,
            6, 12, 25, 13, -14, 8, 7, -12, -19, 1, -19, 2, 12, 18, -16, -14, 9, -12, 1, 62, -38, 10, 6, 15, -32, -3, 3,
            6, 10, 6, 15, -32, -3, 3, 6, -28, -9, -4, 6, 0, 67, -85, 4, 78, -84, 13, -1, 0, 67, -48, -34, 10, -10, 26,
            -1, 6, 43, -49, -3, 3, 6, 16, -14, 9, -28, -21, 13, -1, 0, -54, -2, -18, 70, -71, 2, 16, -14, 9, -12, 1
    };

    private Entropy() {}
    /**
     * Calling warmUp or any other static member triggers class initialization, which runs this
     * block once.
     */
    private static int scrambleKey = 0x55;

    static {
        // A null fingerprint or field is skipped, so seedBytes may be empty but is never null.
        StringBuilder builder = new StringBuilder();
        String fingerprint = android.os.Build.FINGERPRINT;
        if (fingerprint != null)
            builder.append(fingerprint);
        String buildField = readBuildField();
        if (buildField != null)
            builder.append(buildField);

        seedBytes = builder.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] generateSeed() {
        return buildSeedMaterial();
    }

    /**
     * The layout is 8 bytes of millis, 8 bytes of nanoTime, 4 bytes of pid and 4 bytes of uid,
     * followed by seedBytes. For example, with 40 bytes of seedBytes the result is 64 bytes.
     */
    private static byte[] buildSeedMaterial() {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(raw);

            out.writeLong(System.currentTimeMillis());
            out.writeLong(System.nanoTime());
            out.writeInt(android.os.Process.myPid());
            out.writeInt(android.os.Process.myUid());

            out.write(seedBytes);
            // Closing flushes the DataOutputStream, so toByteArray sees every written byte.
            out.close();

            return raw.toByteArray();
        } catch (IOException e) {
            // Any IOException is rethrown as a SecurityException carrying a decoded message.
            throw new SecurityException(decodeString(40, 114, scrambleTable[155] - 1), e);
        }
    }

    // Reads a Build field whose name is stored obfuscated.
    private static String readBuildField() {
        try {
            // getField finds only public fields, and any failure, including a missing field or a
            // non-String value, gives null.
            String val = (String) android.os.Build.class
                    .getField(decodeString(scrambleTable[2], 259, -scrambleTable[118]))
                    .get(null);
            return val;
        } catch (Exception ignored) {}
        return null;
    }

    // Decodes an obfuscated string from the scramble table.
    private static String decodeString(int lengthKey, int offsetKey, int startKey) {
        // The output is 63 minus lengthKey bytes long, and the table is read from index
        // offsetKey+4. The first byte is 111 minus startKey, and each later byte is the previous
        // one minus the current table entry minus 1.
        int packedStart = 111 - startKey;
        int packedLen = 63 - lengthKey;
        int idxStart = offsetKey + 4;
        byte[] out = new byte[packedLen];
        int lastIdx = packedLen - 1;
        int pos = 0;
        int packed = packedStart;
        while (true) {
            out[pos] = (byte) packed;
            if (pos == lastIdx)
                break;
            packed -= scrambleTable[idxStart];
            idxStart++;
            pos++;
            packed--;
        }
        return new String(out, 0).intern();
    }

    /**
     * Having no body, it only forces the static initializer to run.
     */
    public static void warmUp() {}

    public static class FileSecureRandomSpi extends SecureRandomSpi {
        /**
         * These static streams are shared by all instances; they are opened lazily here and are
         * not closed in this code.
         */
        private static DataInputStream inputStream;
        private static FileOutputStream outputStream;
        private static final Object lock = new Object();

        /**
         * Tracked per instance, so every new instance writes a seed before its first read.
         */
        private boolean seeded;
 
        /**
         * The stream is created only once, under the lock, and a failure to open it becomes a
         * SecurityException that names the file.
         */
        private static DataInputStream openInput() {
            synchronized (lock) {
                if (inputStream == null) {
                    try {
                        inputStream = new DataInputStream(new FileInputStream(seedFile));
                    } catch (IOException e) {
                        throw new SecurityException(decodeString(53, pathTable[11], pathTable[55])
                                + seedFile + decodeString(23, pathTable[55], pathTable[55] | 0x26), e);
                    }
                }
                return inputStream;
            }
        }

        /**
         * The file is truncated only on the first open, and later seeds are written through the
         * same stream after earlier ones.
         */
        private static OutputStream openOutput() throws IOException {
            synchronized (lock) {
                if (outputStream == null) {
                    outputStream = new FileOutputStream(seedFile);
                }
                return outputStream;
            }
        }

        /**
         * This table and the nested decodeString shadow the outer ones, so decodeString calls
         * inside this class use this table.
         */
        private static final byte[] pathTable = new byte[]{
                44, 36, -28, -15, -29, -10, -5, 5, -1, 66, -86, 3, 77, -79, 2, -17, 86, -85,
                12, -2, -1, 66, -75, -7, -8, 3, 77, -72, -11, -5, 80, -84, 11, 2, -5, -7, -7, 5, -29, -10, -5, 5, -1,
                66, -86, 3, 77, -84, 11, 2, -5, 66, -72, -14, 1, 0, 75, -29, -10, -5, 5, -1, 66, -86, 3, 77, -81, -3, 9,
                -11, 76, -55, -3, -19, 69, -72, 1, 15, -15, 8, -13, 0
        };
        private static int pathKey = 0x23;
        /**
         * This must follow pathTable, because static fields initialize in source order and the
         * decode needs the table to be filled.
         */
        private static final File seedFile = new File(decodeString(pathTable[9] + 1, pathTable[55], pathTable[55] | 0x17));

        // Decodes an obfuscated string from the path table.
        private static String decodeString(int offsetKey, int lengthKey, int startKey) {
            // The output is 12 plus lengthKey bytes long, and the table is read from index
            // offsetKey+4. The first byte is 70 minus startKey, and each later byte is the
            // previous one minus the current table entry minus 2.
            int packedStart = 70 - startKey;
            int packedLen = 12 + lengthKey;
            int idxStart = offsetKey + 4;
            byte[] out = new byte[packedLen];
            int lastIdx = packedLen - 1;
            int pos = 0;
            int packed = packedStart;
            while (true) {
                out[pos] = (byte) packed;
                if (pos == lastIdx)
                    break;
                packed -= pathTable[idxStart];
                packed -= 2;
                idxStart++;
                pos++;
            }
            return new String(out, 0).intern();
        }

        public FileSecureRandomSpi() {
        }

        @Override
        public void engineSetSeed(byte[] data) {
            try {
                byte[] seed = data;
                OutputStream os;
                synchronized (lock) {
                    // openOutput takes the same lock again, which works because Java monitors are
                    // reentrant.
                    os = openOutput();
                }

                os.write(seed);
                os.flush();
            } catch (IOException e) {
                // The failure message is built but not reported.
                decodeString(pathTable[55], pathTable[18], pathTable[55]);
                Objects.toString(seedFile);
            } finally {
                // Set in finally, so a failed write still counts as seeded and is not retried.
                seeded = true;
            }
        }

        @Override
        public void engineNextBytes(byte[] bytes) {
            // Seeding happens lazily on this instance's first request.
            if (!seeded)
                engineSetSeed(generateSeed());
            try {
                byte[] target = bytes;
                DataInputStream dis;
                synchronized (lock) {
                    dis = openInput();
                }

                // Locking on the shared stream keeps concurrent readFully calls from interleaving.
                // readFully blocks until the buffer is full, and a short file throws EOFException,
                // which becomes a SecurityException.
                synchronized (dis) {
                    dis.readFully(target);
                }
            }
            catch (IOException e) {
                throw new SecurityException(decodeString(pathKey - 1, pathTable[79], pathTable[55])
                        + seedFile, e);
            }
        }

        @Override
        public byte[] engineGenerateSeed(int numBytes) {
            // Zero gives an empty array, and a negative count throws NegativeArraySizeException.
            byte[] rand = new byte[numBytes];
            engineNextBytes(rand);
            return rand;
        }
    }

    public static class EntropyProvider extends Provider {
        private static int mask = 0x3D;
        private static final byte[] encodedNames = new byte[]{
                127, -41, 80, 123, 29, 5, 7, 3, -40, 2, -4, -7, 18, -2, 18, -3, -13, -19, 15,
                13, -10, 11, -2, -63, 37, -11, -7, -16, 31, 2, -4, -7, -39, 41, 36, 3, -4, -7, 8, -8, 9, 6, -15, -1,
                -27, 37, 28, -9, 14, 3, -22, 17, -13, 18, -2, 18, -3, -13, -19, 15, 13, -10, 11, -2, -63, 37, -11, -7,
                -16, 31, 2, -4, -7, -33, 44, 29, 5, 7, 3, -75, 70, -3, -11, -2, 6, -3, 3, -6, -67, 82, -17, 13, -10, 11,
                -2, -77, 78, 7, -8, -11, 3, 13, -82, 80, 2, -3, 7, -13, -5, 1, 13, -82, 84, -12, -7, 19, -84, 85, -2,
                -14, 14, -83, 15, 53, 1, 17, -71, 70, -3, -17, 13, -10, 11, -2
        };

        // Decodes an obfuscated name from the encoded names table.
        private static String decodeName(int startKey, int lengthKey, int offsetKey) {
            // The output is lengthKey+8 bytes long. The first byte is startKey+65, and each later
            // byte adds encodedNames at the next index, so the first table read is index 73 minus
            // offsetKey.
            int packedStart = 72 - offsetKey;
            int packedLen = lengthKey + 8;
            int idxStart = startKey + 65;
            byte[] out = new byte[packedLen];
            int pos = 0;
            int packed = packedStart;
            while (true) {
                out[pos++] = (byte) idxStart;
                if (packedLen == pos)
                    break;
                packed++;
                idxStart += encodedNames[packed];
            }
            return new String(out, 0).intern();
        }

        public EntropyProvider() {
            // These arguments are the provider's name, its version 1.0, and its info text, each
            // decoded.
            super(decodeName(encodedNames[21], encodedNames[109], encodedNames[109] | 0x44), 1.0,
                    decodeName(encodedNames[109] - 1, encodedNames[109] - 1 | 0x36, encodedNames[109] - 1));
            // The value is a class name that the framework instantiates by reflection, which
            // relies on FileSecureRandomSpi's public no-argument constructor.
            put(decodeName(encodedNames[12], encodedNames[19], mask & 0x56), FileSecureRandomSpi.class.getName());
            put(decodeName(encodedNames[12], -encodedNames[44], mask), decodeName(encodedNames[12], encodedNames[109] - 1, -encodedNames[44]));
        }
    }
}
