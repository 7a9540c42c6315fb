package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.caldefen.android.internal.vguard.cache.ProcessHttpRequestIntentService;
import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.vguard.OTAUpdateCheck;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import vtrackserver.VTrackServer;

/** Crash and threat reports reach the threat-tracking server's stand-in over pinned HTTPS. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {

    private static VTrackServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VTrackServer.start(0, Paths.get(VTrackServer.KEY_STORE));
        System.setProperty("javax.net.ssl.trustStore", VTrackServer.KEY_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", VTrackServer.KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        System.clearProperty(VTrackWebService.SERVER_PROPERTY);
    }

    @Before
    public void startLibrary() throws Exception {
        System.setProperty(VTrackWebService.SERVER_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        assertTrue(StartLibraryTest.startLibrary(app));
    }

    @After
    public void stop() {
        VGuardImpl.setInstance(null);
    }

    private static List<VTrackServer.Received> awaitReceived(int count) throws InterruptedException {
        for (int i = 0; i < 250 && server.received().size() < count; i++) {
            Thread.sleep(20);
        }
        return server.received();
    }

    /** Runs the queue's service as Android would for the intent the library started it with. */
    private void runQueue(Intent started) throws InterruptedException {
        IntentServiceController<ProcessHttpRequestIntentService> service =
                Robolectric.buildIntentService(ProcessHttpRequestIntentService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 250 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
    }

    /** A crash stored while the server is down stays stored; a later start sends it, once. */
    @Test
    public void crashIsStoredAndSentAtALaterStart() throws Exception {
        int before = server.received().size();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash in test"));
        VTrackServer down = VTrackServer.start(0, Paths.get(VTrackServer.KEY_STORE));
        down.stop();
        System.setProperty(VTrackWebService.SERVER_PROPERTY, down.baseUrl());
        VGuardImpl.startReporting(VGuardImpl.getActiveInstance());
        Thread.sleep(1000);
        assertEquals(before, server.received().size());

        System.setProperty(VTrackWebService.SERVER_PROPERTY, server.baseUrl());
        VGuardImpl.startReporting(VGuardImpl.getActiveInstance());
        List<VTrackServer.Received> received = awaitReceived(before + 1);
        assertEquals(before + 1, received.size());
        assertTrue(received.get(before).body.contains("crash in test"));

        Thread.sleep(1000);
        VGuardImpl.startReporting(VGuardImpl.getActiveInstance());
        Thread.sleep(1000);
        assertEquals(before + 1, server.received().size());
    }

    @Test
    public void threatReportWaitsInTheQueueUntilTheServerTakesIt() throws Exception {
        VTrackServer down = VTrackServer.start(0, Paths.get(VTrackServer.KEY_STORE));
        down.stop();
        System.setProperty(VTrackWebService.SERVER_PROPERTY, down.baseUrl());
        List threats = new ArrayList();
        threats.add(new LocationUtil("su binary in test", "root", "/system/xbin/su"));
        VGuardImpl.reportThreats(VGuardImpl.getActiveInstance(), "c", "p", 1, threats, new ArrayList());
        runQueue(shadowOf(app).getNextStartedService());
        assertTrue(queued("su binary in test"));

        System.setProperty(VTrackWebService.SERVER_PROPERTY, server.baseUrl());
        VGuardImpl.startReporting(VGuardImpl.getActiveInstance());
        runQueue(shadowOf(app).getNextStartedService());
        assertFalse(queued("su binary in test"));
        assertTrue(server.received().stream().anyMatch(r -> r.body.contains("su binary in test")));
    }

    /** Whether a queued request holds the text (the start-up scan queues its own reports too). */
    private static boolean queued(String text) {
        return GlobalState.databaseHandler.getRequests().stream().anyMatch(r -> r.body.contains(text));
    }

    @Test
    public void updateCheckRetriesThenHandsOnTheAnswer() throws Exception {
        final String[] firmware = {"none"};
        VTrackResponseHandler handler = new VTrackResponseHandler() {
            public void onThreatReportResponse(String response) { }
            public void onStacktraceResponse(String response) { }
            public void onApplicationResponse(String response) { }
            public void onFirmwareResponse(String response) { firmware[0] = response; }
            public void onProfileResponse(String response) { }
            public void onSignatureResponse(String response) { }
        };
        int before = server.received().size();
        new VTrackSubmitTask(new VTrackWebService(), OTAUpdateCheck.FIRMWARE, null, app, handler).run();
        List<VTrackServer.Received> asked = server.received();
        assertEquals(before + VTrackWebService.maxRetriesTime + 1, asked.size());
        assertNull(firmware[0]);

        server.publish(asked.get(asked.size() - 1).path, "{\"version\":2}");
        new VTrackSubmitTask(new VTrackWebService(), OTAUpdateCheck.FIRMWARE, null, app, handler).run();
        assertEquals(before + VTrackWebService.maxRetriesTime + 2, server.received().size());
        assertEquals("{\"version\":2}", firmware[0]);
    }
}
