package app.core;

import android.app.Application;
import android.content.Context;

/**
 * The Application class named in the manifest. It keeps itself as the process-wide instance, so
 * helpers built before any activity (AppHelper, ApiClient, BaseLocaleActivity) reach the
 * application context.
 */
public class AppComponent extends Application {
    private static AppComponent instance;

    public static AppComponent getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
