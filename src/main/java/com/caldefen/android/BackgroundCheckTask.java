/*
 * A TimerTask that, each time the timer fires, marks the given finder as in background and then
 * notifies the finder with the state it reads back.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.AppInBackgroundFinder;

import java.util.TimerTask;

public final class BackgroundCheckTask extends TimerTask {

    private AppInBackgroundFinder finder;

    public BackgroundCheckTask(AppInBackgroundFinder appInBackgroundFinder) {
        this.finder = appInBackgroundFinder;
    }

    @Override
    public final void run() {
    	// The flag is set before it is read, so the notification reflects this change.
    	AppInBackgroundFinder.setInBackground(this.finder, true);
        AppInBackgroundFinder appInBackgroundFinder = this.finder;
        AppInBackgroundFinder.notifyStateChanged(appInBackgroundFinder, AppInBackgroundFinder.isInBackground(appInBackgroundFinder));
    }
}
