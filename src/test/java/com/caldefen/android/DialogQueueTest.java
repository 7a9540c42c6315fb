package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.vguard.AppInBackgroundFinder;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGDialogActivity;

import org.json.JSONArray;
import org.json.JSONObject;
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
        GlobalState.context = app;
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
        return startedDialog();
    }

    private ActivityController<VGDialogActivity> startedDialog() {
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VGDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VGDialogActivity.class, started).setup();
    }

    /**
     * ThreatNotifier with a threat configuration (30 s timeout) and an incident stored at storedAt,
     * under the keys its own decoder gives.
     */
    private boolean loadThreatConfig(String incident, long storedAt) throws Exception {
        byte[] t = ThreatNotifier.stringTable;
        GlobalState.key = "device key";
        SecurePreferences prefs = SecurePreferences.getInstance(app);
        prefs.put(ThreatNotifier.decodeString(-t[111], -t[111] | 0x108, t[277]), Long.toString(storedAt));
        prefs.put(ThreatNotifier.decodeString(-t[111], t[219], t[430]), incident);
        JSONObject config = new JSONObject();
        config.put(ThreatNotifier.decodeString(t[106] - 1, 168, -t[26]), "T1");
        config.put(ThreatNotifier.decodeString(t[106] - 1, 188, t[17]), "Rooted");
        config.put(ThreatNotifier.decodeString(t[106] - 1, 310, -t[337]), "root");
        config.put(ThreatNotifier.decodeString(-t[48], -t[48] | 0x97, -t[164]), 30);
        config.put(ThreatNotifier.decodeString(t[124], 390, ThreatNotifier.key & 0xb8), new JSONArray());
        return new ThreatNotifier(app).loadConfig(config);
    }

    @Test
    public void threatDialogShowsThenItsButtonShowsTheNextItem() throws Exception {
        GlobalState.useDialog = true;
        GlobalState.dialogThreatLevel = "Threat found";
        GlobalState.dialogConfig = "Close";
        GlobalState.positiveButtonText = "Next";
        DialogQueueManager.enqueue(new DialogItem(app, 5, "GPS off", "Turn on GPS", "OK"));
        // a threat incident stored 5 s ago is raised again as a dialog
        assertTrue(loadThreatConfig("incident-7", System.currentTimeMillis() - 5000));

        ActivityController<VGDialogActivity> first = startedDialog();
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

    @Test
    public void staleIncidentShowsNoDialog() throws Exception {
        GlobalState.useDialog = true;
        assertFalse(loadThreatConfig("incident-12", System.currentTimeMillis() - 60000));
        assertTrue(DialogQueueManager.getQueue().isEmpty());
    }
}
