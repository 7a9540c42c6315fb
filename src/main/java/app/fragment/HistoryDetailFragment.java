/*
 * Shows a paged, date-grouped transaction history list fetched from the server. On view creation
 * it shows a loading overlay and blocks touches on the window. It then builds a request from the
 * stored session id, language and current page on a background thread, encrypts it with the shared
 * key from preferences and sends it. The callback hides the overlay, removes any spinner row,
 * decrypts the reply and acts on its status code. Successful pages are merged into historyItems,
 * which the adapter displays, and hasMorePages and currentPage decide whether the adapter's
 * load-more callback fetches again.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kasikornbank.corp.mbanking.R;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import app.databinding.HistoryBaseBinding;
import app.history.ui.DividerItemDecoration;
import app.history.ui.HistoryListAdapter;
import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.network.ApiClient;
import util.HistoryListMerger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.History.HistoryRequest;
import th.co.torvenor.kbank_gcp.dao.History.HistoryRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.History.HistoryResponse;
import th.co.torvenor.kbank_gcp.dao.History.HistoryResponseDecrypted;

public class HistoryDetailFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnKeyListener {
    public HistoryBaseBinding binding;

    public HistoryListAdapter adapter;
    public String encryptedRequest;

    /**
     * Set from the last page's hasNextPage flag; loadNextPage fetches only while it is true.
     */
    public boolean hasMorePages = false;
    /**
     * Page number sent in the next request. It starts at 1, goes up after each successful page
     * that reports a next page, and reload sets it back to 1.
     */
    public int currentPage = 1;
    /**
     * Upper bound on currentPage for load-more. With 2, page 2 can still be requested, but once
     * page 2 succeeds and reports a next page, currentPage becomes 3 and the check in loadNextPage
     * fails. Static, so every instance shares it.
     */
    public static int maxPages = 2;

    /**
     * Backing list shared with the adapter: one entry per date group, plus a trailing null while a
     * next page is loading.
     */
    public List<HistoryResponseDecrypted.Data.HistoryList> historyItems = new ArrayList<>();

    /**
     * The argument is not used; the fragment gets an empty arguments bundle.
     */
    public static HistoryDetailFragment newInstance(int i) {

        Bundle args = new Bundle();
        HistoryDetailFragment fragment = new HistoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stamps the header with the current hour and minute; retryClickListener compares against
        // this text.
        binding.layoutHeader.tvTitle.setText(AppHelper.getTimeHourMinute());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is bound a second time to get the typed binding, which setupViews needs before
        // it runs.
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_history_detail, container, false).getRoot();
        binding = (HistoryBaseBinding) DataBindingUtil.bind(view);
        setupViews(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back button and the back key both finish the hosting activity with the same
        // left-to-right slide.
        if (v == binding.layoutBtnBack.backButton) {
            requireActivity().finish();
            requireActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Acts only on the key-down of back, so one press finishes once; every other key returns
        // false and is passed on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            requireActivity().finish();
            requireActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Touches on the content area hide the soft keyboard and are consumed.
        if (v == binding.layoutContent) {
            AppHelper.hideKeyboard(requireActivity());
            consumed = true;
        }
        return consumed;
    }

    /**
     * Reloads only when the header time differs from the current hour and minute, so taps in the
     * same minute as the stamped time do nothing.
     */
    public final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Button reload
            if (!binding.layoutHeader.tvTitle.getText().toString().equals(AppHelper.getTimeHourMinute())) {
                showLoading();
                applyScreenLock();

                // reload runs off the main thread; its network call is still asynchronous through
                // enqueue.
                new Thread(() -> reload()).start();
            }
        }
    };

    public final void setupViews(View v) {
        setHasOptionsMenu(true);
        binding.layoutHeader.imgIcon.setOnClickListener(retryClickListener);
        binding.layoutBtnBack.backButton.setOnClickListener(HistoryDetailFragment.this);
        binding.layoutContent.setOnTouchListener(HistoryDetailFragment.this);
        // Focus in touch mode lets the root view receive the back key through onKey.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(HistoryDetailFragment.this);

        // The overlay and the touch lock stay until a callback of the first fetch clears them.
        showLoading();
        applyScreenLock();

        // Requests page currentPage, which is 1 at this point, on a background thread.
        new Thread(() -> requestSessionAndFetch()).start();

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Keeps up to 25 off-screen row views ready without rebinding.
        binding.recyclerView.setItemViewCacheSize(25);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is given historyItems itself, so later changes to the list show after a
        // notify call.
        adapter = new HistoryListAdapter(getContext(), historyItems, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);

        // Pins date headers while their rows scroll. It is added at position 0 of the decoration
        // list, ahead of the divider.
        StickyRecyclerHeadersDecoration listener = new StickyRecyclerHeadersDecoration(adapter);
        binding.recyclerView.addItemDecoration(listener, 0);

        adapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        });
    }

    private void loadNextPage() {
        // Example: after page 1 reports a next page, currentPage is 2 and hasMorePages is true, so
        // page 2 is requested.
        if (currentPage <= maxPages && hasMorePages) {
            // Show loading spinner
            historyItems.add(null);
            adapter.notifyItemInserted(historyItems.size() - 1);

            new Thread(() -> requestSessionAndFetch()).start();
        }
    }

    public final void requestSessionAndFetch() {
        // Generate json for post
        restoreSharedKey();

        String jsonSession = AppHelper.getInstance().createSettings().toJson(new HistoryRequest(AppHelper.getInstance().getPreferenceStore()
                .getString("ssoSessionId", null), AppHelper.getInstance().getLanguage(), currentPage));

        // Kept in the field because fetchHistory wraps it into the request it actually sends.
        encryptedRequest = CryptoHelper.getInstance().encrypt(jsonSession);

        String request = AppHelper.getInstance().createSettings().toJson(
                        new HistoryRequestEncrypted(
                                AppHelper.getInstance().getAndroidId(),
                                AppConstants.PLATFORM,
                                encryptedRequest));

        fetchHistory();
    }

    /**
     * Starts over from page 1. The list (on the main thread) and the adapter's loading state are
     * cleared before the response, so it is appended to an empty list.
     */
    public final void reload() {
        binding.recyclerView.post(historyItems::clear);
        adapter.resetLoading();

        // Page 1 is requested below, and a successful reply that reports a next page advances it
        // again.
        currentPage = 1;
        restoreSharedKey();

        String jsonSession = AppHelper.getInstance()
                .createSettings()
                .toJson(new HistoryRequest(
                        AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId",
                                null), AppHelper.getInstance().getLanguage(), currentPage));
        encryptedRequest = CryptoHelper.getInstance().encrypt(jsonSession);

        String request = AppHelper.getInstance().createSettings()
                .toJson( new HistoryRequestEncrypted(
                                AppHelper.getInstance().getAndroidId(),
                                AppConstants.PLATFORM,
                                encryptedRequest));

        fetchHistory();
    }

    public final void fetchHistory() {
        // The callbacks run later and first return if the fragment is no longer attached, because
        // they use requireActivity and string resources.
        ApiClient.getInstance().getApiService().requestHistory((new HistoryRequestEncrypted(
                AppHelper.getInstance().getAndroidId(),
                AppConstants.PLATFORM,
                encryptedRequest))).enqueue(new Callback<HistoryResponse>() {

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                hideLoading();
                releaseScreenLock();
                // The spinner row goes, as on a reply.
                if (adapter.isLoading()) {
                    // The spinner is the last entry, so removing at size - 1 and notifying the new
                    // size name the same slot. Example: 5 entries with the spinner last removes
                    // index 4 and notifies 4.
                    historyItems.remove(historyItems.size() - 1);
                    adapter.notifyItemRemoved(historyItems.size());
                }
                t.getMessage();
                AppHelper.getInstance().showDismissibleDialog(requireActivity(),
                        getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }

            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                hideLoading();
                releaseScreenLock();
                // Remove loading spinner
                String.valueOf(adapter.isLoading());
                if (adapter.isLoading()) {
                    historyItems.remove(historyItems.size() - 1);
                    adapter.notifyItemRemoved(historyItems.size());
                }

                // Only an HTTP success goes on to decryption; any other status shows the generic
                // dialog and reads the error body.
                if (response.isSuccessful()) {
                    HistoryResponse result = response.body();
                    result.getData();

                    // The body's data string is the encrypted payload that holds the status code
                    // and the history groups.
                    decryptAndShow(result.getData());
                } else {
                    AppHelper.getInstance().showDismissibleDialog(requireActivity(),
                            getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                    try {
                        response.errorBody().string();
                    } catch (IOException e) {
                        // Do nothing
                    }
                }
            }
        });

    }

    /**
     * Decrypts with the shared key and parses the result into HistoryResponseDecrypted using a
     * type token. Any exception from decryption or parsing ends here with the generic dialog, as
     * the loading view was already hidden in onResponse.
     */
    public final void decryptAndShow(String encrypted) {
        Gson parser = new Gson();
        Type dto = new TypeToken<HistoryResponseDecrypted>() {}.getType();

        try {
            HistoryResponseDecrypted resDecrypted = (HistoryResponseDecrypted) parser.fromJson(CryptoHelper.getInstance().decrypt(encrypted), dto);
            CryptoHelper.getInstance().decrypt(encrypted);

            resDecrypted.getStatusCode();
            resDecrypted.getStatusMessage();

            handleResultCode(resDecrypted);
        } catch (Exception e) {
            AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
        }
    }

    public final void handleResultCode(HistoryResponseDecrypted response){
        // Status codes are compared as strings. 100 is success, 999 opens the
        // temporarily-unavailable screen, and 101 and 102 show a session-timeout alert. Any other
        // code, 303 included, shows the server's own message.
        switch (response.getStatusCode()) {
            case "100":
                // A success with an empty history array shows the no-transaction view and leaves
                // the paging fields as they were.
                int histListOb = response.getData().getHistoryList().length;

                if(histListOb>0) {
                    for(int i=0;i<response.getData().getHistoryList().length ; i++){

                        for (HistoryResponseDecrypted.Data.HistoryList.List list : response.getData().getHistoryList()[i].getList()) {
                            new StringBuilder().append("historyList").append(i);
                            list.toString();
                        }
                    }

                    // Enable loading of the next page
                    String.valueOf(response.getData().getHasNextPage());
                    // currentPage advances only when the server reports another page, so it always
                    // names the next page to fetch.
                    if (response.getData().getHasNextPage()){
                        hasMorePages = true;
                        currentPage++;
                    }else {
                        hasMorePages = false;
                    }

                    Log.wtf("addDataToList ", "go to function");
                    // Items are appended before notifyDataSetChanged so the merged list is rebound
                    // in one pass.
                    appendItems(response);
                    binding.tvNoTransaction.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    adapter.resetLoading();
                }
                else{
                    showEmptyState();
                }

                // Restamps the header after a success, so a retry tap within the same minute is
                // ignored.
                binding.layoutHeader.tvTitle.setText(AppHelper.getTimeHourMinute());
                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;
            case "101":
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity()
                        , response.getStatusCode(), getString(R.string.alert_session_timeout));
                break;
            case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity()
                        , response.getStatusCode(), getString(R.string.alert_session_timeout));
                break;
            case "303":
            default:
                // System Alert Error
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity()
                        , response.getStatusCode(), response.getStatusMessage());
                break;
        }
    }

    /**
     * Merges a page into historyItems. A group with the same date as the current last group is
     * joined into it through HistoryListMerger; any other group is appended. Example: the list
     * ends with date D and the page brings D then E. D's rows join the last group and E is added,
     * so a date split across pages shows as one group.
     */
    public final void appendItems(HistoryResponseDecrypted response){
        for( HistoryResponseDecrypted.Data.HistoryList newItem : response.getData().getHistoryList())
        {
            // Merge into the last item when it has the same date
            if(historyItems.size() > 0 && historyItems.get(historyItems.size() - 1).getDate().equals(newItem.getDate()))
            {

                HistoryResponseDecrypted.Data.HistoryList.List[] joinlists = HistoryListMerger.merge(historyItems.get(historyItems.size() - 1).getList(), newItem.getList());
                historyItems.get(historyItems.size() - 1).setList(joinlists);

            }
            else
            {
                historyItems.add(newItem);
            }
        }
    }

    public final void restoreSharedKey() {
        // Restore shared key for encryption
        String sharedKey = AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null);
        CryptoHelper.getInstance().setSharedKey(sharedKey);
    }

    public final void showEmptyState() {
        binding.tvNoTransaction.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        // frameRoot serves as the loading overlay: visible while a request is out, gone once its
        // callback runs.
        binding.frameRoot.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        binding.frameRoot.setVisibility(View.GONE);
    }

    // Screen lock stops user interaction but stays visible in background
    public final void applyScreenLock() {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches. Both Retrofit callbacks clear it
        // again unless the fragment has been detached by then.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public final void releaseScreenLock() {
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
