/*
 * When the instance ID token is refreshed, starts GcmRegisterService so a new token is fetched and
 * the topics are subscribed again.
 */
package th.co.torvenor.kbank_gcp.manager.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmTokenRefreshService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, GcmRegisterService.class);
        startService(intent);
    }
}
