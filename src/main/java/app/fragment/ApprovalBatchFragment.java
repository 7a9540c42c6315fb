/*
 * Runs a token challenge-response approval for a list of batches handed in through the fragment
 * arguments. On creation it totals transaction counts and amounts, shows per-type summary rows and
 * asks the server for a challenge code on a background thread. Confirm sends a token verify
 * request, and a "100" reply leads to a verify-batch submission carrying every batch. Each request
 * is serialized to JSON, encrypted after saveSharedKey loads the stored key, kept in a payload
 * field that enqueueRequest reads when it sends through Retrofit, and the encrypted reply is
 * decrypted and routed by dispatchResponse. If the verify-batch reply marks a batch "R", a dialog
 * offers to resubmit only those batches with rollover "Y"; a "100" status opens
 * SlipApproveActivity with the slips gathered so far.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.kasikornbank.corp.mbanking.R;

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

import app.databinding.TokenConfirmBaseBinding;
import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;
import app.network.ApiClient;
import adapter.GroupSummaryAdapter;

import th.co.torvenor.kbank_gcp.activity.SlipApproveActivity;
import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.GroupByType.BatchGroupByType;
import th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge.TokenChallengeRequest;
import th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge.TokenChallengeRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge.TokenChallengeResponse;
import th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge.TokenChallengeResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.TokenVerify.TokenVerifyRequest;
import th.co.torvenor.kbank_gcp.dao.TokenVerify.TokenVerifyRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.TokenVerify.TokenVerifyResponse;
import th.co.torvenor.kbank_gcp.dao.TokenVerify.TokenVerifyResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchRequest;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchResponse;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchResponseDecrypted;

public class ApprovalBatchFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Request-type codes that sendRequest, enqueueRequest and dispatchResponse compare to choose a
     * branch; REQUEST_CHALLENGE takes the int default, so the three values are 0, 1 and 2.
     */
    public static int REQUEST_CHALLENGE;
    public static int REQUEST_VERIFY_TOKEN = 1;
    public static int REQUEST_VERIFY_BATCH = 2;

    /**
     * Running total of batch amounts keyed by batch type, filled by sumAmountsByType and read by
     * buildSummaries; as a HashMap it gives no fixed order to the per-type rows.
     */
    public Map<String, BigDecimal> amountByType = new HashMap<>();
    /**
     * Encrypted request bodies: sendRequest and submitVerifyBatch write them and enqueueRequest
     * reads the matching one, so each must be set before enqueueRequest runs for that type.
     */
    public String challengePayload, verifyPayload, verifyBatchPayload;
    public TokenConfirmBaseBinding binding;
    public List<BatchGroupByType> groupSummaries = new ArrayList<>();
    public List<ApprovalResponseDecrypted.Data.BatchList> approvalBatches = new ArrayList<>();
    /**
     * Slips from every verify-batch reply are appended and the list is never cleared, so after a
     * rollover resubmit it holds slips from both replies.
     */
    public List<VerifyBatchResponseDecrypted.Data.SlipList> slipLists = new ArrayList<>();
    /**
     * Rows sent in the verify-batch request: setupView builds one per approval batch, and
     * updateRejectedBatches replaces the array with only the rejected ones before a rollover
     * resubmit.
     */
    public VerifyBatchRequest.BatchList[] batchLists;
    /**
     * Computed once in setupView from the argument list; the grand total is a double while the
     * per-type sums use BigDecimal.
     */
    public int batchCount = 0, transactionCount = 0;
    public double totalAmount = 0.00;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and then bound so that binding is set before setupView, which reads
        // binding throughout.
        View view = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_approval_batch, container, false).getRoot();
        binding = (TokenConfirmBaseBinding) androidx.databinding.DataBindingUtil.bind(view);
        setupView(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Any click outside a text box hides the soft keyboard and drops focus from the response
        // field before the button is handled.
        if (!(view instanceof EditText)) {
            AppHelper.hideKeyboard(requireActivity());
                    binding.responseEditText.clearFocus();
                }

        if (view == binding.confirmButton) {
            // An empty challenge response stops here with a dismissible dialog; otherwise the
            // loading overlay is shown and the Retrofit callbacks in enqueueRequest hide it.
            if (binding.responseEditText.length() == 0) {
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_empty_challenge_response));
            } else {
                LoadingDialogHelper.show(requireActivity(), binding.progressBarLayout);
                // The verify request is built on a new thread, which reads the challenge and
                // response text fields when it builds the request body.
                new Thread(this::startVerifyRequest).start();
            }
        } else if (view == binding.cancelButton) {
            getParentFragmentManager().popBackStack();
        } else if (view == binding.requestButton) {
            LoadingDialogHelper.show(requireActivity(), binding.progressBarLayout);
            // A new challenge is requested and the typed response is cleared, so the next confirm
            // needs a response entered after the new challenge code arrives.
            new Thread(this::resendChallenge).start();
            binding.responseEditText.setText("");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and the touched view still gets its normal
        // handling.
        if (!(v instanceof EditText)) {
            AppHelper.hideKeyboard(requireActivity());
            binding.responseEditText.clearFocus();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume and walks the whole view tree, replacing touch listeners on every
        // non-EditText view, including the one setupView set on contentLayout.
        bindTouchListeners(binding.getRoot());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState);}

    @Override
    public void onStart() {super.onStart();}

    @Override
    public void onStop() {super.onStop();}

    /**
     * Decrypts the data string from a reply body, parses it with Gson into the decrypted type that
     * matches the request type, and hands it to a handler. Any exception on the way, such as a
     * failed decryption, bad JSON or a null field, ends in the generic system-unable dialog. It is
     * called from the Retrofit callbacks, which Retrofit delivers on the Android main thread, so
     * it may show dialogs directly.
     */
    public final void dispatchResponse(int type, String encryptionString) {

        if (type == REQUEST_CHALLENGE) {
            Gson settings = new Gson();
            Type challengeResponse = new TypeToken<TokenChallengeResponseDecrypted>(){}.getType();

            try {
                String decryptedString = CryptoHelper.getInstance().decrypt(encryptionString);

                String tempStr = CryptoHelper.getInstance().decrypt(encryptionString);

                TokenChallengeResponseDecrypted response = settings.fromJson(decryptedString, challengeResponse);
                String statusCode = response.getStatusCode();
                String statusMessage = response.getStatusMessage();

                handleChallengeResponse(response);
            } catch (Exception e) {
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }
        } else if (type == REQUEST_VERIFY_TOKEN) {
            Gson settings = new Gson();
            Type verifyTokenResponse = new TypeToken<TokenVerifyResponseDecrypted>(){}.getType();

            try {
                String decryptedString = CryptoHelper.getInstance().decrypt(encryptionString);
                String tempStr = CryptoHelper.getInstance().decrypt(encryptionString);

                TokenVerifyResponseDecrypted response = settings.fromJson(decryptedString, verifyTokenResponse);
                String statusCode = response.getStatusCode();
                String statusMessage = response.getStatusMessage();
                handleVerifyResponse(response);
            } catch (Exception e) {
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }
        } else if (type == REQUEST_VERIFY_BATCH) {
            Gson settings = new Gson();
            Type verifyTokenResponse = new TypeToken<VerifyBatchResponseDecrypted>(){}.getType();

            try {
                String decryptedString = CryptoHelper.getInstance().decrypt(encryptionString);
                String tempStr = CryptoHelper.getInstance().decrypt(encryptionString);

                VerifyBatchResponseDecrypted response = settings.fromJson(decryptedString, verifyTokenResponse);
                String statusCode = response.getStatusCode();
                String statusMessage = response.getStatusMessage();

                // Slips are added only when data is present and the slip array is non-empty; they
                // stay in slipLists until openSlipApproval passes them on.
                if (response.getData() != null && response.getData().getSlipList().length > 0) {
                    Collections.addAll(slipLists, response.getData().getSlipList());
                }

                // The rollover check comes before any status check, so a batch marked "R" shows
                // the dialog whatever the status code is, and handleVerifyBatchResponse runs only
                // when no batch needs rollover.
                if (response.getData() != null && needsRollover(response)) {
                    Dialog dialog = new Dialog(requireActivity());
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog);
                    // Not cancelable, so the dialog closes only through one of its two buttons,
                    // each of which dismisses it itself.
                    dialog.setCancelable(false);

                    TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title_alert_dialog);
                    titleTv.setText(requireActivity().getString(R.string.alert_title_need_rollover));
                    titleTv.setVisibility(View.VISIBLE);

                    Button yesBtn = (Button) dialog.findViewById(R.id.btn_pos_alert_dialog);
                    Button noBtn = (Button) dialog.findViewById(R.id.btn_neg_alert_dialog);

                    yesBtn.setText(requireActivity().getString(R.string.text_btn_ok));
                    noBtn.setText(requireActivity().getString(R.string.text_btn_cancel));

                    // The reply is captured in both button lambdas so the chosen path can read its
                    // batch statuses and slips later.
                    yesBtn.setOnClickListener(v -> onRolloverConfirmed(dialog, response, v));
                    noBtn.setOnClickListener(v -> onRolloverDeclined(dialog,response, v));

                    TextView textView = (TextView) dialog.findViewById(R.id.tv_content_alert_dialog);
                    textView.setText(requireActivity().getString(R.string.alert_rollover));

                    dialog.show();
                } else {
                    handleVerifyBatchResponse(response);
                }

            } catch (Exception e) {
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }
        }
    }

    /**
     * Maps the challenge status code to a UI action. On "100" the challenge code goes into
     * tokenEditText, and the verify and verify-batch requests later send that text back as the
     * challenge. "101" and "102" show a non-cancelable session-timeout alert, "406" the
     * token-locked dialog and "999" the temporarily-unavailable screen; "303" and any other code
     * show the server's own status message.
     */
    public final void handleChallengeResponse(TokenChallengeResponseDecrypted response) {
        String statusCode = response.getStatusCode();

        switch (statusCode) {
            case "100":
                binding.tokenEditText.setText(response.getData().getChallengeCode());
                break;

            case "101": case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), response.getStatusCode(), getString(R.string.alert_session_timeout));
                break;

            case "406":
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_token_locked));
                break;

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;

            case "303": default:
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), response.getStatusCode(), response.getStatusMessage());
                break;
        }
    }

    /**
     * On "100" the batches are submitted for the first time with rollover "N". "205" shows a
     * dismissible invalid-challenge dialog so the user can enter another response; the other codes
     * behave as in handleChallengeResponse.
     */
    public final void handleVerifyResponse(TokenVerifyResponseDecrypted response) {
        String statusCode = response.getStatusCode();

        switch (statusCode) {
            case "100":
                submitVerifyBatch("N");
                break;

            case "101": case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), response.getStatusCode(), getString(R.string.alert_session_timeout));
                break;

            case "205":
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_invalid_challenge), getString(R.string.alert_invalid_challenge));
                break;

            case "406":
                AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_token_locked));
                break;

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;

            case "303": default:
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), response.getStatusCode(), response.getStatusMessage());
                break;
        }
    }

    /**
     * On "100" the host moves on to slip approval. Here "101" shows the server's message rather
     * than the session-timeout text that "102" shows, and "205" and "406" go through
     * showAlertDialog instead of the dismissible dialog.
     */
    public final void handleVerifyBatchResponse(VerifyBatchResponseDecrypted response) {
        String statusCode = response.getStatusCode();

        switch (statusCode) {
            case "100":
                openSlipApproval();
                break;

            case "101":
            case "303":
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), response.getStatusCode(), response.getStatusMessage());
                break;

            case "102": AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), response.getStatusCode(), getString(R.string.alert_session_timeout)); break;

            case "205": case "406":
                AppHelper.getInstance().showAlertDialog(requireActivity(), response.getStatusCode(), response.getStatusMessage());
                break;

            case "999": AppHelper.getInstance().startSystemTempUnavailable(requireActivity()); break;

            default:
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(), response.getStatusCode(), response.getStatusMessage());
                break;
        }
    }


    public final void setupView(View view) {
        // Wires the buttons and touch handling, copies the argument batches into request rows,
        // fills the totals and summary list, binds the summary RecyclerView and finally starts the
        // challenge request.
        setHasOptionsMenu(true);

        binding.requestButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.contentLayout.setOnTouchListener(this);

        // Pressing the keyboard action hides the keyboard and clears focus; returning false leaves
        // the default editor action handling in place.
        binding.responseEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppHelper.hideKeyboard(requireActivity());
                        binding.responseEditText.clearFocus();
                        return false;
                    }
                });

        // Reads the list newInstance stored under "approveLists"; getArguments() must be non-null
        // here, so the fragment has to be created with arguments carrying that key.
        approvalBatches = (List<ApprovalResponseDecrypted.Data.BatchList>) getArguments().getSerializable("approveLists");

        // A missing list is treated as zero batches, giving an empty request array, zero counts
        // and a zero total.
        if (approvalBatches != null)
            batchCount = approvalBatches.size();
        else
            batchCount = 0;

        batchLists = new VerifyBatchRequest.BatchList[batchCount];

        for (int i = 0; i < batchCount; i++) {
            // Each approval batch is copied field for field into a request row, keeping the same
            // order as approvalBatches.
            batchLists[i] = new VerifyBatchRequest.BatchList(
                    approvalBatches.get(i).getRecordKeyNo(),
                    approvalBatches.get(i).getBatchRefNo(),
                    approvalBatches.get(i).getTransactionNo(),
                    approvalBatches.get(i).getVersion(),
                    approvalBatches.get(i).getAccNo(),
                    approvalBatches.get(i).getStatus(),
                    approvalBatches.get(i).getAmount(),
                    approvalBatches.get(i).getType()
            );
            // Thousands separators are stripped before parsing, so "1,250" adds 1250 and
            // "12,345.50" adds 12345.5; a value that still does not parse throws
            // NumberFormatException, which nothing here catches.
            transactionCount += Integer.parseInt(approvalBatches.get(i).getTransactionNo().replace(",", ""));
            totalAmount += Double.parseDouble(approvalBatches.get(i).getAmount().replace(",", ""));
        }

        // The order matters: the counts and totals above must exist before buildSummaries reads
        // them, and sumAmountsByType must fill the map before buildSummaries walks it.
        sumAmountsByType();

        buildSummaries();

        GroupSummaryAdapter adapter = new GroupSummaryAdapter(getContext(), groupSummaries);

        // The adapter gets groupSummaries after it is fully built, and the list is not changed
        // afterwards.
        binding.batchTypeRecyclerView.setHasFixedSize(true);
        binding.batchTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.batchTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.batchTypeRecyclerView.setAdapter(adapter);

        // The total is formatted with grouping and exactly two decimals, so 12345.5 becomes
        // "12,345.50"; its last three characters are always the point and the two decimals, which
        // the two AppHelper calls divide between the two views.
        binding.totalAmountView.setText(AppHelper.removeLastThreeChars( String.valueOf(new DecimalFormat("#,##0.00").format(totalAmount))));
        binding.totalAmountDecimalView.setText(AppHelper.getLastThreeChars( String.valueOf(new DecimalFormat("#,##0.00").format(totalAmount))));

        binding.tokenNoTextView.setText(AppHelper.getInstance().getPreferenceStore().getString("tokenNo", ""));

        // The challenge request starts right away on a background thread while the loading overlay
        // is shown; the callback in enqueueRequest hides it.
        LoadingDialogHelper.show(requireActivity(), binding.progressBarLayout);

        new Thread(this::startChallengeRequest).start();
    }

    /**
     * Sums amounts per batch type with BigDecimal after removing commas; for example, two batches
     * of one type with "1,000.10" and "2,000.20" give 3000.30. A type seen for the first time
     * starts at zero, so repeated types add up instead of overwriting.
     */
    public final void sumAmountsByType() {
        for (ApprovalResponseDecrypted.Data.BatchList batch: approvalBatches) {
            if (!amountByType.containsKey(batch.getType())) {
                amountByType.put(batch.getType(), new BigDecimal(0));
            }

            amountByType.put(batch.getType(), amountByType.get(batch.getType()).add(new BigDecimal(batch.getAmount().replace(",", ""))));
        }
    }

    /**
     * Appends the batch-count row and the transaction-count row, then one row per type in map
     * order; it appends to the list without clearing it first.
     */
    public final void buildSummaries() {
        groupSummaries.add(new BatchGroupByType(getString(R.string.text_total_batch), new BigDecimal(batchCount)));
        groupSummaries.add(new BatchGroupByType(getString(R.string.text_total_transaction), new BigDecimal(transactionCount)));

        for (String batchType: amountByType.keySet()) {
            groupSummaries.add(new BatchGroupByType(batchType, amountByType.get(batchType)));
        }
    }

    /**
     * These wrappers give the new threads a Runnable that starts sendRequest with a fixed request
     * type.
     */
    private void startChallengeRequest() { sendRequest(REQUEST_CHALLENGE); }

    private void startVerifyRequest() { sendRequest(REQUEST_VERIFY_TOKEN); }

    private void resendChallenge() { sendRequest(REQUEST_CHALLENGE); }

    /**
     * Used by bindTouchListeners; returning false lets the touched view still process the event.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        AppHelper.hideKeyboard(requireActivity());
        binding.responseEditText.clearFocus();
        return false;
    }

    /**
     * Loads the stored "sharedKey" into CryptoHelper; each request path calls it before
     * encrypting, so the key set from storage at that moment is the one used.
     */
    public final void saveSharedKey() { CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null)); }

    /**
     * Passes the gathered slips under "slipLists", then finishes the host activity so Back does
     * not return to this screen, and applies the slide transition.
     */
    public final void openSlipApproval() {
        Intent intent = new Intent(requireActivity(), SlipApproveActivity.class);
        Bundle args = new Bundle();

        String.valueOf(slipLists.size());

        args.putSerializable("slipLists", (Serializable)slipLists);
        intent.putExtras(args);

        startActivity(intent);
        requireActivity().finish();
        requireActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }

    // prepare to send
    public final void sendRequest(int type) {
        // Builds the inner JSON request, encrypts it into the matching payload field and then
        // sends it with enqueueRequest. It runs on the background threads started from setupView
        // and onClick. Any type other than challenge or verify-token returns without sending;
        // verify-batch requests go through submitVerifyBatch instead.
        if (type == REQUEST_CHALLENGE) {
            saveSharedKey();

            // The challenge request carries the session id, a null second field and the stored
            // token number.
            String requestString = AppHelper.getInstance().createSettings().toJson(new TokenChallengeRequest(
                    AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null),
                    null,
                    AppHelper.getInstance().getPreferenceStore().getString("tokenNo", "")
            ));

            challengePayload = CryptoHelper.getInstance().encrypt(requestString);

            AppHelper.getInstance().createSettings().toJson(
                    new TokenChallengeRequestEncrypted(
                            AppHelper.getInstance().getAndroidId(),
                            AppConstants.PLATFORM,
                            challengePayload
                    ));
        } else if (type == REQUEST_VERIFY_TOKEN) {
            saveSharedKey();

            // The verify request adds the challenge shown in tokenEditText and the response typed
            // by the user to the session id and token number.
            String requestString = AppHelper.getInstance().createSettings().toJson(new TokenVerifyRequest(
                    AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null),
                    AppHelper.getInstance().getPreferenceStore().getString("tokenNo", ""),
                    binding.tokenEditText.getText().toString(),
                    binding.responseEditText.getText().toString()
            ));

            verifyPayload = CryptoHelper.getInstance().encrypt(requestString);

            AppHelper.getInstance().createSettings().toJson(
                    new TokenVerifyRequestEncrypted(
                            AppHelper.getInstance().getAndroidId(),
                            AppConstants.PLATFORM,
                            verifyPayload
                    ));
        } else {
            return;
        }

        enqueueRequest(type);
    }

    /**
     * Wraps the stored encrypted payload with the Android ID and platform, then queues the call
     * through Retrofit, so this returns at once and the result comes through the callback. Each
     * callback returns early when the fragment is no longer attached, so requireActivity() cannot
     * throw, and otherwise hides the loading overlay. A successful HTTP reply has its encrypted
     * data passed to dispatchResponse; an HTTP error or a network failure shows the generic
     * system-unable dialog.
     */
    public final void enqueueRequest(int type) {
        // prepare call to server
        Call call;

        if (type == REQUEST_CHALLENGE) {
            call = ApiClient.getInstance().getApiService()
                    .requestTokenChallenge(new TokenChallengeRequestEncrypted(
                            AppHelper.getInstance().getAndroidId(),
                            AppConstants.PLATFORM,
                            challengePayload
                    ));

            call.enqueue(new Callback<TokenChallengeResponse>() {
                @Override
                public void onResponse(Call<TokenChallengeResponse> call, Response<TokenChallengeResponse> response) {
                    // A reply can arrive after the user has left the screen; with no activity
                    // there is nothing to update.
                    if (getActivity() == null) {
                        return;
                    }
                    LoadingDialogHelper.hide(requireActivity(), binding.progressBarLayout);

                    if (response.isSuccessful()) {
                        response.body().getData();

                        // The body's data field holds the encrypted JSON that dispatchResponse
                        // decrypts; type is the same value the call was queued with.
                        dispatchResponse(type, response.body().getData());
                    } else {
                        AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                        try {
                            // The error body is read and its text discarded; an IOException while
                            // reading it is ignored, since the dialog has already been shown.
                            response.errorBody().string();
                        } catch (IOException e) {
                        }
                    }

                }

                @Override
                public void onFailure(Call<TokenChallengeResponse> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    LoadingDialogHelper.hide(requireActivity(), binding.progressBarLayout);

                    t.getMessage();

                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                }
            });
        } else if (type == REQUEST_VERIFY_TOKEN) {
            call = ApiClient.getInstance().getApiService().requestTokenVerify(
                    new TokenVerifyRequestEncrypted(
                            AppHelper.getInstance().getAndroidId(),
                            AppConstants.PLATFORM,
                            verifyPayload
                    ));

            call.enqueue(new Callback<TokenVerifyResponse>() {
                @Override
                public void onResponse(Call<TokenVerifyResponse> call, Response<TokenVerifyResponse> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    LoadingDialogHelper.hide(requireActivity(), binding.progressBarLayout);

                    if (response.isSuccessful()) {
                        response.body().getData();

                        dispatchResponse(type, response.body().getData());
                    } else {
                        AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                        try {
                            response.errorBody().string();
                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<TokenVerifyResponse> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    LoadingDialogHelper.hide(requireActivity(), binding.progressBarLayout);

                    t.getMessage();

                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                }
            });
        } else if (type == REQUEST_VERIFY_BATCH) {
            // Uses verifyBatchPayload, which submitVerifyBatch sets just before calling this
            // method.
            call = ApiClient.getInstance().getApiService().requestVerifyBatch(
                    new VerifyBatchRequestEncrypted(
                            AppHelper.getInstance().getAndroidId(),
                            AppConstants.PLATFORM,
                            verifyBatchPayload
                    ));

            call.enqueue(new Callback<VerifyBatchResponse>() {
                @Override
                public void onResponse(Call<VerifyBatchResponse> call, Response<VerifyBatchResponse> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    LoadingDialogHelper.hide(requireActivity(), binding.progressBarLayout);

                    if (response.isSuccessful()) {
                        response.body().getData();

                        dispatchResponse(type, response.body().getData());
                    } else {
                        AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                        try {
                            response.errorBody().string();
                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<VerifyBatchResponse> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    LoadingDialogHelper.hide(requireActivity(), binding.progressBarLayout);

                    t.getMessage();

                    AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                }
            });
        } else {
            return;
        }
    }


    /**
     * batchLists is narrowed to the rejected batches before the resubmit because submitVerifyBatch
     * reads batchLists when it builds the request.
     */
    private void onRolloverConfirmed(Dialog dialog, VerifyBatchResponseDecrypted response, View v) {
        dialog.dismiss();

        updateRejectedBatches(response);
        submitVerifyBatch("Y");
    }

    /**
     * When the user declines, the status is handled only if the reply carried slips; with none,
     * the dialog closes and the screen stays as it is.
     */
    private void onRolloverDeclined(Dialog dialog, VerifyBatchResponseDecrypted response, View v) {
        dialog.dismiss();

        if (response.getData().getSlipList().length > 0) {
            handleVerifyBatchResponse(response);
        }
    }

    /**
     * Sends the verify-batch request with the given rollover flag: "N" on the first submission
     * from handleVerifyResponse and "Y" on a resubmit. It is called from the main thread, shows
     * the loading overlay that the callback hides, and sends the current batchLists together with
     * the same challenge and response used for the token check.
     */
    public final void submitVerifyBatch(String rollover) {
        LoadingDialogHelper.show(requireActivity(), binding.progressBarLayout);

        saveSharedKey();

        String jayson = AppHelper.getInstance().createSettings().toJson(new VerifyBatchRequest(
                AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null),
                AppHelper.getInstance().getLanguage(),
                rollover,
                AppHelper.getInstance().getPreferenceStore().getString("tokenNo", ""),
                binding.tokenEditText.getText().toString(),
                binding.responseEditText.getText().toString(),
                batchLists
        ));

        verifyBatchPayload  = CryptoHelper.getInstance().encrypt(jayson);

        AppHelper.getInstance().createSettings().toJson(
                new VerifyBatchRequestEncrypted(
                        AppHelper.getInstance().getAndroidId(),
                        AppConstants.PLATFORM,
                        verifyBatchPayload
                ));

        enqueueRequest(REQUEST_VERIFY_BATCH);
    }

    public final boolean needsRollover(VerifyBatchResponseDecrypted response) {

        // A null status array throws here; dispatchResponse catches the exception and shows the
        // generic error dialog.
        VerifyBatchResponseDecrypted.Data.BatchStatusList[] batchStatusList = response.getData().getBatchStatusList();

        for (int i = 0; i < batchStatusList.length; i++) {
            String status = batchStatusList[i].getStatus();

            // Returns at the first status equal to "R" in any letter case; an empty status array
            // gives false.
            if (status.equalsIgnoreCase("R"))
                return true;
        }

        return false;
    }

    /**
     * Keeps each approval batch whose record key matches a status entry equal to "R"
     * (case-sensitive) and rebuilds batchLists from those batches, in approvalBatches order. For
     * example, with batches A, B and C and statuses A "R", B "A" and C "R", batchLists becomes [A,
     * C]. A batch matching two "R" entries is added twice.
     */
    public final void updateRejectedBatches(VerifyBatchResponseDecrypted response) {
        List<ApprovalResponseDecrypted.Data.BatchList> rejectedBatches = new ArrayList<>();

        for (ApprovalResponseDecrypted.Data.BatchList batch : approvalBatches) {
            for (VerifyBatchResponseDecrypted.Data.BatchStatusList batchStatus : response.getData().getBatchStatusList()) {
                if (batch.getRecordKeyNo().equals(batchStatus.getRecordKeyNo()) && batchStatus.getStatus().equals("R")) {
                    rejectedBatches.add(batch);
                    batch.getRecordKeyNo();
                    }
                }
            }

        batchLists = new VerifyBatchRequest.BatchList[rejectedBatches.size()];

        for (int j = 0; j < rejectedBatches.size(); j++) {
            batchLists[j] = new VerifyBatchRequest.BatchList(
                    rejectedBatches.get(j).getRecordKeyNo(),
                    rejectedBatches.get(j).getBatchRefNo(),
                    rejectedBatches.get(j).getTransactionNo(),
                    rejectedBatches.get(j).getVersion(),
                    rejectedBatches.get(j).getAccNo(),
                    rejectedBatches.get(j).getStatus(),
                    rejectedBatches.get(j).getAmount(),
                    rejectedBatches.get(j).getType()
            );
        }
    }

    /**
     * Stores the batch list under "approveLists", the key setupView reads. The cast needs a list
     * that implements Serializable, such as ArrayList, or it throws ClassCastException.
     */
    public static ApprovalBatchFragment newInstance(int index, List<ApprovalResponseDecrypted.Data.BatchList> responseDecryptedArrayList) {
        ApprovalBatchFragment fragment = new ApprovalBatchFragment();
        Bundle args = new Bundle();
        Serializable s = (Serializable) responseDecryptedArrayList;
        args.putSerializable("approveLists", s);
        fragment.setArguments(args);

        return fragment;
    }

    public void bindTouchListeners(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            // EditText views keep their own touch handling so tapping into a text box can still
            // bring up the keyboard.
            view.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses depth-first, so every descendant at any depth gets the listener, except
            // EditText views.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                bindTouchListeners(innerView);
            }
        }
    }
}
