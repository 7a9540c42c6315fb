package app.home;

import static app.home.HomeFragmentTest.home;
import static app.home.HomeFragmentTest.login;
import static app.home.HomeFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.kasikornbank.corp.mbanking.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.core.AppHelper;
import stubserver.StubServer;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.home.HomeActivity;
import th.co.torvenor.kbank_gcp.manager.gcm.GcmDownstreamService;
import th.co.torvenor.kbank_gcp.manager.gcm.GcmRegisterService;

/** The pending-approval badge and push registration and receipt, on the Home a login opens. */
@RunWith(RobolectricTestRunner.class)
public class HomePushTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void device() throws Exception {
        new HomeFragmentTest().device();
    }

    @After
    public void serverBack() throws Exception {
        new HomeFragmentTest().serverBack();
    }

    /** What the push system does with a message for this app: a broadcast its GcmReceiver takes. */
    private void push(String message) {
        Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("from", "100000000001").putExtra("message", message);
        app.sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();
        Intent handed = shadowOf(app).getNextStartedService();
        assertEquals(GcmDownstreamService.class.getName(), app.getPackageManager()
                .resolveService(handed, 0).serviceInfo.name);
        Robolectric.buildService(GcmDownstreamService.class, handed).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void badgeShowsTheLoggedInUsersCountAndFollowsItsBroadcast() throws Exception {
        HomeFragment home = home(login());
        String key = "MessageReceived" + "SOMCHAI01";
        AppHelper.getInstance().getPreferenceStore().putString(key, "4");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(key));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", home.binding.countListTextView.getText().toString());
        assertEquals(View.VISIBLE, home.binding.countListCircleLayout.getVisibility());

        AppHelper.getInstance().getPreferenceStore().putString(key, "0");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(key));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, home.binding.countListCircleLayout.getVisibility());
    }

    @Test
    public void registrationTokenGoesWithHomeAndPushesReachTheBadge() throws Exception {
        HomeActivity activity = login();
        HomeFragment home = home(activity);
        Intent registration = shadowOf(activity).getNextStartedService();
        assertEquals(GcmRegisterService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(GcmRegisterService.class, registration).create().startCommand(0, 1);
        waitUntil(() -> AppHelper.getInstance().getPreferenceStore().getBoolean("sentTokenToServer", false));

        waitUntil(() -> home.clientCode != null);
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        String session = AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null);
        assertEquals(token, server.bank().session(session, "home0test0device").notificationToken);

        // In front: the count reaches the badge through the local broadcast.
        push("You have 2 batches waiting for approval");
        assertEquals("2", home.binding.countListTextView.getText().toString());
        assertEquals(View.VISIBLE, home.binding.countListCircleLayout.getVisibility());

        // Behind: a notification that opens Home.
        ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(behind));
        push("You have 3 batches waiting for approval");
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("You have 3 batches waiting for approval", shadowOf(shown).getContentText());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("3", AppHelper.getInstance().getPreferenceStore().getString("MessageReceivedSOMCHAI01", null));

        // a message without a count is still shown
        push("All batches are approved");
        assertEquals("All batches are approved", shadowOf(shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0)).getContentText());
    }
}
