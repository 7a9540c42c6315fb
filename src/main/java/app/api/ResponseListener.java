package app.api;

import th.co.torvenor.kbank_gcp.dao.Login.LoginResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityResponse;

/**
 * Receives ApiCallTask's answers on the main thread.
 */
public interface ResponseListener {
    void onSecurityResponse(SecurityResponse securityResponse);

    void onLoginResponse(LoginResponseDecrypted loginResponseDecrypted);

    /**
     * Runs once per answer or failure, before the answer is handed on.
     */
    void hideLoadingOnDone();
}
