/*
 * Shows a paged list of approval batches from the server and lets the user select them and pass
 * the selection to approve or reject screens. Each request holds the language, the current page
 * number and a session id from the preference store. It is encrypted with the shared key and
 * queued through Retrofit. The reply's data is decrypted, parsed with Gson and, by status code,
 * either appended to batchList or turned into a dialog or screen change. batchList is shared with
 * the adapter, whose load listener posts loadMore; a null entry marks the loading row while a page
 * is in flight. The binding is held statically so the static getters reach the views, and a local
 * broadcast receiver refreshes the header while the fragment is resumed.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import app.databinding.PaymentFormBaseBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.base.BaseFragment;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;

import app.network.ApiClient;

import approval.list.ApprovalListAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalRequest;
import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalResponse;
import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalResponseDecrypted;
import th.co.torvenor.kbank_gcp.manager.gcm.GcmDownstreamService;

/**
 * A fragment representing a list of Items.
 */
public class ApprovalFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Kept public and argument-free so the framework can re-create the fragment by itself.
     */
    public ApprovalFragment() {

    }

    /**
     * Page asked for by the next fetch. It starts at 1, rises by one after each page that reports
     * a next page, and is set back to 1 by resetAndLoad.
     */
    private int pageNumber = 1;
    /**
     * Set from the last page's next-page flag. loadMore does nothing while it is false, so a list
     * that fits on one page never gets a loading row.
     */
    private boolean hasMore = false;
    /**
     * Written by fetchApprovals or resetAndLoad just before sendApprovalRequest reads it.
     */
    String encryptedRequest;
    /**
     * Guards registerReceiver so the calls from onCreate and onResume register only once until
     * onPause clears the flag.
     */
    private boolean receiverRegistered;

    /**
     * Last position that collapse-all found expanded; the list scrolls back to it. It keeps its
     * old value when nothing was expanded.
     */
    private int expandedIndex = 0;

    /**
     * Count of selected batches, reset to 0 in onCreate and written through setSelectionCount.
     * Being static, it is shared by every instance.
     */
    public static AtomicInteger selectionTracker;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static ApprovalFragment newInstance(int columnCount) {
        ApprovalFragment fragment = new ApprovalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement this. The approve and reject buttons cast the activity to
     * it, so a host without it throws ClassCastException.
     */
    public interface Listener {
        void showFragment(androidx.fragment.app.Fragment fragment);
    }

    /**
     * Static so the static getters below can reach the views. It is set each time onCreateView
     * inflates a new root and points to the latest one.
     */
    @SuppressLint("StaticFieldLeak")
    private static PaymentFormBaseBinding binding;
    private static PaymentFormBaseBinding getBinding() {
        return binding;
    }
    /**
     * Created in setupViews over batchList itself, so both share one list and changes show only
     * after a notify call.
     */
    private ApprovalListAdapter adapter;
    private static ApprovalListAdapter getAdapter(ApprovalFragment fragment) {
        return fragment.adapter;
    }

    private boolean isLoading = false;

    /**
     * Gives each new fragment a selection count of 0; the saved bundle is not read.
     */
    private void initState(Bundle savedInstanceState) {
        selectionTracker = new AtomicInteger(0);
        isLoading = false;
    }

    private void restoreState(Bundle savedInstanceState) {

    }


    /**
     * Runs once per root view. It fills the header, wires the listeners, starts the first fetch on
     * a worker thread and sets up the list and adapter. The fetch starts before the adapter
     * exists, but Retrofit delivers its callback on the main thread, after this method has
     * returned.
     */
    private void setupViews(View view, Bundle savedInstanceState) {
        super.setHasOptionsMenu(true);
        // Header text is the value stored under the message-received key; the broadcast receiver
        // refreshes the same value.
        getBinding().titleTextView.setText(AppHelper.getInstance().getPreferenceStore().getString(GcmDownstreamService.messageReceivedAction, null));

        // The header shows only when that value exists and is not "0"; a missing value hides it
        // just like "0". INVISIBLE keeps the header's space in the layout.
        if (AppHelper.getInstance().getPreferenceStore().getString(GcmDownstreamService.messageReceivedAction, null) != null) {
            if (!AppHelper.getInstance().getPreferenceStore().getString(GcmDownstreamService.messageReceivedAction, null).equalsIgnoreCase("0")) {
                getBinding().headerLayout.setVisibility(View.VISIBLE);
            } else {
                getBinding().headerLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            getBinding().headerLayout.setVisibility(View.INVISIBLE);
        }
        getBinding().includedList.refreshButton.setOnClickListener(refreshClickListener);
        getBinding().includedBlock.backButton.setOnClickListener(backClickListener);
        getBinding().firstButton.setOnClickListener(approveClickListener);
        getBinding().secondButton.setOnClickListener(rejectClickListener);
        getBinding().includedList.checkAllBox.setOnClickListener(checkAllListener);
        getBinding().includedBlock.collapseButton.setOnClickListener(collapseAllClickListener);


        // The loading overlay covers the content until either callback in sendApprovalRequest
        // hides it.
        LoadingDialogHelper.show(requireActivity(), getBinding().contentLayout);
        // The request is built and encrypted off the main thread; Retrofit then queues the network
        // call.
        new Thread(this::fetchApprovals).start();


        getBinding().itemRecyclerView.setHasFixedSize(true);
        // The colour goes through a hex string because addDivider takes one; opaque white
        // 0xFFFFFFFF becomes "#ffffffff", which Color.parseColor reads as ARGB.
        int color = ContextCompat.getColor(requireContext(), R.color.colorDevider);
        String hexColor = colorToHex(color);
        addDivider(getBinding().itemRecyclerView, hexColor);
        getBinding().itemRecyclerView.setItemAnimator(new DefaultItemAnimator());
        getBinding().itemRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        getBinding().itemRecyclerView.setItemViewCacheSize(25);

        // batchList is passed as it is, so later adds, removes and clears here are what the
        // adapter shows.
        adapter = new ApprovalListAdapter(requireContext(), batchList, getBinding().itemRecyclerView,requireActivity());
        getBinding().itemRecyclerView.setAdapter(adapter);

        // Posting moves loadMore to a later main-loop pass, so the list is not changed inside the
        // adapter's own callback.
        adapter.setLoadListener(() -> getBinding().itemRecyclerView.post(this::loadMore));

    }

    /**
     * Adds a horizontal divider with left and right margins under every row, including the last.
     */
    private void addDivider(RecyclerView recyclerView, String hexColor) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(requireContext())
                .color(Color.parseColor(String.valueOf(hexColor)))
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.leftmargin, R.dimen.rightmargin)
                .showLastDivider().build());
    }

    /**
     * Yields 8 hex digits when the alpha byte is 0x10 or more. For example, 0xFF3366CC gives
     * "#ff3366cc"; smaller alphas lose their leading zeros.
     */
    private String colorToHex(int color) {
        return "#" + Integer.toHexString(color);
    }

    /**
     * Cached root. onCreateView inflates and sets up only while this is null, so returning to the
     * fragment reuses the same views and keeps the loaded list.
     */
    private View rootView;
    /**
     * Rows shown by the adapter, in page order. A null entry is the loading row added by loadMore,
     * which is removed when its reply or failure arrives.
     */
    private List<ApprovalResponseDecrypted.Data.BatchList> batchList = new ArrayList<>();

    /**
     * Runs on a worker thread. The shared key is loaded first because encrypt needs it. The
     * language, page and session id are then serialised to JSON and encrypted into
     * encryptedRequest.
     */
    private void fetchApprovals() {
        initCrypto();
        String jsonStr = AppHelper.getInstance().createSettings().toJson(new ApprovalRequest(AppHelper.getInstance().getLanguage(), pageNumber, AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null)));
        encryptedRequest = CryptoHelper.getInstance().encrypt(jsonStr);

        String jsonRequestStr = AppHelper.getInstance().createSettings().toJson(new ApprovalRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, encryptedRequest));

        sendApprovalRequest();
    }


    /**
     * Wraps encryptedRequest with the device id and platform and queues the call. Both callbacks
     * return early once the fragment has no activity, so a late reply touches no views.
     */
    private void sendApprovalRequest() {
        ApiClient.getInstance().getApiService().requestApproval(new ApprovalRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, encryptedRequest)).enqueue(new Callback<ApprovalResponse>() {
            @Override
            public void onResponse(Call<ApprovalResponse> call, Response<ApprovalResponse> response) {
                if (getActivity() == null) {
                    return;
                }

                LoadingDialogHelper.hide(requireActivity(), getBinding().contentLayout);

                String.valueOf(adapter.isLoading());
                // While the adapter reports loading, the last entry is dropped before any new rows
                // are added; when loadMore started the fetch, that entry is its null row.
                if (adapter.isLoading()) {
                    batchList.remove(batchList.size() - 1);
                    adapter.notifyItemRemoved(batchList.size());
                }

                // Only the HTTP status is checked here. The app-level status code sits inside the
                // encrypted data and is handled in parseResponse.
                if (response.isSuccessful()) {

                    ApprovalResponse approvalResponse = response.body();
                    approvalResponse.getData();

                    parseResponse(approvalResponse.getData());

                } else {

                    // Any non-2xx reply gets the same generic dialog, whatever the error body
                    // holds.
                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry),
                            getString(R.string.alert_system_unable));
                    try {
                        response.errorBody().string();
                    } catch (IOException e) {

                    }

                }
            }

            @Override
            public void onFailure(Call<ApprovalResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                LoadingDialogHelper.hide(requireActivity(), getBinding().contentLayout);
                // The placeholder goes, as on a reply.
                if (adapter.isLoading()) {
                    batchList.remove(batchList.size() - 1);
                    adapter.notifyItemRemoved(batchList.size());
                }
                String messageString = t.getMessage();
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry),
                        getString(R.string.alert_system_unable));
            }
        });
    }

    /**
     * Any exception from decryption, parsing or handleResultCode ends in the catch. The list
     * stays as it was and the generic dialog is shown.
     */
    private void parseResponse(String encryptedsData) {
        final Gson mGson = new Gson();
        Type apiCheckoutCreditDataPayloadType = new TypeToken<ApprovalResponseDecrypted>() {
        }.getType();

        try {
            // Decrypts with the shared key that initCrypto loaded before the request, then maps
            // the JSON to ApprovalResponseDecrypted through the type token.
            ApprovalResponseDecrypted checkoutCreditDataPayload = mGson.fromJson(CryptoHelper.getInstance().decrypt(encryptedsData), apiCheckoutCreditDataPayloadType);

            String jsonStr = CryptoHelper.getInstance().decrypt(encryptedsData);

            String statusCode = checkoutCreditDataPayload.getStatusCode();
            String statusMessage = checkoutCreditDataPayload.getStatusMessage();

            handleResultCode(checkoutCreditDataPayload);


        } catch (Exception e) {
            AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
        }
    }

    /**
     * Dispatches on the decrypted status code. "999" opens the system-unavailable screen and "100"
     * appends the page or shows the empty state. "101" and "102" get the session-timeout text in a
     * non-cancelable dialog, and any other code shows the server's message there. A null code
     * throws from the switch and is caught in parseResponse.
     */
    private void handleResultCode(ApprovalResponseDecrypted checkoutCreditDataPayload) {
        switch (checkoutCreditDataPayload.getStatusCode()) {

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;

            case "100":
                // An empty page shows the empty state even after earlier pages; rows already in
                // batchList stay, but the list is hidden.
                if (checkoutCreditDataPayload.getData().getBatchList().length > 0) {

                    String.valueOf(checkoutCreditDataPayload.getData().getBatchList().length);
                    String.valueOf(checkoutCreditDataPayload.getData().isHasNextPage());

                    // For example, a reply to page 2 that has a next page sets hasMore and makes
                    // pageNumber 3 for the next loadMore. Without a next page, pageNumber stays 2
                    // and loadMore stops.
                    if (checkoutCreditDataPayload.getData().isHasNextPage()) {
                        hasMore = true;
                        pageNumber++;
                    } else {
                        hasMore = false;
                    }
                    addBatches(checkoutCreditDataPayload);
                    getBinding().valueTextView.setVisibility(View.GONE);
                    getBinding().itemRecyclerView.setVisibility(View.VISIBLE);
                    // notifyDataSetChanged redraws every row, so the newly appended page needs no
                    // position bookkeeping.
                    adapter.notifyDataSetChanged();
                    adapter.resetLoading();


                } else {
                    showEmptyState();
                }

                // The update time is stamped on every "100" reply, empty or not; the refresh
                // button compares against it.
                getBinding().includedList.updateTimeText.setText(AppHelper.getTimeHourMinute());
                break;

            default:
                if (checkoutCreditDataPayload.getStatusCode().equalsIgnoreCase("101") || checkoutCreditDataPayload.getStatusCode().equalsIgnoreCase("102")) {
                    AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), checkoutCreditDataPayload.getStatusCode(), getString(R.string.alert_session_timeout));
                } else {
                    AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), checkoutCreditDataPayload.getStatusCode(), checkoutCreditDataPayload.getStatusMessage());
                }
                break;
        }
    }

    /**
     * Appends the page's rows in array order after the rows already loaded.
     */
    private void addBatches(ApprovalResponseDecrypted checkoutCreditDataPayload) {
        Collections.addAll(batchList, checkoutCreditDataPayload.getData().getBatchList());
    }


    private void showEmptyState() {
        getBinding().valueTextView.setVisibility(View.VISIBLE);
        getBinding().itemRecyclerView.setVisibility(View.GONE);
    }
    /**
     * Sets the shared key from preferences before each encrypt; a missing preference passes null
     * to setSharedKey.
     */
    private void initCrypto() {

        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the binding is set. The stamped time lets the refresh button
        // ignore taps made in the same minute.
        getBinding().includedList.updateTimeText.setText(AppHelper.getTimeHourMinute());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every onCreate resets the selection count to 0 before anything else runs.
        initState(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // Also called in onResume; the flag makes the second call a no-op until onPause
        // unregisters.
        registerReceiver();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are set up and the first fetch starts only on the first call. When the view is
        // re-created, the cached root is returned with its list as it was.
        if (rootView == null) {
            PaymentFormBaseBinding contentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_approval, container, false);
            rootView = contentBinding.getRoot();
            // Binds the same root again to get the binding that is stored statically.
            binding = DataBindingUtil.bind(rootView);
            setupViews(rootView, savedInstanceState);
        }
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause so no broadcast updates the header while the fragment is not
        // in front; onResume registers again.
        unregisterReceiver();
    }

    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {

        private void reload() {
            resetAndLoad();
        }

        @Override
        public void onClick(View v) {

            // Reloads only when the shown update time differs from the current hour and minute.
            // For example, a second tap in the same minute as the last reply is ignored.
            if(!getBinding().includedList.updateTimeText.getText().toString().equals(AppHelper.getTimeHourMinute())) {

                LoadingDialogHelper.show(requireActivity(), getBinding().contentLayout);
                // As with the first fetch, resetAndLoad builds and encrypts the request off the
                // main thread.
                new Thread(() -> {
                    reload();
                }).start();
            }
        }
    };

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Finishes the whole activity, not just this fragment, using the from-left and
            // to-right transition.
            if (v == getBinding().includedBlock.backButton) {
                requireActivity().finish();
                requireActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
            }

        }
    };

    private final View.OnClickListener collapseAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == getBinding().includedBlock.collapseButton) {

                // Loops to the layout manager's item count while indexing batchList, so the two
                // counts must match. Null loading rows are skipped.
                for (int i = 0; i < getBinding().itemRecyclerView.getLayoutManager().getItemCount(); i++) {
                    if (batchList.get(i) == null) {
                        continue;
                    }
                    // If several rows are expanded, the last one in the list is the one
                    // remembered.
                    if (batchList.get(i).isExpaned() == true) {
                        expandedIndex = i;
                    }
                    batchList.get(i).setExpaned(false);
                    // Marks the row collapsed in the data and also hides its expanded views
                    // directly if the row is on screen.
                    collapseChildItem(i);
                }
                setActionVisible(false);

            }
            // Runs for any click. It scrolls to the last expanded row found, or to the index
            // stored earlier when none was expanded.
            getBinding().itemRecyclerView.scrollToPosition(expandedIndex);
        }
    };

    /**
     * Collects every non-null row flagged selected, in list order, and opens the approve batch
     * screen with them through the host's Listener. With nothing selected, an empty list is
     * passed.
     */
    private final View.OnClickListener approveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == getBinding().firstButton) {

                List<ApprovalResponseDecrypted.Data.BatchList> selectedBatch = new ArrayList();
                for (int i = 0; i < batchList.size(); i++) {
                    if (batchList.get(i) != null && batchList.get(i).isSelected() == true) {
                        selectedBatch.add(batchList.get(i));
                    }
                }
                ((Listener) requireActivity()).showFragment(ApprovalBatchFragment.newInstance(0, selectedBatch));

            }

        }
    };

    /**
     * Same selection as approve, handed to the reject batch screen.
     */
    private final View.OnClickListener rejectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == getBinding().secondButton) {
                List<ApprovalResponseDecrypted.Data.BatchList> selectedBatch = new ArrayList();
                for (int i = 0; i < batchList.size(); i++) {
                    if (batchList.get(i) != null && batchList.get(i).isSelected() == true) {
                        selectedBatch.add(batchList.get(i));
                    }
                }
                ((Listener) requireActivity()).showFragment(RejectBatchFragment.newInstance(0, selectedBatch));
            }

        }
    };

    private final View.OnClickListener checkAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == getBinding().includedList.checkAllBox) {

                // With no rows the box is unticked again, so it cannot stay checked on an empty
                // list.
                if (getAdapter(ApprovalFragment.this).getItemCount() > 0) {
                    int countCheck = 0;
                    // Snapshot of the selection count before this click; the unticked branch sets
                    // it to 0 inside the loop.
                    countCheck = selectionTracker.get();
                    String.valueOf(getAdapter(ApprovalFragment.this).getItemCount());
                    // Every non-null row takes the box's new state. The tracked count is set to
                    // the adapter's item count when ticked and to 0 when not.
                    for (int z = 0; z < getAdapter(ApprovalFragment.this).getItemCount(); z++) {
                        if (batchList.get(z) == null) {
                            continue;
                        }
                        if (getBinding().includedList.checkAllBox.isChecked()) {
                            setSelectionCount(getAdapter(ApprovalFragment.this).getItemCount());
                            batchList.get(z).setSelected(true);
                        } else {
                            countCheck = 0;
                            setSelectionCount(0);
                            batchList.get(z).setSelected(false);
                        }

                        getAdapter(ApprovalFragment.this).notifyDataSetChanged();
                        String.valueOf(batchList.get(z).isSelected());

                    }
                    if (getBinding().includedList.checkAllBox.isChecked()) {
                        // (countCheck + c) == c holds only when countCheck is 0. So ticking slides
                        // the footer in only if nothing was selected before the click; with 2 rows
                        // already picked, nothing animates.
                        if (((countCheck + ApprovalFragment.getBinding().itemRecyclerView.getChildCount()) == ApprovalFragment.getBinding().itemRecyclerView.getChildCount())) {
                            new StringBuilder().append(">>>> CHECKED ALL ? ").append(getBinding().includedList.checkAllBox.isChecked());
                            // footerLayout goes in as the overlay argument and bottomOverlay as
                            // the footer argument.
                            toggleAnimation(getBinding().footerLayout, getBinding().includedBlock.bottomOverlay, true);
                        }
                    } else {
                        // On unticking, countCheck was zeroed in the loop if any real row existed,
                        // so the footer slides out. If every row was null, it keeps the old count.
                        if (countCheck == 0) {
                            new StringBuilder().append(">>>> CHECKED ALL ? ").append(getBinding().includedList.checkAllBox.isChecked());
                            toggleAnimation(getBinding().footerLayout, getBinding().includedBlock.bottomOverlay, false);
                        }
                    }
                } else {
                    getBinding().includedList.checkAllBox.setChecked(false);
                }
            }
        }
    };

    /**
     * Writes the static tracker, so the count is shared by every instance.
     */
    public void setSelectionCount(int selectionCount) {
        selectionTracker.set(selectionCount);
    }

    /**
     * Shows or removes the collapse-all button; GONE also frees its space. It acts on the latest
     * binding.
     */
    public void setActionVisible(boolean b) {
        if (b) {
            binding.includedBlock.collapseButton.setVisibility(View.VISIBLE);
        } else {
            binding.includedBlock.collapseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the detail views of the row at position i and swaps the up arrow for the down one.
     * findViewByPosition gives null for rows not laid out, and those are only logged.
     */
    private void collapseChildItem(int i) {

        Log.wtf("collapseAllChildItem"," i : "+i);

        if(binding.itemRecyclerView.getLayoutManager().findViewByPosition(i)!=null){

            (binding.itemRecyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.layout_hide_approval)).setVisibility(View.GONE);
            (binding.itemRecyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.image_btnDown_approval)).setVisibility(View.VISIBLE);
            (binding.itemRecyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.image_btnUp_approval)).setVisibility(View.GONE);
            (binding.itemRecyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.rclviewCustomView)).setVisibility(View.GONE);

        }else{
            Log.wtf("collapseAllChildItem"," null");
        }

    }

    /**
     * Collapses only when hiding is asked for and the first view is not already GONE. Every other
     * case, including a show request on a view that is already visible, runs the expand animation
     * again.
     */
    private void toggleAnimation(View overlay, View footerlayout, boolean b) {
        if (overlay.getVisibility() != View.GONE && b == false) {
            animateCollapse(overlay, footerlayout);
        } else {
            animateExpand(overlay, footerlayout);
        }
    }

    /**
     * Darkens the second view, makes the first visible, then slides both up with one shared
     * animation instance.
     */
    private void animateExpand(View overlay, View footerlayout) {
        footerlayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorBlack));
        overlay.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(requireContext(),
                R.anim.from_bottom);
        overlay.startAnimation(bottomUp);
        footerlayout.startAnimation(bottomUp);


    }

    /**
     * Slides both views down. The background is cleared and the first view hidden only when the
     * animation ends, so it stays visible while moving.
     */
    private void animateCollapse(View overlay, View footerlayout) {

        Animation bottomDown = AnimationUtils.loadAnimation(requireContext(),
                R.anim.to_bottom);
        overlay.startAnimation(bottomDown);
        footerlayout.startAnimation(bottomDown);
        bottomDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                footerlayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorTransparent));
                overlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    /**
     * Listens on the local broadcast manager for the message-received action only.
     */
    private void registerReceiver() {
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter(GcmDownstreamService.messageReceivedAction));
            receiverRegistered = true;
        }
    }


    /**
     * Reads the stored value again rather than the intent's extras. A missing value becomes the
     * text "null", which is not "0", so the header shows.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String messageString = AppHelper.getInstance().getPreferenceStore().getString(GcmDownstreamService.messageReceivedAction, "null");
            getBinding().titleTextView.setText(messageString);
            if (!messageString.equalsIgnoreCase("0")) {
                getBinding().headerLayout.setVisibility(View.VISIBLE);
            } else {
                //zero
                getBinding().headerLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Clears the flag so the next onResume registers again.
     */
    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
        receiverRegistered = false;
    }

    /**
     * A back key press finishes the activity with the same transition as the back button and
     * consumes the event. Key-up events and other keys pass through.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                requireActivity().finish();
                requireActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
                return true;
            }

        }
        return false;

    }

    /**
     * Shows the content overlay and freezes the list's layout so it does not scroll or lay out
     * again; hideProgress undoes both.
     */
    public void showProgress() {
        getBinding().contentLayout.setVisibility(View.VISIBLE);
        getBinding().itemRecyclerView.setLayoutFrozen(true);
    }

    public void hideProgress() {
        getBinding().contentLayout.setVisibility(View.GONE);
        getBinding().itemRecyclerView.setLayoutFrozen(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppHelper.hideKeyboard(requireActivity());
    }

    /**
     * Acts only while hasMore is set. It appends a null loading row, notifies that single insert,
     * and fetches on a worker thread the page that the last reply already advanced pageNumber to.
     */
    private void loadMore() {

        if(hasMore) {

            batchList.add(null);
            adapter.notifyItemInserted(batchList.size() - 1);
            new Thread(this::fetchApprovals).start();
        }
    }

    /**
     * The list is cleared on the main thread ahead of the response, and the page set back to 1
     * before the request is built, so the request always asks for page 1.
     */
    private void resetAndLoad(){
        // Posting keeps the clear on the main thread, where the adapter reads the list.
        getBinding().itemRecyclerView.post(batchList::clear);
        adapter.resetLoading();
        pageNumber = 1;
        initCrypto();
        String jsonStr = AppHelper.getInstance().createSettings().toJson(new ApprovalRequest(AppHelper.getInstance().getLanguage(), pageNumber, AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null)));
        encryptedRequest = CryptoHelper.getInstance().encrypt(jsonStr);

        String jsonRequestStr = AppHelper.getInstance().createSettings().toJson(new ApprovalRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, encryptedRequest));

        sendApprovalRequest();
    }

    /**
     * Reads through the static binding, so it throws NullPointerException before any view has been
     * inflated.
     */
    public static CompoundButton getCheckAllBox() {
        return getBinding().includedList.checkAllBox;
    }

    /**
     * getOverlayView returns footerLayout and getFooterOverlay returns bottomOverlay, matching the
     * argument order checkAllListener uses with toggleAnimation.
     */
    public static View getOverlayView() {
        return getBinding().footerLayout;
    }

    public static View getFooterOverlay() {
        return getBinding().includedBlock.bottomOverlay;
    }


}
