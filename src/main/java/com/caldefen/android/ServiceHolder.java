package com.caldefen.android;

import android.content.Context;
import android.os.Handler;

import com.caldefen.android.vguard.VGuardFactory;

/**
 * The library's client, one for the process: SuccessCallback has it execute the caller's callback
 * once start-up has succeeded.
 */
final class ServiceHolder {

    static final class FactoryRegistry {
        private static FactoryRegistry instance;
        private final VGuardClient client = new VGuardClient();

        static synchronized FactoryRegistry getInstance(Context context) {
            if (instance == null) {
                instance = new FactoryRegistry();
            }
            return instance;
        }

        VGuardClient getClient() {
            return client;
        }
    }

    static final class VGuardClient {
        /** Runs the caller's callback for the named step on the main thread. */
        void execute(Context context, String step, VGuardFactory.Callback callback) {
            new Handler(context.getMainLooper()).post(callback::success);
        }
    }
}
