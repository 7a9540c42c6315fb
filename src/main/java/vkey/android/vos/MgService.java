/*
 * Runs a bound Android service whose binder work lives in native code. The static block loads a
 * library whose name is rebuilt by decodeString, so the native onBind and MgServiceStub.mCheck
 * resolve before any instance is used. MgServiceStub extends IMgService.Stub, so incoming mCheck
 * transactions reach its native method.
 */
package vkey.android.vos;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MgService extends Service {
    private static final byte[] encodedBytes = {67, 44, -91, 125, 10, -1, 31, -24, 20, -12, 3, 14, -10, 48, -48};
    private static int decodeKey = 131;
    private IBinder mBinder = new MgServiceStub();

    static {
        // The shift comes from entry 5 of the table, so changing that entry changes the loaded
        // library name.
        int i = encodedBytes[5] + 1;
        System.loadLibrary(decodeString(i, i, i).intern());
    }

    // Decodes a string from encodedBytes.
    private static String decodeString(int valueShift, int lengthShift, int indexShift) {
        byte[] source = encodedBytes;
        // Builds 12 - 4*lengthShift bytes, reading from source[4 - 4*indexShift] onward; each byte
        // is the previous one minus the source byte plus three.
        int value = valueShift * 3 + 118;
        int length = 12 - lengthShift * 4;
        int index = 4 - indexShift * 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos;
        if (source == null) {
            index++;
            value = value + -last + 3;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(out, 0);
            }
            byte b = source[index];
            index++;
            value = value + -b + 3;
            pos = next;
        }
    }

    @Override
    public native IBinder onBind(Intent intent);

    public class MgServiceStub extends IMgService.Stub {
        private MgServiceStub() {
        }

        @Override // vkey.android.vos.IMgService
        public native int mCheck(int i);
    }
}
