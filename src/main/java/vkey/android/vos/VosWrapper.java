/*
 * Exposes a native library to Java as a process-wide singleton. getInstance stores the context,
 * and only on the call that creates the instance does it initialise the native side, copy a
 * certificate asset into the files directory, pass that directory to initVSSecureLog and log
 * metadata. Nearly every operation is a native method, and most are synchronized, so callers
 * sharing the instance run them one at a time. The Java code here covers hex and PKCS7 helpers,
 * asset copying, deletion of on-disk store files, and null-to-empty wrappers over getters not
 * declared in this class. Threat reports arrive through Callback.
 */
package vkey.android.vos;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VosWrapper extends VosWrapperBase {
    /**
     * Algorithm selectors are spaced by hundreds, from 400 to 800, while mode, direction, padding,
     * key-kind and response-mode values are small ints. PKCS7 equals 1, the type that
     * paddingWithType and unpaddingWithType act on.
     */
    public static final int AES = 500;
    public static final int CBC_MODE = 0;
    public static final int DECRYPTION = 1;
    public static final int DES3 = 400;
    public static final int ECB_MODE = 1;
    public static final int ECC = 800;
    public static final int ENCRYPTION = 0;
    public static final int HMAC = 700;
    public static final int NO_PADDING = 0;
    public static final int PKCS7 = 1;
    public static final int PRIVATE = 0;
    public static final int PUBLIC = 2;
    public static final int RESPONSE_MODE_LOCAL = 2;
    public static final int RESPONSE_MODE_REMOTE = 1;
    public static final int RESPONSE_MODE_SILENT = 0;
    public static final int RSA = 600;
    public static final int SECRET = 1;
    /**
     * Created once under getInstance's class lock and not reset anywhere in this class.
     */
    private static VosWrapper instance;

    private VosWrapper() {
    }

    /**
     * Produces lowercase hex, two digits per byte, by masking to 0..255 and prefixing a 0 below
     * 16; for example, {0x0A, (byte) 0xFF} gives "0aff". A null array gives null, and an empty one
     * gives an empty string.
     */
    private static String BytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String hex = "";
        for (byte b : bytes) {
            StringBuilder sb;
            if ((b & 255) < 16) {
                sb = new StringBuilder();
                sb.append(hex);
                sb.append("0");
            } else {
                sb = new StringBuilder();
                sb.append(hex);
            }
            sb.append(Integer.toHexString(b & 255));
            hex = sb.toString();
        }
        return hex;
    }

    /**
     * Reads two hex digits per byte, high nibble first, so "0aff" gives {0x0A, (byte) 0xFF}. The
     * length must be even, since an odd length makes charAt(i + 1) throw. A non-hex character
     * yields -1 from Character.digit and is folded into the byte without an error.
     */
    private static byte[] HexToByte(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * Copies three bundled files into the files directory; getInstance itself copies only the
     * certificate.
     */
    private static void copyAssets() {
        copyAssetsFile("vkeylicensepack");
        copyAssetsFile("manifest.json");
        copyAssetsFile("tla_enc.cer");
    }

    // Copies an asset into the app's files directory, replacing any existing copy; I/O errors are ignored.
    private static void copyAssetsFile(String name) {
        AssetManager assets = ctx.getResources().getAssets();
        String dir = ctx.getApplicationInfo().dataDir + "/files/";
        File file = new File(dir + name);
        if (file.exists()) {
            file.delete();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(name);
            out = new FileOutputStream(new File(ctx.getFilesDir(), name));
            // Streams in 1024-byte chunks until read returns -1. Because a failure mid-copy is
            // swallowed, a partial file can remain.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
        } finally {
            // Each stream is closed in its own try, so a failed close on the input still lets the
            // output close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Locks on the class, so concurrent first calls create and initialise only one instance. ctx
     * is replaced on every call, even after initialisation.
     */
    public static synchronized VosWrapper getInstance(Context context) {
        ctx = context;
        if (instance == null) {
            instance = new VosWrapper();
            // Order matters: native initialisation first, then the certificate copy, then the
            // secure-log setup, then logMetadata. Only the call that creates the instance runs any
            // of them.
            instance.initVOSJNI(null);
            copyAssetsFile("tla_enc.cer");
            instance.initVSSecureLog(context.getFilesDir().getAbsolutePath());
            logMetadata();
        }
        return instance;
    }

    private native void initVOSJNI(Object obj);

    /**
     * PKCS7 (type 1) always adds 1 to 16 bytes to reach a multiple of 16. For example, 20 bytes
     * have remainder 4, so twelve bytes of value 12 make 32, and 16 bytes gain a full block of
     * 16s. Any other type returns the same array untouched.
     */
    private static byte[] paddingWithType(byte[] data, int type) {
        if (type == 1) {
            int length = data.length;
            int remainder = length % 16;
            byte b = (byte) (16 - remainder);
            byte[] padded = new byte[(length + b)];
            System.arraycopy(data, 0, padded, 0, length);
            while (length < padded.length) {
                padded[length] = b;
                length++;
            }
            data = padded;
        }
        return data;
    }

    /**
     * Strips padding only when the last byte is 1 to 16, the length is a multiple of 16 and every
     * pad byte equals that last byte. For example, 32 bytes ending in twelve 12s come back as 20
     * bytes. If any check fails, the input array is returned unchanged; an empty array throws when
     * its last byte is read.
     */
    private static byte[] unpaddingWithType(byte[] data, int type) {
        if (type == 1) {
            int length = data.length;
            byte b = data[length - 1];
            int padLength = b & 255;
            if (padLength >= 1 && padLength <= 16 && length % 16 == 0 && length >= padLength) {
                int newLength = length - padLength;
                int pos = newLength;
                while (true) {
                    if (pos >= length) {
                        byte[] unpadded = new byte[newLength];
                        System.arraycopy(data, 0, unpadded, 0, newLength);
                        data = unpadded;
                        break;
                    }
                    if (data[pos] != b) {
                        break;
                    }
                    pos++;
                }
            }
        }
        return data;
    }

    /**
     * Synchronized methods lock this singleton, so concurrent callers queue. Unsynchronized
     * natives such as this one, startVOS and stopVOS run without that lock.
     */
    public native void ConfigLocalLockPeriod(int period);

    public synchronized native int GetThreats();

    public synchronized native byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv, int mode, int padding, VosError vosError);

    public synchronized native byte[] aesDecryptUpdate(byte[] data, int i, VosError vosError);

    public synchronized native byte[] aesDecryptWithAlias(byte[] data, int alias, byte[] iv, int mode, int padding, VosError vosError);

    public synchronized native byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv, int mode, int padding, VosError vosError);

    public synchronized native byte[] aesEncryptUpdate(byte[] data, int i, VosError vosError);

    public synchronized native byte[] aesEncryptWithAlias(byte[] data, int alias, byte[] iv, int mode, int padding, VosError vosError);

    public synchronized native int aesInit(byte[] key, byte[] iv, boolean encrypt);

    public synchronized native int aesInitWithAlias(int alias, byte[] iv, boolean encrypt);

    /**
     * Passes the string to a native method not declared in this class and returns its result code
     * unchanged.
     */
    public int celJwsVerify(String str) {
        return celJwsVerifyNative(str);
    }

    public int cfoJwsVerify(String str) {
        return cfoJwsVerifyNative(str);
    }

    public synchronized native int checkPin(int pin);

    public synchronized native int clearKeyStore();

    /**
     * Returns false if the files directory cannot be resolved or an existing target fails to
     * delete, stopping at that file. Exceptions thrown by exists or delete themselves are ignored,
     * and the loop moves on.
     */
    public boolean clearVOS() {
        String absolutePath;
        String prefix;
        try {
            absolutePath = ctx.getFilesDir().getAbsolutePath();
            prefix = absolutePath + File.separator;
        } catch (Exception e) {
            return false;
        }
        // The fixed store names are removed first. Then every file in the same directory whose
        // name starts with talk_ and ends with .vos is removed.
        String[] names = {"trust.vos", "trust.key", "talk.vos", "vos_39fc", "IRK.enc", "SignerDatastore"};
        for (String name : names) {
            File file = new File(prefix + name);
            try {
                if (file.exists() && !file.delete()) {
                    return false;
                }
            } catch (Exception e) {
            }
        }
        File[] files = new File(absolutePath).listFiles();
        for (File child : files) {
            String name = child.getName();
            if (name.startsWith("talk_") && name.endsWith(".vos")) {
                File file = new File(prefix + name);
                try {
                    if (file.exists() && !file.delete()) {
                        return false;
                    }
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    public synchronized native int delKey(int alias);

    public synchronized native byte[] des3CBCDecrypt(byte[] data, byte[] key, byte[] iv, int padding, VosError vosError);

    public synchronized native byte[] des3CBCDecryptWithAlias(byte[] data, int alias, byte[] iv, int padding, VosError vosError);

    public synchronized native byte[] des3CBCEncrypt(byte[] data, byte[] key, byte[] iv, int padding, VosError vosError);

    public synchronized native byte[] des3CBCEncryptWithAlias(byte[] data, int alias, byte[] iv, int padding, VosError vosError);

    public synchronized native byte[] eccSha1SignWithAlias(byte[] data, int alias, VosError vosError);

    public synchronized native int eccSha1VerifyWithAlias(byte[] data, byte[] signature, int alias);

    public synchronized native byte[] eccSha256SignWithAlias(byte[] data, int alias, VosError vosError);

    public synchronized native int eccSha256VerifyWithAlias(byte[] data, byte[] signature, int alias);

    public synchronized native int execute(Runnable runnable);

    public synchronized native byte[] generateCsrInCertstore(byte[] first, byte[] second, int i, int j, VosError vosError);

    public synchronized native int generateEccKeyWithAlias(int alias, int type);

    public synchronized native byte[] generateRandomBlock(int length, VosError vosError);

    public synchronized native Object[] generateRandomBlockForFIPSMCTTesting(byte[] first, byte[] second, byte[] third, VosError vosError);

    public synchronized native byte[] generateRandomBlockForFIPSTesting(byte[] first, byte[] second, byte[] third, VosError vosError);

    public synchronized native int generateSymmetricKeyInStore(int i, int j, int k);

    /**
     * Null from native code becomes an empty string, so neither CEL getter returns null.
     */
    public String getCelJwsHash() {
        String celJwsHashNative = getCelJwsHashNative();
        return celJwsHashNative == null ? "" : celJwsHashNative;
    }

    public String getCelPayload() {
        String celPayloadNative = getCelPayloadNative();
        return celPayloadNative == null ? "" : celPayloadNative;
    }

    public synchronized native int getCryptoMode();

    public synchronized native byte[] getDeviceFingerprint();

    public synchronized native byte[] getDeviceFingerprintHash();

    public synchronized native byte[] getDeviceFingerprintHashV2();

    public synchronized native byte[] getDeviceFingerprintHashWithError();

    public native String getFirmwareVersion();

    public native int getLicenseInfo(byte[] data, int[] first, int[] second, byte[][] out);

    /**
     * Returned exactly as the underlying call gives it, with no null-to-empty substitution, unlike
     * the CEL getters.
     */
    public byte[] getMtlsCertificate() {
        return getMtlsCertificateNative();
    }

    public String getMtlsPassword() {
        return getMtlsPasswordNative();
    }

    public native long getNativeHandle();

    public native String getProcessorVersion();

    public synchronized native Object[] getRSAPrimeNumWithAlias(int alias, VosError vosError);

    public synchronized native Object[] getRSAPrivKeyWithAlias(int alias, VosError vosError);

    public synchronized native byte[] getTroubleshootingId();

    public synchronized native int getTrustedTime();

    public native String getVADefaultPath(int i, VosError vosError);

    public native long getVmHandle();

    public synchronized native byte[] getfileEncryptionKey(byte[] data, VosError vosError);

    public synchronized native byte[] getfileEncryptionKey2(byte[] data, VosError vosError);

    public synchronized native byte[] hmacSha1(byte[] data, byte[] key, int i, VosError vosError);

    public synchronized native byte[] hmacSha1WithAlias(byte[] data, int alias, int i, VosError vosError);

    public synchronized native byte[] hmacSha256(byte[] data, byte[] key, int i, VosError vosError);

    public synchronized native byte[] hmacSha256WithAlias(byte[] data, int alias, int i, VosError vosError);

    public synchronized native int isKeyInKeyStore(int alias);

    public synchronized native byte[] kdfHmac(byte[] first, byte[] second, int i, int j, VosError vosError);

    public synchronized native byte[] kdfHmacWithAlias(int alias, byte[] data, int i, int j, VosError vosError);

    public synchronized native int keyStoreCount();

    public synchronized native int loadKeyStore(byte[] data, String str);

    public synchronized native int loadSecureStore(byte[] data);

    public synchronized native int lockVOS();

    public synchronized native int oathOcra(byte[] data);

    public synchronized native int oathTotp(int i);

    public synchronized native int oathTotpGet();

    public native byte[] paddingData(byte[] data, int i);

    public synchronized native byte[] pbkdf2(byte[] first, byte[] second, int i, int j, VosError vosError);

    public synchronized native byte[] pbkdf2_sha256(byte[] first, byte[] second, int i, int j, VosError vosError);

    public synchronized native int powerupTestStatus();

    public synchronized native void registerCallback(Callback callback);

    public native void releaseVmHandle();

    public synchronized native byte[] rsaOAEPDecryptWithAlias(byte[] data, int alias, byte[] extra, int i, VosError vosError);

    public synchronized native byte[] rsaOAEPEncryptWithAlias(byte[] data, int alias, byte[] extra, int i, VosError vosError);

    public synchronized native byte[] rsaPrivKeyDecryptWithAlias(byte[] data, int alias, VosError vosError);

    public synchronized native byte[] rsaPubKeyEncryptWithAlias(byte[] data, int alias, VosError vosError);

    public synchronized native byte[] rsaSha1SignWithAlias(byte[] data, int alias, VosError vosError);

    public synchronized native int rsaSha1VerifyWithAlias(byte[] data, byte[] signature, int alias);

    public synchronized native byte[] rsaSha256SignWithAlias(byte[] data, int alias, VosError vosError);

    public synchronized native int rsaSha256VerifyWithAlias(byte[] data, byte[] signature, int alias);

    public synchronized native byte[] saveKeyStore(String str, VosError vosError);

    public synchronized native byte[] saveSecureStore();

    public synchronized native int selfTestVOS();

    public synchronized native int setKeyWithAlias(byte[] key, int alias, int i, int j);

    public synchronized native int setPin(int pin);

    public synchronized native int setRSAPrivKey(byte[] modulus, byte[] publicExponent, byte[] privateExponent, byte[] prime1, byte[] prime2, byte[] exponent1, byte[] exponent2, byte[] coefficient, int alias);

    public synchronized native int setRSAPubKey(byte[] modulus, byte[] exponent, int alias);

    public synchronized native int setTrustedTimeServerUrl(String url);

    public native void setVADefaultPath(int i, String path, VosError vosError);

    public synchronized native int setupSecureFileIO();

    public synchronized native byte[] sha1(byte[] data, int i, VosError vosError);

    public synchronized native byte[] sha1WithChunkedInputs(byte[][] chunks, VosError vosError);

    public synchronized native byte[] sha256(byte[] data, int i, VosError vosError);

    public synchronized native byte[] sha256WithChunkedInputs(byte[][] chunks, VosError vosError);

    /**
     * This overload takes two extra leading ints ahead of the same byte-array, int-array and
     * output arguments as the one below.
     */
    public native int startVOS(int i, int j, byte[] data, byte[] extra, int[] first, int[] second, byte[][] out);

    public native int startVOS(byte[] data, byte[] extra, int[] first, int[] second, byte[][] out);

    public native int stopVOS();

    public synchronized native int testModuleIntegrity();

    public native byte[] unpaddingData(byte[] data, int i);

    public interface Callback {
        /**
         * Every ID is a multiple of 1<<24 (1, 2, 3, 4, 5, 6, 9, 16 and 32 times it), so IDs use
         * only the top byte and leave the low 24 bits clear.
         */
        public static final int APP_SIGNER_CHECK_ID = 33554432;
        public static final int CODE_INJECTION_CHECK_ID = 268435456;
        public static final int DEBUGGER_CHECK_ID = 16777216;
        public static final int DFP_HOOKED_ID = 67108864;
        public static final int JAIL_BROKEN_ID = 50331648;
        public static final int ROOT_THREAT_ID = 150994944;
        public static final int RUNTIME_TAMPERING_ID = 100663296;
        public static final int SILENT_MODE_THREAT_ID = 536870912;
        public static final int TIME_HOOKED_ID = 83886080;

        boolean onNotified(int i, int j);
    }
}
