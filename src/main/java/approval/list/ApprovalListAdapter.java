/*
 * Shows approval batches as rows of a RecyclerView, where each row can expand and open one of four
 * nested detail lists: transaction log, debit account, beneficiary or bill payment. A detail
 * toggle shows progress, blocks touches and starts a worker thread. That thread calls sendRequest,
 * which builds a JSON request, encrypts it into a request-data field and resets the matching list;
 * enqueueRequest then posts that field through Retrofit. The callback decrypts and parses the
 * reply into a shared response field in parseResponse, routes its status code in
 * handleResponseStatus, and fills the row's nested list in showResultList. Paging works at two
 * levels: the outer list fires its OnLoadMoreListener while the loading flag is clear, and the
 * beneficiary list pages through beneficiaryPage and hasMoreBeneficiaries. The request-data and
 * response fields are shared by all rows, so each request must finish its pass through these
 * methods before they are read again.
 */
package approval.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.fragment.ApprovalFragment;
import app.network.ApiClient;


import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import com.google.gson.Gson;

import listener.OnLoadMoreListener;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.custom_view.approval.ApprovalListCustomViewGroup;
import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Beneficiary.BeneficiaryRequest;
import th.co.torvenor.kbank_gcp.dao.Beneficiary.BeneficiaryRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Beneficiary.BeneficiaryResponse;
import th.co.torvenor.kbank_gcp.dao.Beneficiary.BeneficiaryResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.BillPayment.BillPaymentRequest;
import th.co.torvenor.kbank_gcp.dao.BillPayment.BillPaymentRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.BillPayment.BillPaymentResponse;
import th.co.torvenor.kbank_gcp.dao.BillPayment.BillPaymentResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.DebitAccount.DebitAccountRequest;
import th.co.torvenor.kbank_gcp.dao.DebitAccount.DebitAccountRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.DebitAccount.DebitAccountResponse;
import th.co.torvenor.kbank_gcp.dao.DebitAccount.DebitAccountResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.TransactionLog.TransactionLogRequest;
import th.co.torvenor.kbank_gcp.dao.TransactionLog.TransactionLogRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.TransactionLog.TransactionLogResponse;
import th.co.torvenor.kbank_gcp.dao.TransactionLog.TransactionLogResponseDecrypted;

/**
 * Uses RecyclerView view type 0 for a batch row and view type 1 for a loading row. A loading row
 * stands for a null entry in batchList.
 */
