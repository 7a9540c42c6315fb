/*
 * Confirms and performs sign-out. The left button goes back through the activity, and the right
 * button opens a confirmation dialog; confirming encrypts a JSON logout request carrying the
 * stored session id under the shared key from preferences, then sends it through requestLogout.
 * The Retrofit callback hides the progress overlay, decrypts and parses the response's data, and
 * processLogoutResult either opens the login screen on a fresh task or shows an alert chosen by
 * status code.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.LogoutBaseBinding;

import app.base.BaseFragment;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.network.ApiClient;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequest;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponse;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponseDecrypted;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

public class LogoutMessageFragment extends BaseFragment implements View.OnClickListener {

    public LogoutBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is bound again so that the field gets the LogoutBaseBinding type that
        // setClickListeners and the callbacks read.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_sent, container, false);
        View v = binding.getRoot();
        this.binding = DataBindingUtil.bind(v);
        setClickListeners(v);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnLeft){
            // The left button delegates to the activity's own back handling rather than finishing
            // it directly.
            requireActivity().onBackPressed();
        } else if (v == binding.btnRight){
            showLogoutDialog();
        }
    }

    /**
     * Handler for the dialog's negative button; it only closes the dialog.
     */
    public static void dismissDialog(Dialog dialog, View v){
        dialog.dismiss();
    }

    private void confirmLogout(Dialog dialog, View v) {
        // The dialog is closed before the request starts, so it does not sit above the progress
        // overlay.
        dialog.dismiss();
        String ssoSessionId = AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null);

        // The shared key is set before encrypting, in the same order loadBalance uses in the
        // balance screen.
        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
        LogoutRequest request = new LogoutRequest(ssoSessionId);
        String data = new Gson().toJson(request);
        String dataEncrypted = CryptoHelper.getInstance().encrypt(data);

        requestLogout(dataEncrypted);
    }

    public final void requestLogout(String dataEncrypted) {
        LoadingDialogHelper.show(requireActivity(), binding.layoutProgress);
        // This envelope takes the ciphertext first, then the platform and the device id, which is
        // the reverse of the balance envelope's argument order.
        Call<LogoutResponse> call = ApiClient.getInstance().getApiService().requestLogout(new LogoutRequestEncrypted(
                dataEncrypted,
                AppConstants.PLATFORM,
                AppHelper.getInstance().getAndroidId()
        ));
        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                LoadingDialogHelper.hide(requireActivity(), binding.layoutProgress);

                // No status check is made here. Retrofit's body() is null for a non-2xx response,
                // so getData below would throw inside the try and lead to the generic alert.
                LogoutResponse dataEncrypted = response.body();

                Gson gson = new Gson();
                Type type = new TypeToken<LogoutResponseDecrypted>(){}.getType();
                try {
                    //decrypt
                    LogoutResponseDecrypted responseDecrypted = gson.fromJson(CryptoHelper.getInstance().decrypt(dataEncrypted.getData()), type);

                    responseDecrypted.getStatusCode();
                    responseDecrypted.getStatusMessage();

                    handleLogoutResult(LogoutMessageFragment.this, responseDecrypted);

                } catch (Exception ignored) {
                    // Unlike the balance screen, failures here use the non-cancelable alert.
                    AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                            getString(R.string.alert_title_sorry),
                            getString(R.string.alert_system_unable));
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Connection or conversion failures hide the overlay and show the same
                // non-cancelable sorry alert.
                LoadingDialogHelper.hide(requireActivity(), binding.layoutProgress);

                String errorMessage = t.getMessage();

                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                        getString(R.string.alert_title_sorry),
                        getString(R.string.alert_system_unable));
            }
        });
    }

    public static LogoutBaseBinding getBinding(LogoutMessageFragment instance) {
        return instance.binding;
    }

    public static void handleLogoutResult(LogoutMessageFragment instance, LogoutResponseDecrypted responseDecrypted) {
        instance.processLogoutResult(responseDecrypted);
    }

    public final void processLogoutResult(LogoutResponseDecrypted responseDecrypted) {

        // "100" means success and goes to login; "101" and "303" show the server's message; "102"
        // shows the session-timeout text; "999" opens the temporary-unavailable screen; other
        // codes show the server's message.
        switch (responseDecrypted.getStatusCode()) {

            //success
            case "100":
                navigateToLogin();
                break;
            case "101":
            case "303":
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                        responseDecrypted.getStatusCode(),
                        responseDecrypted.getStatusMessage());
                break;
            case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                        responseDecrypted.getStatusCode(),
                        getString(R.string.alert_session_timeout));
                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;
            default:
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                        responseDecrypted.getStatusCode(),
                        responseDecrypted.getStatusMessage());
                break;
        }
    }

    public void showLogoutDialog() {
        final Dialog dialog = new Dialog(requireContext());
        // A transparent window background lets the custom layout's own shape show. The no-title
        // feature must be requested before setContentView, or Android throws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // Cancelable, so the back key closes the dialog without logging out.
        dialog.setCancelable(true);
        dialog.findViewById(R.id.btn_neg_alert_dialog)
                .setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.findViewById(R.id.btn_pos_alert_dialog)
                .setOnClickListener(v -> confirmLogout(dialog, v));
        TextView content = dialog.findViewById(R.id.tv_content_alert_dialog);
        content.setText(getString(R.string.alert_logout_dialog));

        dialog.show();
    }

    public final void navigateToLogin() {
        Intent login = new Intent(requireContext(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back on the login
        // screen cannot return to signed-in screens; the current activity is also finished.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(login);
        requireActivity().finish();
        requireActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
    }

    /**
     * Both buttons share this fragment's onClick, which tells them apart by identity.
     */
    public final void setClickListeners(View v) {
        binding.btnLeft.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);
    }

    /**
     * position is not stored, and the arguments bundle is attached empty.
     */
    public static LogoutMessageFragment newInstance(int position) {
        LogoutMessageFragment fragment = new LogoutMessageFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }
}
