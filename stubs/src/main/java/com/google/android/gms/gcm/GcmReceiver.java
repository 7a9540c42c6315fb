// Stand-in for com.google.android.gms.gcm.GcmReceiver (play-services-gcm), which no registry
// serves: the receiver of the push system's broadcasts, which passes each message to this app's
// service that filters com.google.android.c2dm.intent.RECEIVE (its GcmListenerService).
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The message's action and extras only: the broadcast's category (the app's package) is the
        // receiver's, and the listener service's filter has none.
        Intent message = new Intent(intent.getAction()).putExtras(intent).setPackage(context.getPackageName());
        context.startService(message);
    }
}
