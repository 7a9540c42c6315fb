package com.caldefen.android;

import android.content.Context;

/** The library's configuration store, bound to the application context. */
final class AppStateStore {
    final Context context;

    AppStateStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
