/*
 * Keeps one process-wide Application and a Handler on its main looper; only an init call made
 * while no application is stored sets them, and later calls change nothing.
 */
package app.widget;

import android.app.Application;
import android.os.Handler;

/**
 * static application and main thread handler
 * */
public class AppContext {
    public static volatile Application application;
    public static volatile Handler mainHandler;

    public static void init(Application application) {
        if (AppContext.application == null) {
            AppContext.application = application;
            mainHandler = new Handler(application.getMainLooper());
        }
    }

}
