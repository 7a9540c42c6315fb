/*
 * Runs the username-and-password login screen. On submit it checks that both fields are filled,
 * then either reuses a shared key saved in preferences or first runs a key exchange. The exchange
 * sends device details and a client public key through ApiCallTask, and a 100 status stores the
 * server's key material and then calls submitLogin. submitLogin serializes and encrypts the
 * credentials and sends them from a background thread. Results come back through
 * onSecurityResponse and onLoginResponse, which branch on status codes to navigate or show
 * dialogs. The viewDestroyed flag and mApiCallTask are handled under the fragment's own lock, so a
 * login is not started after the view is gone and the current task is cancelled when it goes.
 */
package app.account;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import com.kasikornbank.corp.mbanking.R;

import app.api.ApiCallTask;
import app.api.ApiRequest;
import app.api.ResponseListener;
import app.base.BaseFragment;
import app.databinding.EditFormBaseBinding;
import app.fragment.LoginScreenFactory;

import th.co.torvenor.kbank_gcp.activity.AdvertisementActivity;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequest;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityRequest;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityResponse;
import th.co.torvenor.kbank_gcp.home.HomeActivity;
import th.co.torvenor.kbank_gcp.login.LoginActivity;
import th.co.torvenor.kbank_gcp.manager.gcm.GcmDownstreamService;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;

