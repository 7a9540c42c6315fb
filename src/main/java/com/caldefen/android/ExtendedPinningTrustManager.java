package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGuardFactory;

import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

import vkey.android.vos.VosWrapper;

public final class ExtendedPinningTrustManager extends X509ExtendedTrustManager {

    private static int seed = 32;
    private static final byte[] encodedData = {10, 18, -57, 13, -72, -11, -8, 5, 8, -7, 1, 0, -10, 38, -43, 1, 2, -11, -8, 30,
            -32, -5, 0, -3, 13, -1, 66, -58, 33, 3, -11, -14, -53, 2, 13, -11, 8, -3, -1, 14, -32, -5, 0, -3, 37, -22,
            -15, 11, -8, 0, -15, -2, 5, 42, -50, -27, -7, -2, 3, -7, 5, 69, -70, -7, -12, 16, -3, -12, 5, -1, -80, -3,
            -7, 82, -75, -7, 76, -78, -5, -2, 2, -12, 3, 78, -78, 1, -12, -3, -35, 0, 7, 4, -19, 30, -32, -5, 0, -3, 37,
            -22, -15, 11, -8, 0, -15, 68, 10, 35, -41, -6, -3, 82, -7, 1, 0, -10, 22, -20, -15, -6, 15, -15, 28, -32,
            -5, 0, -3, 13, -1, 66, -58, 33, 3, -11, -14, -53, 2, 13, -11, 8, -3, -1, 14, -32, -5, 0, -3, 37, -22, -15,
            11, -8, 0, -15, 80, -85, 2, 10, -10, 4, -17, 82, 13, -48, 18, -19, 12, 9, -9, -8, 15, -10, 40, -44, -5, 10,
            -10, 27, -25, -17, -5, 6, -5, 5, 73, -36, -15, -4, 9, 1, -5, 4, 0, -21, 13, 67, -48, -35, -7, 82, -47, -22,
            -21, 15, -7, 39, -28, -48, 18, -19, 12, 66, -74, 5, -20, 81, -70, -3, -17, 13, 0, -19, 13, -1, 66, -86, 10,
            -12, 11, 2, -21, 70, 10, -68, -12, -5, 10, -10, 0, -7, 5, 69, -80, 7, -17, -5, 6, -5, 5, -39, 1, 0, -10, 0,
            -7, 5, 69, -53, -2, 5, 42, -53, 9, 5, 13, -5, -3, 20, -72, -5, -7, 5, 0, -15, 0, -4, 7, -7, -8, 82, -10, 12,
            -17, 49, -45, -2, -5, -10, 2, 48, -51, 14, -9, -13, 0, 15, -19, -9, 41, -25, -17, -5, 6, -5, 5, 0, -7, 5,
            69, -72, 3, -10, -5, 5, -1, 66, -68, -5, 0, 0, -22, 0, 12, 67, -81, 7, 68, -69, -14, -1, -8, 13, -21, 2, 82,
            -80, -9, 7, -2, -14, 0, 61, -74, 9, 4, -22, 73, -53, -15, 8, -16, 1, 4, 3, 52, -71, 12, 0, -20, 1, 11, 53,
            -66, 7, -17, 68, -72, 0, -5, 0, -3, 5, 10, -15, 11, -8, 0, -15, 66, -25, -53, 2, 13, -11, 8, -3, -1, 15,
            -35, 0, 7, 4, -19, 30, -32, -5, 0, -3, 37, -22, -15, 11, -8, 0, -15, -36, -15, -4, 9, 1, -5, 4, 0, -21, 13,
            67, -47, -22, -21, 15, -7, -7, 1, 0, -10, 22, -20, -15, -6, 15, -15, 28, -32, -5, 0, -3, 13, -1, 40, 24,
            -58, 33, 3, -11, -12, -36, -15, -4, 9, 1, -5, 4, 0, -21, 13, 67, -75, -12, 81, -71, -10, -5, -6, -7, -7, 1,
            0, -10, 22, -20, -15, -6, 15, -15, 28, -32, -5, 0, -3, 13, -1, 40, 24, -58, 33, 3, -11, -12, -36, -15, -4,
            9, 1, -5, 4, 0, -21, 13, 67, -67, -19, -2, 15, -26, 87, -75, -12, 81, -80, -9, 7, -2, 13, -37, -2, 2, -12,
            3, 78, -75, -12, 81, -80, -9, 7, -2, 9, 5, 18, -7, -5, -3, 7, -72, -11, -5, 80, -53, -2, 5, 42, -79, 2, -12,
            4, 10, -21, 15, -7, 69, -2, 5, 42, -50, -27, -7, -2, 3, -7, 5, 69, -71, -11, 11, -3, -12, 5, -1, -7, 1, 0,
            -10, 22, -20, -15, -6, 15, -15, 28, -32, -5, 0, -3, 13, -1, 66, -58, 33, 3, -11, -14, -53, 2, 13, -11, 8,
            -3, -1, 14, -32, -5, 0, -3, 37, -22, -15, 11, -8, 0, -15, 80, -85, -2, 5, 37, -43, 5, -4, -7, 7, 67};
    private static boolean disabled = false;
    private X509ExtendedTrustManager delegate;

    private String hostName;

    private Hashtable pinnedCertificates;
    public ExtendedPinningTrustManager(String hostName) {
        this();
        this.hostName = hostName;
    }

