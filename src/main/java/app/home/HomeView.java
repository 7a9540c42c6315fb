/*
 * Lists the callbacks a HomePresenter makes on its screen: hide loading, then deliver a decrypted
 * home or logout reply.
 */
package app.home;

import th.co.torvenor.kbank_gcp.dao.Home.HomeResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponseDecrypted;

public interface HomeView {

    void hideLoading();

    void onHomeResponse(HomeResponseDecrypted response);

    void onLogoutResponse(LogoutResponseDecrypted response);
}
