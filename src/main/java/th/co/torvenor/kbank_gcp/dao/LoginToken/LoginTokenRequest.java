/*
 * Carries the session id, two OTP values, and a token application id and serial number for a token
 * login. All are set by the constructor with no getters.
 */
package th.co.torvenor.kbank_gcp.dao.LoginToken;

public class LoginTokenRequest {
    private String ssoSessionId;
    private String otp1;
    private String otp2;
    private String tokenApplicationId;
    private String tokenSerialNo;


    /**
     * Parameters follow field order. otp1 and otp2 are both String, so swapping them still
     * compiles.
     */
    public LoginTokenRequest(String ssoSessionId, String otp1, String otp2, String tokenApplicationId, String tokenSerialNo) {
        this.ssoSessionId = ssoSessionId;
        this.otp1 = otp1;
        this.otp2 = otp2;
        this.tokenApplicationId = tokenApplicationId;
        this.tokenSerialNo = tokenSerialNo;
    }

}
