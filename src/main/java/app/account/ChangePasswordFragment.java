/*
 * Validates old, new and confirm password fields, then sends a password change request. It
 * serializes the old password, the stored SSO session id, the new password and the device IP to
 * JSON and encrypts the result with CryptoHelper using the shared key loaded in initViews. Confirm
 * shows progress, blocks touches and starts a thread that calls submitChangePassword, which calls
 * requestChangePassword with the Android id. The Retrofit callback restores the UI and hands the
 * encrypted data string to parseChangeResponse, and handleChangeResult shows a dialog for each
 * status code.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.kasikornbank.corp.mbanking.R;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.databinding.ChangePasswordBinding;
import app.network.ApiClient;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.ChangePassword.ChangePasswordRequest;
import th.co.torvenor.kbank_gcp.dao.ChangePassword.ChangePasswordRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.ChangePassword.ChangePasswordResponse;
import th.co.torvenor.kbank_gcp.dao.ChangePassword.ChangePasswordResponseDecrypted;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

import com.google.gson.reflect.TypeToken;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    public ChangePasswordBinding binding;

    /**
     * Attaches an empty arguments bundle; this screen reads nothing from it.
     */
    public static ChangePasswordFragment newInstance(int page) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decrypts with the current shared key and parses the JSON into
     * ChangePasswordResponseDecrypted. Any exception, including a null response from empty input
     * or a null status code reaching the switch, is shown as the generic system-unable dialog.
     */
    public final void parseChangeResponse(String result) {

        Gson gson = new Gson();
        Type type = new TypeToken<ChangePasswordResponseDecrypted>() {
        }.getType();
        try {

            ChangePasswordResponseDecrypted response = gson.fromJson((CryptoHelper.getInstance().decrypt(result)), type);
            response.getStatusMessage();
            response.getStatusCode();
            handleChangeResult(response.getStatusCode(),response.getStatusMessage());
        }catch (Exception e){
            AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
        }
    }

    public final void showLoading() {
        ((LoginActivity) getActivity()).showProgress();
    }

    public final void hideLoading() {
        ((LoginActivity) getActivity()).hideProgress();
    }

    /**
     * Binds the inflated root as ChangePasswordBinding before initViews, which uses the binding's
     * buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false).getRoot();

        binding = androidx.databinding.DataBindingUtil.bind(view);

        initViews(view);

        return view;
    }

    public final void initViews(View view) {
        this.setHasOptionsMenu(true);

        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.buttonContainer.setOnClickListener(this);
        applySharedKey();
    }

    /**
     * Checks run in order: old password empty, then new password empty, then new equal to confirm.
     * Only when new and confirm differ is confirm checked for emptiness; otherwise the mismatch
     * message is shown. With new "abc" and confirm empty, equality fails and the missing-confirm
     * message appears.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.confirmButton) {
            if (binding.oldPasswordField.getText().length() == 0) {
                AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_missing_old_password));
            }
            else if (binding.newPasswordField.getText().length() == 0) {
                AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_missing_new_password));
            }
            else if (binding.newPasswordField.getText().toString().equals(binding.confirmPasswordField.getText().toString())) {

                // Length is counted in characters and both ends are inclusive: 8 and 16 pass, 7
                // and 17 are rejected.
                if(binding.newPasswordField.getText().length() < 8 || binding.newPasswordField.getText().length() > 16 ){
                    AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_invalid_length), getString(R.string.alert_invalid_length));

                }else{

                    Gson jsonParser = new Gson();

                    // Argument order is old password, session id, new password, IP. The session id
                    // comes from "ssoSessionId" and is null if no login response stored one.
                    String changePasswordRequest = jsonParser.toJson(new ChangePasswordRequest(binding.oldPasswordField.getText().toString(),
                        AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId",null),
                        binding.newPasswordField.getText().toString(),AppHelper.getInstance().getNetworkIpAddress()));

                    // Uses whatever shared key CryptoHelper holds, so applySharedKey must have run
                    // first.
                    String encryptedData = CryptoHelper.getInstance().encrypt(changePasswordRequest);
                    // Progress and the touch lock are set on the main thread before the background
                    // thread starts.
                    showLoading();
                    lockTouch();

                    // Only the encrypted payload is passed on. requestChangePassword rebuilds the
                    // wrapper with the device id and channel.
                    new Thread(() -> {
                        ChangePasswordFragment.this.submitChangePassword(encryptedData);
                    }).start();



                }

            }
            else if (binding.confirmPasswordField.getText().length() == 0) {
                AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_missing_confirm_new_password));
            }
            else {
                // A null title is passed here, unlike the other validation dialogs.
                AppHelper.getInstance().showDismissibleDialog(getActivity(), null, getString(R.string.alert_new_password_not_match));
            }
        } else if (v == binding.buttonContainer) {
            AppHelper.hideKeyboard(getActivity());
            AppHelper.getInstance().clearInstance();
        }else if (v == binding.cancelButton) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * The activity is still attached here, so both calls can reach its window and progress view.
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

    /**
     * Hides the keyboard and calls clearInstance only while an activity is attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            AppHelper.hideKeyboard(getActivity());
            AppHelper.getInstance().clearInstance();
        }
    }

    /**
     * Maps the status code to a dialog. "100" shows success and stays on this screen. "246" means
     * the password is a duplicate and "206" means the old password is wrong. "101" and "102" show
     * a session timeout titled with the code, "999" opens the unavailable screen, and any other
     * code shows the code with the server description.
     */
    public final void handleChangeResult(String status, String description) {
        switch (status) {
            case "100":
                AppHelper.getInstance().showNoTitleDialog(getActivity(),getString(R.string.alert_change_password_successful));
                break;

            case "246":
                AppHelper.getInstance().showDismissibleDialog(getActivity(),getString(R.string.alert_title_sorry),getString(R.string.alert_password_duplicate));
                break;

            case "206":
                AppHelper.getInstance().showDismissibleDialog(getActivity(),getString(R.string.alert_title_sorry),getString(R.string.alert_old_password_incorrect));
                break;

            case "101":
            case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(getActivity(),status,getString(R.string.alert_session_timeout));
                break;

            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(getActivity());
                break;

            default:
                AppHelper.getInstance().showAlertDialog(getActivity(), status, description);
                break;
        }
    }
    public static void hideLoadingFor(ChangePasswordFragment screen) {
        screen.hideLoading();
    }

    public static void unlockTouchFor(ChangePasswordFragment screen) {
        screen.unlockTouch();
    }

    public static void processChangeFor(ChangePasswordFragment screen, String result) {
        screen.parseChangeResponse(result);
    }

    /**
     * The wrapper's constructor takes deviceId first and data last, the reverse of
     * LoginRequestEncrypted. The call is enqueued asynchronously, so calling this from a worker
     * thread only starts the request.
     */
    public final void requestChangePassword(String data,String deviceId) {
        ChangePasswordRequestEncrypted changePasswordRequestEncrypted = new ChangePasswordRequestEncrypted(deviceId, AppConstants.PLATFORM,data);

        Call<ChangePasswordResponse> call = ApiClient.getInstance().getApiService().requestChangePassword(changePasswordRequestEncrypted);

        call.enqueue(new Callback<ChangePasswordResponse>() {

            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                // Skips all UI work if the fragment was detached before the reply arrived.
                if (getActivity() == null) {
                    return;
                }
                hideLoadingFor(ChangePasswordFragment.this);
                unlockTouchFor(ChangePasswordFragment.this);

                // A 2xx reply's data field is the encrypted payload passed on for decryption; any
                // other code gets the generic dialog.
                if (response.isSuccessful()) {
                    ChangePasswordResponse result = response.body();
                    result.getData();

                    processChangeFor(ChangePasswordFragment.this,result.getData());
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
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                hideLoadingFor(ChangePasswordFragment.this);
                unlockTouchFor(ChangePasswordFragment.this);
                t.getMessage();
                AppHelper.getInstance().showDismissibleDialog(getActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }
        });
    }

    /**
     * Blocks every touch on the activity window until unlockTouch clears the flag.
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
     * Reads "sharedKey" from AppHelper's preference store, defaulting to null, and sets it on the
     * CryptoHelper singleton for all later calls.
     */
    public final void applySharedKey() {
        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey",null));
    }

    private void submitChangePassword(String jsonChangePassword) {
        requestChangePassword(jsonChangePassword,AppHelper.getInstance().getAndroidId());
    }
}
