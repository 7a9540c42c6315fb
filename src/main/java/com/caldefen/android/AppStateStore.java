package com.caldefen.android;

import android.content.Context;

/** The store of the app's state that start-up hands to VGuardImpl (setConfigStore); it keeps the app's context. */
final class AppStateStore {
    final Context context;

    AppStateStore(Context context) {
        this.context = context;
    }
}
