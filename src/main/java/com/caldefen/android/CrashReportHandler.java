/*
 * Installed as a Thread.UncaughtExceptionHandler, it forwards the thread and throwable, with the
 * web service and context captured at construction, to the static
 * VTrackWebService.handleUncaughtException.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    private VTrackWebService service;
    private Context context;

    public CrashReportHandler(VTrackWebService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        VTrackWebService.handleUncaughtException(service, thread, throwable, context);
    }
}
