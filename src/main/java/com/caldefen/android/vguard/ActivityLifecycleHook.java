package com.caldefen.android.vguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.caldefen.android.GlobalState;
import com.caldefen.android.ScanRequestTask;
import com.caldefen.android.VGuardImpl;

import java.lang.ref.WeakReference;

/**
 * Watches the app's activities for the library: when the app comes back to the foreground (its
 * first started activity after all were stopped), a ScanRequestTask asks the guard for a new scan
 * and the vendor's signature. The resumed activity is kept in GlobalState.activityRef, the one a
 * shutdown finishes.
 */
public final class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    private final VGuardImpl guard;
    private int started;

    public ActivityLifecycleHook(VGuardImpl guard) {
        this.guard = guard;
    }

    public static VGuardImpl getGuard(ActivityLifecycleHook hook) {
        return hook.guard;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            new Thread(new ScanRequestTask(this)).start();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        GlobalState.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
