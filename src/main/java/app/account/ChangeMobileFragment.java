/*
 * Re-sends a login request built from the arguments this screen was created with, then routes the
 * user according to the decrypted result. newInstance puts the login payload and device id into
 * the arguments. onCreateView copies them into static fields, and initViews loads the shared key
 * into CryptoHelper, which must happen before any response is decrypted. Tapping the right button
 * shows progress, blocks touches and posts retryLogin, which calls requestLogin. The Retrofit
 * callback restores the UI and passes the response's encrypted data string to parseLoginResponse.
 * That method stores the SSO ids and token number, and handleLoginResult then picks a dialog or
 * the next screen by status code.
 */
package app.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kasikornbank.corp.mbanking.R;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.Preferences;
import app.databinding.ButtonBarBinding;
import app.fragment.LoginScreenFactory;
import app.network.ApiClient;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.Login.LoginRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponse;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponseDecrypted;
import th.co.torvenor.kbank_gcp.home.HomeActivity;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

public class ChangeMobileFragment extends Fragment implements View.OnClickListener {
    public ButtonBarBinding binding;
    /**
     * Both fields are static, so every instance of this class shares them and they hold whatever
     * the last onCreateView stored; retryLogin reads these, not the arguments.
     */
    public static String sessionData;
    public static String deviceId;
    /**
     * Only data and deviceIdP go into the arguments, under the keys "data" and "deviceId";
     * onCreateView reads them back by the same names, so both sides must change together.
     */
    public static ChangeMobileFragment newInstance(int page,String data,String deviceIdP) {
        ChangeMobileFragment fragment = new ChangeMobileFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putString("deviceId", deviceIdP);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decrypts result with the shared key currently held by CryptoHelper and parses the JSON into
     * LoginResponseDecrypted. Any exception from decryption, parsing or the handling below is
     * caught and shown as the generic system-unable dialog. For example, an empty decrypted string
     * makes Gson return null, and the NullPointerException on getData lands in that same catch.
     */
    public final void parseLoginResponse(String result) {

        Gson gson = new Gson();
        Type type = new TypeToken<LoginResponseDecrypted>() {
        }.getType();
        try {

            LoginResponseDecrypted response = gson.fromJson((CryptoHelper.getInstance().decrypt(result)), type);
            String jsonStr = CryptoHelper.getInstance().decrypt(result);

            // The preference values are written only when data is present; otherwise earlier
            // values stay, and openNextScreen later reads "tokenNo" from them.
            if (response.getData() != null) {
                AppHelper.getInstance().getPreferenceStore().putString("ssoUserId", response.getData().getSsoUserId());
                AppHelper.getInstance().getPreferenceStore().putString("ssoSessionId", response.getData().getSsoSessionId());
                AppHelper.getInstance().getPreferenceStore().putString("tokenNo", response.getData().getSerialTokenNo());
            }

            // Runs inside the try, so a missing data object in a branch that dereferences it, or a
            // null status code in the switch, also ends in the generic dialog.
            handleLoginResult(response);
        }catch (Exception e){
            AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
        }
    }

    /**
     * Reads "sharedKey" from the PREFS_NAME preferences, defaulting to null, and installs it on
     * the CryptoHelper singleton, so it affects every later encrypt or decrypt call in the app.
     */
    public final void applySharedKey() {
        Preferences preferences = Preferences.getInstance(getContext(), AppConstants.PREFS_NAME);
        String sharedKey = preferences.getString("sharedKey", null);

        CryptoHelper.getInstance().setSharedKey(sharedKey);
    }
    /**
     * Shows the server's status message in a non-cancelable custom_dialog whose only button leads
     * to ChangePasswordFragment. Back and outside taps cannot dismiss it, so the button is the
     * only way out.
     */
    public final void showSingleButtonDialog(LoginResponseDecrypted response) {
        Dialog dialog = new Dialog(getActivity());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires requestWindowFeature to be called before setContentView; reversing
        // these two lines throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);

        // custom_dialog contains both a two-button row and a one-button row; this variant hides
        // the first and shows the second.
        LinearLayout twoBtnLayout = (LinearLayout) dialog.findViewById(R.id.layout_double_button);
        twoBtnLayout.setVisibility(View.GONE);

        LinearLayout oneBtnLayout = (LinearLayout) dialog.findViewById(R.id.layout_single_button);
        oneBtnLayout.setVisibility(View.VISIBLE);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_title_alert_dialog);
        titleTextView.setText(getString(R.string.alert_title_sorry));
        titleTextView.setVisibility(View.VISIBLE);

        Button playBtn = (Button) dialog.findViewById(R.id.btn_neutral_alert_dialog);
        playBtn.setText(getString(R.string.text_change_password));
        playBtn.setOnClickListener(view -> onRetryLoginClick(dialog, view));

        TextView tv = (TextView) dialog.findViewById(R.id.tv_content_alert_dialog);
        tv.setText(response.getStatusMessage());

        dialog.show();
    }

