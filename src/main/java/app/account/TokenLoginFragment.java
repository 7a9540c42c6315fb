/*
 * Runs the token login step, which sends the usernameField text together with a serial token
 * number passed in as an argument. A cancelButton click builds the request from the saved session
 * id, that text and the serial, and encrypts it with the restored shared key. It then shows the
 * progress container, stops the window from taking touches and sends from a new thread through a
 * Retrofit call. Both callback paths first hide the progress and restore touches. A successful
 * response is then decrypted, parsed and branched on its status code to navigate or show dialogs,
 * while loginButton only goes back.
 */
package app.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.kasikornbank.corp.mbanking.R;

import app.base.BaseFragment;
import app.databinding.LoginFormBinding;
import app.fragment.LoginScreenFactory;
import app.network.ApiClient;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenRequest;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenResponse;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenResponseDecrypted;
import th.co.torvenor.kbank_gcp.home.HomeActivity;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;

/**
 * Calls the Retrofit service directly instead of ApiCallTask and keeps no destroyed-view flag; the
 * callbacks check getBaseActivity() for null instead.
 */
public class TokenLoginFragment extends BaseFragment implements View.OnClickListener {

    public LoginFormBinding binding;

    /**
     * someInt is ignored. serialTokenNo is stored under the key that setupViews and onClick read,
     * and it may be null when navigateToTokenLogin finds no saved tokenNo.
     */
    public static TokenLoginFragment newInstance(int someInt, String serialTokenNo) {
        final Bundle args = new Bundle();
        final TokenLoginFragment fragment = new TokenLoginFragment();
        args.putString("serialTokenNo", serialTokenNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_login_with_token, container, false).getRoot();
        binding = (LoginFormBinding) androidx.databinding.DataBindingUtil.bind(rootView);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The request fields in order are the saved ssoSessionId (null if absent), an empty
        // string, the usernameField text, another empty string and the serial from the arguments.
        // restoreSharedKey runs first so that encrypt uses the saved key.
        if (v == binding.cancelButton) {
            restoreSharedKey();
            LoginTokenRequest loginRequest = new LoginTokenRequest(AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null),
                    "", binding.usernameField.getText().toString(),
                    "", getArguments().getString("serialTokenNo"));
            String requestJson = AppHelper.getInstance().createSettings().toJson(loginRequest);
            String aesEncryptRequestJson = CryptoHelper.getInstance().encrypt(requestJson);
            // Progress is shown and touches are blocked before the thread starts, so a second tap
            // cannot start another request; the callbacks undo both.
            showSubmitButton();
            keepScreenOn();
            new Thread(() -> {
                this.loginInBackground(aesEncryptRequestJson);
            }).start();
        } else if (v == binding.formContainer) {
            AppHelper.hideKeyboard(getBaseActivity());
            AppHelper.getInstance().clearInstance();
        } else if (v == binding.loginButton) {
            // loginButton goes back through the navigator without sending anything.
            getNavigator().goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Touch blocking is also lifted here, so leaving the screen mid-request does not leave the
     * window ignoring touches.
     */
    @Override
    public void onDestroyView() {
        // A request still in flight can no longer reach the activity's window once detached.
        clearKeepScreenOn();
        super.onDestroyView();
    }

    /**
     * Sets only FLAG_NOT_TOUCHABLE, so the activity window ignores touches until clearKeepScreenOn
     * runs.
     */
    public final void keepScreenOn() {
        getBaseActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public final void clearKeepScreenOn() {
        // Returns early when detached, because the callbacks and onDestroyView can call it after
        // the fragment has left its activity.
        if (getBaseActivity() == null) {
            return;
        }
        getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Runs on the thread from onClick; enqueue hands the call to Retrofit, so this thread ends
     * right after.
     */
    private void loginInBackground(final String requestJson) {
        sendLoginTokenRequest(requestJson);
    }

    public final void setupViews(View rootView) {
        setToolbarEnabled(true);

        binding.loginButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.formContainer.setOnClickListener(this);
        // The serial shown in passwordField is the same argument that onClick sends.
        binding.passwordField.setText(getArguments().getString("serialTokenNo"));
    }

    public final void sendLoginTokenRequest(String requestJson) {
        String deviceId = AppHelper.getInstance().getAndroidId();
        String osCode = AppConstants.PLATFORM;

        // Wraps the already-encrypted JSON with the device id and the platform code.
        LoginTokenRequestEncrypted loginRequestEncrypted = new LoginTokenRequestEncrypted(deviceId, osCode, requestJson);
        Call<LoginTokenResponse> responseObservable = ApiClient.getInstance().getApiService().requestLoginToken(loginRequestEncrypted);
        responseObservable.enqueue(new Callback<LoginTokenResponse>() {
            @Override
            public void onResponse(Call<LoginTokenResponse> call, Response<LoginTokenResponse> response) {
                // Progress and touch blocking are undone before the detached check, so they are
                // cleared even when no dialog can be shown.
                hideSubmitButton();
                clearKeepScreenOn();
                if (getBaseActivity() == null) {
                    return;
                }
                // A successful HTTP status passes the encrypted data field to parseTokenResponse.
                // Any other status shows the generic unable dialog and then reads the error body
                // into an unused local.
                if (response.isSuccessful()) {
                    LoginTokenResponse loginTokenResponse = response.body();
                    String aesData = loginTokenResponse.getData();
                    parseTokenResponse(aesData);
                } else {
                    AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                            getStringRes(R.string.alert_title_sorry),
                            getStringRes(R.string.alert_system_unable));
                    try {
                        String error = response.errorBody().string();

                    } catch (IOException ioException) {

                    }
                }
            }

            @Override
            public void onFailure(Call<LoginTokenResponse> call, Throwable t) {
                // A transport failure shows the same generic dialog as a non-success HTTP status,
                // after the same cleanup.
                hideSubmitButton();
                clearKeepScreenOn();
                if (getBaseActivity() == null) {
                    return;
                }
                t.getMessage();
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_sorry),
                        getStringRes(R.string.alert_system_unable));
            }
        });
    }

