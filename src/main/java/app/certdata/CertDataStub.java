package app.certdata;

import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.BinderStub;
import app.ipc.ParcelUtils;
import app.wrapper.ObjectWrapper;

/**
 * The stub implementation for a {@link CertData}.
 */
public abstract class CertDataStub extends BinderStub implements CertData {
    /** Create this class with the ICertData interface descriptor. */
    public CertDataStub() { super("com.google.android.gms.common.internal.ICertData"); }

    /**
     * Codes 1 and 2 map to the two getters; any other code returns false so the base class handles
     * it.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Handle the `getCertificateWrapper` method.
            case 1:
                ObjectWrapper wrapper = getCertificateWrapper();
                // The no-exception header must come before the result, because the reading side
                // checks it first.
                reply.writeNoException();
                ParcelUtils.writeObjectWrapper(reply, wrapper);
                break;

            // Handle the `getCertificateSize` method.
            case 2:
                int size = getCertificateSize();
                reply.writeNoException();
                reply.writeInt(size);
                break;
            default:
                return false;
        }

        return true;
    }
}
