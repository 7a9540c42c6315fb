package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kasikornbank.corp.mbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppHelper;
import app.databinding.BalanceListItemBinding;
import menu.MenuAdapter;
import stubserver.Bank;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.activity.BalanceActivity;
import th.co.torvenor.kbank_gcp.activity.SystemTempUnavailableActivity;
import th.co.torvenor.kbank_gcp.custom_view.balance.BalanceCustomViewGroup;

@RunWith(RobolectricTestRunner.class)
public class AccountBalanceFragmentTest {

    private static AccountBalanceFragment open(BalanceActivity activity) {
        return (AccountBalanceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private static BalanceListItemBinding row(AccountBalanceFragment fragment, int position) {
        View item = fragment.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((BalanceCustomViewGroup) item.findViewById(R.id.recyclerViewBalance)).binding;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void oneRowPerAccountWithItsOptionalRowsThenRefreshOnceTheMinuteChanged() throws Exception {
        BankSession.logIn("device-balance", "SOMCHAI01", "Passw0rd1");
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class,
                BankSession.openFromHome(MenuAdapter.BALANCE)).setup().get();
        AccountBalanceFragment fragment = open(activity);
        BankSession.waitFor(() -> fragment.binding.recyclerView.getAdapter() != null
                && fragment.binding.recyclerView.getAdapter().getItemCount() == 3);

        BalanceListItemBinding current = row(fragment, 0);
        assertEquals("CA", text(current.tvHeader));
        assertEquals("012-3-45678-9", text(current.tvAccount));
        assertEquals("Siam Harbour Trading Co., Ltd.", text(current.tvName));
        assertEquals("1,520,340", text(current.tvAmount));
        assertEquals(".75", text(current.tvSubtitle));
        assertEquals("THB", text(current.tvTitle));
        assertEquals(activity.getString(R.string.lbl_outstanding_balance), text(current.tvOutstanding));
        assertEquals("1,520,340.75THB", text(current.tvMoneyOutstanding));
        assertEquals(View.VISIBLE, current.layoutRowI.getVisibility());
        assertEquals("500,000.00", text(current.tvODLimit));
        assertEquals(View.GONE, current.layoutRowA.getVisibility());
        assertEquals(View.GONE, current.layoutRowE.getVisibility());

        BalanceListItemBinding payroll = row(fragment, 1);
        assertEquals(View.VISIBLE, payroll.layoutRowA.getVisibility());
        assertEquals("12,000.00", text(payroll.tvClearingHold));
        assertEquals(View.GONE, payroll.layoutRowI.getVisibility());
        fragment.binding.recyclerView.scrollToPosition(2);
        BankSession.waitFor(() -> fragment.binding.recyclerView.findViewHolderForAdapterPosition(2) != null);
        BalanceListItemBinding usd = row(fragment, 2);
        assertEquals("14,000.00", text(usd.tvIntraDayAvailable));
        assertEquals("USD", text(usd.tvIntraDayAvailableCurrency));
        assertEquals("15,000.00", text(usd.tvEncLimit));

        fragment.binding.recyclerView.scrollToPosition(0);
        BankSession.waitFor(() -> fragment.binding.recyclerView.findViewHolderForAdapterPosition(0) != null);
        current = row(fragment, 0);
        current.btnInfo.performClick();
        assertEquals(View.VISIBLE, current.layoutRowK.getVisibility());
        current.layoutRowK.performClick();
        assertEquals(View.GONE, current.layoutRowK.getVisibility());

        JsonObject account = TestServer.get().bank().accounts.get(0);
        account.addProperty("availableBalance", "1400000.25");
        try {
            fragment.binding.imgHeader.performClick();
            BankSession.settle();
            assertEquals("1,520,340", text(row(fragment, 0).tvAmount));
            fragment.binding.tvTitle.setText("");
            fragment.binding.imgHeader.performClick();
            BankSession.waitFor(() -> text(row(fragment, 0).tvAmount).equals("1,400,000"));
            assertEquals(".25", text(row(fragment, 0).tvSubtitle));
            assertEquals(1, fragment.binding.recyclerView.getItemDecorationCount());
        } finally {
            account.addProperty("availableBalance", "1520340.75");
        }

        // the back key slides back to Home
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void backBeforeTheBalancesArriveEndsQuietly() throws Exception {
        BankSession.logIn("device-balance-back", "SOMCHAI01", "Passw0rd1");
        synchronized (TestServer.get().bank()) {   // the server answers once the screen is gone
            ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
        }
        BankSession.settle();
    }

    @Test
    public void timeoutShowsTheSessionDialogAndUnavailableOpensItsScreen() throws Exception {
        BankSession.logIn("device-balance-errors", "SOMCHAI01", "Passw0rd1");
        AppHelper.getInstance().getPreferenceStore().putString("ssoSessionId", "ended");
        AccountBalanceFragment fragment = open(Robolectric.buildActivity(BalanceActivity.class).setup().get());
        BankSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(fragment.getString(R.string.alert_session_timeout),
                text(dialog.findViewById(R.id.tv_content_alert_dialog)));

        Bank bank = TestServer.get().bank();
        bank.available = false;
        try {
            BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
            BankSession.waitFor(activity::isFinishing);
            assertEquals(SystemTempUnavailableActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        } finally {
            bank.available = true;
        }
    }
}
