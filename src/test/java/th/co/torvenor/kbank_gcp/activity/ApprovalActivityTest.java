package th.co.torvenor.kbank_gcp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.co.torvenor.kbank_gcp.activity.ApprovalSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.AppHelper;
import stubserver.StubServer;
import th.co.torvenor.kbank_gcp.manager.gcm.GcmDownstreamService;

/**
 * The pending-approval list as Home's Approval entry opens it, against the stub server (page
 * size 2; MALEE02's client has three pending batches).
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalActivityTest {
    private StubServer server;
    private ApprovalActivity activity;
    private RecyclerView list;

    @Before
    public void openApprovals() throws Exception {
        server = ApprovalSession.logIn();
    }

    @After
    public void restoreData() throws Exception {
        ApprovalSession.restoreData();
    }

    private void start() throws InterruptedException {
        ActivityController<ApprovalActivity> controller = Robolectric.buildActivity(ApprovalActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerViewApproval);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getAdapter().getItemViewType(2) == 0);
    }

    /** The row's view, scrolled into the list's window first. */
    private View row(int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingListShowsEachBatchAndLoadsTheNextPage() throws Exception {
        start();
        View first = row(0);
        assertEquals("PAYROLL", text(first, R.id.tvRow0_Col0));
        assertEquals("วันที่มีผล: 18/12/2027", text(first, R.id.tvRow0_Col1));
        assertEquals("012-3-45679-7", text(first, R.id.tvRow1_Col0));
        assertEquals("Siam Harbour Trading Payroll", text(first, R.id.tvRow1_Col1));
        assertEquals("3", text(first, R.id.tvRow2_Col0));
        assertEquals("245,000", text(first, R.id.tvRow2_Col1));
        assertEquals(".00", text(first, R.id.tvRow2_Decimal));
        assertEquals("15/12/2026", text(first, R.id.entry_date));
        assertEquals("B26121501", text(first, R.id.batch_ref));
        // the third batch came with page 2
        assertEquals("B25120104", text(row(2), R.id.batch_ref));
    }

    @Test
    public void maskedAccountsAndEmptyList() throws Exception {
        AppHelper.getInstance().getPreferenceStore().putBoolean("isMaskDebit", true);
        try {
            start();
            assertEquals("XXX-3-45679-X", text(row(0), R.id.tvRow1_Col0));
        } finally {
            AppHelper.getInstance().getPreferenceStore().putBoolean("isMaskDebit", false);
        }
        server.bank().batches.clear();
        activity = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
        TextView empty = activity.findViewById(R.id.tvNoPendingApproval);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewApproval).getVisibility());

        // batches that came in since show on a refresh
        ApprovalSession.restoreData();
        ((TextView) activity.findViewById(R.id.tvDateTime)).setText("00:00");
        activity.findViewById(R.id.imvUpdateTime).performClick();
        RecyclerView refreshed = activity.findViewById(R.id.recyclerViewApproval);
        waitFor(() -> refreshed.getAdapter().getItemCount() == 3 && refreshed.getAdapter().getItemViewType(2) == 0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, refreshed.getVisibility());
    }

    @Test
    public void leavingBeforeTheListArrivesEndsQuietly() throws Exception {
        synchronized (server.bank()) {   // the server answers once the screen is gone
            ActivityController<ApprovalActivity> controller = Robolectric.buildActivity(ApprovalActivity.class).setup();
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        ApprovalSession.settle();
    }

    @Test
    public void collapseCheckAllAndApproveWhileTheNextPageLoads() throws Exception {
        Object bank = server.bank();
        synchronized (bank) {   // page 1 is let through; page 2 waits until the taps are done
            activity = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
            list = activity.findViewById(R.id.recyclerViewApproval);
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getAdapter().getItemViewType(2) != 0) {
                    break;
                }
                bank.wait(20);
            }
            assertEquals(3, list.getAdapter().getItemCount());
            activity.findViewById(R.id.imgBtnCollapse).performClick();
            activity.findViewById(R.id.checkboxAll).performClick();
            activity.findViewById(R.id.btnApprove).performClick();
        }
        waitFor(() -> activity.findViewById(R.id.editToken) != null
                && ((TextView) activity.findViewById(R.id.editToken)).getText().length() == 8
                && list.getAdapter().getItemViewType(2) == 0);
    }

    @Test
    public void refreshReloadsPageOne() throws Exception {
        start();
        server.bank().batches.remove(0);
        TextView updateTime = activity.findViewById(R.id.tvDateTime);
        updateTime.setText("00:00");
        activity.findViewById(R.id.imvUpdateTime).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(1) != null);
        assertEquals("B26121602", text(row(0), R.id.batch_ref));
        assertEquals("B25120104", text(row(1), R.id.batch_ref));
    }

    @Test
    public void pendingCountBannerFollowsThePush() throws Exception {
        start();
        View banner = activity.findViewById(R.id.layoutHeader);
        AppHelper.getInstance().getPreferenceStore().putString(GcmDownstreamService.messageReceivedAction, "4");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(GcmDownstreamService.messageReceivedAction));
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("4", ((TextView) activity.findViewById(R.id.tvTextMain)).getText().toString());
        AppHelper.getInstance().getPreferenceStore().putString(GcmDownstreamService.messageReceivedAction, "0");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(GcmDownstreamService.messageReceivedAction));
        waitFor(() -> banner.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void selectingShowsTheFooterAndRowsExpandAndCollapse() throws Exception {
        start();
        View footer = activity.findViewById(R.id.layoutFooter);
        row(0).findViewById(R.id.checkBoxCustomview).performClick();
        assertEquals(View.VISIBLE, footer.getVisibility());
        android.widget.CheckBox all = activity.findViewById(R.id.checkboxAll);
        all.performClick();
        waitFor(() -> ((android.widget.CheckBox) row(2).findViewById(R.id.checkBoxCustomview)).isChecked());
        assertTrue(((android.widget.CheckBox) row(1).findViewById(R.id.checkBoxCustomview)).isChecked());

        row(1).findViewById(R.id.layout_expand).performClick();
        waitFor(() -> row(1).findViewById(R.id.layout_hide_approval).getVisibility() == View.VISIBLE);
        View collapse = activity.findViewById(R.id.imgBtnCollapse);
        assertEquals(View.VISIBLE, collapse.getVisibility());
        collapse.performClick();
        waitFor(() -> row(1).findViewById(R.id.layout_hide_approval).getVisibility() == View.GONE);
        assertEquals(View.GONE, collapse.getVisibility());
    }

    private RecyclerView details(int position, int toggle, int count) throws InterruptedException {
        row(position).findViewById(toggle).performClick();
        waitFor(() -> {
            RecyclerView inner = row(position).findViewById(R.id.rclviewCustomView);
            return inner.getVisibility() == View.VISIBLE && inner.getAdapter() != null && inner.getAdapter().getItemCount() == count;
        });
        return row(position).findViewById(R.id.rclviewCustomView);
    }

    @Test
    public void expandedRowShowsLogAccountBeneficiariesAndBills() throws Exception {
        start();
        row(0).findViewById(R.id.layout_expand).performClick();
        RecyclerView inner = details(0, R.id.tbtnTransaction, 2);
        assertEquals("Kanya Boonmee", text(inner.findViewHolderForAdapterPosition(0).itemView, R.id.tvTransactionNameCustomViewGroup));
        inner = details(0, R.id.tbtnDebit, 1);
        assertEquals("0123456797", text(inner.findViewHolderForAdapterPosition(0).itemView, R.id.tvIdAccountCustomGroup));

        // header, two beneficiaries and the load-more footer; the footer brings the third
        inner = details(0, R.id.tbtnBeneficiary, 4);
        inner.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btnLoadMore).performClick();
        waitFor(() -> {
            RecyclerView list = row(0).findViewById(R.id.rclviewCustomView);
            return list.getAdapter().getItemViewType(3) == 1;
        });
        assertEquals("Suda Chaiyaporn", text(row(0).findViewById(R.id.rclviewCustomView), 3, R.id.tvNameCustomViewBeneficiary));
        assertEquals("0633321098", text(row(0).findViewById(R.id.rclviewCustomView), 3, R.id.tvNumberAccountCustomViewBeneficiary));
        assertEquals("80,000.00", text(row(0).findViewById(R.id.rclviewCustomView), 3, R.id.tvBalanceCustomViewBeneficiary));

        // a bill payment batch offers its instructions instead of beneficiaries
        row(1).findViewById(R.id.layout_expand).performClick();
        assertEquals(View.GONE, row(1).findViewById(R.id.tbtnBeneficiary).getVisibility());
        inner = details(1, R.id.tbtnBillPayment, 3);
        assertEquals("Metropolitan Electricity Authority", text(inner, 1, R.id.tv_merchant_desc));
        assertEquals("33125", text(inner, 1, R.id.tv_comp_code));
        assertEquals(".50", text(inner, 1, R.id.tv_decimal));

        // no authority on the debit account of the third batch
        row(2).findViewById(R.id.layout_expand).performClick();
        row(2).findViewById(R.id.tbtnDebit).performClick();
        waitFor(() -> row(2).findViewById(R.id.layout_no_authority).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(2).findViewById(R.id.rclviewCustomView).getVisibility());
    }

    private String text(RecyclerView inner, int position, int id) {
        return text(inner.findViewHolderForAdapterPosition(position).itemView, id);
    }
}
