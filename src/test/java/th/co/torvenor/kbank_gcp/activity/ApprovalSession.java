package th.co.torvenor.kbank_gcp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.network.ApiClient;
import stubserver.StubServer;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequest;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenRequest;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityRequest;

/**
 * What a logged-in session of MALEE02 (token TK10000231) stores, made against the stub server
 * with the data file's batches: the device key ("sharedKey"), "ssoSessionId" and "tokenNo".
 */
final class ApprovalSession {
    static final String DEVICE = "approval-device";

    private ApprovalSession() {
    }

    static StubServer logIn() throws Exception {
        StubServer server = TestServer.get();
        AppHelper.getInstance().clearInstance();
        restoreData();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        CryptoHelper crypto = CryptoHelper.getInstance();
        crypto.initialize();
        crypto.storePublicKey(crypto.parseKey(ApiClient.getInstance().getApiService().requestSecurity(new SecurityRequest(DEVICE,
                AppConstants.PLATFORM, "1.0.0", crypto.getPublicKey(), "robolectric", AppConstants.PLATFORM,
                String.valueOf(Build.VERSION.SDK_INT))).execute().body().getPublicKey()));
        String key = crypto.generateSharedKey();
        crypto.setSharedKey(key);
        AppHelper.getInstance().getPreferenceStore().putString("sharedKey", key);

        Gson gson = new Gson();
        String answer = ApiClient.getInstance().getApiService().requestLogin(new LoginRequestEncrypted(
                crypto.encrypt(gson.toJson(new LoginRequest("MALEE02", true, "Secret#2026", "en"))), AppConstants.PLATFORM, DEVICE))
                .execute().body().getData();
        LoginResponseDecrypted.Data login = gson.fromJson(crypto.decrypt(answer), LoginResponseDecrypted.class).getData();
        answer = ApiClient.getInstance().getApiService().requestLoginToken(new LoginTokenRequestEncrypted(DEVICE, AppConstants.PLATFORM,
                crypto.encrypt(gson.toJson(new LoginTokenRequest(login.getSsoSessionId(), "", "246810", "", login.getSerialTokenNo())))))
                .execute().body().getData();
        assertEquals("100", gson.fromJson(crypto.decrypt(answer), LoginTokenResponseDecrypted.class).getStatusCode());
        AppHelper.getInstance().getPreferenceStore().putString("ssoSessionId", login.getSsoSessionId());
        AppHelper.getInstance().getPreferenceStore().putString("tokenNo", login.getSerialTokenNo());
        return server;
    }

    /** Batches, history, tokens and users as the data file has them (the server is shared). */
    static void restoreData() throws Exception {
        TestServer.reset();
    }

    /** Runs the main looper for about a second, for answers that reach a screen already gone. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
