package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ApiClient;
import stubserver.Bank;
import stubserver.StubServer;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequest;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityRequest;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityResponse;

/**
 * The device key exchange and an encrypted login against the stub server, in the order
 * LoginFragment runs them (sendSecurityRequest, storeSharedKey, submitLogin).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyExchangeTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void resetData() throws Exception {
        TestServer.reset();
    }

    private SecurityResponse requestSecurity(String deviceId) throws Exception {
        CryptoHelper.getInstance().initialize();
        return ApiClient.getInstance().getApiService().requestSecurity(new SecurityRequest(deviceId,
                AppConstants.PLATFORM, "1.0.0", CryptoHelper.getInstance().getPublicKey(), "robolectric",
                AppConstants.PLATFORM, String.valueOf(Build.VERSION.SDK_INT))).execute().body();
    }

    private String login(String deviceId, String loginId, String password) throws Exception {
        String data = CryptoHelper.getInstance().encrypt(new Gson().toJson(new LoginRequest(loginId, false, password, "th")));
        String answer = ApiClient.getInstance().getApiService().requestLogin(
                new LoginRequestEncrypted(data, AppConstants.PLATFORM, deviceId)).execute().body().getData();
        return new Gson().fromJson(CryptoHelper.getInstance().decrypt(answer), LoginResponseDecrypted.class).getStatusCode();
    }

    private String serverKey(String deviceId) {
        return Base64.encodeToString(server.bank().deviceKey(deviceId), Base64.NO_WRAP);
    }

    @Test
    public void keyExchangeThenLogin() throws Exception {
        SecurityResponse security = requestSecurity("device-login");
        assertEquals("100", security.getStatusCode());

        CryptoHelper crypto = CryptoHelper.getInstance();
        crypto.storePublicKey(crypto.parseKey(security.getPublicKey()));
        crypto.setSharedKey(crypto.generateSharedKey());
        Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication(), AppConstants.PREFS_NAME);
        preferences.putString("sharedKey", crypto.generateSharedKey());
        assertEquals(serverKey("device-login"), preferences.getString("sharedKey", null));

        crypto.setSharedKey(preferences.getString("sharedKey", null));
        assertEquals("201", login("device-login", "SOMCHAI01", "wrong-password"));
        assertEquals("100", login("device-login", "SOMCHAI01", "Passw0rd1"));
    }

    @Test
    public void versionGates() throws Exception {
        Bank bank = server.bank();
        bank.recommendedPlatformVersion = 99;
        try {
            SecurityResponse security = requestSecurity("device-104");
            assertEquals("104", security.getStatusCode());
            CryptoHelper crypto = CryptoHelper.getInstance();
            crypto.setSecretKey(crypto.deriveKey(security.getPublicKey()));
            assertEquals(serverKey("device-104"), crypto.getSharedKey());
            crypto.storePublicKey(crypto.parseKey(security.getPublicKey()));
            assertEquals(crypto.getSharedKey(), crypto.generateSharedKey());

            bank.minPlatformVersion = 99;
            assertEquals("105", requestSecurity("device-105").getStatusCode());
            bank.minAppVersion = "1.0.1";
            security = requestSecurity("device-103");
            assertEquals("103", security.getStatusCode());
            assertNull(security.getPublicKey());
        } finally {
            bank.recommendedPlatformVersion = 26;
            bank.minPlatformVersion = 23;
            bank.minAppVersion = "1.0.0";
        }
    }

    @Test
    public void decryptRefusesTamperedOrForeignText() throws Exception {
        CryptoHelper crypto = CryptoHelper.getInstance();
        crypto.setSharedKey(Base64.encodeToString(new byte[32], Base64.NO_WRAP));
        String sealed = crypto.encrypt("{\"statusCode\":\"100\"}");
        assertNotNull(sealed);
        assertEquals("{\"statusCode\":\"100\"}", crypto.decrypt(sealed));
        byte[] bytes = Base64.decode(sealed, Base64.DEFAULT);
        bytes[bytes.length - 1] ^= 1;
        assertNull(crypto.decrypt(Base64.encodeToString(bytes, Base64.NO_WRAP)));
        crypto.setSharedKey(null);
        assertNull(crypto.decrypt(sealed));
    }
}
