/*
 * Handles incoming push messages. onMessageReceived strips every non-digit from the message text
 * to get a badge count, stores it under the per-user action key, sets the launcher badge when
 * digits were found, and passes the message to dispatchMessage. In the foreground a local
 * broadcast on messageReceivedAction is sent and an in-app notice raised. In the background a
 * system notification is posted whose tap opens AdvertisementActivity if the app is not running,
 * otherwise HomeActivity, each carrying the message text as an extra.
 */
package th.co.torvenor.kbank_gcp.manager.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;

import java.sql.Timestamp;

import badge.BadgeHelper;

import notification.NotificationHelper;

import th.co.torvenor.kbank_gcp.activity.AdvertisementActivity;
import th.co.torvenor.kbank_gcp.home.HomeActivity;

import app.core.AppHelper;

public class GcmDownstreamService extends GcmListenerService {

    /**
     * Built from the stored ssoUserId, at class load and again by Home after a login has saved
     * one. It is both the broadcast action and a preference key.
     */
    public static String messageReceivedAction = savedUserAction();

    public static String savedUserAction() {
        return "MessageReceived" + AppHelper.getInstance().getPreferenceStore().getString("ssoUserId", "");
    }

    public NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");

        String badgeCount = null;
        if (message != null) {
            // Every run of non-digits is removed, so all digits in the text join into one number.
            // "You have 3 new items" gives "3", and text without digits gives an empty string.
            badgeCount = message.replaceAll("[^0-9]+", "");
        }

        // Written before the emptiness check, so an empty count is stored too and replaces any
        // earlier value under this key.
        AppHelper.getInstance().getPreferenceStore().putString(messageReceivedAction, badgeCount);
        // The check keeps parseInt from running on a message that had no digits.
        if (badgeCount != null && !badgeCount.isEmpty()) {
            BadgeHelper.setBadgeCount(getApplicationContext(), Integer.parseInt(badgeCount));
        }

        dispatchMessage(message);
    }

    public final void dispatchMessage(String message) {
        if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
            // The broadcast carries no extras; the count is only in the preference entry written
            // under this same key in onMessageReceived.
            Intent intent = new Intent(messageReceivedAction);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            new NotificationHelper(getApplicationContext()).notifyInForeground();
        } else {
            if (!AppHelper.getInstance().isAppRunning()) {
                Intent intent = new Intent(getApplicationContext(), AdvertisementActivity.class);
                intent.putExtra("message", message);
                postNotification(
                        getApplicationContext(),
                        AppHelper.getInstance().getAppName(getApplicationContext()),
                        message,
                        new Timestamp(System.currentTimeMillis()).toString(),
                        intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.putExtra("message", message);
                postNotification(
                        getApplicationContext(),
                        AppHelper.getInstance().getAppName(getApplicationContext()),
                        message,
                        new Timestamp(System.currentTimeMillis()).toString(),
                        intent);
            }
        }

    }

    /**
     * example receives the current time as a Timestamp string and is passed third to
     * showNotification. NEW_TASK is needed to start an activity from a service context, and
     * CLEAR_TASK leaves the opened screen alone in its task. The field is replaced with a new
     * helper on each call.
     */
    public final void postNotification(Context c, String title, String body, String example, Intent intent) {
        notificationHelper = new NotificationHelper(c);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotification(title, body, example, intent);
    }

}