    public ExtendedPinningTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] defaultTrustManagers = trustManagerFactory.getTrustManagers();

            if(defaultTrustManagers.length > 0){
                delegate = (X509ExtendedTrustManager) defaultTrustManagers[0];
            }

        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(seed | 0x1c0, -encodedData[200], encodedData[107]);
            e.getMessage();
        }
        pinnedCertificates = GlobalState.pinnedCertificates;
    }

    // Rebuilds an obfuscated string from the encoded table.
    private static String decodeString(int offset, int lengthKey, int first) {
        int value = 118 - first;
        int index = 567 - offset;
        int length = 67 - lengthKey;
        byte[] chars = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            index++;
            chars[position] = (byte) value;
            if (position == last) {
                return new String(chars, 0).intern();
            }
            value = value - encodedData[index] - 2;
            position++;
        }
    }

    private static String digestEncoded(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decodeString(encodedData[53], seed | 0x1c, encodedData[107]));
            messageDigest.reset();
            return new String(Utility.encodeBytes(messageDigest.digest(data)));
        } catch (Exception exception) {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            return null;
        }
    }

    public static void setFlagAsync(boolean flag) {
        Context context = GlobalState.getContext();
        if (context != null) {
            VosWrapper.getInstance(context).execute(new DisabledToggleTask(flag));
        } else {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(287, encodedData[8], encodedData[29]);
        }
    }

    private void validateChain(X509Certificate[] chain) throws CertificateException {
        if (chain == null) {
            throw new IllegalArgumentException(decodeString(seed | 0x48, encodedData[1], -encodedData[92]));
        }
        if (chain.length <= 0) {
            throw new IllegalArgumentException(decodeString(147, encodedData[439] - 1, -encodedData[92]));
        }
        decodeString(seed | 0x18, encodedData[26] - 1, encodedData[11]);
        String strictModeEntry = decodeString(401, encodedData[289], encodedData[29]) + GlobalState.strictMode;
        if (VGuardFactory.debug) {
        }
        decodeString(seed | 0x18, encodedData[26] - 1, encodedData[11]);
        String hostEntry = decodeString(461, encodedData[341], encodedData[167]) + hostName;
        if (VGuardFactory.debug) {
        }

        if(GlobalState.strictMode){
            throw new CertificateException(decodeString(seed | 0x14b, encodedData[116], seed));
        }
    }

    private void checkPinnedCertificates(X509Certificate[] chain) throws CertificateException {
        if (this.pinnedCertificates != null) {
            this.hostName = this.hostName.toLowerCase(Locale.ENGLISH);
            if (this.pinnedCertificates.containsKey(this.hostName)) {
                List list = (List) this.pinnedCertificates.get(this.hostName);
                boolean pinned = false;
                if (list != null && !list.isEmpty()) {
                    for (X509Certificate certificate : chain) {
                        String digest = digestEncoded(certificate.getEncoded());
                        decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
                        decodeString(seed | 0x11f, (seed | 0x11f) & 0xe2, -encodedData[290]);
                        decodeString(-encodedData[185], encodedData[341], encodedData[83] - 1);

                        if (list.contains(digest)) {
                            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
                            decodeString(seed | 0x214, encodedData[341], -encodedData[225]);
                            pinned = true;
                            break;
                        }
                    }
                }
                if (!pinned) {
                    decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
                    decodeString(seed | 0x15f, (seed | 0x15f) & 0xae, -encodedData[290]);
                    decodeString(406, encodedData[341], seed);
                    String hostEntry = this.hostName + decodeString(seed - 1, encodedData[361], -encodedData[225]);
                    if (VGuardFactory.debug) {
                    }

                    CertificateException pinMismatch = new CertificateException(decodeString(seed | 0x15f, (seed | 0x15f) & 0xae, -encodedData[290]));
                    TrustManagers.reportCertificateError(pinMismatch);
                    throw pinMismatch;

                }else{
                    decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
                    decodeString(seed | 0x83, -encodedData[54], -encodedData[290]);
                }
            } else {
                decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
                decodeString(seed | 0x1d2, encodedData[289], -encodedData[225]);
            }
        } else {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(seed | 0x17, encodedData[361], encodedData[53]);
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) {
        decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
        decodeString(seed | 0x20f, encodedData[439], -encodedData[92]);

    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
        decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
        decodeString(seed | 0x20f, encodedData[439], -encodedData[92]);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        validateChain(chain);

        if (this.delegate != null) {
            try {
                this.delegate.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                if (!disabled) {
                    TrustManagers.reportCertificateError(e);
                }
                throw e;
            }
        }
        if (!disabled) {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(encodedData[1], encodedData[289], encodedData[107]);
            this.checkPinnedCertificates(chain);
        } else {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(517, -encodedData[200], encodedData[107]);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
        decodeString(456, encodedData[65], -encodedData[92]);
        Objects.toString(socket);

        validateChain(chain);

        if (this.delegate != null) {
            try {
                this.delegate.checkServerTrusted(chain, authType, socket);
            } catch (CertificateException e) {
             if (!disabled) {
                    TrustManagers.reportCertificateError(e);
                }
                throw e;
            }
        }

        if (!disabled) {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(encodedData[1], encodedData[289], encodedData[107]);
            this.checkPinnedCertificates(chain);
        } else {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(517, -encodedData[200], encodedData[107]);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
        decodeString(encodedData[11], encodedData[3], -encodedData[92]);
        Objects.toString(engine);

        validateChain(chain);

        if (this.delegate != null) {
            try {
                this.delegate.checkServerTrusted(chain, authType, engine);
            } catch (CertificateException e) {
                if (!disabled) {
                    TrustManagers.reportCertificateError(e);
                }
                throw e;
            }
        }

        if (!disabled) {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(encodedData[1], encodedData[289], encodedData[107]);
            this.checkPinnedCertificates(chain);
        } else {
            decodeString(seed | 0xc5, encodedData[11], -encodedData[92]);
            decodeString(517, -encodedData[200], encodedData[107]);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[1];
    }

    public static boolean setDisabled(boolean disabled) {
        ExtendedPinningTrustManager.disabled = disabled;
        return disabled;
    }
}
