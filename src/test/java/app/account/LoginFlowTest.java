package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.co.torvenor.kbank_gcp.activity.AdvertisementActivityTest.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kasikornbank.corp.mbanking.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.core.AppHelper;
import app.fragment.AcceptTermsFragment;
import stubserver.Bank;
import stubserver.StubServer;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.activity.AdvertisementActivity;
import th.co.torvenor.kbank_gcp.activity.SystemTempUnavailableActivity;
import th.co.torvenor.kbank_gcp.home.HomeActivity;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

/**
 * The login flow from LoginActivity against the stub server: typing into the real fields and
 * clicking the real buttons. Each test is a new device, so it starts with the key exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static StubServer server;
    private static int devices;
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void openLogin() throws Exception {
        resetServer();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "login-flow-" + ++devices);
        // Robolectric's networks lack the type names a device reports (getNetworkIpAddress reads them)
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Puts the server's records back afterwards too (a user's first mobile is registered at its first login). */
    @After
    public void resetServer() throws Exception {
        TestServer.reset();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private Dialog logIn(String userId, String password) throws InterruptedException {
        LoginFragment login = (LoginFragment) screen();
        login.binding.secondEditText.setText(userId);
        login.binding.firstEditText.setText(password);
        return click(login.binding.submitButton);
    }

    /** Clicks and waits for the next dialog or started screen. */
    private Dialog click(View button) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        Fragment shown = screen();
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before || screen() != shown
                || shadowOf(activity).peekNextStartedActivity() != null);
        return ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null;
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content_alert_dialog)).getText().toString();
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void opensLoginFormAndBackLeavesToLauncher() {
        assertTrue(screen() instanceof LoginFragment);
        assertEquals(View.GONE, activity.binding.progressContainer.getVisibility());
        // Thai is the default language
        assertEquals("เข้าสู่ระบบ", ((LoginFragment) screen()).binding.submitButton.getText().toString());

        activity.getWindow().getDecorView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLoginExchangesKeyThenOpensHome() throws Exception {
        assertNull(logIn("somchai01", "Passw0rd1"));
        assertEquals(HomeActivity.class.getName(), started());
        assertNotNull(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
        assertNotNull(AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null));
    }

    @Test
    public void emptyFieldShowsDialogAndSendsNothing() throws Exception {
        assertEquals(string(R.string.alert_empty_field), text(logIn("SOMCHAI01", "")));
        assertNull(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
    }

    @Test
    public void loginErrorsShowTheirAlerts() throws Exception {
        assertEquals(string(R.string.alert_incorrect_username), text(logIn("SOMCHAI01", "wrong")));
        assertEquals(string(R.string.alert_supports_only_token), text(logIn("NARONG04", "Token0nly4")));
    }

    @Test
    public void versionGatesShowTheirDialogs() throws Exception {
        Bank bank = server.bank();
        bank.recommendedPlatformVersion = 99;
        try {
            Dialog dialog = logIn("SOMCHAI01", "Passw0rd1");
            assertEquals(string(R.string.text_btn_version_continue),
                    ((TextView) dialog.findViewById(R.id.btn_neutral_alert_dialog)).getText().toString());
            dialog.findViewById(R.id.btn_neutral_alert_dialog).performClick();
            assertNotNull(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
            assertEquals(LoginActivity.class.getName(), started());
        } finally {
            bank.recommendedPlatformVersion = 26;
            AppHelper.getInstance().getPreferenceStore().putString("sharedKey", null);
        }
        bank.minAppVersion = "99.0";
        try {
            Dialog dialog = logIn("SOMCHAI01", "Passw0rd1");
            assertEquals(string(R.string.alert_title_software_update),
                    ((TextView) dialog.findViewById(R.id.tv_title_alert_dialog)).getText().toString());
        } finally {
            bank.minAppVersion = "1.0.0";
        }
        bank.minPlatformVersion = 99;
        try {
            Dialog dialog = logIn("SOMCHAI01", "Passw0rd1");
            assertEquals(string(R.string.alert_error_os_minimum_version_title),
                    ((TextView) dialog.findViewById(R.id.tv_title_alert_dialog)).getText().toString());
        } finally {
            bank.minPlatformVersion = 23;
        }
    }

    @Test
    public void expiryPromptChoosesChangePasswordOrTokenStep() throws Exception {
        Bank.User malee = server.bank().user("MALEE02");
        malee.expiredPasswordDays = "3";
        try {
            Dialog prompt = logIn("MALEE02", "Secret#2026");
            assertTrue(text(prompt).contains("3"));
            prompt.findViewById(R.id.btn_neg_alert_dialog).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("TK10000231", ((TokenLoginFragment) screen()).binding.passwordField.getText().toString());

            activity.getSupportFragmentManager().popBackStackImmediate();
            prompt = click(((LoginFragment) screen()).binding.submitButton);
            prompt.findViewById(R.id.btn_pos_alert_dialog).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen() instanceof ChangePasswordFragment);
        } finally {
            malee.expiredPasswordDays = null;
        }
    }

    @Test
    public void unavailableServerOpensUnavailableScreen() throws Exception {
        server.bank().available = false;
        try {
            logIn("SOMCHAI01", "Passw0rd1");
            assertEquals(SystemTempUnavailableActivity.class.getName(), started());
        } finally {
            server.bank().available = true;
        }
    }

    @Test
    public void tokenStepThenTermsThenHome() throws Exception {
        logIn("MALEE02", "Secret#2026");
        TokenLoginFragment token = (TokenLoginFragment) screen();
        assertEquals("TK10000231", token.binding.passwordField.getText().toString());

        token.binding.usernameField.setText("111111");
        assertEquals(string(R.string.alert_incorrect_otp), text(click(token.binding.cancelButton)));
        Bank.Token serverToken = server.bank().token("TK10000231");
        serverToken.locked = true;
        assertEquals(string(R.string.alert_token_locked), text(click(token.binding.cancelButton)));
        serverToken.locked = false;
        serverToken.failedAttempts = 0;

        token.binding.usernameField.setText("246810");
        click(token.binding.cancelButton);
        AcceptTermsFragment terms = (AcceptTermsFragment) screen();
        terms.binding.btnAccept.performClick();
        assertEquals(HomeActivity.class.getName(), started());
    }

    @Test
    public void backWhileTheTokenIsCheckedLeavesTheLoginFormUsable() throws Exception {
        logIn("MALEE02", "Secret#2026");
        TokenLoginFragment token = (TokenLoginFragment) screen();
        token.binding.usernameField.setText("246810");
        synchronized (server.bank()) {   // the server answers once the screen is gone
            token.binding.cancelButton.performClick();
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> token.getActivity() == null);
        }
        waitFor(() -> token.binding.progressContainer.getVisibility() == View.GONE);
        assertTrue(screen() instanceof LoginFragment);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void backWhileTheNewMobileIsConfirmedLeavesTheLoginFormUsable() throws Exception {
        logIn("WANNA05", "Welcome#55");
        ChangeMobileFragment confirm = (ChangeMobileFragment) screen();
        synchronized (server.bank()) {   // the server answers once the screen is gone
            confirm.binding.rightButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> confirm.getActivity() == null);
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(screen() instanceof LoginFragment);
        assertEquals(View.GONE, activity.binding.progressContainer.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void newMobileConfirmedThenExpiryPromptThenHome() throws Exception {
        logIn("WANNA05", "Welcome#55");
        ChangeMobileFragment confirm = (ChangeMobileFragment) screen();
        Dialog expiry = click(confirm.binding.rightButton);
        assertEquals("รหัสผ่านของคุณจะหมดอายุในอีก 7 วัน ต้องการเปลี่ยนรหัสผ่านตอนนี้หรือไม่", text(expiry));
        expiry.findViewById(R.id.btn_neg_alert_dialog).performClick();
        assertEquals(HomeActivity.class.getName(), started());
    }

    @Test
    public void lockedPasswordLeadsToChangePassword() throws Exception {
        Bank.User user = server.bank().user("PRAYUT03");
        try {
            Dialog locked = logIn("PRAYUT03", "Expired#01");
            click(locked.findViewById(R.id.btn_neutral_alert_dialog));
            ChangePasswordFragment change = (ChangePasswordFragment) screen();

            assertEquals(string(R.string.alert_missing_old_password), text(click(change.binding.confirmButton)));
            change.binding.oldPasswordField.setText("Expired#01");
            change.binding.newPasswordField.setText("Short#1");
            change.binding.confirmPasswordField.setText("Short#2");
            assertEquals(string(R.string.alert_new_password_not_match), text(click(change.binding.confirmButton)));
            change.binding.confirmPasswordField.setText("Short#1");
            assertEquals(string(R.string.alert_invalid_length), text(click(change.binding.confirmButton)));

            change.binding.oldPasswordField.setText("Wrong#0001");
            change.binding.newPasswordField.setText("Expired#00");
            change.binding.confirmPasswordField.setText("Expired#00");
            assertEquals(string(R.string.alert_old_password_incorrect), text(click(change.binding.confirmButton)));
            change.binding.oldPasswordField.setText("Expired#01");
            assertEquals(string(R.string.alert_password_duplicate), text(click(change.binding.confirmButton)));
            change.binding.newPasswordField.setText("Renewed#02");
            change.binding.confirmPasswordField.setText("Renewed#02");
            assertEquals(string(R.string.alert_change_password_successful), text(click(change.binding.confirmButton)));
        } finally {
            user.password = "Expired#01";
            user.status = "EXPIRED";
        }
    }
}