    /**
     * Dismisses the dialog before swapping fragments so it does not stay over the new screen; the
     * cast assumes the host activity is LoginActivity.
     */
    private void onRetryLoginClick(Dialog dialog, View unusedView) {
        dialog.dismiss();
        ((LoginActivity) getActivity()).replaceFragment(ChangePasswordFragment.newInstance(0));
    }
    /**
     * Reached from the password dialog when needDismiss is true; it continues to token login with
     * the stored token number.
     */
    private void onDeferClick(View unusedView) {
        openNextScreen();
    }

    /**
     * Reached from the password dialog when needDismiss is false; it continues with the
     * passcode-or-home decision.
     */
    private void onSkipClick(boolean needSetupPasscode, View unusedView) {
        navigateAfterLogin(needSetupPasscode);
    }
    /**
     * Routes by the string status code. For "100" with expiredPasswordDays "5", it shows the
     * password dialog whose decline button calls navigateAfterLogin(isShowTnC); without days it
     * navigates directly. For "202" with days, the decline button goes to openNextScreen; without
     * days it opens TokenLoginFragment with the response's serial token. "204" shows the
     * single-button dialog. "101" and "102" show a session-timeout alert titled with the code,
     * "999" opens the unavailable screen, and any other code shows the code with the server
     * message.
     */
    public final void handleLoginResult(LoginResponseDecrypted response) {
        switch (response.getStatusCode()) {
            case "100":
                // getData must be non-null here; if it is null, the NullPointerException is caught
                // by parseLoginResponse.
                if(response.getData().getExpiredPasswordDays() != null){
                    // found change password flag
                    String daysRemaining = response.getData().getExpiredPasswordDays();
                    // isShowTnC becomes needSetupPasscode, which navigateAfterLogin uses to choose
                    // between the setup screen and HomeActivity.
                    boolean needSetupPasscode = response.getData().isShowTnC();
                    showPasswordRequiredDialog(daysRemaining, false, needSetupPasscode);
                }else{
                    // in case passcode not set before, will prompt setup passcode
                    boolean needSetupPasscode = response.getData().isShowTnC();
                    navigateAfterLogin(needSetupPasscode);
                }
                break;

            case "202":
                // The same days check as "100", but needDismiss is true, so declining the change
                // leads to token login rather than the home decision.
                if(response.getData().getExpiredPasswordDays() != null){
                    String daysRemaining = response.getData().getExpiredPasswordDays();
                    boolean needSetupPasscode = response.getData().isShowTnC();
                    showPasswordRequiredDialog(daysRemaining, true, needSetupPasscode);
                }else{
                    ((LoginActivity) getActivity()).replaceFragment(TokenLoginFragment.newInstance(0, response.getData().getSerialTokenNo()));
                }
                break;

            case "204":
                showSingleButtonDialog(response);
                break;

            case "209":
                AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                break;

            case "211":
                AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_supports_only_token));
                break;

