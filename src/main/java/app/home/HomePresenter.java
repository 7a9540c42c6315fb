/*
 * Sends the home and logout calls asynchronously through a HomeApi, decrypts each reply body with
 * CryptoHelper and parses it with Gson into a decrypted type for the HomeView. Each callback hides
 * loading first. Decrypt, parse or empty-data errors are routed into that call's own onFailure,
 * which shows a generic alert on the stored activity and delivers nothing to the view. Status
 * codes in a delivered reply are left for the view to interpret.
 */
package app.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kasikornbank.corp.mbanking.R;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.Home.HomeResponse;
import th.co.torvenor.kbank_gcp.dao.Home.HomeResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponse;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponseDecrypted;

import presenter.Cancellable;

import app.core.AppHelper;
import app.core.CryptoHelper;

/**
 * The view comes from the Cancellable base through getView().
 */
public class HomePresenter extends Cancellable<HomeView> {
    public Activity activity;
    public HomeApi api;

    public HomePresenter(Activity activity, HomeApi api, HomeView view) {
        super(view);
        this.activity = activity;
        this.api = api;
    }

    public void enqueueHomeRequest() {
        api.requestHome().enqueue(new Callback<HomeResponse>() {

            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                // Paths that continue into onFailure call hideLoading a second time.
                getView().hideLoading();

                if (response.isSuccessful()) {
                    HomeResponse homeResponse = response.body();
                    try {

                        final Gson jsonParser = new Gson();
                        // The anonymous subclass captures the generic type for Gson.
                        final Type type = new TypeToken<HomeResponseDecrypted>() {
                        }.getType();
                        // Any exception from decrypting or parsing is reported like a network
                        // failure, and the view then gets no onHomeResponse.
                        final HomeResponseDecrypted homeResponseDecrypted =
                                jsonParser.fromJson(
                                        CryptoHelper.getInstance().decrypt(homeResponse.getData()),
                                        type
                                );

                        // Only a reply with non-null data reaches the view; null data becomes an
                        // "Empty data" failure.
                        if (homeResponse.getData() != null) {
                            HomePresenter.this.getView().onHomeResponse(homeResponseDecrypted);
                        } else {
                            onFailure(call, new IOException("Empty data"));
                        }
                    } catch (Exception e) {
                        onFailure(call, e);
                    }
                } else {
                    // Any non-2xx home reply is shown as a session timeout with code "101",
                    // whatever the HTTP status. If reading the error body throws IOException, no
                    // alert is shown.
                    try {
                        response.errorBody().string();

                        AppHelper.getInstance().showNonCancelableAlertDialog(activity,
                                "101",
                                activity.getString(R.string.alert_session_timeout));
                    } catch (IOException e1) {

                    }
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                getView().hideLoading();
                t.getMessage();

                // Any failure shows the same sorry and unable-to-process alert, and onHomeResponse
                // is not called.
                AppHelper.getInstance().showNonCancelableAlertDialog(activity,
                        activity.getString(R.string.alert_title_sorry),
                        activity.getString(R.string.alert_system_unable));
            }
        });
    }

    public void enqueueLogoutRequest() {
        api.requestLogout().enqueue(new Callback<LogoutResponse>() {

            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                getView().hideLoading();

                // A non-2xx reply has no body: shown like a network failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                final LogoutResponse logoutResponse = response.body();
                final Gson jsonParser = new Gson();
                final Type type = new TypeToken<LogoutResponseDecrypted>() {
                }.getType();

                try {
                    final LogoutResponseDecrypted logoutResponseDecrypted =
                            jsonParser.fromJson(CryptoHelper.getInstance().decrypt(logoutResponse.getData()), type);

                    logoutResponseDecrypted.getStatusMessage();
                    logoutResponseDecrypted.getStatusCode();

                    // Every decrypted status is passed on, including errors; handleLogoutResponse
                    // decides what each one means.
                    HomePresenter.this.getView().onLogoutResponse(logoutResponseDecrypted);

                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                getView().hideLoading();

                t.getMessage();

                AppHelper.getInstance().showNonCancelableAlertDialog(activity,
                        activity.getString(R.string.alert_title_sorry),
                        activity.getString(R.string.alert_system_unable));
            }
        });
    }
}
