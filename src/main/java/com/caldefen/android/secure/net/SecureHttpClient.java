/*
 * Extends the Apache DefaultHttpClient so that its connection manager knows two schemes: one on
 * port 80 backed by PlainSocketFactory, and one on port 443 backed by a StrictSSLSocketFactory set
 * to strict hostname checking. Scheme names are built by decodeString from lookupBytes. The
 * manager is a SingleClientConnManager, so requests run one at a time.
 */
package com.caldefen.android.secure.net;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

@Deprecated
public class SecureHttpClient extends DefaultHttpClient {
	private static final byte[] lookupBytes = {
		124, -80, 107, -34, -13, 1, 62, -73, 10, 5, -21, 74, -52, -14, 9, -15, 2, 5, 4, 53, -70, 13, 1, -19, 2, 12, 54, -65, 8, -16, 69, -38, -19, 1, -19, 2, 12, 28, -45, -1, 3, 44, -42, 2, 3, -10, -7, -13, -1, 3, -4, -13, -1, 3
	};

	private static int scrambleSeed = 161;

	/**
	 * Any exception while building or setting up the factory is caught and null is returned, and
	 * the caller passes that value to Scheme unchanged.
	 */
	private static StrictSSLSocketFactory createSocketFactory() {
		StrictSSLSocketFactory factory = null;
		try {
			factory = new StrictSSLSocketFactory();
			factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		} catch (Exception e) {
			byte bb = lookupBytes[5];
			decodeString(bb-1, (bb-1)|47, bb-1).intern();
			decodeString(bb-1, (bb-1)|47, bb-1).intern();
		}
		return factory;
	}

	/** Decodes an obfuscated string from {@link #lookupBytes}. */
	private static String decodeString(int c, int s, int m) {
		// Builds 44 - c bytes: the first is m*5 + 99, and each later byte subtracts lookupBytes[51
		// - s + i - 1] and 1 from the previous one, cut to 8 bits.
		int b = m * 5 + 99;
		byte[] ba = new byte[44 - c];
		for (int i = 0; i < ba.length; i++) {
			if (i > 0) {
				b -= lookupBytes[51 - s + i - 1];
				b += -1;
			}
			ba[i] = (byte) b;
		}
		return new String(ba, 0);
	}

	public SecureHttpClient(HttpParams params) {
		super(params);
	}

	public SecureHttpClient() {
		super();
	}

	/**
	 * The base client calls this when it first needs its connection manager.
	 */
	@Override
	public ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry managerTypeHttp = new SchemeRegistry();
		Scheme ssh = new Scheme(decodeString(SecureHttpClient.scrambleSeed >>> 2,
				lookupBytes[5] - 1, lookupBytes[5]).intern(), PlainSocketFactory
				.getSocketFactory(), 80);
		managerTypeHttp.register(ssh);
		Scheme shh = new Scheme(decodeString((39), lookupBytes[18], lookupBytes[5]).intern(),
				SecureHttpClient.createSocketFactory(), 443);
		managerTypeHttp.register(shh);

		return new SingleClientConnManager(getParams(), managerTypeHttp);
	}
}
