package app.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.AppConstants;
import app.home.HomeFragment;
import menu.MenuAdapter;
import th.co.torvenor.kbank_gcp.home.HomeActivity;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.Preferences;
import app.network.ApiClient;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequest;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityRequest;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityResponse;

/** A logged-in session against the stub server, left in the app's preferences as login leaves it. */
final class BankSession {
    private BankSession() {
    }

    static void logIn(String deviceId, String loginId, String password) throws Exception {
        TestServer.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        AppHelper.getInstance().clearInstance();
        CryptoHelper crypto = CryptoHelper.getInstance();
        crypto.initialize();
        SecurityResponse security = ApiClient.getInstance().getApiService().requestSecurity(new SecurityRequest(deviceId,
                AppConstants.PLATFORM, "1.0.0", crypto.getPublicKey(), "en", AppConstants.PLATFORM,
                String.valueOf(Build.VERSION.SDK_INT))).execute().body();
        crypto.storePublicKey(crypto.parseKey(security.getPublicKey()));
        Preferences preferences = AppHelper.getInstance().getPreferenceStore();
        preferences.putString("sharedKey", crypto.generateSharedKey());
        crypto.setSharedKey(preferences.getString("sharedKey", null));
        String data = crypto.encrypt(new Gson().toJson(new LoginRequest(loginId, true, password, "127.0.0.1")));
        String answer = ApiClient.getInstance().getApiService().requestLogin(
                new LoginRequestEncrypted(data, AppConstants.PLATFORM, deviceId)).execute().body().getData();
        LoginResponseDecrypted login = new Gson().fromJson(crypto.decrypt(answer), LoginResponseDecrypted.class);
        preferences.putString("ssoSessionId", login.getData().getSsoSessionId());
    }

    /** Home's menu entry at this position, tapped: the intent of the screen that Home opens. */
    static Intent openFromHome(int menuPosition) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> fragment.binding.menuRecyclerView.getAdapter() != null);
        fragment.binding.menuRecyclerView.scrollToPosition(menuPosition);
        waitFor(() -> fragment.binding.menuRecyclerView.findViewHolderForAdapterPosition(menuPosition) != null);
        ((MenuAdapter.MenuViewHolder) fragment.binding.menuRecyclerView.findViewHolderForAdapterPosition(menuPosition))
                .binding.background.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the main looper for about half a second, for answers that should not come. */
    static void settle() throws InterruptedException {
        waitFor(20, () -> false);
    }

    /** Runs the main looper (answers, layout) until done holds, at most about 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(400, done);
    }

    private static void waitFor(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
