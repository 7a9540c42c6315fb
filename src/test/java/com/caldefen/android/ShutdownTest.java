package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import vkey.android.vos.VosWrapper;

@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private JobScheduler jobs;

    @Before
    public void startApp() {
        GlobalState.context = app;
        GlobalState.databaseHandler = new DatabaseHandler(app, "shutdown-test");
        GlobalState.shutdownDelay = 50;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobs.schedule(new JobInfo.Builder(7, new ComponentName(app, "a.Job")).setMinimumLatency(60000).build());
    }

    /** Nothing of this test's app stays in the library's state for the next test. */
    @After
    public void clearState() {
        GlobalState.databaseHandler = null;
        GlobalState.activityRef = null;
        VGuardImpl.setInstance(null);
    }

    /** The started library stops: V-OS stopped, the instance no longer ready nor active. */
    @Test
    public void destroyStopsVosAndTheInstance() throws Exception {
        assertTrue(StartLibraryTest.startLibrary(app));
        VGuardImpl session = VGuardImpl.getActiveInstance();
        VGuardImpl.destroy();
        assertEquals(0, VosWrapper.getInstance(app).getCryptoMode());
        assertFalse(VGuardImpl.isReady(session));
        assertNull(VGuardImpl.getActiveInstance());
    }

    /** Score 3 with dialogs off: after the delay the app's jobs are cancelled and its resumed activity finished. */
    @Test
    public void severeThreatWithoutDialogsShutsTheAppDown() throws Exception {
        assertTrue(StartLibraryTest.startLibrary(app));
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalState.useDialog = false;
        ThreatNotifier notifier = new ThreatNotifier(app);
        notifier.reportThreats(new ArrayList(), 3, "high", "incident-9", System.currentTimeMillis());
        assertNotNull(ThreatNotifier.getTimer(notifier));

        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(resumed.isFinishing());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertNull(ThreatNotifier.getTimer(notifier));       // a later report may schedule again
    }

    /** Lower scores, or dialogs on, leave the app running. */
    @Test
    public void otherScoresOrDialogsDoNotShutDown() throws Exception {
        GlobalState.useDialog = false;
        ThreatNotifier notifier = new ThreatNotifier(app);
        notifier.reportThreats(new ArrayList(), 1, "low", "incident-10", 0);
        assertNull(ThreatNotifier.getTimer(notifier));
        GlobalState.useDialog = true;
        notifier.reportThreats(new ArrayList(), 3, "high", "incident-11", 0);
        assertNull(ThreatNotifier.getTimer(notifier));
        Thread.sleep(100);
        assertFalse(activity.isFinishing());
    }
}
