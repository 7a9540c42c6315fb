package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kasikornbank.corp.mbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppHelper;
import app.history.ui.HistoryAdapter;
import app.network.ApiClient;
import menu.MenuAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.activity.HistoryActivity;
import th.co.torvenor.kbank_gcp.dao.History.HistoryResponseDecrypted;
import th.co.torvenor.kbank_gcp.manager.http.ApiService;

@RunWith(RobolectricTestRunner.class)
public class HistoryDetailFragmentTest {

    private static List<String> dates(HistoryDetailFragment fragment) {
        List<String> dates = new ArrayList<>();
        for (HistoryResponseDecrypted.Data.HistoryList day : fragment.historyItems) {
            dates.add(day.getDate());
        }
        return dates;
    }

    @Test
    public void daysOfTheServerPageByPageThenReloadFromPageOne() throws Exception {
        BankSession.logIn("device-history", "SOMCHAI01", "Passw0rd1");
        AppHelper.getInstance().getPreferenceStore().putBoolean("isMaskDebit", true);
        Intent opened = BankSession.openFromHome(MenuAdapter.HISTORY);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, opened).setup().get();
        HistoryDetailFragment fragment = (HistoryDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentContainer);

        // page 1 (4 entries) ends inside 11/12; the scroll near its end loads page 2, which joins that day
        BankSession.waitFor(() -> fragment.historyItems.size() == 4 && !fragment.historyItems.contains(null));
        assertEquals(List.of("14/12/2026", "12/12/2026", "11/12/2026", "10/12/2026"), dates(fragment));
        assertEquals(2, fragment.historyItems.get(2).getList().length);
        assertFalse(fragment.hasMorePages);

        RecyclerView firstDay = (RecyclerView) fragment.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        HistoryAdapter.HistoryViewHolder approved = (HistoryAdapter.HistoryViewHolder)
                firstDay.findViewHolderForAdapterPosition(0);
        assertEquals("XXX-3-45678-X", approved.binding.tvLine1Col0.getText().toString());
        assertEquals("Siam Harbour Trading Co., Ltd.", approved.binding.tvLine1Col1.getText().toString());
        assertEquals("56000", approved.binding.tvLine2Col1.getText().toString());
        assertEquals(".00", approved.binding.tvRow3Decimal.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorGreen), approved.binding.tvLine0Col0.getCurrentTextColor());
        approved.binding.btnDown.performClick();
        assertEquals(View.VISIBLE, approved.binding.layoutVisible.getVisibility());
        assertEquals("B26121401", approved.binding.tvLine8Col1.getText().toString());
        // the list reusing the opened row's view for the day's other entry shows that entry closed
        firstDay.getAdapter().onBindViewHolder(approved, 1);
        assertEquals(View.GONE, approved.binding.layoutVisible.getVisibility());
        assertEquals(View.VISIBLE, approved.binding.btnDown.getVisibility());

        fragment.binding.recyclerView.scrollToPosition(1);
        BankSession.waitFor(() -> fragment.binding.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RecyclerView secondDay = (RecyclerView) fragment.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        HistoryAdapter.HistoryViewHolder rejected = (HistoryAdapter.HistoryViewHolder)
                secondDay.findViewHolderForAdapterPosition(0);
        assertEquals(ContextCompat.getColor(activity, R.color.bg_oval), rejected.binding.tvLine0Col0.getCurrentTextColor());
        assertEquals(activity.getString(R.string.text_rejected_date), rejected.binding.tvActionDate.getText().toString());

        // a batch decided since (as batchApprove/ records it) shows after the reload, as the newest day
        JsonObject decided = TestServer.get().bank().history.get(0).deepCopy();
        decided.addProperty("date", "16/12/2026");
        TestServer.get().bank().history.add(decided);
        try {
            fragment.binding.layoutHeader.tvTitle.setText("");
            fragment.binding.layoutHeader.imgIcon.performClick();
            BankSession.waitFor(() -> fragment.historyItems.size() == 5 && !fragment.historyItems.contains(null));
            assertEquals("16/12/2026", fragment.historyItems.get(0).getDate());
        } finally {
            TestServer.get().bank().history.remove(decided);
        }

        // the back key slides back to Home
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void scrollingStopsAtThePageCapAndAnEmptyHistoryShowsItsText() throws Exception {
        BankSession.logIn("device-history-cap", "SOMCHAI01", "Passw0rd1");
        stubserver.Bank bank = TestServer.get().bank();
        bank.historyPageSize = 1;
        try {
            HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            HistoryDetailFragment fragment = (HistoryDetailFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.contentContainer);
            BankSession.waitFor(() -> fragment.currentPage == 3);
            fragment.binding.recyclerView.scrollBy(0, 50);
            BankSession.settle();
            // pages 1 and 2 hold one entry each, both of 14/12; the server still has more
            assertEquals(1, fragment.historyItems.size());
            assertEquals(2, fragment.historyItems.get(0).getList().length);
            assertEquals(true, fragment.hasMorePages);
        } finally {
            bank.historyPageSize = 4;
        }

        BankSession.logIn("device-history-empty", "WANNA05", "Welcome#55");
        HistoryDetailFragment empty = (HistoryDetailFragment) Robolectric.buildActivity(HistoryActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        BankSession.waitFor(() -> empty.binding.tvNoTransaction.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.binding.recyclerView.getVisibility());
    }

    @Test
    public void aNextPageLostToTheNetworkTakesItsSpinnerRowAway() throws Exception {
        BankSession.logIn("device-history-lost", "SOMCHAI01", "Passw0rd1");
        ApiService served = ApiClient.getInstance().apiService;
        ApiService unreachable = new Retrofit.Builder().baseUrl("http://localhost:1/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(ApiService.class);
        AtomicInteger pages = new AtomicInteger();
        // the second page's request finds no server
        ApiClient.getInstance().apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[] {ApiService.class}, (proxy, method, args) -> method.invoke(
                        method.getName().equals("requestHistory") && pages.incrementAndGet() == 2 ? unreachable : served, args));
        try {
            HistoryDetailFragment fragment = (HistoryDetailFragment) Robolectric.buildActivity(HistoryActivity.class).setup().get()
                    .getSupportFragmentManager().findFragmentById(R.id.contentContainer);
            BankSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(2, pages.get());
            assertEquals(List.of("14/12/2026", "12/12/2026", "11/12/2026"), dates(fragment));
        } finally {
            ApiClient.getInstance().apiService = served;
        }
    }
}
