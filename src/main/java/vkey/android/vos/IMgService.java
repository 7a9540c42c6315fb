/*
 * Defines a one-call Binder interface, mCheck, that takes an int and returns an int. A client
 * passes an IBinder to Stub.asInterface. In the same process it gets the registered local object;
 * otherwise it gets a Proxy that writes an interface token and the argument into a Parcel and
 * transacts code 1. On the service side, Stub.onTransact checks that token, calls the subclass's
 * mCheck and writes back a no-exception marker followed by the result. Stub and Proxy each rebuild
 * the token at runtime with their own decoder, and both must yield the same text for the token
 * check to pass.
 */
package vkey.android.vos;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMgService extends IInterface {
    int mCheck(int i) throws RemoteException;

    public abstract class Stub extends Binder implements IMgService {
        private static final String DESCRIPTOR = "vkey.android.vos.IMgService";
        static final int TRANSACTION_mCheck = 1;
        /**
         * From index 4 onward these bytes are the negation of Proxy.encodedBytes at the same
         * positions. Stub's decoder subtracts where Proxy's adds, so both produce the same
         * descriptor. Editing one table without the other breaks enforceInterface.
         */
        private static final byte[] encodedBytes = {19, 94, -47, 98, 10, 5, -21, 74, -52, -14, 9, -15, 2, 5, 4, 53, -73, 6, -5, 68, -28, -5, -27, 19, -19, -14, -5, 12, 5, -3};
        private static int decodeKey = 134;

        // Decodes a string from encodedBytes.
        private static String decodeString(int valueShift, int indexShift, int lengthShift) {
            // The output holds 27 - 4*lengthShift bytes, and reading starts one past index. With
            // all shifts zero, 27 bytes are built from source[4..29]. Each byte is the previous
            // one minus the source byte minus one, cut to 8 bits.
            int value = 118 - valueShift * 2;
            int index = 3 - indexShift * 4;
            int length = 27 - lengthShift * 4;
            byte[] source = encodedBytes;
            byte[] out = new byte[length];
            int pos;
            if (source == null) {
                value = index + -length - 1;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                int next = pos + 1;
                out[pos] = (byte) value;
                if (next == length) {
                    // String(byte[], int hibyte) with hibyte 0 maps each byte to the char of its
                    // unsigned value, so no charset is involved.
                    return new String(out, 0);
                }
                index++;
                byte b = source[index];
                pos = next;
                value = value + -b - 1;
            }
        }

        public Stub() {
            // Registering under the decoded descriptor lets queryLocalInterface in this process
            // hand this object back directly.
            attachInterface(this, decodeString(0, 0, 0).intern());
        }

        public static IMgService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString(0, 0, 0).intern());
            // A local object is used only when it implements IMgService; any other binder is
            // wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IMgService)) {
                return new Proxy(iBinder);
            }
            return (IMgService) queryLocalInterface;
        }

        public static IMgService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IMgService iMgService) {
            // Only the first non-null implementation is kept; later calls return false and change
            // nothing.
            if (Proxy.sDefaultImpl != null || iMgService == null) {
                return false;
            }
            Proxy.sDefaultImpl = iMgService;
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decodeString(0, 0, 0).intern();
            // Code 1 matches what Proxy.mCheck sends. enforceInterface throws SecurityException
            // when the caller wrote a different token.
            if (code == TRANSACTION_mCheck) {
                data.enforceInterface(descriptor);
                int mCheck = mCheck(data.readInt());
                // The marker must precede the int because Proxy calls readException before
                // readInt.
                reply.writeNoException();
                reply.writeInt(mCheck);
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static class Proxy implements IMgService {
            private static final byte[] encodedBytes = {19, 94, -47, 98, -10, -5, 21, -74, 52, 14, -9, 15, -2, -5, -4, -53, 73, -6, 5, -68, 28, 5, 27, -19, 19, 14, 5, -12, -5, 3};
            private static int decodeKey = 0;
            public static IMgService sDefaultImpl;
            private IBinder mRemote;

            // Decodes a string from encodedBytes.
            private static String decodeString(int valueShift, int lengthShift, int indexShift) {
                // Reading starts at source[4 + 4*indexShift] and adds each source byte minus one.
                // With decodeKey 0, this gives the same 27-byte descriptor as Stub's decoder.
                int index = indexShift * 4 + 4;
                byte[] source = encodedBytes;
                int value = valueShift * 4 + 118;
                int length = 27 - lengthShift * 4;
                byte[] out = new byte[length];
                int last = length - 1;
                int pos;
                if (source == null) {
                    index++;
                    value = value + last - 1;
                    pos = 0;
                } else {
                    pos = 0;
                }
                while (true) {
                    out[pos] = (byte) value;
                    if (pos == last) {
                        return new String(out, 0);
                    }
                    pos++;
                    byte b = source[index];
                    index++;
                    value = value + b - 1;
                }
            }

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                int i = decodeKey;
                return decodeString(i, i, i).intern();
            }

            @Override // vkey.android.vos.IMgService
            public int mCheck(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    int key = decodeKey;
                    data.writeInterfaceToken(decodeString(key, key, key).intern());
                    data.writeInt(i);
                    // transact returns false when the call was not handled; only then, and only if
                    // a default implementation is set, is mCheck served locally with the same
                    // argument.
                    if (!this.mRemote.transact(TRANSACTION_mCheck, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mCheck(i);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both pooled parcels are recycled on every path, including the early return
                    // and a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class Default implements IMgService {
        @Override // vkey.android.vos.IMgService
        public int mCheck(int i) {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
