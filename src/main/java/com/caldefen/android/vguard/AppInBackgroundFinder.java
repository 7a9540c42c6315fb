package com.caldefen.android.vguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.caldefen.android.BackgroundCheckTask;

import java.util.Timer;

/**
 * Tells whether the app has gone to the background: an activity's pause starts a short timer
 * (BackgroundCheckTask), and a resume before it fires keeps the app in the foreground. The
 * library's dialogs wait while the app is in the background.
 */
public final class AppInBackgroundFinder implements Application.ActivityLifecycleCallbacks {

    private static final long CHECK_DELAY = 500;
    private static final AppInBackgroundFinder instance = new AppInBackgroundFinder();

    private volatile boolean inBackground;
    private volatile boolean wasInBackground;
    private BackgroundCheckTask check;
    private final Timer timer = new Timer(true);

    public static AppInBackgroundFinder getInstance() {
        return instance;
    }

    public boolean wasInBackground() {
        return wasInBackground;
    }

    public static void setInBackground(AppInBackgroundFinder finder, boolean inBackground) {
        finder.inBackground = inBackground;
    }

    public static boolean isInBackground(AppInBackgroundFinder finder) {
        return finder.inBackground;
    }

    public static void notifyStateChanged(AppInBackgroundFinder finder, boolean inBackground) {
        finder.wasInBackground = inBackground;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        check = new BackgroundCheckTask(this);
        timer.schedule(check, CHECK_DELAY);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (check != null) {
            check.cancel();
            check = null;
        }
        setInBackground(this, false);
        notifyStateChanged(this, false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
