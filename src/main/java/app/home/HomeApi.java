/*
 * Declares the two calls the home screen makes, home data and logout, each returned as a Retrofit
 * Call that is not yet sent.
 */
package app.home;

import retrofit2.Call;

import th.co.torvenor.kbank_gcp.dao.Home.HomeResponse;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponse;

public interface HomeApi {
    Call<HomeResponse> requestHome();
    Call<LogoutResponse> requestLogout();
}
