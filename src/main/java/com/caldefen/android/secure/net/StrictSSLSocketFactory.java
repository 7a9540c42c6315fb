/*
 * Subclasses the Apache HttpClient SSLSocketFactory but builds its sockets from a JSSE SSLContext
 * whose trust manager comes from TrustManagers. Each createSocket override first calls a static
 * vg_createSocket helper that makes a fresh context per call. If that helper throws
 * KeyManagementException or NoSuchAlgorithmException, the override falls back to the context built
 * in the constructor. Every result then goes through configureSocket, which sets three enabled
 * protocol names, the last being protocolName.
 */
package com.caldefen.android.secure.net;

import com.caldefen.android.TrustManagers;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

@Deprecated
public class StrictSSLSocketFactory extends SSLSocketFactory {

  private SSLContext sslContext ;

  private static final byte[] encodedBytes = new byte[]{83, -84, 52, -26, -15, -8, 4, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -84, 78, 1, -79, 72, 7, 4, 1, 0, -7, 12, -2, -63, 72, -11, -6, 20, -75, 51, 13, -10, 14, -3, -6, -5, -54, 69, -14, -2, 18, -3, -13, -55, 64, -9, 15, -70, 37, 33, -2, -9, -6, 17, -33, 0, -7, 7, 28, -12, 8, -6, 15, -46, 27, 2, 17, -5, 3, 7, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -76, 43, 28, -12, 8, -6, 15, -84, 83, -4, -12, 8, -6, 15, -72, -12, 51, 33, -2, -9, 5, -7, -71, 72, 7, 4, 1, -72, -12, 73, 5, 6, -84, 80, -1, 3, 2, -72, -12, 66, 13, 0, -3, -7, -4, 13, -78, 65, 20, -1, -5, -44, 41, 3, 4, -14, -60, -9, 72, 7, 4, 1, -58, -26, -8, 7, 35, -69, 44, 6, -9, -8, -68, 78, 1, 5, -84, 69, 9, -13, 1, 10, -7, -69, 80, 2, -3, 5, -5, -12, 12, -3, -61, 68, -71, -12, 51, 0, -7, 42, -67, -7, -12, 52, -8, 7, 35, -69, -5, -12, 52, -8, 7, 35, -69, -3, 3, -5, -12, 52, -8, 7, 35, -69, -3, 4, -15, -8, 4, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -84, 72, 7, 4, 1, -8, 7, 35, -69, -3, 4, -8, 7, 35, -69, -3, 3};
  /**
   * Decoded once at class load; encodedBytes must stay declared above this field, because static
   * initialisers run in text order and decodeString reads the table.
   */
  private static String protocolName =  decodeString(encodedBytes[154] - 0x01, encodedBytes[6], encodedBytes[119]) ;

  public StrictSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
    // The superclass gets a null KeyStore, while the sockets this class returns come from
    // sslContext or from per-call contexts.
    super((KeyStore) null);
    sslContext = SSLContext.getInstance(protocolName);
    sslContext.init(null, new TrustManager[]{TrustManagers.getTrustManager()}, null);
  }

  // Builds a string from the running differences stored in the encoded byte table.
  private static String decodeString(int key, int len, int index) {
    byte[] bytes = new byte[len + 3];
    for (int i = -1, ch = 118 - key, j = 239 - index; ; ) {
      bytes[++i] = (byte) ch;
      if (i == len + 3 - 1) break;
      ch += encodedBytes[j++];
    }
    return new String(bytes, 0).intern();
  }

  /**
   * Makes an unconnected socket; no host is known yet, so the host-independent trust manager is
   * used.
   */
  public static Socket vg_createSocket() throws IOException, NoSuchAlgorithmException, KeyManagementException {
    decodeString(encodedBytes[75], encodedBytes[26], encodedBytes[26] | 0xD5);
    decodeString(encodedBytes[26], encodedBytes[34], 235);
    SSLContext context = SSLContext.getInstance(protocolName);
    context.init(null, new TrustManager[]{TrustManagers.getTrustManager()}, null);
    return context.getSocketFactory().createSocket();
  }

  /**
   * Picks the trust manager by host, then layers TLS over the given socket; with autoClose true,
   * closing the result closes that socket too.
   */
  public static Socket vg_createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, NoSuchAlgorithmException, KeyManagementException {
    decodeString(encodedBytes[75], encodedBytes[26], encodedBytes[26] | 0xD5);
    decodeString(encodedBytes[26], encodedBytes[60], encodedBytes[60] | 8);
    SSLContext context = SSLContext.getInstance(protocolName);
    context.init(null, new TrustManager[]{TrustManagers.getTrustManager(host)}, null);
    return context.getSocketFactory().createSocket(socket, host, port, autoClose);
  }

  private static Socket configureSocket(Socket socket) {
    if (socket != null && socket instanceof SSLSocket) {
      // setEnabledProtocols throws IllegalArgumentException for a name the socket does not
      // support; the catch below keeps the socket with its protocol and cipher suite settings as
      // they were.
      try {
        ((SSLSocket) socket).setEnabledProtocols(new String[]{decodeString(encodedBytes[154] - 0x01, encodedBytes[72], encodedBytes[72] | 0x55), decodeString(encodedBytes[154] - 0x01, encodedBytes[6], encodedBytes[26]), protocolName});
        ((SSLSocket) socket).setEnabledCipherSuites(((SSLSocket) socket).getEnabledCipherSuites());
      } catch (IllegalArgumentException e) {
        decodeString(encodedBytes[10], 47, 211);
        decodeString(encodedBytes[36], encodedBytes[36] + 5, encodedBytes[0]);
        e.getMessage();
      }
    }
    return socket;
  }

  @Override
  public Socket createSocket() throws IOException {
    try {
      return configureSocket(vg_createSocket());
    } catch (KeyManagementException ex) {
      decodeString(encodedBytes[10], 47, 211);
    } catch (NoSuchAlgorithmException ex) {
      decodeString(encodedBytes[10], 47, 211);
    }
    decodeString(encodedBytes[10], 47, 211);
    return configureSocket(sslContext.getSocketFactory().createSocket());
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    decodeString(encodedBytes[10], 47, 211);
    decodeString(encodedBytes[10], encodedBytes[117], 162);
    try {
      return configureSocket(vg_createSocket(socket, host, port, autoClose));
    } catch (KeyManagementException e) {
      decodeString(encodedBytes[10], 47, 211);
    } catch (NoSuchAlgorithmException e) {
      decodeString(encodedBytes[10], 47, 211);
    }
    decodeString(encodedBytes[10], 47, 211);
    return configureSocket(sslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
  }
}
