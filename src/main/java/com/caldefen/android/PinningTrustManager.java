package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGuardFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import vkey.android.vos.VosWrapper;

public final class PinningTrustManager implements X509TrustManager {

    private X509TrustManager delegate;
    private Hashtable pinnedCertificates;
    private String hostName;
    private static boolean disabled = false;
    private static int seed = 86;
    private static final byte[] encodedData = {104, -95, 125, -12, 72, 11, 8, -5, -8, 36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67,
            80, 3, 7, -82, 79, -10, 21, -15, 7, -70, 71, 21, -19, 4, 13, 6, -9, 8, 1, 2, -5, -42, 50, 27, 7, 2, -3, 7,
            -5, -69, 70, 7, 12, -16, 3, 12, -5, 1, 80, 3, 7, -82, 75, 7, -76, 78, 5, 2, -2, 12, -3, -78, 78, -1, 12, 3,
            35, 0, -7, -4, 19, -30, 32, 5, 0, 3, -37, 22, 15, -11, 8, 0, 15, -68, -10, -35, 41, 6, 3, -82, -13, 48, -18,
            19, -12, -9, 9, 8, -15, 10, -40, 44, 5, -10, 10, -27, 25, 17, 5, -6, 5, -5, -73, 14, 0, -61, 74, -9, -4, 22,
            -73, 53, 15, -8, 16, -1, -4, -3, -52, 71, -12, 0, 20, -1, -11, -53, 66, -7, 17, -68, 72, 0, 5, 0, 3, -5,
            -10, 15, -11, 8, 0, 15, -66, 39, 35, 0, -7, -4, 19, -30, 32, 5, 0, 3, -37, 22, 15, -11, 8, 0, 15, 36, 15, 4,
            -9, -1, 5, -4, 0, 21, -13, -67, 48, 35, 7, -82, 47, 22, 21, -15, 7, -39, 28, 48, -18, 19, -12, -66, 74, -5,
            20, -81, 70, 3, 17, -13, 0, 19, -13, 1, -66, 86, -10, 12, -11, -2, 21, -70, -10, 68, 12, 5, -10, 10, 0, 7,
            -5, -69, 80, -7, 17, 5, -6, 5, -5, 39, -1, 0, 10, 0, 7, -5, -69, 53, 2, -5, -42, 53, -9, -5, -13, 5, 3, -20,
            72, 5, 7, -5, 0, 15, 0, 4, -7, 7, 8, -82, 10, -12, 17, -49, 45, 2, 5, 10, -2, -48, 51, -14, 9, 13, 0, -15,
            19, 9, -41, 25, 17, 5, -6, 5, -5, 0, 7, -5, -69, 72, -3, 10, 5, -5, 1, -66, 68, 5, 0, 0, 22, 0, -12, -67,
            81, -7, -68, 69, 14, 1, 8, -13, 21, -2, -82, 80, 9, -7, 2, 36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67, 47,
            22, 21, -15, 7, 7, -1, 0, 10, -22, 20, 15, 6, -15, 15, -28, 32, 5, 0, 3, -13, 1, -40, -24, 58, -33, -3, 11,
            12, 36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67, 75, 12, -81, 71, 10, 5, 6, 7, 7, -1, 0, 10, -22, 20, 15, 6,
            -15, 15, -28, 32, 5, 0, 3, -13, 1, -40, -24, 58, -33, -3, 11, 12, 36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67,
            67, 19, 2, -15, 26, -87, 75, 12, -81, 80, 9, -7, 2, -13, 37, 2, -2, 12, -3, -78, 75, 12, -81, 80, 9, -7, 2,
            -9, -5, -18, 7, 5, 3, -7, 72, 11, 5, -80, 53, 2, -5, -42, 79, -2, 12, -4, -10, 21, -15, 7, -69, 2, -5, -42,
            50, 27, 7, 2, -3, 7, -5, -69, 71, 11, -11, 3, 12, -5, 1};

