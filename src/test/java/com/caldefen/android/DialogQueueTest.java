package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.caldefen.android.vguard.AppInBackgroundFinder;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The library's broadcast manager keeps the first application it saw; each test has its own. */
    @Before
    public void freshBroadcastManager() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void emptyQueue() {
        DialogQueueManager.getQueue().clear();
    }

    /** Starts the queue's head as the library does, and returns the dialog activity it started. */
    private ActivityController<VGDialogActivity> showHead() {
        // the state update ThreatNotifier sends with its threat dialog (its id read through its own decoder)
        byte stateKey = ThreatNotifier.stringTable[60];
        DialogQueueManager.getInstance().updateState(app, ThreatNotifier.decodeString(stateKey, stateKey | 0x180, ThreatNotifier.key & 0xb8), true);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VGDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VGDialogActivity.class, started).setup();
    }

    @Test
    public void threatDialogShowsThenItsButtonShowsTheNextItem() {
        GlobalState.positiveButtonText = "Next";
        DialogQueueManager.enqueue(new DialogItem(app, 5, "GPS off", "Turn on GPS", "OK"));
        DialogQueueManager.enqueue(new DialogItem(app, 3, "Threat found", "incident-7", "Close"));

        ActivityController<VGDialogActivity> first = showHead();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // the threat (priority 3) comes first; with more queued its button reads the "next" text
        assertEquals("Threat found", shadowOf(dialog).getTitle().toString());
        assertEquals("incident-7", shadowOf(dialog).getMessage().toString());
        assertEquals("Next", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(first.get().isFinishing());
        assertEquals(1, DialogQueueManager.getQueue().size());

        // the reply started the next (last) item, with its own button text
        Intent next = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(VGDialogActivity.class, next).setup();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("GPS off", shadowOf(second).getTitle().toString());
        assertEquals("OK", second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // queue empty: nothing more is started
        assertTrue(DialogQueueManager.getQueue().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void levelThreeDialogClosesItselfAfterTheShutdownDelay() throws Exception {
        GlobalState.shutdownDelay = 50;
        DialogQueueManager.enqueue(new DialogItem(app, 3, "Threat found", "incident-8", "Close"));
        DialogQueueManager.enqueue(new DialogItem(app, 5, "GPS off", "Turn on GPS", "OK"));

        ActivityController<VGDialogActivity> controller = showHead();
        Thread.sleep(300);               // DialogCloseTask runs on the dialog's timer
        ShadowLooper.idleMainLooper();

        assertTrue(controller.get().isFinishing());
        assertTrue(DialogQueueManager.getQueue().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void queueIgnoresDuplicatesAndWaitsWhileTheAppWasInBackground() {
        DialogQueueManager.enqueue(new DialogItem(app, 5, "GPS off", "Turn on GPS", "OK"));
        DialogQueueManager.enqueue(new DialogItem(app, 5, "GPS off", "Turn on GPS", "OK"));
        assertEquals(1, DialogQueueManager.getQueue().size());

        AppInBackgroundFinder.notifyStateChanged(AppInBackgroundFinder.getInstance(), true);
        DialogQueueManager.showQueue(DialogQueueManager.getInstance(), app, DialogQueueManager.getQueue());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        // back in the foreground, the next try shows it
        AppInBackgroundFinder.notifyStateChanged(AppInBackgroundFinder.getInstance(), false);
        showHead();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DialogQueueManager.getQueue().isEmpty());
    }
}
