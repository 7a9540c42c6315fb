package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.account.LoginFragment;
import app.core.AppHelper;
import stubserver.StubServer;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.activity.SystemTempUnavailableActivity;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponse;
import th.co.torvenor.kbank_gcp.home.HomeActivity;
import th.co.torvenor.kbank_gcp.login.LoginActivity;
import th.co.torvenor.kbank_gcp.manager.http.ApiService;

/** Home's jobs, from a login through LoginActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** This device, with no mobile of the user's registered yet: its first login registers it. */
    @Before
    public void device() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "home0test0device");
        TestServer.get().bank().user("SOMCHAI01").devices.clear();
        // Robolectric's networks lack the type names a device reports (login reads them for the IP)
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** The server as the other tests find it. */
    @After
    public void serverBack() throws Exception {
        TestServer.reset();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Types the user's id and password into the login screen and opens the Home it starts. */
    static HomeActivity login() throws InterruptedException {
        return Robolectric.buildActivity(HomeActivity.class, loggedIn()).setup().get();
    }

    /** The intent of the Home that the login screen starts. */
    static Intent loggedIn() throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        LoginFragment form = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        form.binding.secondEditText.setText("SOMCHAI01");
        form.binding.firstEditText.setText("Passw0rd1");
        form.binding.submitButton.performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static HomeFragment home(HomeActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static void waitLoaded(HomeFragment home) throws InterruptedException {
        waitUntil(() -> home.binding.progressBarLayout.getVisibility() != View.VISIBLE);
    }

    private static TextView dialogText() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_alert_dialog);
    }

    @Test
    public void summaryAfterLogin() throws Exception {
        HomeFragment home = home(login());
        waitUntil(() -> home.binding.userNameTextView.getText().length() > 0);
        assertEquals("Somchai Jaidee", home.binding.userNameTextView.getText().toString());
        assertEquals("Siam Harbour Trading Co., Ltd.", home.binding.nameTextView.getText().toString());
        assertEquals(AppHelper.getTimeHourMinute(), home.binding.dateTimeTextView.getText().toString());
        // laid out on screen with a width, not squeezed to 0 px or pushed off by the header row
        for (TextView shown : new TextView[] {home.binding.nameTextView, home.binding.userNameTextView, home.binding.dateDayTextView}) {
            assertTrue(shown.getText().toString(), shown.getWidth() > 0 && shown.getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void leavingWhileThePushTokenIsFetchedLoadsNothingIntoTheGoneScreen() throws Exception {
        Intent intent = loggedIn();
        HomeFragment home;
        synchronized (InstanceID.getInstance(RuntimeEnvironment.getApplication())) {   // the token comes once Home is gone
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
            home = home(controller.get());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
            controller.pause().stop().destroy();
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("", home.binding.userNameTextView.getText().toString());
    }

    @Test
    public void refreshReloadsWhenTheMinuteHasChanged() throws Exception {
        HomeFragment home = home(login());
        waitUntil(() -> home.binding.userNameTextView.getText().length() > 0);
        home.binding.userNameTextView.setText("");
        home.binding.dateTimeTextView.setText(AppHelper.getTimeHourMinute());
        home.binding.updateTimeImageView.performClick();
        assertNotEquals(View.VISIBLE, home.binding.progressBarLayout.getVisibility());

        home.binding.dateTimeTextView.setText("00:00");
        home.binding.updateTimeImageView.performClick();
        assertEquals(View.VISIBLE, home.binding.progressBarLayout.getVisibility());
        waitUntil(() -> home.binding.userNameTextView.getText().length() > 0);
        assertEquals(AppHelper.getTimeHourMinute(), home.binding.dateTimeTextView.getText().toString());
    }

    @Test
    public void logoutByButtonEndsTheSession() throws Exception {
        HomeActivity activity = login();
        HomeFragment home = home(activity);
        waitLoaded(home);
        String session = AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null);

        home.binding.logoutButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_logout_dialog), dialogText().getText().toString());
        confirm.findViewById(R.id.btn_neg_alert_dialog).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(server.bank().session(session, AppHelper.getInstance().getAndroidId()) != null);

        home.binding.logoutButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos_alert_dialog).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertFalse(server.bank().session(session, AppHelper.getInstance().getAndroidId()) != null);

        // A later request with the ended session is refused: Home's load answers 101.
        HomeFragment again = home(Robolectric.setupActivity(HomeActivity.class));
        waitLoaded(again);
        assertEquals(activity.getString(R.string.alert_session_timeout), dialogText().getText().toString());
    }

    @Test
    public void backKeyAsksToLogOut() throws Exception {
        HomeActivity activity = login();
        waitLoaded(home(activity));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.alert_logout_dialog), dialogText().getText().toString());
    }

    @Test
    public void menuOpensEachScreenAndDragReorders() throws Exception {
        HomeActivity activity = login();
        HomeFragment home = home(activity);
        waitUntil(() -> home.clientCode != null);
        RecyclerView menu = home.binding.menuRecyclerView;
        String[] screens = {"BalanceActivity", "HistoryActivity", "ApprovalActivity", "ContactUsActivity"};
        for (int i = 0; i < screens.length; i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.background).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("th.co.torvenor.kbank_gcp.activity." + screens[i], started.getComponent().getClassName());
            if (i == 3) {
                assertEquals("C001", started.getStringExtra("clientCode"));
            }
        }
        home.binding.settingButton.performClick();
        assertEquals("th.co.torvenor.kbank_gcp.activity.SettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.binding.pendingApprovalCircleView.performClick();
        assertEquals("th.co.torvenor.kbank_gcp.activity.ApprovalActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The drag that a long press starts moves Balance behind History (one item fills the
        // list's width: half of each is in view).
        menu.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        menu.scrollBy(menu.getWidth() / 2, 0);
        RecyclerView.ViewHolder balance = menu.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder history = menu.findViewHolderForAdapterPosition(1);
        assertTrue(balance.itemView.findViewById(R.id.background).performLongClick());
        new touch.ItemMoveCallback((menu.MenuAdapter) menu.getAdapter()).onMove(menu, balance, history);
        menu.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.background).performClick();
        assertEquals("th.co.torvenor.kbank_gcp.activity.BalanceActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unavailableServerOpensTheUnavailableScreen() throws Exception {
        HomeActivity activity = login();
        waitLoaded(home(activity));
        server.bank().available = false;
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> shadowOf(again.get()).peekNextStartedActivity() != null);
        Intent unavailable = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(SystemTempUnavailableActivity.class.getName(), unavailable.getComponent().getClassName());
        View shown = Robolectric.buildActivity(SystemTempUnavailableActivity.class, unavailable).setup().get()
                .findViewById(android.R.id.content);
        assertTrue(shown.toString(), ((android.view.ViewGroup) shown).getChildCount() > 0);
    }
    @Test
    public void logoutRefusedByHttpShowsAnAlert() throws Exception {
        HomeActivity activity = login();
        HomeFragment home = home(activity);
        waitLoaded(home);
        // A server that answers logout/ with HTTP 404.
        ApiService missing = new Retrofit.Builder().baseUrl(server.baseUrl() + "missing/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(ApiService.class);
        HomeApi api = new RetrofitHomeApi(new LogoutRequestEncrypted("", "", "")) {
            @Override
            public Call<LogoutResponse> requestLogout() {
                return missing.requestLogout(logoutRequest);
            }
        };
        new HomePresenter(activity, api, home).enqueueLogoutRequest();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.alert_system_unable), dialogText().getText().toString());
    }
}