    public PinningTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] defaultTrustManagers = trustManagerFactory.getTrustManagers();

            if(defaultTrustManagers.length > 0){
                delegate = (X509TrustManager) defaultTrustManagers[0];
            }

        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            decodeString(357, encodedData[429], encodedData[370] - 1);
            decodeString(404, encodedData[286], -encodedData[102]);
            e.getMessage();
        }
        pinnedCertificates = GlobalState.pinnedCertificates;
    }

    public PinningTrustManager(String hostName) {
        this();
        this.hostName = hostName;
    }

    // Rebuilds an obfuscated string from the encoded table.
    private static String decodeString(int offset, int first, int lengthKey) {
        int value = first + 32;
        int index = 480 - offset;
        byte[] chars = new byte[lengthKey + 2];
        int position = -1;
        int last = lengthKey + 1;
        while (true) {
            chars[++position] = (byte) value;
            if (position == last) break;
            value = value + encodedData[index++] - 2;
        }
        return new String(chars, 0).intern();
    }

    private static String digestEncoded(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decodeString(-encodedData[369], encodedData[286], encodedData[14]));
            messageDigest.reset();
            return new String(Utility.encodeBytes(messageDigest.digest(data)));
        } catch (Exception exception) {
            decodeString(357, encodedData[429], encodedData[370] - 1);
            decodeString(357, encodedData[429], encodedData[370] - 1);
            return null;
        }
    }

    public static void setFlagAsync(boolean disabled) {
        Context context = GlobalState.getContext();
        if (context != null) {
            VosWrapper.getInstance(context).execute(new BooleanFlagRunnable(disabled));
        } else {
            decodeString(357, encodedData[429], encodedData[370] - 1);
            decodeString(203, seed - 3, encodedData[370] - 1);
        }
    }

    private void checkPinnedChain(X509Certificate[] chain) throws CertificateException {
        if (this.pinnedCertificates != null) {
            this.hostName = this.hostName.toLowerCase(Locale.ENGLISH);
            if (this.pinnedCertificates.containsKey(this.hostName)) {
                List list = (List) this.pinnedCertificates.get(this.hostName);
                boolean pinned = false;
                if (list != null && !list.isEmpty()) {
                    for (X509Certificate certificate : chain) {
                        String digest = PinningTrustManager.digestEncoded(certificate.getEncoded());
                        decodeString(357, encodedData[429], encodedData[370] - 1);
                        decodeString(235, encodedData[76], encodedData[76] - 4);
                        decodeString(-encodedData[102], encodedData[106], encodedData[11]);
                        if (!list.contains(digest)) continue;
                        decodeString(357, encodedData[429], encodedData[370] - 1);
                        decodeString(476, encodedData[16], encodedData[11]);
                        pinned = true;
                        break;
                    }
                }
                if (!pinned) {
                    decodeString(357, encodedData[429], encodedData[370] - 1);
                    decodeString(299, encodedData[76], encodedData[80]);
                    decodeString(380, encodedData[131] + 1, encodedData[11]);
                    String hostEntry = this.hostName + decodeString(encodedData[34], encodedData[16], encodedData[52]);
                    if (VGuardFactory.debug) {}
                    CertificateException pinMismatch = new CertificateException(decodeString(seed | 0x181, encodedData[76], encodedData[202] + 1));
                    TrustManagers.reportCertificateError(pinMismatch);
                    throw pinMismatch;
                }
                decodeString(357, encodedData[429], encodedData[370] - 1);
                decodeString(145, encodedData[76], encodedData[10]);
                return;
            }
            decodeString(357, encodedData[429], encodedData[370] - 1);
            decodeString(422, encodedData[16], encodedData[117]);
            return;
        }
        decodeString(357, encodedData[429], encodedData[370] - 1);
        decodeString(encodedData[443], encodedData[111], encodedData[52]);
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            throw new IllegalArgumentException(decodeString(seed, encodedData[429], encodedData[196]));
        }
        if (chain.length <= 0) {
            throw new IllegalArgumentException(decodeString(129, encodedData[429], -encodedData[41]));
        }
        decodeString(encodedData[163] - 1, seed, encodedData[16]);
        String strictModeEntry = decodeString(seed | 0x121, (seed | 0x121) & 0xdb, encodedData[117]) + GlobalState.strictMode;
        if (VGuardFactory.debug) {}
        decodeString(encodedData[163] - 1, seed, encodedData[16]);
        String hostEntry = decodeString(385, encodedData[65] - 1, encodedData[11]) + hostName;
        if (VGuardFactory.debug) {}
        if (GlobalState.strictMode) {
            throw new CertificateException(decodeString(279, encodedData[131] + 1, seed >>> 1));
        }
        if (this.delegate != null) {
            try {
                this.delegate.checkServerTrusted(chain, authType);
            }
            catch (CertificateException certificateException) {
                if (!disabled) {
                    TrustManagers.reportCertificateError(certificateException);
                }
                throw certificateException;
            }
        }
        if (!disabled) {
            decodeString(357, encodedData[429], encodedData[370] - 1);
            decodeString(encodedData[16], encodedData[286], encodedData[117]);
            this.checkPinnedChain(chain);
        } else {
            decodeString(357, encodedData[429], encodedData[370] - 1);
            decodeString(441, encodedData[286], -encodedData[102]);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[1];
    }

    public static boolean setDisabled(boolean disabled) {
        PinningTrustManager.disabled = disabled;
        return disabled;
    }
}
