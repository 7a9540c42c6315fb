package com.caldefen.android.internal.vguard.webservice;

import com.caldefen.android.vguard.VGException;

/**
 * Receives the threat-tracking server's answers, one callback per kind of request that
 * VTrackWebService and its tasks send.
 */
public interface VTrackResponseHandler {

    void onThreatReportResponse(String response);

    void onStacktraceResponse(String response);

    void onApplicationResponse(String response);

    void onFirmwareResponse(String response);

    void onProfileResponse(String response);

    void onSignatureResponse(String response) throws VGException;
}
