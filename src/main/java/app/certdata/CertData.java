package app.certdata;

import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.ObjectWrapper;

/**
 * Remote interface for certificate data.
 */
public interface CertData extends IInterface {

    /**
     * Served by the stub as transaction code 2.
     */
    int getCertificateSize() throws RemoteException;

    /**
     * Gets the object wrapper for the certificate.
     */
    ObjectWrapper getCertificateWrapper() throws RemoteException;
}