    public final void restoreSharedKey() {
        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
    }

    /**
     * Handles 100, 204, 999, 101/102 and the default case the same way
     * LoginFragment.handleLoginResponse does. 205 and 406 show fixed messages, and 201 shows the
     * server message as a long toast instead of a dialog.
     */
    public final void handleTokenResponse(LoginTokenResponseDecrypted loginTokenResponse) {
        switch (loginTokenResponse.getStatusCode()) {
            case "100":
                // When days to expiry are present the dialog chooses the next screen, and
                // navigateAfterToken is called from its not-change button.
                if (loginTokenResponse.getData().getExpiredPasswordDays() != null) {
                    showChangePasswordDialog(loginTokenResponse.getData().getExpiredPasswordDays(), loginTokenResponse.getData().isShowTnC());
                    return;
                }
                navigateAfterToken(loginTokenResponse.getData().isShowTnC());
                break;

            case "205":
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_sorry),
                        getStringRes(R.string.alert_incorrect_otp));
                break;

            case "201":
                Toast.makeText(getContext(), loginTokenResponse.getStatusMessage(), Toast.LENGTH_LONG).show();
                break;

            case "406":
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_sorry),
                        getStringRes(R.string.alert_token_locked));
                break;

            case "204":
                showLockedDialog(loginTokenResponse);

                break;

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(getBaseActivity());
                break;

            case "101":
            case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(getBaseActivity(), loginTokenResponse.getStatusCode(),
                        getStringRes(R.string.alert_session_timeout));
                break;

            default:
                AppHelper.getInstance().showAlertDialog(getBaseActivity(), loginTokenResponse.getStatusCode(),
                        loginTokenResponse.getStatusMessage());
        }
    }

    /**
     * Branches like LoginFragment.navigateToHome, but HomeActivity is started through
     * launchActivity with a fade transition.
     */
    public final void navigateAfterToken(boolean isAuthenToken) {
        if (isAuthenToken) {
            ((LoginActivity) getBaseActivity()).replaceFragment(LoginScreenFactory.create(0));
        } else {
            Intent intent = new Intent(getBaseActivity(), HomeActivity.class);
            launchActivity(intent);
            getBaseActivity().finish();
            getBaseActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check skips the keyboard and helper cleanup when the fragment is already
        // detached.
        if (getBaseActivity() != null) {
            AppHelper.hideKeyboard(getBaseActivity());
            AppHelper.getInstance().clearInstance();
        }
    }

    /**
     * The argument is the encrypted data field of the response. It is decrypted before parsing.
     * Any exception, including a failed decrypt, ends here with the generic dialog, as the progress
     * view is already hidden.
     */
    public final void parseTokenResponse(String decryptResponseJson) {
        Gson parser = new Gson();
        Type type = new TypeToken<LoginTokenResponseDecrypted>() {
        }.getType();
        try {
            String decrypted = CryptoHelper.getInstance().decrypt(decryptResponseJson);
            // If fromJson yields null, the next call throws and the catch shows the generic
            // dialog.
            LoginTokenResponseDecrypted decodedResponse = parser.fromJson(decrypted, type);
            decodedResponse.getStatusCode();
            decodedResponse.getStatusMessage();
            handleTokenResponse(decodedResponse);
        } catch (Exception ignored) {
            AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                    getStringRes(R.string.alert_title_sorry),
                    getStringRes(R.string.alert_system_unable));
        }
    }

    /**
     * Called before the request starts; despite the name it shows the progress container.
     */
    public final void showSubmitButton() {
        binding.progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called from both callback paths to hide the progress container again.
     */
    public final void hideSubmitButton() {
        binding.progressContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the same non-cancelable single-button dialog as LoginFragment.showLockedDialog, but
     * takes the token response type.
     */
    public final void showLockedDialog(LoginTokenResponseDecrypted loginResponse) {
        Dialog alertDialog = new Dialog(getBaseActivity());
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dialog);
        alertDialog.setCancelable(false);

        LinearLayout layoutDoubleButton = (LinearLayout) alertDialog.findViewById(R.id.layout_double_button);
        layoutDoubleButton.setVisibility(View.GONE);
        LinearLayout layoutSingleButton = (LinearLayout) alertDialog.findViewById(R.id.layout_single_button);
        layoutSingleButton.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tv_title_alert_dialog);
        tvTitle.setText(getStringRes(R.string.alert_title_sorry));
        tvTitle.setVisibility(View.VISIBLE);

        Button btNeutral = (Button) alertDialog.findViewById(R.id.btn_neutral_alert_dialog);
        btNeutral.setText(getStringRes(R.string.text_change_password));
        btNeutral.setOnClickListener(v -> onNeutralButtonClicked(alertDialog, v));

        TextView tvContent = (TextView) alertDialog.findViewById(R.id.tv_content_alert_dialog);
        tvContent.setText(loginResponse.getStatusMessage());

        alertDialog.show();
    }

    private void onNeutralButtonClicked(Dialog alertDialog, View v) {
        alertDialog.dismiss();
        ((LoginActivity) getBaseActivity()).replaceFragment(ChangePasswordFragment.newInstance(0));
    }

    /**
     * Unlike the LoginFragment version this dialog offers no token-login choice: not-change calls
     * navigateAfterToken(isAuthenToken), and change password opens ChangePasswordFragment.
     */
    public final void showChangePasswordDialog(String loginReason, boolean isAuthenToken) {
        Dialog alertDialog = new Dialog(getBaseActivity());
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dialog);
        alertDialog.setCancelable(false);

        TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tv_title_alert_dialog);
        tvTitle.setText(getStringRes(R.string.alert_title_sorry));
        tvTitle.setVisibility(View.VISIBLE);

        Button btNegative = (Button) alertDialog.findViewById(R.id.btn_neg_alert_dialog);
        btNegative.setText(getStringRes(R.string.text_not_change));
        btNegative.setOnClickListener(v -> onNegativeButtonClicked(alertDialog, isAuthenToken, v));

        Button btPositive = (Button) alertDialog.findViewById(R.id.btn_pos_alert_dialog);
        btPositive.setText(getStringRes(R.string.text_change_password));
        btPositive.setOnClickListener(v -> onPositiveButtonClicked(alertDialog, v));

        TextView tvContent = (TextView) alertDialog.findViewById(R.id.tv_content_alert_dialog);
        tvContent.setText(getStringRes(R.string.alert_change_password_required_front) + loginReason + getStringRes(R.string.alert_change_password_required_back));

        alertDialog.show();
    }

    /**
     * Dismisses before navigating, because navigation may finish the activity or replace this
     * fragment.
     */
    private void onNegativeButtonClicked(Dialog alertDialog, boolean isAuthenToken, View v) {
        alertDialog.dismiss();
        navigateAfterToken(isAuthenToken);
    }

    private void onPositiveButtonClicked(Dialog alertDialog, View v) {
        alertDialog.dismiss();
        ((LoginActivity) getBaseActivity()).replaceFragment(ChangePasswordFragment.newInstance(0));
    }
}