            case "101":
            case "102":
                // The status code itself is passed as the dialog title.
                AppHelper.getInstance().showNonCancelableAlertDialog(getActivity(), response.getStatusCode(), getString(R.string.alert_session_timeout));
                break;

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(getActivity());
                break;
            default:
                AppHelper.getInstance().showAlertDialog(getActivity(), response.getStatusCode(), response.getStatusMessage());
                break;
        }
    }
    /**
     * When needSetupPasscode is true, it replaces the fragment inside LoginActivity. Otherwise it
     * starts HomeActivity and finishes the host so Back does not return to login.
     * overridePendingTransition must come right after startActivity and finish for the slide
     * animation to apply.
     */
    public final void navigateAfterLogin(boolean needSetupPasscode) {
        if (needSetupPasscode) {
            ((LoginActivity) getActivity()).replaceFragment(LoginScreenFactory.create(0));
        }
        else {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
        }
    }
    /**
     * Uses the "tokenNo" saved by parseLoginResponse; the value is null if no response has stored
     * it.
     */
    public final void openNextScreen() {
        ((LoginActivity) getActivity()).replaceFragment(TokenLoginFragment.newInstance(0, AppHelper.getInstance().getPreferenceStore().getString("tokenNo", null)));
    }
    /**
     * These static helpers let the anonymous callback reach the fragment through
     * ChangeMobileFragment.this.
     */
    public static void hideLoadingFor(ChangeMobileFragment screen) {
        screen.hideLoading();
    }

    public static void unlockTouchFor(ChangeMobileFragment screen) {
        screen.unlockTouch();
    }

    public static void processLoginFor(ChangeMobileFragment screen, String result) {
        screen.parseLoginResponse(result);
    }

    /**
     * Wraps the already encrypted data with the platform constant and device id, then enqueues the
     * call asynchronously; on Android, Retrofit delivers the callbacks on the main thread, so the
     * UI calls inside are allowed.
     */
    public final void requestLogin(String data,String deviceId) {
        LoginRequestEncrypted loginRequestEncrypted = new LoginRequestEncrypted(data, AppConstants.PLATFORM,deviceId);

        Call<LoginResponse> call = ApiClient.getInstance().getApiService().requestLogin(loginRequestEncrypted);

        call.enqueue(new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // The fragment may have been detached by the time the reply arrives; returning
                // here avoids getActivity casts and getString calls on a detached fragment.
                if (getActivity() == null) {
                    return;
                }
                hideLoadingFor(ChangeMobileFragment.this);
                unlockTouchFor(ChangeMobileFragment.this);

                // isSuccessful means an HTTP 2xx code; the body's data field holds the encrypted
                // payload. Any other code gets the generic dialog.
                if (response.isSuccessful()) {
                    LoginResponse result = response.body();
                    result.getData();

                    processLoginFor(ChangeMobileFragment.this,result.getData());
                }
                else {
                    AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                    try {
                        response.errorBody().string();
                    } catch (IOException e) {
                    }
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Covers network or conversion failures, with the same UI recovery as a non-2xx
                // reply.
                hideLoadingFor(ChangeMobileFragment.this);
                unlockTouchFor(ChangeMobileFragment.this);
                t.getMessage();
                AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }
        });
    }
    public final void showLoading() {
        ((LoginActivity) getActivity()).showProgress();
    }

    public final void hideLoading() {
        ((LoginActivity) getActivity()).hideProgress();
    }
    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until unlockTouch clears
     * it; the request callbacks and onDestroyView both clear it.
     */
    public final void lockTouch() {
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    public final void unlockTouch() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Builds the message as front text, then daysRemaining, then back text; days "3" is placed
     * between the two strings. The positive button opens the change-password screen. needDismiss
     * selects what declining does: openNextScreen when true, onSkipClick with needSetupPasscode
     * when false.
     */
    public final void showPasswordRequiredDialog(String daysRemaining, boolean needDismiss, boolean needSetupPasscode) {
        Dialog dialog = new Dialog(getActivity());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_title_alert_dialog);
        titleTextView.setText(getString(R.string.alert_title_sorry));
        titleTextView.setVisibility(View.VISIBLE);

        Button negBtn = (Button) dialog.findViewById(R.id.btn_neg_alert_dialog);
        negBtn.setText(getString(R.string.text_not_change));
        // Both branches dismiss the dialog before navigating.
        negBtn.setOnClickListener(needDismiss ? view -> { dialog.dismiss(); onDeferClick(view); } : (view) -> { dialog.dismiss(); onSkipClick(needSetupPasscode, view); });

        Button posBtn = (Button) dialog.findViewById(R.id.btn_pos_alert_dialog );
        posBtn.setText(getString(R.string.text_change_password));
        posBtn.setOnClickListener((view) -> onDismissLoginClick(dialog, view));

        TextView tv = (TextView) dialog.findViewById( R.id.tv_content_alert_dialog );
        tv.setText(getString(R.string.alert_change_password_required_front) + daysRemaining + getString(R.string.alert_change_password_required_back));
        dialog.show();
    }

    private void onDismissLoginClick(Dialog dialog, View unusedView) {
        dialog.dismiss();
        ((LoginActivity) getActivity()).replaceFragment(ChangePasswordFragment.newInstance(0));
    }


    /**
     * Inflates through DataBinding and binds the root to get a typed ButtonBarBinding, which
     * initViews needs. getArguments must be non-null, so the fragment has to be created through
     * newInstance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_change_mobile, container, false).getRoot();

        binding = androidx.databinding.DataBindingUtil.bind(view);

        initViews(view);

        sessionData = getArguments().getString("data");
        deviceId = getArguments().getString("deviceId");
        return view;
    }

    /**
     * Registers this fragment as click listener on three views and installs the shared key before
     * any request can be answered.
     */
    public final void initViews(View view) {
        this.setHasOptionsMenu(true);
        binding.leftButton.setOnClickListener(this);
        binding.rightButton.setOnClickListener(this);
        binding.buttonContainer.setOnClickListener(this);
        applySharedKey();
    }

    /**
     * The right button shows progress and locks touch first, then posts retryLogin to this
     * thread's looper, so the request starts after the current click handling returns. The
     * container hides the keyboard and calls clearInstance. The left button pops the back stack.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.rightButton) {

            showLoading();
            lockTouch();
            new Handler().post(this::retryLogin);

        } else if (v == binding.buttonContainer) {
            AppHelper.hideKeyboard(getActivity());
            AppHelper.getInstance().clearInstance();
        }else if (v == binding.leftButton) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * The activity is still attached at this point, so hideLoading and unlockTouch can reach its
     * window and progress view.
     */
    @Override
    public void onDestroyView() {
        // A request still in flight can no longer reach the activity once detached.
        hideLoading();
        unlockTouch();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads the static fields set in onCreateView.
     */
    private void retryLogin() {
        requestLogin(sessionData,deviceId);
    }
}
