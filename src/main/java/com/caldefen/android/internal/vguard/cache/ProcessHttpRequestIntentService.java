package com.caldefen.android.internal.vguard.cache;

import android.app.IntentService;
import android.content.Intent;

import com.caldefen.android.GlobalState;
import com.caldefen.android.ServerResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

/**
 * Sends the queued requests to the threat-tracking server, oldest first. A request leaves the queue
 * only when ServerResponseHandler hears the server take it; the others wait for the next run (the
 * next report, or the library's next start).
 */
public class ProcessHttpRequestIntentService extends IntentService {

    public ProcessHttpRequestIntentService() {
        super("ProcessHttpRequestIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DatabaseHandler database = GlobalState.databaseHandler;
        VTrackWebService webService = new VTrackWebService();
        for (HttpRequest request : database.getRequests()) {
            webService.postThreatReport(request.body, this, new ServerResponseHandler(this, database, request));
        }
    }
}
