package com.caldefen.android.internal.vguard.webservice;

import android.content.Context;
import android.content.Intent;

import com.caldefen.android.SavingCrashReportHandler;
import com.caldefen.android.GlobalState;
import com.caldefen.android.OtaUpdateCheckMapper;
import com.caldefen.android.StacktraceUploadTask;
import com.caldefen.android.internal.vguard.cache.ProcessHttpRequestIntentService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.OTAUpdateCheck;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's client of the vendor's threat-tracking server (GlobalState.serverAddress): threat
 * reports wait in the store's request queue until the server takes them, stack traces are stored
 * when the app crashes and sent at each start until the server takes them.
 */
public class VTrackWebService {

    /** The system property that points the library at the threat-tracking server. */
    public static final String SERVER_PROPERTY = "vguard.serverAddress";
    static final String DEFAULT_SERVER = "https://localhost:8443/";
    static final String THREAT_REPORT_PATH = "threats";
    static final String STACKTRACE_KEY = "stacktrace";

    /** The attempts VTrackSubmitTask makes after the first one. */
    public static int maxRetriesTime = 3;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VTrackWebService() {
        GlobalState.serverAddress = System.getProperty(SERVER_PROPERTY,
                GlobalState.serverAddress != null ? GlobalState.serverAddress : DEFAULT_SERVER);
    }

    /** Stores a stack trace report; sendStacktraces sends it. */
    public void saveStacktrace(String stacktrace, Context context) {
        GlobalState.databaseHandler.updateEntry(STACKTRACE_KEY, stacktrace, true);
    }

    /** Sends each stored stack trace in the background; it stays stored until the server has taken it. */
    public void sendStacktraces(Context context, VTrackResponseHandler handler) {
        for (String stacktrace : GlobalState.databaseHandler.getEntries(STACKTRACE_KEY)) {
            executor.execute(new StacktraceUploadTask(this, stacktrace, context, handler));
        }
    }

    /** Forgets a stack trace the server has taken. */
    public void removeStacktrace(String stacktrace) {
        GlobalState.databaseHandler.deleteEntry(STACKTRACE_KEY, stacktrace);
    }

    /** Queues a threat report and starts the service that sends the queue. */
    public void sendThreatReport(String report, Context context) {
        GlobalState.databaseHandler.addRequest(report);
        sendQueue(context);
    }

    /** Starts the service that sends the queued requests. */
    public void sendQueue(Context context) {
        context.startService(new Intent(context, ProcessHttpRequestIntentService.class));
    }

    /** Posts one threat report; only a 200 reaches the handler. */
    public void postThreatReport(String report, Context context, VTrackResponseHandler handler) {
        try {
            Response response = SecureHttpUrlConnection.post_urlconnection(GlobalState.serverAddress, THREAT_REPORT_PATH,
                    "application/json", report, context, null);
            GlobalState.databaseHandler.addLog(GlobalState.logTag, THREAT_REPORT_PATH + ": " + response.responseCode, true);
            if (response.responseCode == 200) {
                handler.onThreatReportResponse(new String(response.response, StandardCharsets.UTF_8));
            }
        } catch (VGException e) {
            GlobalState.databaseHandler.addLog(GlobalState.logTag, THREAT_REPORT_PATH + ": " + e.getMessage(), true);
        }
    }

    public static void handleUncaughtException(VTrackWebService service, Thread thread, Throwable throwable, Context context) {
        new SavingCrashReportHandler(service, context).uncaughtException(thread, throwable);
    }

    /** Whether an update check got a body; VTrackSubmitTask logs and drops an empty or missing one. */
    public static boolean isValidResponse(String response) {
        return response != null && !response.trim().isEmpty();
    }

    /** Hands an update check's answer (null when there was none) to the handler's callback of its kind. */
    public static void handleUpdateResponse(VTrackWebService service, OTAUpdateCheck check, VTrackResponseHandler handler,
            String response) {
        switch (OtaUpdateCheckMapper.$SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[check.ordinal()]) {
            case 1: // FIRMWARE
                handler.onFirmwareResponse(response);
                break;
            case 3: // PROFILE
                handler.onProfileResponse(response);
                break;
            case 2: // SIGNATURE
                try {
                    handler.onSignatureResponse(response);
                } catch (VGException e) {
                    GlobalState.databaseHandler.addLog(GlobalState.logTag, check + ": " + e.getMessage(), true);
                }
                break;
        }
    }
}
