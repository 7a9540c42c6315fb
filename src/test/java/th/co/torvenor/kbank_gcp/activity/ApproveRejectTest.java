package th.co.torvenor.kbank_gcp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.co.torvenor.kbank_gcp.activity.ApprovalSession.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kasikornbank.corp.mbanking.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Approving with the token's answer to the server's challenge, rolling over a late batch,
 * rejecting with a reason, the slips that follow, and the full text of a truncated field.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveRejectTest {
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
        activity = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerViewApproval);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getAdapter().getItemViewType(2) == 0);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Selects the row and opens the approve screen; returns the challenge it shows. */
    private String approve(int position) throws InterruptedException {
        row(position).findViewById(R.id.checkBoxCustomview).performClick();
        activity.findViewById(R.id.btnApprove).performClick();
        waitFor(() -> activity.findViewById(R.id.editToken) != null && text(activity.findViewById(android.R.id.content), R.id.editToken).length() == 8);
        return text(activity.findViewById(android.R.id.content), R.id.editToken);
    }

    private void confirm(String response) {
        ((EditText) activity.findViewById(R.id.editResponse)).setText(response);
        activity.findViewById(R.id.btnConfirm).performClick();
    }

    private Intent startedSlips() throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Dialog dialogTitled(int title) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_alert_dialog).getRootView(), R.id.tv_title_alert_dialog)
                .equals(activity.getString(title)));
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject lastHistory() {
        return server.bank().history.get(0);
    }

    @Test
    public void approveWithTheTokenResponseOpensTheSlips() throws Exception {
        start();
        String challenge = approve(0);
        assertEquals("TK10000231", text(activity.findViewById(android.R.id.content), R.id.text_token_no));
        assertEquals("245,000", text(activity.findViewById(android.R.id.content), R.id.text_total_amount));
        assertEquals("1", text(activity.findViewById(android.R.id.content), R.id.text_type_amount));
        confirm(server.bank().token("TK10000231").response(challenge));
        Intent slips = startedSlips();
        assertEquals(SlipApproveActivity.class.getName(), slips.getComponent().getClassName());
        assertEquals("B26121501", lastHistory().get("batchRefNo").getAsString());
        assertEquals("A", lastHistory().get("myStatus").getAsString());

        SlipApproveActivity slip = Robolectric.buildActivity(SlipApproveActivity.class, slips).setup().get();
        View page = slip.findViewById(R.id.tv_acc_no).getRootView();
        assertEquals("012-3-45679-7", text(page, R.id.tv_acc_no));
        assertEquals("1", text(page, R.id.tv_total_batch));
        assertEquals("3", text(page, R.id.tv_total_trans));
        assertEquals("245,000", text(page, R.id.tv_total_amount));
        assertEquals(".00", text(page, R.id.tv_decimal));
        assertEquals(1, ((FrameLayout) slip.findViewById(R.id.fl_slip_approved)).getChildCount());
    }

    @Test
    public void wrongResponseIsRefusedAndALateBatchIsRolledOver() throws Exception {
        start();
        String challenge = approve(2);
        confirm("00000000");
        dialogTitled(R.string.alert_title_invalid_challenge);
        assertEquals("PENDING", server.bank().batches.get(2).get("status").getAsString());

        confirm(server.bank().token("TK10000231").response(challenge));
        Dialog rollover = dialogTitled(R.string.alert_title_need_rollover);
        rollover.findViewById(R.id.btn_pos_alert_dialog).performClick();
        startedSlips();
        assertEquals("B25120104", lastHistory().get("batchRefNo").getAsString());
        assertTrue(!"02/12/2025".equals(lastHistory().get("effectiveDate").getAsString()));
    }

    @Test
    public void approvingABatchNoLongerPendingShowsTheServersMessage() throws Exception {
        start();
        String challenge = approve(1);
        server.bank().batches.get(1).addProperty("status", "APPROVED");
        confirm(server.bank().token("TK10000231").response(challenge));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("A batch is no longer waiting for approval.", text(ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_content_alert_dialog).getRootView(), R.id.tv_content_alert_dialog));
    }

    @Test
    public void rejectWithAReasonOpensTheSlips() throws Exception {
        start();
        row(1).findViewById(R.id.checkBoxCustomview).performClick();
        activity.findViewById(R.id.btnReject).performClick();
        waitFor(() -> activity.findViewById(R.id.edit_reject_reason) != null);
        EditText reason = activity.findViewById(R.id.edit_reject_reason);
        reason.setText(" a ");
        activity.findViewById(R.id.btnConfirm).performClick();
        dialogTitled(R.string.alert_title_recheck_reject_reason).dismiss();
        reason.setText("ยอดเงินผิด");
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals(activity.getString(R.string.alert_reject_reason_in_english),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_alert_dialog).getRootView(), R.id.tv_content_alert_dialog));

        reason.setText("Wrong amount");
        activity.findViewById(R.id.btnConfirm).performClick();
        Intent slips = startedSlips();
        assertEquals(SlipRejectActivity.class.getName(), slips.getComponent().getClassName());
        assertEquals("R", lastHistory().get("myStatus").getAsString());
        SlipRejectActivity slip = Robolectric.buildActivity(SlipRejectActivity.class, slips).setup().get();
        View page = slip.findViewById(R.id.tv_acc_no).getRootView();
        assertEquals("012-3-45678-9", text(page, R.id.tv_acc_no));
        assertEquals("18,650", text(page, R.id.tv_total_amount));
    }

    @Test
    public void backBeforeTheServerAnswersReturnsToTheListQuietly() throws Exception {
        start();
        row(0).findViewById(R.id.checkBoxCustomview).performClick();
        synchronized (server.bank()) {   // the challenge comes once the approve screen is gone
            activity.findViewById(R.id.btnApprove).performClick();
            waitFor(() -> activity.findViewById(R.id.editToken) != null);
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> activity.findViewById(R.id.editToken) == null);
        }
        ApprovalSession.settle();

        activity.findViewById(R.id.btnReject).performClick();
        waitFor(() -> activity.findViewById(R.id.edit_reject_reason) != null);
        ((EditText) activity.findViewById(R.id.edit_reject_reason)).setText("Wrong amount");
        synchronized (server.bank()) {   // the rejection is answered once the reject screen is gone
            activity.findViewById(R.id.btnConfirm).performClick();
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> activity.findViewById(R.id.edit_reject_reason) == null);
        }
        ApprovalSession.settle();
        assertEquals("R", lastHistory().get("myStatus").getAsString());
    }

    /** Native graphics, so that text is measured and the long name really is cut. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void truncatedFieldShowsItsFullText() throws Exception {
        String name = "Siam Harbour Trading Company Limited, Head Office Payroll and Supplier Settlement Account "
                + "for the Eastern Seaboard Industrial Estate Operations";
        server.bank().batches.get(0).addProperty("accName", name);
        start();
        row(0).findViewById(R.id.tvRow1_Col1).performClick();
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        assertEquals(name, text(bubble.getContentView(), R.id.popupLayoutCustomViewGroup));
    }
}
