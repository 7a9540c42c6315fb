package com.caldefen.android;

/**
 * Handed in by the library's caller: receives the answers of the upload, sync and threat-intelligence
 * uploads, or the error text when one fails.
 */
public interface VTrackUploadListener {

    void onUploadResponse(String response);

    void onSyncResponse(String response);

    void onTiResponse(String response);

    void onError(String error);
}