/**
 * Serves as its own click, key and response listener, so the submit button, the background area,
 * the root view's back key and the ApiCallTask callbacks all arrive at this one instance.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener, ResponseListener {

    /**
     * Assigned in onCreateView, and every handler reads the form fields and the progress layout
     * through it, so those handlers expect the view to exist.
     */
    public EditFormBaseBinding binding;

    /**
     * Holds the most recent request; each send replaces it.
     */
    public ApiRequest mApiRequest;
    /**
     * Plain JSON of the last login request, built by submitLogin or the 210 branch before
     * encryption.
     */
    public String requestJson;
    /**
     * The most recent task, replaced by each send; onDestroyView cancels whichever one is current.
     */
    public ApiCallTask mApiCallTask;
    /**
     * Read and written only inside synchronized (this), because sendLoginRequest runs on a
     * background thread while onCreateView and onDestroyView run on the main thread.
     */
    private boolean viewDestroyed;

    /**
     * someInt is ignored and the fragment gets an empty arguments bundle.
     */
    public static LoginFragment newInstance(int someInt) {
        final Bundle args = new Bundle();
        final LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onSecurityResponse(SecurityResponse securityResponse) {
        handleSecurityResponse(securityResponse);
    }

    @Override
    public void onLoginResponse(LoginResponseDecrypted loginResponseDecrypted) {
        handleLoginResponse(loginResponseDecrypted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here so that a view recreated after onDestroyView accepts login requests again.
        synchronized (this) {
            viewDestroyed = false;
        }
        // Inflates the layout and then binds the same root to get the binding type that the
        // handlers use; setupViews reads binding, so binding has to be set first.
        View rootView = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false).getRoot();
        binding = (EditFormBaseBinding) androidx.databinding.DataBindingUtil.bind(rootView);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Setting the flag and cancelling happen under the same lock as sendLoginRequest. A
        // background login therefore either starts first and is cancelled here, or sees the flag
        // afterwards and sends nothing.
        synchronized (this) {
            viewDestroyed = true;
            if (mApiCallTask != null) {
                mApiCallTask.cancel();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.submitButton) {
            // If either edit text is empty, a dialog is shown and nothing is sent.
            if (binding.secondEditText.getText().length() == 0 || binding.firstEditText.getText().length() == 0) {
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_empty_field),
                        getStringRes(R.string.alert_empty_field));
                return;
            }
            // A key saved by an earlier exchange lets the login skip the exchange; a null value
            // sends the exchange first.
            String sharedKey = AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null);
            if (sharedKey == null) {
                // The loading view is shown at once, and the exchange is posted to the current
                // looper so it runs after this click returns; on a 100 status, storeSharedKey goes
                // on to call submitLogin.
                LoadingDialogHelper.show(getBaseActivity(), binding.progressBarLayout);
                new Handler().post(() -> {
                    this.sendSecurityRequest();
                });
            } else {
                submitLogin();
            }
        } else if (v == binding.contentLayout) {
            // A tap on the background hides the keyboard and calls clearInstance on the helper,
            // the same as onPause does.
            AppHelper.hideKeyboard(getBaseActivity());
            AppHelper.getInstance().clearInstance();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed. It starts AdvertisementActivity with
        // clear-task flags and finishes this activity, so the earlier back stack is dropped
        // instead of popped.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent(getBaseActivity(), AdvertisementActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchActivity(intent);
                getBaseActivity().finish();
                getBaseActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the thread started by submitLogin; the argument is already the encrypted request.
     */
    private void loginInBackground(String requestJson) {
        String androidId = AppHelper.getInstance().getAndroidId();
        sendLoginRequest(requestJson, androidId);
    }

    public final void setupViews(View rootView) {
        setToolbarEnabled(true);

        // Both fields are cleared each time the view is built. The all-caps filter turns letters
        // typed into the second field into upper case.
        binding.secondEditText.setText("");
        binding.firstEditText.setText("");
        binding.secondEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        binding.submitButton.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);

        // The root view takes focus so that its key listener receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(this);
    }

    /**
     * Copies the saved shared key into CryptoHelper before encrypting, so the key from preferences
     * is used both when the key was already saved and right after a fresh exchange.
     */
    public final void submitLogin() {
        restoreSharedKey();
        binding.secondEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // The false flag here differs from the 210 branch, which builds the same request with
        // true.
        LoginRequest loginRequest = new LoginRequest(binding.secondEditText.getText().toString(), false,
                binding.firstEditText.getText().toString(), AppHelper.getInstance().getNetworkIpAddress());
        // Serialized with the Gson from createSettings and then encrypted; only the ciphertext is
        // handed to the background thread.
        requestJson = AppHelper.getInstance().createSettings().toJson(loginRequest);
        String aesEncryptRequestJson = CryptoHelper.getInstance().encrypt(requestJson);
        LoadingDialogHelper.show(getBaseActivity(), binding.progressBarLayout);
        // The send starts on a new thread, and sendLoginRequest checks for a destroyed view before
        // it starts the task.
        new Thread(() -> {
            this.loginInBackground(aesEncryptRequestJson);
        }).start();
    }

    /**
     * Builds the key-exchange request from device details and from the client public key read
     * after initialize; osCode and deviceType both carry AppConstants.PLATFORM. This path uses
     * execute, unlike the executeAsync of sendLoginRequest, and its result arrives through
     * onSecurityResponse.
     */
    public final void sendSecurityRequest() {
        CryptoHelper.getInstance().initialize();
        String deviceId = AppHelper.getInstance().getAndroidId();
        String osCode = AppConstants.PLATFORM;
        String appVersion = AppHelper.getInstance().getAppVersionName();
        String pubKeyClient = CryptoHelper.getInstance().getPublicKey();
        String deviceModel = AppHelper.getInstance().getDeviceModel();
        String deviceType = AppConstants.PLATFORM;
        String osVersion = AppHelper.getInstance().getSdkVersion();
        SecurityRequest securityRequest = new SecurityRequest(
                deviceId,
                osCode,
                appVersion,
                pubKeyClient,
                deviceModel,
                deviceType,
                osVersion
        );
        mApiRequest = new ApiRequest(securityRequest);
        mApiCallTask = new ApiCallTask(getBaseActivity(), mApiRequest, this);
        mApiCallTask.execute();
    }

    /**
     * Called off the main thread. The check and the start sit together in the lock, so
     * onDestroyView cannot run between the flag check and the new task being stored.
     */
    public final void sendLoginRequest(String requestJson, String androidId) {
        synchronized (this) {
            if (viewDestroyed) {
                return;
            }
            mApiRequest = new ApiRequest(new LoginRequestEncrypted(
                    requestJson, AppConstants.PLATFORM, androidId));
            mApiCallTask = new ApiCallTask(getBaseActivity(), mApiRequest, this);
            mApiCallTask.executeAsync();
        }
    }

    public final void restoreSharedKey() {
        // Passes null to CryptoHelper when no key is saved.
        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
    }

    /**
     * Branches on the status code string. For 100 and 202, a non-null expiredPasswordDays shows
     * the change-password dialog first; any code not listed shows the server's own message.
     */
    public final void handleLoginResponse(LoginResponseDecrypted loginResponse) {
        switch (loginResponse.getStatusCode()) {
            case "100":
                // When the returned user id differs from the stored one, the value stored under
                // GcmDownstreamService.messageReceivedAction is set to "0" and the new id is
                // saved.
                if (!AppHelper.getInstance().getPreferenceStore().getString("ssoUserId", "").equals(loginResponse.getData().getSsoUserId())) {
                    AppHelper.getInstance().getPreferenceStore().getString("ssoUserId", "");
                    loginResponse.getData().getSsoUserId();
                    AppHelper.getInstance().getPreferenceStore().putString(GcmDownstreamService.messageReceivedAction, String.valueOf(0));
                    AppHelper.getInstance().getPreferenceStore().putString("ssoUserId", loginResponse.getData().getSsoUserId());
                }
                // When days to expiry are present the dialog decides where to go, and
                // navigateToHome is skipped here; false routes the dialog's not-change button to
                // navigateToHome.
                if (loginResponse.getData().getExpiredPasswordDays() != null) {
                    showChangePasswordDialog(loginResponse.getData().getExpiredPasswordDays(), false, loginResponse.getData().isShowTnC());
                    return;
                }
                navigateToHome(loginResponse.getData().isShowTnC());
                break;

            case "202":
                // 202 leads to the token step with the serial token number from the response. When
                // expiry days are set, the dialog's not-change button instead opens token login
                // with the tokenNo saved in preferences.
                if (loginResponse.getData().getExpiredPasswordDays() != null) {
                    showChangePasswordDialog(loginResponse.getData().getExpiredPasswordDays(), true, loginResponse.getData().isShowTnC());
                    return;
                }
                ((LoginActivity) getBaseActivity()).replaceFragment(TokenLoginFragment.newInstance(0, loginResponse.getData().getSerialTokenNo()));
                break;

            case "201":
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_sorry),
                        getStringRes(R.string.alert_incorrect_username));
                break;

            case "204":
                // 204 opens a non-cancelable dialog whose single button leads to change password.
                showLockedDialog(loginResponse);

                break;

            case "209":
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_sorry),
                        getStringRes(R.string.alert_system_unable));
                break;

            case "210":
                // 210 rebuilds the request with the flag true, reading the fields again with a
                // plain Gson instead of createSettings, and hands ChangeMobileFragment the
                // encrypted JSON and the device id.
                requestJson = new Gson().toJson(new LoginRequest(binding.secondEditText.getText().toString(), true,
                        binding.firstEditText.getText().toString(), AppHelper.getInstance().getNetworkIpAddress()));
                ((LoginActivity) getBaseActivity()).replaceFragment(ChangeMobileFragment.newInstance(0, CryptoHelper.getInstance().encrypt(requestJson), AppHelper.getInstance().getAndroidId()));
                break;

            case "211":
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_sorry),
                        getStringRes(R.string.alert_supports_only_token));
                break;

            case "212":
                AppHelper.getInstance().showDismissibleDialog(getBaseActivity(),
                        getStringRes(R.string.alert_title_sorry),
                        getStringRes(R.string.alert_authentication_fail));
                break;

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(getBaseActivity());
                break;

            case "101":
            // 101 and 102 share a non-cancelable session-timeout alert that is passed the code.
            case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(getBaseActivity(), loginResponse.getStatusCode(), getStringRes(R.string.alert_session_timeout));
                break;

            default:
                AppHelper.getInstance().showAlertDialog(getBaseActivity(), loginResponse.getStatusCode(), loginResponse.getStatusMessage());
        }
    }

    /**
     * Only 100 goes on to login. 103 offers the store page, 104 passes the response's public key
     * to a continue dialog, and 105 shows a version dialog.
     */
    public final void handleSecurityResponse(SecurityResponse securityResponse) {
        switch (securityResponse.getStatusCode()) {
            case "100":
                storeSharedKey(securityResponse);
                break;
            case "103":
                String appPackageName = getBaseActivity().getPackageName();
                String dialogMsg = securityResponse.getStatusMessage();
                String dialogTitle = getStringRes(R.string.alert_title_software_update);
                // The market URI is tried first. The web URL is used only if showDialogWithIntent
                // itself throws ActivityNotFoundException.
                try {
                    AppHelper.getInstance().showDialogWithIntent(
                            getBaseActivity(),
                            dialogTitle,
                            dialogMsg,
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                    );
                } catch (ActivityNotFoundException anfe) {
                    AppHelper.getInstance().showDialogWithIntent(
                            getBaseActivity(),
                            dialogTitle,
                            dialogMsg,
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                    );
                }
                break;
            case "104":
                try {
                    AppHelper.getInstance().showVersionContinueDialog(getBaseActivity(),
                            getStringRes(R.string.alert_warning_os_minimum_version_title),
                            securityResponse.getStatusMessage(),
                            securityResponse.getPublicKey());
                } catch (ActivityNotFoundException anfe) {

                }
                break;
            case "105":
                try {
                    AppHelper.getInstance().showVersionDialog(getBaseActivity(),
                            getStringRes(R.string.alert_error_os_minimum_version_title),
                            securityResponse.getStatusMessage());
                } catch (ActivityNotFoundException anfe) {

                }
                break;

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(getBaseActivity());
                break;

            default:
                AppHelper.getInstance().showNonCancelableAlertDialog(getBaseActivity(), securityResponse.getStatusCode(), securityResponse.getStatusMessage());
        }
    }

    /**
     * Parses and stores the server public key, derives the shared key into CryptoHelper, saves one
     * under sharedKey and then logs in. Any exception, including one thrown inside submitLogin, is
     * caught and the flow stops without a login.
     */
    public final void storeSharedKey(SecurityResponse securityResponse) {
        try {
            CryptoHelper.getInstance().storePublicKey(CryptoHelper
                    .getInstance().parseKey(securityResponse.getPublicKey()));
            CryptoHelper.getInstance().generateSharedKey();
            CryptoHelper.getInstance().setSharedKey(CryptoHelper.getInstance().generateSharedKey());
            AppHelper.getInstance().getPreferenceStore().putString("sharedKey", CryptoHelper.getInstance().generateSharedKey());
            submitLogin();
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag comes from isShowTnC. True replaces the fragment inside LoginActivity with
     * LoginScreenFactory.create(0); false starts HomeActivity and finishes the current activity.
     */
    public final void navigateToHome(boolean isAuthenToken) {
        if (isAuthenToken) {
            ((LoginActivity) getBaseActivity()).replaceFragment(LoginScreenFactory.create(0));
        } else {
            Intent intent = new Intent(getBaseActivity(), HomeActivity.class);
            getBaseActivity().startActivity(intent);
            getBaseActivity().finish();
            getBaseActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
        }
    }

    /**
     * Takes the token number from preferences instead of a response, and passes null if none is
     * saved.
     */
    public final void navigateToTokenLogin() {
        ((LoginActivity) getBaseActivity()).replaceFragment(TokenLoginFragment.newInstance(0, AppHelper.getInstance().getPreferenceStore().getString("tokenNo", null)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check skips the cleanup when the fragment is already detached.
        if (getBaseActivity() != null) {
            AppHelper.hideKeyboard(getBaseActivity());
            AppHelper.getInstance().clearInstance();
        }
    }

    @Override
    public void hideLoadingOnDone() {
        LoadingDialogHelper.hide(getBaseActivity(), binding.progressBarLayout);
    }

    /**
     * Uses the shared custom_dialog layout with only the single-button row visible. The dialog is
     * non-cancelable, so its one button, which leads to change password, is the only way out; the
     * text is the server's status message.
     */
    public final void showLockedDialog(LoginResponseDecrypted loginResponse) {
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

    /**
     * Dismisses first so the dialog does not outlive the fragment being replaced.
     */
    private void onNeutralButtonClicked(Dialog alertDialog, View v) {
        alertDialog.dismiss();
        ((LoginActivity) getBaseActivity()).replaceFragment(ChangePasswordFragment.newInstance(0));
    }

    /**
     * loginReason is the days-to-expiry value placed between two string resources, e.g. front +
     * "5" + back. goToTokenLogin picks where the not-change button goes: token login when true,
     * navigateToHome(isAuthenToken) when false. The change-password button always opens
     * ChangePasswordFragment.
     */
    public final void showChangePasswordDialog(String loginReason, boolean goToTokenLogin, boolean isAuthenToken) {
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
        btNegative.setOnClickListener(goToTokenLogin ? v -> onNegativeButtonClicked(alertDialog, v)
                : v -> onNegativeButtonClickedWithFlag(alertDialog, isAuthenToken, v));

        Button btPositive = (Button) alertDialog.findViewById(R.id.btn_pos_alert_dialog);
        btPositive.setText(getStringRes(R.string.text_change_password));
        btPositive.setOnClickListener(v -> onPositiveButtonClicked(alertDialog, v));

        TextView tvContent = (TextView) alertDialog.findViewById(R.id.tv_content_alert_dialog);
        tvContent.setText(getStringRes(R.string.alert_change_password_required_front) + loginReason + getStringRes(R.string.alert_change_password_required_back));

        alertDialog.show();
    }

    /**
     * Used when the dialog came from status 202.
     */
    private void onNegativeButtonClicked(Dialog alertDialog, View v) {
        alertDialog.dismiss();
        navigateToTokenLogin();
    }

    /**
     * Used when the dialog came from status 100.
     */
    private void onNegativeButtonClickedWithFlag(Dialog alertDialog, boolean isAuthenToken, View v) {
        alertDialog.dismiss();
        navigateToHome(isAuthenToken);
    }

    private void onPositiveButtonClicked(Dialog alertDialog, View v) {
        alertDialog.dismiss();
        ((LoginActivity) getBaseActivity()).replaceFragment(ChangePasswordFragment.newInstance(0));
    }
}