public class ApprovalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Detail-list kinds. They are passed as the type argument through sendRequest, enqueueRequest,
     * parseResponse, handleResponseStatus and showResultList, and to the custom view's setMode.
     * They are separate from the 0/1 RecyclerView view types, even though the numbers overlap.
     */
    private int TYPE_TRANSACTION_LOG = 0, TYPE_DEBIT_ACCOUNT = 1, TYPE_BENEFICIARY = 2, TYPE_BILL_PAYMENT = 3;
    /**
     * Modes for setupDivider. MODE_DIVIDER sizes the decoration from the divider dimension, and
     * MODE_NO_DIVIDER sizes it from the no_divider dimension.
     */
    private int MODE_DIVIDER = 0, MODE_NO_DIVIDER = 1;
    /**
     * Holds the decoration last built by setupDivider. showResultList removes this instance from
     * the row's nested list before a new decoration replaces it and is added.
     */
    private HorizontalDividerItemDecoration divider;
    /**
     * Rows for the transaction log list. sendRequest replaces this list before each
     * transaction-log request, and addTransactionLogItems appends the decrypted log entries to it.
     */
    private List<TransactionLogResponseDecrypted.Data.LogList> transactionLogList = new ArrayList<>();
    /**
     * Beneficiary rows, with null placeholders. addBeneficiaryItems puts one null first on page 1,
     * and one null last whenever the server reports a next page.
     */
    private List<BeneficiaryResponseDecrypted.Data.InstrumentList> beneficiaryList = new ArrayList<>();
    /**
     * Bill payment rows. sendRequest clears the list, and addBillPaymentItems then adds one null
     * first, followed by the instruments.
     */
    private List<BillPaymentResponseDecrypted.Data.InstrumentList> billPaymentList = new ArrayList<>();
    /**
     * The last decrypted reply of each kind. parseResponse writes these fields, and
     * handleResponseStatus and showResultList read them. Any row can overwrite them.
     */
    private TransactionLogResponseDecrypted transactionLogResponse;
    private DebitAccountResponseDecrypted debitAccountResponse;
    private BeneficiaryResponseDecrypted beneficiaryResponse;
    private BillPaymentResponseDecrypted billPaymentResponse;
    /**
     * The item view and position of the row that is currently expanded. A position of -1 means no
     * row has been expanded yet. onItemExpandClick uses these fields to collapse the previous row.
     */
    private View selectedView = null;
    private int selectedPosition = -1;
    /**
     * Encrypted request payloads. sendRequest or requestBeneficiaryPage sets each one, and
     * enqueueRequest reads it right after, to build the encrypted request body.
     */
    private String transactionLogRequestData;
    private String debitAccountRequestData;
    private String beneficiaryRequestData;
    private String billPaymentRequestData;
    private Context context;
    private Activity activity;
    /**
     * Static, so every adapter instance shares one batch list, and each constructor call replaces
     * it. A null entry is shown as a loading row.
     */
    private static List<ApprovalResponseDecrypted.Data.BatchList> batchList;
    /**
     * Preference key under which the single-sign-on session id is read for every request body.
     */
    private String ssoSessionIdKey = "ssoSessionId";
    private RecyclerView recyclerView;
    /**
     * Refreshed on each scroll event from the outer layout manager. The load-more test compares
     * these two values.
     */
    private int totalItemCount, lastVisiblePosition;
    /**
     * Taken from the outer RecyclerView. Its layout manager must be a LinearLayoutManager, or the
     * cast in the constructor throws.
     */
    private final LinearLayoutManager layoutManager;
    private BeneficiaryAdapter beneficiaryAdapter;
    private BillPaymentAdapter billPaymentAdapter;
    /**
     * Set to true once a load-more event has fired, and cleared only by resetLoading. While it is
     * true, further scrolling fires no more events.
     */
    private boolean loading;
    /**
     * Number of rows from the end at which the next page is requested. For example, with 100 items
     * and the last visible position at 75, 100 <= 75 + 25 holds, so a load fires.
     */
    private int loadMoreThreshold = 25;
    /**
     * Page number sent in the next beneficiary request. sendRequest resets it to 1, and
     * handleResponseStatus adds 1 after a successful page that reports a next page.
     */
    private int beneficiaryPage = 1;
    private OnLoadMoreListener loadListener;
    /**
     * Copied from the last beneficiary reply's hasNextPage flag. loadMoreBeneficiaries fetches
     * nothing while it is false.
     */
    private boolean hasMoreBeneficiaries;

    /**
     * Stores the context, activity, batch list and outer RecyclerView, then attaches the scroll
     * listener that drives outer-list paging. The RecyclerView must already have its layout
     * manager set, because the constructor reads it here.
     */
    public ApprovalListAdapter(Context context, List<ApprovalResponseDecrypted.Data.BatchList> batchList, RecyclerView recyclerView, Activity baseActivity) {
        this.context = context;
        this.activity = baseActivity;
        ApprovalListAdapter.batchList = batchList;
        this.recyclerView = recyclerView;
        this.layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();

        // Runs on every scroll step. Because of the loading flag, one threshold crossing produces
        // a single onLoadMore until resetLoading is called.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = getLayoutManager().getItemCount();
                lastVisiblePosition = getLayoutManager().findLastVisibleItemPosition();

                // Ask for the next page once the end of the list comes within the threshold
                if (!isLoading() && totalItemCount <= lastVisiblePosition + loadMoreThreshold) {

                    if (getLoadListener() != null) {
                        getLoadListener().onLoadMore();
                    }

                    // Set even when no listener is registered. In that case, later load requests
                    // stay off until resetLoading runs.
                    loading = true;
                }
            }
        });
    }

    /**
     * Runs on the worker thread started by onTransactionLogClick, and hands the row's custom view
     * to sendRequest, so the reply renders into that row.
     */
    private void requestTransactionLog(int i, ApprovalViewHolder holder) {
        sendRequest(TYPE_TRANSACTION_LOG, i, holder.customView);
    }

    private void requestDebitAccount(int i, ApprovalViewHolder holder) {
        sendRequest(TYPE_DEBIT_ACCOUNT, i, holder.customView);
    }

    private void requestBeneficiary(int i, ApprovalViewHolder holder) {
        sendRequest(TYPE_BENEFICIARY, i, holder.customView);
    }

    /**
     * The toggle's checked state picks the branch. Checked shows progress, blocks touches and
     * fetches the log on a new thread. Unchecked hides the row's nested list without a request.
     */
    private void onTransactionLogClick(ApprovalViewHolder holder, int i, View v) {
        if (holder.customView.isTransactionChecked()) {
            ApprovalFragment.newInstance(0).showProgress();
            keepScreenOn();

            // The request is built on a separate thread, and enqueueRequest then hands it to
            // Retrofit, whose callbacks clear the touch block and progress again.
            new Thread(() -> requestTransactionLog(i, holder)).start();
        } else {
            holder.customView.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as the transaction log toggle, but for the debit account list of this batch.
     */
    private void onDebitAccountClick(ApprovalViewHolder holder, int i, View v) {
        if (holder.customView.isDebitChecked()) {
            ApprovalFragment.newInstance(0).showProgress();
            keepScreenOn();

            new Thread(() -> requestDebitAccount(i, holder)).start();
        } else {
            holder.customView.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow for the beneficiary list. The fetch starts again from page 1 because sendRequest
     * resets the page.
     */
    private void onBeneficiaryClick(ApprovalViewHolder holder, int i, View v) {
        if (holder.customView.isBeneficiaryChecked()) {
            ApprovalFragment.newInstance(0).showProgress();
            keepScreenOn();

            new Thread(() -> requestBeneficiary(i, holder)).start();
        } else {
            holder.customView.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Wired by showResultList as the beneficiary adapter's load-more callback. It fetches the next
     * page on a new thread only while the last reply reported more pages.
     */
    private void loadMoreBeneficiaries(ApprovalListCustomViewGroup customViewGroup, int i) {
        if (hasMoreBeneficiaries) {
            new Thread(() -> loadBeneficiaryPage(customViewGroup, i)).start();
        }
    }

    /**
     * Fetches the page held in beneficiaryPage for batch i, and appends it to the current
     * beneficiary list.
     */
    private void loadBeneficiaryPage(ApprovalListCustomViewGroup customViewGroup, int i) {
        requestBeneficiaryPage(customViewGroup, i);
    }

    /**
     * Runs on the worker thread started by onBillPaymentClick, and always fetches the first page.
     */
    private void requestBillPayment(int i, ApprovalViewHolder holder) {
        sendRequest(TYPE_BILL_PAYMENT, i, holder.customView);
    }

    /**
     * Same flow as the other toggles. If a beneficiary adapter exists from an earlier open, its
     * loading and retry state is also cleared before the bill payment fetch.
     */
    private void onBillPaymentClick(ApprovalViewHolder holder, int i, View v) {
        if (holder.customView.isBillPaymentChecked()) {
            ApprovalFragment.newInstance(0).showProgress();
            keepScreenOn();

            if (null != beneficiaryAdapter) {
                beneficiaryAdapter.clearLoadingState();
                beneficiaryAdapter.stopLoading();
            }

            new Thread(() -> requestBillPayment(i, holder)).start();
        } else {
            holder.customView.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the batch as expanded and expands its row. It then collapses the row expanded before
     * it, so only one row stays expanded. For example, expanding row 2 and then row 5 collapses
     * row 2 and leaves selectedPosition at 5. Expanding row 5 again skips the collapse.
     */
    private void onItemExpandClick(int position, ApprovalViewHolder holder, View v) {
        batchList.get(position).setExpaned(true);
        holder.customView.expandList(v, layoutManager, position, holder.itemView);

        // Collapse the previously expanded row
        if (selectedView != null && selectedPosition != position) {
            // The previous row's item view is passed to this row's custom view for collapsing, and
            // the previous batch's expanded flag is cleared to match.
            holder.customView.collapseApprovalView(selectedView);
            batchList.get(selectedPosition).setExpaned(false);
        }

        selectedView = holder.itemView;
        selectedPosition = position;
    }

    /**
     * Clears the batch's expanded flag and collapses the row. selectedView and selectedPosition
     * stay as they are.
     */
    private void onItemHideClick(int position, ApprovalViewHolder holder, View v) {
        batchList.get(position).setExpaned(false);
        holder.customView.collapseList(v, layoutManager, position);
    }

    /**
     * Keeps ApprovalFragment.selectionTracker equal to the number of checked batches. It colours
     * the row's two bubbles green when checked and orange when unchecked, and stores the selection
     * on the batch. It shows the details overlay on the first check and hides it on the last
     * uncheck. The check-all box is ticked only when the count equals the row's approvalListSize.
     */
    private void onItemCheckChanged(ApprovalViewHolder holder, int i, View v) {
        View layoutExpand = ApprovalFragment.getOverlayView();
        View buttonExpand = ApprovalFragment.getFooterOverlay();
        // Read before the change. After the increment or decrement below, currentCount holds the
        // new total used by the tests that follow.
        int currentCount = ApprovalFragment.selectionTracker.get();

        if (holder.customView.checkBox.isChecked()) {
            holder.customView.row0Col0Bubble.setTextColor(ContextCompat.getColor(context, R.color.colorGreenCheckBox));
            holder.customView.row0Col1Bubble.setTextColor(ContextCompat.getColor(context, R.color.colorGreenCheckBox));
            ApprovalFragment.selectionTracker.set(++currentCount);
            batchList.get(i).setSelected(true);
        } else {
            holder.customView.row0Col0Bubble.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark));
            holder.customView.row0Col1Bubble.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark));
            ApprovalFragment.selectionTracker.set(--currentCount);
            batchList.get(i).setSelected(false);
        }

        // Rebinds every row, so onBindViewHolder redraws checkboxes and bubble colours from each
        // batch's selected flag.
        notifyDataSetChanged();

        // For example, going from 0 to 1 selected opens the overlay, and going from 1 to 0 closes
        // it and unticks check-all. Counts in between leave the overlay as it is.
        if (holder.customView.checkBox.isChecked() && currentCount == 1) {
            holder.customView.toggleDetails(layoutExpand, buttonExpand, true);

        } else if (!holder.customView.checkBox.isChecked() && currentCount == 0) {
            holder.customView.toggleDetails(layoutExpand, buttonExpand, false);
            ApprovalFragment.getCheckAllBox().setChecked(false);
        }

        // approvalListSize comes from onBindViewHolder as batchList.size(). For example, with 3
        // batches, checking the third one makes 3 == 3, so check-all is ticked.
        if (currentCount == holder.customView.approvalListSize) {
            ApprovalFragment.getCheckAllBox().setChecked(true);

        } else {
            ApprovalFragment.getCheckAllBox().setChecked(false);
        }
    }

    /**
     * Appends every entry of the decrypted log array. The list was replaced just before the
     * request, so it holds only this reply's entries.
     */
    private void addTransactionLogItems(TransactionLogResponseDecrypted transactionLogResponse) {
        Collections.addAll(transactionLogList, transactionLogResponse.getData().getLogList());
    }

    /**
     * Builds the beneficiary list in order: a leading null only on page 1, then the instruments,
     * then a trailing null when another page exists. For example, page 1 with 20 instruments and a
     * next page gives 22 entries: null, 20 rows, null.
     */
    private void addBeneficiaryItems(BeneficiaryResponseDecrypted beneficiaryResponse) {
        if (beneficiaryPage == 1)
            beneficiaryList.add(null);

        Collections.addAll(beneficiaryList, beneficiaryResponse.getData().getInstrumentList());

        if (beneficiaryResponse.getData().getHasNextPage())
            beneficiaryList.add(null);
    }

    /**
     * The leading null is added each time, and the list is cleared before each bill payment
     * request, so there is exactly one leading null per reply.
     */
    private void addBillPaymentItems(BillPaymentResponseDecrypted billPaymentResponse) {
        billPaymentList.add(null);
        Collections.addAll(billPaymentList, billPaymentResponse.getData().getInstrumentList());
    }

    /**
     * Renders the latest reply of the given type into the row's nested RecyclerView. It fades the
     * list in from alpha 0 to 1 over 300 ms, swaps the divider, and picks the adapter by type. For
     * the debit account type, it shows the no-authority layout instead when the reply has no
     * account.
     */
    private void showResultList(int type, ApprovalListCustomViewGroup customViewGroup, int i) {
        Animation a = new AlphaAnimation(0.00f, 1.00f);
        a.setDuration(300);
        // Removed first so that decorations do not pile up on the nested list when a detail list
        // is opened more than once.
        customViewGroup.recyclerView.removeItemDecoration(divider);
        customViewGroup.recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCha));

        customViewGroup.recyclerView.setVisibility(View.VISIBLE);
        customViewGroup.noAuthorityLayout.setVisibility(View.GONE);

        if (type == TYPE_TRANSACTION_LOG) {
            // The colour matches the list background, and the decoration uses the no_divider size,
            // so rows appear without a visible line.
            setupDivider(toHexColor(ContextCompat.getColor(context, R.color.colorCha)), MODE_NO_DIVIDER, customViewGroup);
            addTransactionLogItems(transactionLogResponse);
            customViewGroup.recyclerView.setAdapter(new TransactionLogAdapter(context, transactionLogList));
            customViewGroup.recyclerView.startAnimation(a);

        } else if (type == TYPE_DEBIT_ACCOUNT) {
            setupDivider(toHexColor(ContextCompat.getColor(context, R.color.colorCha)), MODE_NO_DIVIDER, customViewGroup);

            // A null account means no list can be shown, so the nested list is hidden and the
            // no-authority layout takes its place.
            if (debitAccountResponse.getData().getAccount() == null) {
                customViewGroup.recyclerView.setVisibility(View.GONE);
                customViewGroup.noAuthorityLayout.setVisibility(View.VISIBLE);

            } else {
                customViewGroup.recyclerView.setAdapter(new DebitAccountAdapter(context, debitAccountResponse));
                customViewGroup.recyclerView.startAnimation(a);
            }

        } else if (type == TYPE_BENEFICIARY) {
            setupDivider(toHexColor(ContextCompat.getColor(context, R.color.colorDevider)), MODE_DIVIDER, customViewGroup);
            addBeneficiaryItems(beneficiaryResponse);

            // Read here, before handleResponseStatus advances the page, so loadMoreBeneficiaries
            // knows whether another page exists.
            hasMoreBeneficiaries = beneficiaryResponse.getData().getHasNextPage();

            // A new adapter is made for every page over the whole accumulated list. It also gets
            // the outer and nested RecyclerViews and the batch's transaction number.
            beneficiaryAdapter = new BeneficiaryAdapter(context, beneficiaryList, recyclerView, customViewGroup.recyclerView, batchList.get(i).getTransactionNo());
            customViewGroup.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            customViewGroup.recyclerView.setAdapter(beneficiaryAdapter);
            customViewGroup.recyclerView.startAnimation(a);

            // Each page's adapter gets a listener bound to this row and batch position, so the
            // next page is requested for the same batch.
            beneficiaryAdapter.setOnLoadMoreListener(() -> loadMoreBeneficiaries(customViewGroup, i));

        } else if (type == TYPE_BILL_PAYMENT) {
            setupDivider(toHexColor(ContextCompat.getColor(context, R.color.colorDevider)), MODE_DIVIDER, customViewGroup);
            addBillPaymentItems(billPaymentResponse);

            billPaymentAdapter = new BillPaymentAdapter(context, billPaymentList, customViewGroup.recyclerView);
            // Vertical scrolling is turned off in this layout manager, so the bill payment rows do
            // not scroll on their own inside the outer list.
            LinearLayoutManager billPaymentLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            customViewGroup.recyclerView.setLayoutManager(billPaymentLayoutManager);
            customViewGroup.recyclerView.setAdapter(billPaymentAdapter);
            customViewGroup.recyclerView.startAnimation(a);
        }
    }

    /**
     * The caller must call this after handling a load-more event, or the scroll listener will
     * never fire again.
     */
    public void resetLoading() {
        loading = false;
    }

    /**
     * Receives the outer list's load-more event. It may be null, in which case the scroll listener
     * only sets the loading flag.
     */
    public void setLoadListener(OnLoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Each bind call replaces the click listener on a recycled view, so the lambda always captures
     * the position the view currently shows.
     */
    private void bindCheckboxClick(final int i, final ApprovalViewHolder holder) {
        holder.customView.checkBox.setOnClickListener(v -> onItemCheckChanged(holder, i, v));
    }

    private void bindExpandClick(final int i, final ApprovalViewHolder holder) {
        holder.customView.getLayoutExpand().setOnClickListener(v -> onItemExpandClick(i, holder, v));
    }

    private void bindHideClick(final int i, final ApprovalViewHolder holder) {
        holder.customView.getLayoutTouchHide().setOnClickListener(v -> onItemHideClick(i, holder, v));
    }

    private void bindTransactionLogClick(final int i, final ApprovalViewHolder holder) {
        holder.customView.transactionToggle.setOnClickListener(v -> onTransactionLogClick(holder, i, v));
    }

    private void bindDebitAccountClick(final int i, final ApprovalViewHolder holder) {
        holder.customView.debitToggle.setOnClickListener(v -> onDebitAccountClick(holder, i, v));
    }

    private void bindBeneficiaryClick(final int i, final ApprovalViewHolder holder) {
        holder.customView.beneficiaryToggle.setOnClickListener(v -> onBeneficiaryClick(holder, i, v));
    }

    private void bindBillPaymentClick(final int i, final ApprovalViewHolder holder) {
        holder.customView.billPaymentToggle.setOnClickListener(v -> onBillPaymentClick(holder, i, v));
    }

    @Override
    public int getItemCount() {
        return batchList.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in batchList becomes view type 1, a loading row. Every other entry is view
        // type 0, a batch row.
        return batchList.get(position) == null ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1, so one of these two branches always creates the
        // holder.
        if (viewType == 0)
            return new ApprovalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_approval, parent, false));

        else if (viewType == 1)
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false));

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // Batch rows are filled from the batch at i and get all their listeners bound again.
        // Loading rows only start their indeterminate spinner.
        if (holder instanceof ApprovalViewHolder) {
            ApprovalViewHolder approvalViewHolder = (ApprovalViewHolder) holder;
            batchList.toString();

            // Bill payment batches show the bill payment toggle instead of the beneficiary one
            if (batchList.get(i).getBillPaymentFlag().equalsIgnoreCase("Y")) {
                approvalViewHolder.customView.beneficiaryToggle.setVisibility(View.GONE);
                approvalViewHolder.customView.billPaymentToggle.setVisibility(View.VISIBLE);
            } else {
                approvalViewHolder.customView.beneficiaryToggle.setVisibility(View.VISIBLE);
                approvalViewHolder.customView.billPaymentToggle.setVisibility(View.GONE);
            }

            approvalViewHolder.customView.setTextRow0Col0(batchList.get(i).getType());
            // The effective-date label text comes before the batch's raw date string.
            approvalViewHolder.customView.setTextRow0Col1(context.getString(R.string.text_effective_date) + batchList.get(i).getEffectiveDate());

            // A stored isMaskDebit preference, which is false when absent, chooses between the
            // masked and the plain account number.
            if (AppHelper.getInstance().getPreferenceStore().getBoolean("isMaskDebit", false)) {
                approvalViewHolder.customView.setTextRow1Col0(AppHelper.getInstance().maskIdNumber(batchList.get(i).getAccNo()));

            } else {
                approvalViewHolder.customView.setTextRow1Col0(batchList.get(i).getAccNo());
            }

            approvalViewHolder.customView.setTextRow1Col1(batchList.get(i).getAccName());
            approvalViewHolder.customView.setTextRow2Col0(batchList.get(i).getTransactionNo());
            // The amount string must parse as a BigDecimal, or this throws NumberFormatException.
            // The main amount text is formatAmount's result with its last three characters cut
            // off, and getDecimalText supplies the decimal text shown separately.
            approvalViewHolder.customView.setTextRow2Col1(AppHelper.removeLastThreeChars(AppHelper.formatAmount(new BigDecimal(batchList.get(i).getAmount()))));
            approvalViewHolder.customView.setTvDecimal(AppHelper.getDecimalText(batchList.get(i).getAmount()));
            approvalViewHolder.customView.setTextEntryDate(batchList.get(i).getEntryDate());
            approvalViewHolder.customView.setTextBatchRef(batchList.get(i).getBatchRefNo());

            // Restored from the batch model because the view may be recycled from another
            // position.
            approvalViewHolder.customView.checkBox.setChecked(batchList.get(i).isSelected());

            if (batchList.get(i).isSelected()) {
                approvalViewHolder.customView.row0Col0Bubble.setTextColor(ContextCompat.getColor(context, R.color.colorGreenCheckBox));
                approvalViewHolder.customView.row0Col1Bubble.setTextColor(ContextCompat.getColor(context, R.color.colorGreenCheckBox));

            } else {
                approvalViewHolder.customView.row0Col0Bubble.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark));
                approvalViewHolder.customView.row0Col1Bubble.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark));
            }
            // Stored so that onItemCheckChanged can compare the selection count against the list
            // size for the check-all box.
            approvalViewHolder.customView.setApprovalListSize(batchList.size());

            bindCheckboxClick(i, approvalViewHolder);
            bindExpandClick(i, approvalViewHolder);
            bindHideClick(i, approvalViewHolder);
            bindTransactionLogClick(i, approvalViewHolder);
            bindDebitAccountClick(i, approvalViewHolder);
            bindBeneficiaryClick(i, approvalViewHolder);
            bindBillPaymentClick(i, approvalViewHolder);

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Keeps the loading row's progress bar spinning without a fixed value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Holds the row's custom view group, which carries the text fields, checkbox, toggles and
     * nested RecyclerView used above.
     */
    static class ApprovalViewHolder extends RecyclerView.ViewHolder {
        ApprovalListCustomViewGroup customView;

        public ApprovalViewHolder(@NonNull View itemView) {
            super(itemView);
            customView = itemView.findViewById(R.id.approvalCustomview);
        }
    }

    /**
     * Holder for the loading row shown for null batch entries. It only exposes its progress bar.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The parameter i is the detail type, and itemPosition is the batch row. Status "100" renders
     * the list. "101" and "102" show a session-timeout dialog, "999" opens the system-unavailable
     * screen, and any other code shows the server's message. Only "100" reaches rendering: the
     * beneficiary case renders inside its switch, while the other types fall through to the end.
     */
    private void handleResponseStatus(final int i, ApprovalListCustomViewGroup customViewGroup, final int itemPosition) {
        if (i == TYPE_TRANSACTION_LOG) {
            switch (transactionLogResponse.getStatusCode()) {
                case "100":
                    transactionLogResponse.getStatusMessage();
                    break;
                case "101":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, transactionLogResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "102":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, transactionLogResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "999":
                    AppHelper.getInstance().startSystemTempUnavailable(activity);
                    return;
                default:
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, transactionLogResponse.getStatusCode(), transactionLogResponse.getStatusMessage());
                    return;
            }

        } else if (i == TYPE_DEBIT_ACCOUNT) {
            switch (debitAccountResponse.getStatusCode()) {
                case "100":
                    debitAccountResponse.getStatusMessage();
                    break;
                case "101":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, debitAccountResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "102":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, debitAccountResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "999":
                    AppHelper.getInstance().startSystemTempUnavailable(activity);
                    return;
                default:
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, debitAccountResponse.getStatusCode(), debitAccountResponse.getStatusMessage());
                    return;
            }

        } else if (i == TYPE_BENEFICIARY) {
            switch (beneficiaryResponse.getStatusCode()) {
                case "100":
                    beneficiaryResponse.getStatusMessage();
                    // The beneficiary list renders here instead of at the end of the method, so
                    // the page can be advanced after showResultList. That order lets
                    // addBeneficiaryItems still see page 1 on the first reply and add the leading
                    // null.
                    customViewGroup.setMode(TYPE_BENEFICIARY);
                    showResultList(i, customViewGroup, itemPosition);

                    // For example, a first reply with a next page leaves beneficiaryPage at 2, so
                    // the next load-more request asks for page 2.
                    if (beneficiaryResponse.getData().getHasNextPage())
                        beneficiaryPage += 1;

                    return;
                case "101":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, beneficiaryResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "102":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, beneficiaryResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "999":
                    AppHelper.getInstance().startSystemTempUnavailable(activity);
                    return;
                default:
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, beneficiaryResponse.getStatusCode(), beneficiaryResponse.getStatusMessage());
                    return;
            }

        } else if (i == TYPE_BILL_PAYMENT) {
            switch (billPaymentResponse.getStatusCode()) {
                case "100":
                    billPaymentResponse.getStatusMessage();
                    break;
                case "101":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, billPaymentResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "102":
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, billPaymentResponse.getStatusCode(), context.getString(R.string.alert_session_timeout));
                    return;
                case "999":
                    AppHelper.getInstance().startSystemTempUnavailable(activity);
                    return;
                default:
                    AppHelper.getInstance().showNonCancelableAlertDialog(activity, billPaymentResponse.getStatusCode(), billPaymentResponse.getStatusMessage());
                    return;
            }
        } else {
            return;
        }

        // Reached only by status "100" for the transaction log, debit account and bill payment
        // types. Every other case returned above.
        customViewGroup.setMode(i);
        showResultList(i, customViewGroup, itemPosition);
    }

    /**
     * Builds and sends a beneficiary request for the current beneficiaryPage. Unlike sendRequest,
     * it keeps both the page and the list, so the reply is appended to the rows already shown. The
     * batch's auth level must be numeric text, or parseInt throws.
     */
    private void requestBeneficiaryPage(ApprovalListCustomViewGroup customViewGroup, int i) {
        // Loads the stored shared key into CryptoHelper before the request body is encrypted.
        saveSessionKey();

        String beneficiaryJsonRequest = AppHelper.getInstance().createSettings().toJson(new BeneficiaryRequest(
                AppHelper.getInstance().getPreferenceStore().getString(ssoSessionIdKey, null),
                AppHelper.getInstance().getLanguage(),
                batchList.get(i).getRecordKeyNo(),
                batchList.get(i).getPhdNo(),
                batchList.get(i).getVersion(),
                batchList.get(i).getBatchRefNo(),
                Integer.parseInt(batchList.get(i).getAuthLevel()),
                beneficiaryPage));

        // The encrypted JSON is kept in beneficiaryRequestData because enqueueRequest reads the
        // payload from that field.
        beneficiaryRequestData = CryptoHelper.getInstance().encrypt(beneficiaryJsonRequest);
        AppHelper.getInstance().createSettings().toJson(new BeneficiaryRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, beneficiaryRequestData));

        enqueueRequest(TYPE_BENEFICIARY, customViewGroup, i);
    }

    /**
     * Builds the request JSON for the given type from the session id, language and batch fields at
     * position i, encrypts it into the matching request-data field, and resets that type's list.
     * It then sends the request through enqueueRequest. An unknown type returns before anything is
     * sent.
     */
    private void sendRequest(int type, final int i, ApprovalListCustomViewGroup customViewGroup) {
        saveSessionKey();

        if (type == TYPE_TRANSACTION_LOG) {
            String transactionJsonRequest = AppHelper.getInstance().createSettings().toJson(new TransactionLogRequest(
                    AppHelper.getInstance().getPreferenceStore().getString(ssoSessionIdKey, null),
                    AppHelper.getInstance().getLanguage(),
                    batchList.get(i).getRecordKeyNo(),
                    batchList.get(i).getPhdNo(),
                    ""));

            transactionLogRequestData = CryptoHelper.getInstance().encrypt(transactionJsonRequest);
            AppHelper.getInstance().createSettings().toJson(new TransactionLogRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, transactionLogRequestData));

            // Replaced before the request so the response replaces the previous log rather than
            // being appended to it.
            transactionLogList = new ArrayList<>();

        } else if (type == TYPE_DEBIT_ACCOUNT) {
            // The debit account request needs only the batch's account number, besides the session
            // id and language.
            String debitjsonRequest = AppHelper.getInstance().createSettings().toJson(new DebitAccountRequest(
                    AppHelper.getInstance().getPreferenceStore().getString(ssoSessionIdKey, null),
                    AppHelper.getInstance().getLanguage(),
                    batchList.get(i).getAccNo()));

            debitAccountRequestData = CryptoHelper.getInstance().encrypt(debitjsonRequest);
            AppHelper.getInstance().createSettings().toJson(new DebitAccountRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, debitAccountRequestData));

        } else if (type == TYPE_BENEFICIARY) {
            // Opening the beneficiary list always starts again at page 1, so the header
            // placeholder is added again and the fresh list is built from scratch.
            beneficiaryPage = 1;

            String beneficiaryJsonRequest = AppHelper.getInstance().createSettings().toJson(new BeneficiaryRequest(
                    AppHelper.getInstance().getPreferenceStore().getString(ssoSessionIdKey, null),
                    AppHelper.getInstance().getLanguage(),
                    batchList.get(i).getRecordKeyNo(),
                    batchList.get(i).getPhdNo(),
                    batchList.get(i).getVersion(),
                    batchList.get(i).getBatchRefNo(),
                    Integer.parseInt(batchList.get(i).getAuthLevel()),
                    beneficiaryPage));

            beneficiaryRequestData = CryptoHelper.getInstance().encrypt(beneficiaryJsonRequest);
            AppHelper.getInstance().createSettings().toJson(new BeneficiaryRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, beneficiaryRequestData));

            // A new empty list, so the reply to this page-1 request starts the list from scratch.
            beneficiaryList = new ArrayList<>();

        } else if (type == TYPE_BILL_PAYMENT) {
            // The bill payment request always asks for page 1, since bill payments have no
            // load-more path here.
            String billpaymentJsonRequest = AppHelper.getInstance().createSettings().toJson(new BillPaymentRequest(
                    AppHelper.getInstance().getPreferenceStore().getString(ssoSessionIdKey, null),
                    AppHelper.getInstance().getLanguage(),
                    batchList.get(i).getRecordKeyNo(),
                    batchList.get(i).getPhdNo(),
                    batchList.get(i).getVersion(),
                    batchList.get(i).getBatchRefNo(),
                    Integer.parseInt(batchList.get(i).getAuthLevel()),
                    1));

            billPaymentRequestData = CryptoHelper.getInstance().encrypt(billpaymentJsonRequest);
            AppHelper.getInstance().createSettings().toJson(new BillPaymentRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, billPaymentRequestData));

            // Emptied in place before the reply arrives, so addBillPaymentItems starts from an
            // empty list.
            billPaymentList.clear();
        } else {
            return;
        }

        enqueueRequest(type, customViewGroup, i);
    }

    /**
     * Posts the stored encrypted payload for the given type. Every callback hides the progress and
     * clears the touch block first. A successful reply goes to parseResponse. An HTTP error or a
     * network failure unchecks the row's toggle and shows the system-unable dialog.
     */
    private void enqueueRequest(int type, ApprovalListCustomViewGroup customViewGroup, final int itemPosition) {
        Call callRequest = null;

        if (type == TYPE_TRANSACTION_LOG) {
            callRequest = ApiClient.getInstance().getApiService().requestTransactionLog(new TransactionLogRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, transactionLogRequestData));
            callRequest.enqueue(new Callback<TransactionLogResponse>() {
                @Override
                public void onResponse(Call<TransactionLogResponse> call, Response<TransactionLogResponse> response) {
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    // isSuccessful means an HTTP 2xx code. The body's data field carries the
                    // encrypted payload.
                    if (response.isSuccessful()) {
                        TransactionLogResponse res = response.body();
                        String encryptedRes = res.getData();
                        parseResponse(TYPE_TRANSACTION_LOG, encryptedRes, customViewGroup, itemPosition);

                    } else {
                        AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));

                        try {
                            // The toggle is unchecked because no list will be shown for this
                            // request.
                            customViewGroup.setTbtnTransactionChecked(false);
                            response.errorBody().string();

                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransactionLogResponse> call, Throwable t) {
                    customViewGroup.setTbtnTransactionChecked(false);
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    t.getMessage();
                    String title = context.getString(R.string.alert_title_sorry);
                    String message = context.getString(R.string.alert_system_unable);
                    AppHelper.getInstance().showDismissibleDialog(activity, title, message);
                }
            });

        } else if (type == TYPE_DEBIT_ACCOUNT) {
            callRequest = ApiClient.getInstance().getApiService().requestDebitAccount(new DebitAccountRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, debitAccountRequestData));
            callRequest.enqueue(new Callback<DebitAccountResponse>() {
                @Override
                public void onResponse(Call<DebitAccountResponse> call, Response<DebitAccountResponse> response) {
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    if (response.isSuccessful()) {
                        DebitAccountResponse res = response.body();
                        String encryptedRes = res.getData();
                        parseResponse(TYPE_DEBIT_ACCOUNT, encryptedRes, customViewGroup, itemPosition);

                    } else {
                        AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));

                        try {
                            customViewGroup.setTbtnDebitChecked(false);
                            response.errorBody().string();

                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<DebitAccountResponse> call, Throwable t) {
                    customViewGroup.setTbtnDebitChecked(false);
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    t.getMessage();
                    String title = context.getString(R.string.alert_title_sorry);
                    String message = context.getString(R.string.alert_system_unable);
                    AppHelper.getInstance().showDismissibleDialog(activity, title, message);
                }
            });

        } else if (type == TYPE_BENEFICIARY) {
            callRequest = ApiClient.getInstance().getApiService().requestBeneficiary(new BeneficiaryRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, beneficiaryRequestData));
            callRequest.enqueue(new Callback<BeneficiaryResponse>() {
                @Override
                public void onResponse(Call<BeneficiaryResponse> call, Response<BeneficiaryResponse> response) {
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    // Drop the trailing loading/retry row before new items arrive
                    if (null != beneficiaryAdapter) {
                        if (beneficiaryAdapter.isLoadingShown() || beneficiaryAdapter.isRetryShown()) {
                            // The size check keeps the index from going below 0. For example, with
                            // 22 entries ending in a null, index 21 is removed and the adapter is
                            // told that position 21 was removed.
                            if (getBeneficiaryList().size() > 0) {
                                beneficiaryAdapter.stopLoading();
                                beneficiaryAdapter.clearLoadingState();
                                getBeneficiaryList().remove(getBeneficiaryList().size() - 1);
                                beneficiaryAdapter.notifyItemRemoved(getBeneficiaryList().size());
                            }
                        }
                    }

                    if (response.isSuccessful()) {
                        BeneficiaryResponse res = response.body();
                        String encryptedRes = res.getData();
                        parseResponse(TYPE_BENEFICIARY, encryptedRes, customViewGroup, itemPosition);

                    } else {
                        AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));

                        try {
                            customViewGroup.setTbtnBeneficiaryChecked(false);
                            response.errorBody().string();

                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<BeneficiaryResponse> call, Throwable t) {
                    customViewGroup.setTbtnBeneficiaryChecked(false);
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    t.getMessage();
                    String title = context.getString(R.string.alert_title_sorry);
                    String message = context.getString(R.string.alert_system_unable);
                    AppHelper.getInstance().showDismissibleDialog(activity, title, message);
                }
            });

        } else if (type == TYPE_BILL_PAYMENT) {
            // Same flow as the other types. There is no loading-row cleanup, because bill payment
            // has no paging.
            callRequest = ApiClient.getInstance().getApiService().requestBillPayment(new BillPaymentRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, billPaymentRequestData));
            callRequest.enqueue(new Callback<BillPaymentResponse>() {
                @Override
                public void onResponse(Call<BillPaymentResponse> call, Response<BillPaymentResponse> response) {
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    if (response.isSuccessful()) {
                        BillPaymentResponse res = response.body();
                        String encryptedRes = res.getData();
                        parseResponse(TYPE_BILL_PAYMENT, encryptedRes, customViewGroup, itemPosition);

                    } else {
                        AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));

                        try {
                            customViewGroup.setTbtnBillPaymentChecked(false);
                            response.errorBody().string();

                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<BillPaymentResponse> call, Throwable t) {
                    customViewGroup.setTbtnBillPaymentChecked(false);
                    ApprovalFragment.newInstance(0).hideProgress();
                    allowScreenOff();

                    t.getMessage();
                    String title = context.getString(R.string.alert_title_sorry);
                    String message = context.getString(R.string.alert_system_unable);
                    AppHelper.getInstance().showDismissibleDialog(activity, title, message);
                }
            });
        }
    }

    /**
     * Decrypts the payload and parses it into the matching decrypted response, which is stored in
     * a field for handleResponseStatus and showResultList to read. Any exception from decrypting
     * or parsing shows an error, unchecks the toggle and returns.
     */
    private void parseResponse(int type, String encryptedResponse, ApprovalListCustomViewGroup customViewGroup, final int position) {
        if (type == TYPE_TRANSACTION_LOG) {
            Gson transactionParser = new Gson();
            // TypeToken supplies the full type to Gson for the decrypted JSON.
            Type transactionType = new TypeToken<TransactionLogResponseDecrypted>() {
            }.getType();

            try {
                // If decryption returns empty text, Gson yields null, and the getStatusCode call
                // below then throws. That lands in the catch, like any decrypt or parse error.
                transactionLogResponse = transactionParser.fromJson(CryptoHelper.getInstance().decrypt(encryptedResponse), transactionType);
                CryptoHelper.getInstance().decrypt(encryptedResponse);
                transactionLogResponse.getStatusCode();
                transactionLogResponse.getStatusMessage();

            } catch (Exception e) {
                customViewGroup.setTbtnTransactionChecked(false);
                AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));
                return;
            }

        } else if (type == TYPE_DEBIT_ACCOUNT) {
            Gson debitParser = new Gson();
            Type debitType = new TypeToken<DebitAccountResponseDecrypted>() {
            }.getType();

            try {
                debitAccountResponse = debitParser.fromJson(CryptoHelper.getInstance().decrypt(encryptedResponse), debitType);
                CryptoHelper.getInstance().decrypt(encryptedResponse);
                debitAccountResponse.getStatusCode();
                debitAccountResponse.getStatusMessage();

            } catch (Exception e) {
                customViewGroup.setTbtnDebitChecked(false);
                AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));
                return;
            }

        } else if (type == TYPE_BENEFICIARY) {
            Gson beneficiaryParser = new Gson();
            Type beneficiaryType = new TypeToken<BeneficiaryResponseDecrypted>() {
            }.getType();

            try {
                beneficiaryResponse = beneficiaryParser.fromJson(CryptoHelper.getInstance().decrypt(encryptedResponse), beneficiaryType);
                CryptoHelper.getInstance().decrypt(encryptedResponse);
                beneficiaryResponse.getStatusCode();
                beneficiaryResponse.getStatusMessage();

            } catch (Exception e) {
                customViewGroup.setTbtnBeneficiaryChecked(false);
                AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));
                return;
            }

        } else if (type == TYPE_BILL_PAYMENT) {
            Gson billPaymentParser = new Gson();
            Type billPaymentType = new TypeToken<BillPaymentResponseDecrypted>() {
            }.getType();

            try {
                billPaymentResponse = billPaymentParser.fromJson(CryptoHelper.getInstance().decrypt(encryptedResponse), billPaymentType);
                CryptoHelper.getInstance().decrypt(encryptedResponse);
                billPaymentResponse.getStatusCode();
                billPaymentResponse.getStatusMessage();

            } catch (Exception e) {
                customViewGroup.setTbtnBillPaymentChecked(false);
                AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));
                return;
            }
        } else {
            return;
        }

        // Any exception thrown while handling the status or rendering is caught here, so a failed
        // render shows the system-unable dialog.
        try {
            handleResponseStatus(type, customViewGroup, position);

        } catch (Exception e) {
            AppHelper.getInstance().showDismissibleDialog(activity, activity.getString(R.string.alert_title_sorry), activity.getString(R.string.alert_system_unable));
        }
    }

    /**
     * Builds a horizontal decoration with the given hex colour and left and right margins. The
     * thickness comes from the divider dimension in MODE_DIVIDER, or from no_divider in
     * MODE_NO_DIVIDER. The decoration is then added to the row's nested list. With any other mode,
     * the previously built divider is added again.
     */
    private void setupDivider(String borderHex, int type, ApprovalListCustomViewGroup customViewGroup) {
        if (type == MODE_DIVIDER)
            divider = new HorizontalDividerItemDecoration.Builder(context).color(Color.parseColor(String.valueOf(borderHex))).sizeResId(R.dimen.divider).marginResId(R.dimen.leftmargin, R.dimen.rightmargin).build();
        else if (type == MODE_NO_DIVIDER)
            divider = new HorizontalDividerItemDecoration.Builder(context).color(Color.parseColor(String.valueOf(borderHex))).sizeResId(R.dimen.no_divider).marginResId(R.dimen.leftmargin, R.dimen.rightmargin).build();

        customViewGroup.recyclerView.addItemDecoration(divider);
    }

    // Blocks touches on the window while a request is running
    private void keepScreenOn() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Removes the not-touchable flag that keepScreenOn set. Every response and failure callback
     * calls it, so touches come back once a request ends.
     */
    private void allowScreenOff() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Read by the scroll listener. It stays true from one load-more event until resetLoading.
     */
    public boolean isLoading() {
        return loading;
    }

    private LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Returned as a raw List, so the response callback can remove the trailing entry by index.
     */
    private List getBeneficiaryList() {
        return beneficiaryList;
    }

    private OnLoadMoreListener getLoadListener() {
        return loadListener;
    }

    /**
     * Reads the stored shared key, which may be null when absent, and gives it to CryptoHelper.
     * Every request path calls this before encrypting.
     */
    private void saveSessionKey() {
        String decryptedSessionKey = AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null);
        CryptoHelper.getInstance().setSharedKey(decryptedSessionKey);
    }

    /**
     * Integer.toHexString drops leading zeros. An opaque colour such as 0xFFEEEEEE becomes
     * "#ffeeeeee", which Color.parseColor reads as #AARRGGBB.
     */
    private String toHexColor(@ColorInt int color) {
        return "#" + Integer.toHexString(color);
    }
}
