/*
 * Shows a confirmation screen for rejecting a set of approval batches and sends the rejection to
 * the server. The batch list arrives as a serializable fragment argument. initViews copies it into
 * request objects, totals transactions and amounts, and fills a summary list grouped by batch
 * type. The reject button checks the typed reason, then runs submitRejectBatch on a new thread.
 * That method encrypts the request with the stored shared key and enqueues it; the callback
 * decrypts the reply and dispatches on its status code, and code "100" opens the slip list and
 * finishes the host activity.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.TransferFormBinding;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import adapter.GroupSummaryAdapter;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;

import app.network.ApiClient;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.activity.SlipRejectActivity;
import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.GroupByType.BatchGroupByType;
import th.co.torvenor.kbank_gcp.dao.RejectBatch.RejectBatchRequest;
import th.co.torvenor.kbank_gcp.dao.RejectBatch.RejectBatchRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.RejectBatch.RejectBatchResponse;
import th.co.torvenor.kbank_gcp.dao.RejectBatch.RejectBatchResponseDecrypted;

public class RejectBatchFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    public TransferFormBinding binding;
    /**
     * Stays 0 when the argument list is null, so the request array is empty and the loops below do
     * nothing.
     */
    public int batchCount = 0;
    public int transactionCount = 0;
    public double totalAmount = 0;
    public Map<String, BigDecimal> amountByBatchType = new HashMap<>();
    public List<BatchGroupByType> groupSummaries = new ArrayList<>();
    public List<RejectBatchResponseDecrypted.Data.SlipList> slipLists = new ArrayList<>();
    /**
     * Built once in initViews. The same array is summed by type and sent in the reject request.
     */
    public RejectBatchRequest.BatchList[] batchLists;
    /**
     * Set by submitRejectBatch before sendRejectBatchRequest reads it, so the two must run in that
     * order.
     */
    public String encryptedRequest;

    /**
     * Only the batch list is stored in the arguments, under the "batchLists" key that initViews
     * reads back.
     */
    public static RejectBatchFragment newInstance(int index, List<ApprovalResponseDecrypted.Data.BatchList> batchLists) {
        RejectBatchFragment f = new RejectBatchFragment();
        Bundle args = new Bundle();
        args.putSerializable("batchLists", (Serializable) batchLists);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getView().setFocusable(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {

                // Every back-key event on the focused root view is consumed here, so back only
                // clears the reason field's focus and does not leave the fragment.
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {

                    binding.editText.clearFocus();

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requireActivity() != null) {
            AppHelper.hideKeyboard(requireActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume and replaces the touch listener that initViews set on linearLayout,
        // because a view holds only one touch listener; the EditText keeps this fragment as its
        // listener.
        setupTouchToHideKeyboard(binding.getRoot());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_reject_batch, container, false).getRoot();
        binding = (TransferFormBinding) DataBindingUtil.bind(view);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        setHasOptionsMenu(true);
        binding.linearLayout.setOnTouchListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        binding.editText.setOnTouchListener(this);

        List<ApprovalResponseDecrypted.Data.BatchList> batchListResult = (List<ApprovalResponseDecrypted.Data.BatchList>) getArguments().getSerializable("batchLists");

        if (batchListResult != null) {
            batchCount = batchListResult.size();
        }

        // Sized from batchCount, which is 0 when the argument list was null, so the loop below
        // never reads the null list.
        batchLists = new RejectBatchRequest.BatchList[batchCount];

        for (int i = 0; i < batchCount; i++) {
            batchLists[i] = new RejectBatchRequest.BatchList(batchListResult.get(i).getRecordKeyNo(),
                    batchListResult.get(i).getBatchRefNo(),
                    batchListResult.get(i).getTransactionNo(),
                    batchListResult.get(i).getVersion(),
                    batchListResult.get(i).getAccNo(),
                    batchListResult.get(i).getStatus(),
                    batchListResult.get(i).getAmount(),
                    batchListResult.get(i).getType());

            // Commas are stripped before parsing, so "1,200" adds 1200. A value that is still not
            // an integer throws NumberFormatException and fails view creation.
            transactionCount += Integer.parseInt(batchListResult.get(i).getTransactionNo().replace(",", ""));

            // Summed as a double for display only; the per-type totals in sumBatchAmounts use
            // BigDecimal instead.
            totalAmount += Double.parseDouble(batchListResult.get(i).getAmount().replace(",", ""));
        }

        // Must run before buildGroupSummaries, which reads the per-type map this fills.
        sumBatchAmounts();
        buildGroupSummaries();

        GroupSummaryAdapter mAdapter = new GroupSummaryAdapter(getContext(), groupSummaries);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(mAdapter);

        // The pattern keeps two decimals and groups thousands, so 1234.5 becomes "1,234.50". The
        // two AppHelper helpers below split that text between the bubble and title views.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        binding.bubble.setText(AppHelper.removeLastThreeChars(String.valueOf(df.format(totalAmount))));
        binding.titleText.setText(AppHelper.getLastThreeChars(String.valueOf(df.format(totalAmount))));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.secondButton) {
            String strReasonTxt = binding.editText.getText().toString();
            // Every space is removed before counting, so a reason must have at least two non-space
            // characters.
            strReasonTxt = strReasonTxt.replaceAll(" ", "");
            if (strReasonTxt.length() >= 2) {
                // The check runs on the unstripped text. A failure shows the alert telling the
                // user to write the reason in English.
                if (AppHelper.getInstance().hasNoThaiChars(binding.editText.getText().toString())) {
                    LoadingDialogHelper.show(requireActivity(), binding.frameLayout);
                    // The loading dialog is shown on the main thread first. The request work then
                    // runs off it, and the dialog is hidden again in the network callback.
                    new Thread(this::submitRejectBatch).start();
                } else {
                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_reject_reason_in_english));
                }
            } else {
                if (binding.editText.getText().length() < 255) {
                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_recheck_reject_reason), getString(R.string.alert_reject_reason_at_least));
                } else {
                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_reject_reason_exceed_255_characters));
                }
            }
        } else if (v == binding.firstButton) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Always adds the batch count row, then the transaction count row, then one row per batch
     * type. The type rows come from a HashMap, so their order is not fixed.
     */
    public final void buildGroupSummaries() {
        groupSummaries.add(new BatchGroupByType(getString(R.string.text_total_batch), new BigDecimal(batchCount)));
        groupSummaries.add(new BatchGroupByType(getString(R.string.text_total_transaction), new BigDecimal(transactionCount)));
        for (Map.Entry<String, BigDecimal> entry : amountByBatchType.entrySet()) {
            String batchType = entry.getKey();
            BigDecimal amount = entry.getValue();
            groupSummaries.add(new BatchGroupByType(batchType, amount));
        }
    }

    /**
     * Groups amounts by type using BigDecimal after stripping commas. For example, two batches of
     * type A with "1,000.50" and "2,000" give A = 3000.50.
     */
    public final void sumBatchAmounts() {
        for (RejectBatchRequest.BatchList batch : batchLists) {
            if (!amountByBatchType.containsKey(batch.getType())) {
                amountByBatchType.put(batch.getType(), new BigDecimal(0));
            }
            amountByBatchType.put(batch.getType(), amountByBatchType.get(batch.getType()).add(new BigDecimal(batch.getAmount().replace(",", ""))));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event is consumed for the background layout, but only until onResume swaps in the
        // generic listener.
        if (v == binding.linearLayout) {
            AppHelper.hideKeyboard(requireActivity());
            binding.editText.clearFocus();
            return true;
        } else if (v == binding.editText) {
            binding.editText.clearFocus();
            // Returning false after this lets the EditText handle the touch itself, so it can
            // still take focus and open the keyboard.
            requireActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return false;
    }

    // Touching any view other than an input field hides the keyboard.
    public void setupTouchToHideKeyboard(View view) {
        // EditText views are skipped so that tapping an input field does not hide its own
        // keyboard. Every other view in the tree gets a listener that returns false, so its normal
        // touch handling still runs.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                AppHelper.hideKeyboard(requireActivity());
                binding.editText.clearFocus();
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            // Recursion walks the whole view tree depth-first, so nested children inside any
            // ViewGroup get the listener too.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchToHideKeyboard(innerView);
            }
        }
    }

    /**
     * Called from the network callback with the encrypted data field of the response body.
     */
    public final void parseResponse(String encryptedResponse) {
        Gson jsonParser = new Gson();
        Type responseType = new TypeToken<RejectBatchResponseDecrypted>(){
        }.getType();
        try {
            // Any failure in decrypting, parsing or dispatching, including a null status code in
            // the switch, is caught here and shows the generic dialog.
            RejectBatchResponseDecrypted responseDecrypt = (RejectBatchResponseDecrypted) jsonParser.fromJson(CryptoHelper.getInstance().decrypt(encryptedResponse), responseType);
            String decryptedResponse = CryptoHelper.getInstance().decrypt(encryptedResponse);
            String statusCode = responseDecrypt.getStatusCode();
            String statusMessage = responseDecrypt.getStatusMessage();
            dispatchResultCode(responseDecrypt);
        } catch (Exception e) {
            AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
        }
    }

    public final void dispatchResultCode(RejectBatchResponseDecrypted responseDecrypt) {
        String statusCode = responseDecrypt.getStatusCode();

        // The string switch matches codes exactly, so a code with extra whitespace falls through
        // to the default branch.
        switch (statusCode) {
            case "100":
                navigateToSlipList(responseDecrypt);
                break;
            case "101":
            case "102":
                // For codes "101" and "102", the status code is shown as the title with the
                // session timeout message, and the server message is ignored.
                AppHelper.getInstance().showAlertDialog(requireActivity(), responseDecrypt.getStatusCode(), getString(R.string.alert_session_timeout));
                break;
            case "205":
            case "406":
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), responseDecrypt.getStatusCode(), responseDecrypt.getStatusMessage());
                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;
            // "303" shares the default branch, showing the server's code and message in an alert
            // dialog.
            case "303":
            default:
                AppHelper.getInstance().showAlertDialog(requireActivity(), responseDecrypt.getStatusCode(), responseDecrypt.getStatusMessage());
                break;
        }
    }

    public final void submitRejectBatch() {
        // The shared key from preferences must be loaded into the CryptoHelper singleton before
        // encrypt is called below.
        setSharedKey();
        // The JSON holds the SSO session id, which may be null if absent from preferences, along
        // with the language, the unstripped reason text and the batch array.
        String message = AppHelper.getInstance().createSettings().toJson(new RejectBatchRequest(AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null), AppHelper.getInstance().getLanguage(),
                binding.editText.getText().toString(), batchLists));
        encryptedRequest = CryptoHelper.getInstance().encrypt(message);
        AppHelper.getInstance().createSettings().toJson(new RejectBatchRequestEncrypted(AppHelper.getInstance().getAndroidId(),
                AppConstants.PLATFORM, encryptedRequest));
        sendRejectBatchRequest();
    }

    public final void setSharedKey() {
        String saveSharedKey = AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null);
        CryptoHelper.getInstance().setSharedKey(saveSharedKey);
    }

    public final void navigateToSlipList(RejectBatchResponseDecrypted responseDecrypt) {
        Intent intent = new Intent(requireActivity(), SlipRejectActivity.class);
        Bundle bundleSlipList = new Bundle();
        // Copies the response's slip array into the field list; slipLists is an ArrayList, so the
        // cast to Serializable holds.
        Collections.addAll(slipLists, responseDecrypt.getData().getSlipList());
        bundleSlipList.putSerializable("slipLists", (Serializable) slipLists);
        intent.putExtras(bundleSlipList);
        startActivity(intent);
        // The host activity is finished after the new one starts, so back from the slip screen
        // does not return here; the transition animation is then applied to this finish.
        requireActivity().finish();
        requireActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }

    public final void sendRejectBatchRequest() {
        // The same device id, platform and encrypted payload are wrapped again for the actual
        // call.
        ApiClient.getInstance().getApiService().requestRejectBatch(new RejectBatchRequestEncrypted(AppHelper.getInstance().getAndroidId(),
                AppConstants.PLATFORM, encryptedRequest)).enqueue(new Callback<RejectBatchResponse>() {
            @Override
            public void onResponse(Call<RejectBatchResponse> call, Response<RejectBatchResponse> response) {
                // The callback can arrive after the fragment is detached. It returns early then,
                // because requireActivity would throw.
                if (getActivity() == null) {
                    return;
                }
                // The dialog is hidden before the response is handled, on both the success and the
                // error branch.
                LoadingDialogHelper.hide(requireActivity(), binding.frameLayout);
                if (response.isSuccessful()) {
                    RejectBatchResponse s = response.body();
                    String message = s.getData();
                    // A successful HTTP status does not mean the rejection succeeded;
                    // parseResponse still decides by the decrypted status code.
                    parseResponse(s.getData());
                } else {
                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                    try {
                        response.errorBody().string();
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<RejectBatchResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Network errors and failed conversions both end here, with the same generic
                // system-unavailable dialog as an HTTP error.
                LoadingDialogHelper.hide(requireActivity(), binding.frameLayout);
                String message = t.getMessage();
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }
        });
    }


}
