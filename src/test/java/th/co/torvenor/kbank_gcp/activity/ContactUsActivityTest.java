package th.co.torvenor.kbank_gcp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.kasikornbank.corp.mbanking.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.core.AppHelper;
import app.fragment.LogoutMessageFragment;
import app.fragment.MessageFragment;
import stubserver.Bank;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * Contact Us as Home opens it (with the client's code and name), for a user logged in on this
 * device: the message with a photo goes to feedback/, then "message sent" and its logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    private static StubServer server;
    private Bank.Session session;
    private ContactUsActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void logInAndOpen() {
        // a new application for each test: the helper is made again over it
        AppHelper.getInstance().clearInstance();
        String deviceId = "device-contact-us";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        byte[] key = new byte[32];
        key[0] = 9;
        server.bank().putDeviceKey(deviceId, key);
        session = server.bank().openSession(server.bank().user("SOMCHAI01"), deviceId);
        AppHelper.getInstance().getPreferenceStore().putString("sharedKey", Base64.encodeToString(key, Base64.NO_WRAP));
        AppHelper.getInstance().getPreferenceStore().putString("ssoSessionId", session.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class)
                .putExtra("clientCode", "C001").putExtra("clientName", "Siam Harbour Trading Co., Ltd.");
        activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private MessageFragment form() {
        return (MessageFragment) shown();
    }

    private void click(int id) {
        assertTrue(shown().requireView().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void write(String subject, String message) {
        form().binding.edSubject.setText(subject);
        form().binding.edMessage.setText(message);
        form().binding.edContactName.setText("Somchai");
        form().binding.edTelNo.setText("0812345678");
        form().binding.edEmail.setText("somchai@example.com");
    }

    private void attach(File photo) {
        click(R.id.layout_attach_photo_placeholder);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File photo(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        bytes[size - 1] = 7;
        Files.write(file.toPath(), bytes);
        return file;
    }

    private String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_alert_dialog)).getText().toString();
    }

    @Test
    public void messageWithPhotoIsSentThenLogoutEndsTheSession() throws Exception {
        write("Statement", "Please send the March statement.");
        File photo = photo("receipt.png", 2000);
        attach(photo);
        assertEquals(2, form().binding.recyclerViewPhotoList.getAdapter().getItemCount());
        assertEquals("receipt.png", ((TextView) activity.findViewById(R.id.tv_image_name)).getText().toString());
        assertEquals("2 KB", ((TextView) activity.findViewById(R.id.tv_image_size)).getText().toString());

        int before = server.bank().messages.size();
        click(R.id.btnSend);
        idleUntil(() -> shown() instanceof LogoutMessageFragment);
        JsonObject stored = server.bank().messages.get(before);
        assertEquals("Statement", stored.get("subject").getAsString());
        assertEquals("C001", stored.get("clientCode").getAsString());
        assertEquals("SOMCHAI01", stored.get("loginId").getAsString());
        JsonObject attachment = stored.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("receipt.png", attachment.get("fileName").getAsString());
        assertEquals(Base64.encodeToString(Files.readAllBytes(photo.toPath()), Base64.NO_WRAP), attachment.get("src").getAsString());

        click(R.id.img_btnLogout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_logout_dialog), latestDialogText());
        confirm.findViewById(R.id.btn_pos_alert_dialog).performClick();
        idleUntil(() -> activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("th.co.torvenor.kbank_gcp.login.LoginActivity", login.getComponent().getClassName());
        assertNull(server.bank().session(session.id, session.deviceId));
    }

    @Test
    public void messageSentScreenHomeButtonLeavesContactUs() throws Exception {
        write("Hello", "A message without photos.");
        click(R.id.btnSend);
        idleUntil(() -> shown() instanceof LogoutMessageFragment);
        click(R.id.img_btnHome);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removedPhotoIsNotSentAndTheAddRowComesBack() throws Exception {
        attach(photo("a.png", 10));
        attach(photo("b.png", 10));
        attach(photo("c.png", 10));
        assertEquals(android.view.View.GONE, form().binding.layoutAttachPhotoPlaceholder.getVisibility());
        activity.findViewById(R.id.btn_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, form().binding.layoutAttachPhotoPlaceholder.getVisibility());
        assertEquals(2, form().photoList.size());

        write("Photos", "Two photos.");
        int before = server.bank().messages.size();
        click(R.id.btnSend);
        idleUntil(() -> shown() instanceof LogoutMessageFragment);
        assertEquals(2, server.bank().messages.get(before).getAsJsonArray("attachments").size());
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() throws Exception {
        write("", "No subject.");
        click(R.id.btnSend);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Please enter a subject and a message.", latestDialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neutral_alert_dialog).performClick();
        assertTrue(shown() instanceof MessageFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        server.bank().closeSession(session);
        ShadowDialog.reset();
        write("Subject", "After the session ended.");
        click(R.id.btnSend);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Your session has timed out.", latestDialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neutral_alert_dialog).performClick();
        assertEquals("th.co.torvenor.kbank_gcp.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
