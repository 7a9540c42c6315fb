/*
 * Wraps JSSE as a javax.net.ssl SSLSocketFactory whose sockets come from a fresh SSLContext made
 * for each call, with a trust manager that TrustManagers picks for the target host name. Each
 * public createSocket overload hands its arguments to a private createSecureSocket twin. If that
 * twin throws KeyManagementException or NoSuchAlgorithmException, the overload builds the socket
 * from the shared sslContext made at construction instead. Every returned socket passes through
 * configureSocket. The cipher suite queries read the constructor's context.
 */
package com.caldefen.android.secure.net;

import com.caldefen.android.TrustManagers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Objects;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SecureSSLSocketFactory extends SSLSocketFactory {
  /**
   * Built once by the constructor; its socket factory serves the fallback path of each
   * createSocket overload when a per-host context cannot be made.
   */
  private SSLContext sslContext;
  /**
   * Taken once from sslContext; only the cipher suite queries use it, while the fallback paths
   * call sslContext.getSocketFactory() again.
   */
  private SSLSocketFactory delegate;

  /**
   * Mutable and shared by all instances, and masked into the key argument of decodeString: 167 &
   * 0x7A is 34, so changing it changes the protocol name every getInstance call here asks for.
   */
  private static int seed = 167;
  /**
   * Set by the two-argument constructor for the per-socket contexts of this instance only. It
   * stays null with the no-argument constructor and is passed as is to SSLContext.init.
   */
  private KeyManager[] keyManagers = null;

  /**
   * Signed differences read by decodeString; several call sites also take their arguments from
   * entries of this table, so editing one entry can change both decoded text and argument values.
   */
  private static final byte[] encodedBytes = new byte[]{102, 51, -22, 15, 0, 7, -15, 13, 4, -19, 15, 18, -28, 12, -8, 6, -15, 76, -43, -33, 2, 9, -5, 7, 71, -72, -7, -4, -1, 72, 12, -73, -5, -6, 84, -80, 1, -3, -2, 72, 12, -41, -37, 9, -15, 51, -35, 0, -14, 13, -14, 0, 83, -76, -3, 12, 2, -11, 36, -39, -4, -1, 72, 12, -73, -5, -6, 84, -76, -3, 12, 2, -11, 28, -31, -3, -2, 75, 9, -72, -7, -4, -1, 58, 26, -12, 2, 63, -72, 11, 6, -20, 75, -51, -13, 10, -14, 3, 6, 5, 54, -69, 14, 2, -18, 3, 13, 55, -64, 9, -15, 70, -37, -33, 2, 9, 6, -17, 33, 0, 7, -7, -28, 12, -8, 6, -15, 46, -27, -2, -17, 5, -3, -7, -15, 13, 4, -19, 15, 18, -28, 12, -8, 6, -15, 76, -43, -28, 12, -8, 6, -15, 84, -83, 4, 12, -8, 6, -15, 72, 12, -51, -33, 2, 9, -5, 7, 71, -72, -7, -4, -1, 72, 12, -73, -5, -6, 84, -80, 1, -3, -2, 72, 12, -66, -13, 0, 3, 7, 4, -13, 78, -65, -20, 1, 5, 44, -41, -3, -4, 14, 60, 9, -72, -7, -4, -1, 58, 26, 0, 13, -69, -9, 13, -1, -10, 7, 17, 8, -7, 4, -31, 27, -28, 12, -8, 6, -15, -15, 13, 4, -19, 15, 18, -28, 12, -8, 6, -15, 76, -33, -37, 9, -15, 51, -35, 0, -14, 13, -14, 0, 83, -72, -7, -4, -1, 72, 12, -73, -5, -6, 84, -80, 1, -3, -2, 75, 9, -72, -7, -4, -1, 58, 26, -44, -6, 9, 8, 68, -78, -1, -5, 84, -69, -9, 13, -1, -10, 7, 69, -80, -2, 3, -5, 5, 12, -12, 3, 61, -68, 71, 12, -51, 0, 7, -42, 67, 7, 12, -52, 8, -7, -35, 69, 5, 12, -52, 8, -7, -35, 69, 3, -3, 5, 12, -52, 8, -7, -35, 69, 3, -4, -9, 13, -1, -10, 7, 17, 8, -7, 4, -31, 27, -28, 12, -8, 6, -15, 15, 8, -4, -15, 13, 4, -19, 15, 18, -28, 12, -8, 6, -15, 84, -72, -7, -4, -1, -15, 13, 4, -19, 15, 18, -28, 12, -8, 6, -15, 76, -33, -37, 9, -15, 51, -35, 0, -14, 13, -14, 0, 83, -65, -3, 0, -14, 13, -14, 0, 71, 12, -73, -5, -6, 84, -80, 1, -3, -2, 72, 12, -41, -37, 9, -15, 51, -35, 0, -14, 13, -14, 0, 83, -76, -3, 12, 2, -11, 43, -35, 0, -14, 13, -14, 0, 71, 12, -73, -5, -6, 84, -76, -3, 12, 2, -11, 28, -31, -3, -2, 75, 9, -72, -7, -4, -1, 58, 26, 8, -7, -35, 69, 3, -4, -15, 13, 4, -19, 15, 18, -28, 12, -8, 6, -15, 76, -43, -33, 2, 9, -5, 7, 71, -72, -7, -4, -1, 72, 12, -73, -5, -6, 84, -80, 1, -3, -2, 75, 9, -72, -7, -4, -1, 58, 26,};

  /**
   * Passes null key managers and the host-independent trust manager to the shared context, and
   * leaves keyManagers null, so per-host contexts also get no key managers.
   */
  public SecureSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
    super();
    // Same decodeString arguments as every other getInstance call in this class.
    sslContext = SSLContext.getInstance(decodeString(seed & 0x7A, encodedBytes[15], encodedBytes[34]));

    sslContext.init(null, new TrustManager[]{TrustManagers.getTrustManager()}, null);
    delegate = sslContext.getSocketFactory();
  }

  /**
   * keyManagers is kept for the per-host contexts, but trustManagers reaches only the shared
   * context; per-host sockets still take their trust manager from TrustManagers.
   */
  public SecureSSLSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers) throws NoSuchAlgorithmException, KeyManagementException {
    this.keyManagers = keyManagers;
    sslContext = SSLContext.getInstance(decodeString(seed & 0x7A, encodedBytes[15], encodedBytes[34]));

    sslContext.init(keyManagers, trustManagers, null);
    delegate = sslContext.getSocketFactory();
  }

  // Builds a string from the running differences stored in the encoded byte table.
  private static String decodeString(int key, int offset, int sizeKey) {
    // sizeKey above 91 gives a negative size and NegativeArraySizeException; exactly 91 gives an
    // empty array, on which the write to bytes[0] throws.
    byte[] bytes = new byte[91 - sizeKey];
    for (int i = 0, ch = 118 - key, j = 462 - offset; ; ) {
      // j is advanced before it is used, so the first difference read is at 463 - offset, not 462
      // - offset.
      j++;
      bytes[i] = (byte) ch;
      // Stopping here, before the subtraction, means the table is read one time fewer than there
      // are bytes.
      if (i == bytes.length - 1) {
        break;
      }
      i++;
      ch -= encodedBytes[j];
    }
    // The String(byte[], int) constructor puts each byte in the low 8 bits of a char with high
    // byte 0, so no charset is applied. intern returns the pooled instance for equal text.
    return new String(bytes, 0).intern();
  }

  /**
   * A context is built per call so the trust manager can depend on host; a failure in getInstance
   * or init reaches the caller, which then falls back.
   */
  private Socket createSecureSocket(String host, int port) throws IOException, NoSuchAlgorithmException, KeyManagementException {
    decodeString(encodedBytes[97], encodedBytes[97] | 0x1C8, 88);
    decodeString(encodedBytes[4], encodedBytes[4] | 0x73, encodedBytes[24]);
    SSLContext context = SSLContext.getInstance(decodeString(seed & 0x7A, encodedBytes[15], encodedBytes[34]));
    context.init(keyManagers, new TrustManager[]{TrustManagers.getTrustManager(host)}, null);
    return context.getSocketFactory().createSocket(host, port);
  }

  private Socket createSecureSocket(InetAddress address, int port) throws IOException, NoSuchAlgorithmException, KeyManagementException {
    decodeString(encodedBytes[97], encodedBytes[97] | 0x1C8, 88);
    decodeString(encodedBytes[4], encodedBytes[4] | 0x73, encodedBytes[24]);
    SSLContext context = SSLContext.getInstance(decodeString(seed & 0x7A, encodedBytes[15], encodedBytes[34]));
    // getHostName may block on a reverse lookup when the address was created without a name, and
    // that name is what picks the trust manager.
    context.init(keyManagers, new TrustManager[]{TrustManagers.getTrustManager(address.getHostName())}, null);
    return context.getSocketFactory().createSocket(address, port);
  }

  /**
   * Layers TLS over an already connected socket; with autoClose true, closing the returned socket
   * also closes the one passed in.
   */
  private Socket createSecureSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, NoSuchAlgorithmException, KeyManagementException {
    decodeString(encodedBytes[97], encodedBytes[97] | 0x1C8, 88);
    decodeString(encodedBytes[4], encodedBytes[4] | 0x73, encodedBytes[24]);
    SSLContext context = SSLContext.getInstance(decodeString(seed & 0x7A, encodedBytes[15], encodedBytes[34]));

    context.init(keyManagers, new TrustManager[]{TrustManagers.getTrustManager(host)}, null);
    return context.getSocketFactory().createSocket(socket, host, port, autoClose);
  }

  private Socket createSecureSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, NoSuchAlgorithmException, KeyManagementException {
    decodeString(encodedBytes[97], encodedBytes[97] | 0x1C8, 88);
    decodeString(encodedBytes[4], encodedBytes[4] | 0x73, encodedBytes[24]);
    SSLContext context =
        SSLContext.getInstance(decodeString(seed & 0x7A, encodedBytes[15], encodedBytes[34]));

    context.init(keyManagers, new TrustManager[]{TrustManagers.getTrustManager(host)}, null);
    return context.getSocketFactory().createSocket(host, port, localHost, localPort);
  }

  private Socket createSecureSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException, NoSuchAlgorithmException, KeyManagementException {
    decodeString(encodedBytes[97], encodedBytes[97] | 0x1C8, 88);
    decodeString(encodedBytes[4], encodedBytes[4] | 0x73, encodedBytes[24]);
    SSLContext context = SSLContext.getInstance(decodeString(seed & 0x7A, encodedBytes[15], encodedBytes[34]));
    context.init(keyManagers, new TrustManager[]{TrustManagers.getTrustManager(address.getHostName())}, null);
    return context.getSocketFactory().createSocket(address, port, localAddress, localPort);
  }

  /**
   * Only the two checked security exceptions are caught; an IOException from connecting propagates
   * at once, so a refused connection is not retried on the shared context.
   */
  @Override
  public Socket createSocket(String host, int port) throws IOException {
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    decodeString(-encodedBytes[9], encodedBytes[4], encodedBytes[4] | 0x31);
    try {
      return configureSocket(createSecureSocket(host, port));
    } catch (KeyManagementException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    } catch (NoSuchAlgorithmException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    }
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    // Fallback: the host is still used for connecting, but trust comes from the managers chosen at
    // construction.
    return configureSocket(sslContext.getSocketFactory().createSocket(host, port));
  }

  /**
   * Reads the enabled protocols of an SSLSocket without changing any setting, so the socket
   * returns as the underlying factory made it; a non-SSL socket, or null, passes straight through.
   */
  private static Socket configureSocket(Socket socket) {
    if (socket instanceof SSLSocket) {
      try {
        ((SSLSocket) socket).getEnabledProtocols();
        decodeString(encodedBytes[217], seed & 0x3CB, encodedBytes[77] - 1);
        decodeString(-encodedBytes[31], 254, encodedBytes[24]);
      } catch (IllegalArgumentException e) {
        decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
        decodeString(encodedBytes[1], 189, 32);
        e.getMessage();
      }
    }
    return socket;
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    decodeString(-encodedBytes[9], 457, encodedBytes[89]);
    try {
      return configureSocket(createSecureSocket(host, port, clientHost, clientPort));
    } catch (KeyManagementException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    } catch (NoSuchAlgorithmException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    }
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    return configureSocket(sslContext.getSocketFactory().createSocket(host, port, clientHost, clientPort));
  }

  @Override
  public Socket createSocket(InetAddress address, int port) throws IOException {
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    decodeString(-encodedBytes[9], 235, encodedBytes[196]);
    Objects.toString(address);
    try {
      return configureSocket(createSecureSocket(address, port));
    } catch (KeyManagementException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    } catch (NoSuchAlgorithmException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    }
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    return configureSocket(sslContext.getSocketFactory().createSocket(address, port));
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress clientAddress, int localPort) throws IOException {
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    decodeString(-encodedBytes[9], 96, encodedBytes[4]);
    address.getHostName();
    try {
      return configureSocket(createSecureSocket(address, port, clientAddress, localPort));
    } catch (KeyManagementException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    } catch (NoSuchAlgorithmException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    }
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    return configureSocket(sslContext.getSocketFactory().createSocket(address, port, clientAddress, localPort));
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    // Same per-host-then-fallback order as the other overloads, applied to a socket the caller
    // already connected.
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    decodeString(-encodedBytes[9], 329, encodedBytes[3]);
    try {
      return configureSocket(createSecureSocket(socket, host, port, autoClose));
    } catch (KeyManagementException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    } catch (NoSuchAlgorithmException e) {
      decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    }
    decodeString(-encodedBytes[9], 378, -encodedBytes[41]);
    return configureSocket(sslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
  }

  @Override
  public String[] getDefaultCipherSuites() {
    // Answers from the constructor's context, not from the per-host contexts that actually make
    // the sockets.
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }
}
