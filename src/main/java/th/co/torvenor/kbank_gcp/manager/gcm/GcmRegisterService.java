/*
 * Registers the device for push messages on the IntentService worker thread. It fetches an
 * instance ID token for the configured sender ID, subscribes that token to each entry in topics,
 * and records in preferences whether both steps succeeded. It then broadcasts registrationComplete
 * whether or not they did.
 */
package th.co.torvenor.kbank_gcp.manager.gcm;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.kasikornbank.corp.mbanking.R;

import java.io.IOException;

import app.core.AppHelper;

public class GcmRegisterService extends IntentService {

    public GcmRegisterService() {
        super("RegIntentService");
    }

    /**
     * Each name gets the /topics/ prefix when subscribing, so global becomes /topics/global.
     */
    public static final String[] topics = {"global"};
    public final void logToken(String token) {
    }

    public final void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : topics) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            logToken(token);

            // Subscribe to topic channels.
            subscribeTopics(token);

            // Reached only after the token fetch and every subscription succeed; an exception in
            // any of them records false instead.
            AppHelper.getInstance().getPreferenceStore().putBoolean("sentTokenToServer", true);
        } catch (Exception e) {
            AppHelper.getInstance().getPreferenceStore().putBoolean("sentTokenToServer", false);
        }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }

}
