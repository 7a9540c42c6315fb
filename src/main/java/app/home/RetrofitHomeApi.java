package app.home;

import retrofit2.Call;

import app.network.ApiClient;

import th.co.torvenor.kbank_gcp.dao.Home.HomeRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Home.HomeResponse;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponse;

/**
 * Each instance holds one request and leaves the other field null. Build it with a home request
 * only to call requestHome, and with a logout request only to call requestLogout.
 */
public class RetrofitHomeApi implements HomeApi {
    public HomeRequestEncrypted homeRequest;
    public LogoutRequestEncrypted logoutRequest;

    public RetrofitHomeApi(HomeRequestEncrypted request) {
        this.homeRequest = request;
    }

    public RetrofitHomeApi(LogoutRequestEncrypted request) {
        this.logoutRequest = request;
    }

    @Override
    public Call<HomeResponse> requestHome() {
        return ApiClient.getInstance().getApiService().requestHome(homeRequest);
    }

    @Override
    public Call<LogoutResponse> requestLogout() {
        return ApiClient.getInstance().getApiService().requestLogout(logoutRequest);
    }
}
