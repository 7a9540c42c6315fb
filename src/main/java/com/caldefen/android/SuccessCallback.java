package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.vguard.VGuardFactory;
import com.caldefen.android.vguard.VGuardFactory.Callback;

public final class SuccessCallback extends VGuardFactory.Callback {
    private static final byte[] stringTable = {104, -72, 81, 37,
            -3, 5, 4, -6, -6};
    private VGuardFactory factory;
    private VGuardFactory.Callback callback;
    private Context context;

    public SuccessCallback(VGuardFactory factory, Context context, VGuardFactory.Builder builder, Context clientContext, Callback callback) {
        // Callback is an inner class of VGuardFactory, so its constructor needs factory as the
        // enclosing instance.
        factory.super(context, builder);
        this.factory = factory;
        this.context = clientContext;
        this.callback = callback;
    }

    @Override
    public final void success() {
        ServiceHolder.VGuardClient client = ServiceHolder.FactoryRegistry.getInstance(VGuardFactory.getContext(factory)).getClient();
        client.execute(this.context, this.decode(99, 4, 6).intern(), callback);
    }

    // decodes an obfuscated string from the table
    private String decode(int key, int v, int length) {
        byte[] array = new byte[length];
        int i = 0;
        while (true) {
            array[i] = (byte) key;
            if (i == length - 1) {
                return new String(array, 0);
            }
            i++;
            key -= stringTable[v];
            v++;
            key += 2;
        }
    }
}
