// Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base). The served
// library asks the device for Google's own signed Play services app, which no host here has, so it
// never reports them available; this one reports the push services available when this app holds
// the service that takes GCM's messages (the stand-ins in com.google.android.gms.gcm).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 0 (available) or 1 (service missing). */
    public int isGooglePlayServicesAvailable(Context context) {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        return context.getPackageManager().queryIntentServices(receive, 0).isEmpty() ? 1 : 0;
    }

    /** A missing service is resolved by installing it. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == 1;
    }

    /** Opens Play services' store page. */
    public PendingIntent getErrorResolutionPendingIntent(Activity activity, int errorCode, int requestCode) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
        return PendingIntent.getActivity(activity, requestCode, store, PendingIntent.FLAG_IMMUTABLE);
    }
}
