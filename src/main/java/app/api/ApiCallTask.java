package app.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.kasikornbank.corp.mbanking.R;

import java.io.IOException;

import app.core.AppHelper;
import app.core.CryptoHelper;
import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponse;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityRequest;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityResponse;

/**
 * Sends a security request (plain) or an encrypted login request and hands the answer to the
 * listener on the main thread. An HTTP error or a failed call shows the system-unable alert.
 */
public class ApiCallTask {
    private final Activity activity;
    private final ApiRequest request;
    private final ResponseListener listener;
    private Call<?> call;
    private volatile boolean cancelled;

    public ApiCallTask(Activity activity, ApiRequest request, ResponseListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    /**
     * Returns at once; the answer arrives through Retrofit's callback.
     */
    public void execute() {
        Object body = request.getBody();
        if (body instanceof SecurityRequest) {
            Call<SecurityResponse> securityCall = ApiClient.getInstance().getApiService().requestSecurity((SecurityRequest) body);
            call = securityCall;
            securityCall.enqueue(callback(listener::onSecurityResponse));
        } else {
            Call<LoginResponse> loginCall = ApiClient.getInstance().getApiService().requestLogin((LoginRequestEncrypted) body);
            call = loginCall;
            loginCall.enqueue(callback(this::deliverLogin));
        }
    }

    /**
     * For a worker thread: the call runs on it, the answer is still handed on through the main
     * thread.
     */
    public void executeAsync() {
        Call<LoginResponse> loginCall = ApiClient.getInstance().getApiService().requestLogin((LoginRequestEncrypted) request.getBody());
        call = loginCall;
        Callback<LoginResponse> callback = callback(this::deliverLogin);
        try {
            Response<LoginResponse> response = loginCall.execute();
            activity.runOnUiThread(() -> callback.onResponse(loginCall, response));
        } catch (IOException e) {
            activity.runOnUiThread(() -> callback.onFailure(loginCall, e));
        }
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * The session id and token serial are saved before the listener routes on the status, so
     * every screen opened from there can read them.
     */
    private void deliverLogin(LoginResponse loginResponse) {
        String json = CryptoHelper.getInstance().decrypt(loginResponse.getData());
        LoginResponseDecrypted decrypted = json == null ? null : new Gson().fromJson(json, LoginResponseDecrypted.class);
        if (decrypted == null) {
            // the server no longer holds this device's key: the next login runs the exchange again
            AppHelper.getInstance().clearSharedKey();
            showSystemUnable();
            return;
        }
        if (decrypted.getData() != null) {
            AppHelper.getInstance().getPreferenceStore().putString("ssoSessionId", decrypted.getData().getSsoSessionId());
            AppHelper.getInstance().getPreferenceStore().putString("tokenNo", decrypted.getData().getSerialTokenNo());
        }
        listener.onLoginResponse(decrypted);
    }

    private <T> Callback<T> callback(BodyHandler<T> handler) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (cancelled) {
                    return;
                }
                listener.hideLoadingOnDone();
                if (response.isSuccessful() && response.body() != null) {
                    handler.handle(response.body());
                } else {
                    showSystemUnable();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (cancelled) {
                    return;
                }
                listener.hideLoadingOnDone();
                showSystemUnable();
            }
        };
    }

    private void showSystemUnable() {
        AppHelper.getInstance().showDismissibleDialog(activity,
                activity.getString(R.string.alert_title_sorry),
                activity.getString(R.string.alert_system_unable));
    }

    private interface BodyHandler<T> {
        void handle(T body);
    }
}
