/*
 * Declares the server's endpoints for Retrofit. Every method is a POST whose request object is
 * serialized as the body by the converter the Retrofit instance was built with, and whose reply is
 * deserialized into the paired response type. The paths have no leading slash, so Retrofit
 * resolves them against the base URL's path rather than the host root, and each trailing slash is
 * sent as written. Each method returns a Call that sends nothing until execute or enqueue runs it,
 * and a Call runs only once.
 */
package th.co.torvenor.kbank_gcp.manager.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Approval.ApprovalResponse;
import th.co.torvenor.kbank_gcp.dao.Balance.BalanceRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Balance.BalanceResponse;
import th.co.torvenor.kbank_gcp.dao.Beneficiary.BeneficiaryRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Beneficiary.BeneficiaryResponse;
import th.co.torvenor.kbank_gcp.dao.BillPayment.BillPaymentRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.BillPayment.BillPaymentResponse;
import th.co.torvenor.kbank_gcp.dao.ChangePassword.ChangePasswordRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.ChangePassword.ChangePasswordResponse;
import th.co.torvenor.kbank_gcp.dao.DebitAccount.DebitAccountRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.DebitAccount.DebitAccountResponse;
import th.co.torvenor.kbank_gcp.dao.History.HistoryRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.History.HistoryResponse;
import th.co.torvenor.kbank_gcp.dao.Home.HomeRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Home.HomeResponse;
import th.co.torvenor.kbank_gcp.dao.Login.LoginRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Login.LoginResponse;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.LoginToken.LoginTokenResponse;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponse;
import th.co.torvenor.kbank_gcp.dao.Message.FeedbackRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Message.FeedbackResponse;
import th.co.torvenor.kbank_gcp.dao.News.NewsRequest;
import th.co.torvenor.kbank_gcp.dao.News.NewsResponse;
import th.co.torvenor.kbank_gcp.dao.RejectBatch.RejectBatchRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.RejectBatch.RejectBatchResponse;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityRequest;
import th.co.torvenor.kbank_gcp.dao.Security.SecurityResponse;
import th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge.TokenChallengeRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge.TokenChallengeResponse;
import th.co.torvenor.kbank_gcp.dao.TokenVerify.TokenVerifyRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.TokenVerify.TokenVerifyResponse;
import th.co.torvenor.kbank_gcp.dao.TransactionLog.TransactionLogRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.TransactionLog.TransactionLogResponse;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchResponse;

public interface ApiService {
    /**
     * Takes the encrypted login request. Seventeen of the nineteen endpoints use an Encrypted body
     * type; only security/ and news/ take plain request objects.
     */
    @POST("login/")
    Call<LoginResponse> requestLogin(@Body LoginRequestEncrypted request);

    @POST("logout/")
    Call<LogoutResponse> requestLogout(@Body LogoutRequestEncrypted request);

    @POST("home/")
    Call<HomeResponse> requestHome(@Body HomeRequestEncrypted request);

    @POST("loginToken/")
    Call<LoginTokenResponse> requestLoginToken(@Body LoginTokenRequestEncrypted request);

    /**
     * The path says tokenRequestChallenge, while the method and response type drop the Request
     * part.
     */
    @POST("tokenRequestChallenge/")
    Call<TokenChallengeResponse> requestTokenChallenge(@Body TokenChallengeRequestEncrypted request);

    /**
     * Posts to tokenVerifyChallenge/ although the method and types are named TokenVerify.
     */
    @POST("tokenVerifyChallenge/")
    Call<TokenVerifyResponse> requestTokenVerify(@Body TokenVerifyRequestEncrypted request);

    @POST("changePassword/")
    Call<ChangePasswordResponse> requestChangePassword(@Body ChangePasswordRequestEncrypted request);

    /**
     * Path and type names differ here: batchAccount/ returns a DebitAccountResponse.
     */
    @POST("batchAccount/")
    Call<DebitAccountResponse> requestDebitAccount(@Body DebitAccountRequestEncrypted request);

    @POST("history/")
    Call<HistoryResponse> requestHistory(@Body HistoryRequestEncrypted request);

    /**
     * Takes a plain SecurityRequest rather than an Encrypted type, so the object is serialized
     * exactly as built.
     */
    @POST("security/")
    Call<SecurityResponse> requestSecurity(@Body SecurityRequest request);

    @POST("batchBillPaymentInst/")
    Call<BillPaymentResponse> requestBillPayment(@Body BillPaymentRequestEncrypted request);

    @POST("batchBeneficiary/")
    Call<BeneficiaryResponse> requestBeneficiary(@Body BeneficiaryRequestEncrypted request);

    /**
     * Like security/, takes a plain request type.
     */
    @POST("news/")
    Call<NewsResponse> requestNews(@Body NewsRequest request);

    @POST("feedback/")
    Call<FeedbackResponse> requestFeedback(@Body FeedbackRequestEncrypted request);

    @POST("approval/")
    Call<ApprovalResponse> requestApproval(@Body ApprovalRequestEncrypted request);

    @POST("batchReject/")
    Call<RejectBatchResponse> requestRejectBatch(@Body RejectBatchRequestEncrypted request);

    /**
     * batchLog/ pairs with the TransactionLog types.
     */
    @POST("batchLog/")
    Call<TransactionLogResponse> requestTransactionLog(@Body TransactionLogRequestEncrypted request);

    /**
     * batchApprove/ pairs with the VerifyBatch types, while approval/ above uses the Approval
     * types.
     */
    @POST("batchApprove/")
    Call<VerifyBatchResponse> requestVerifyBatch(@Body VerifyBatchRequestEncrypted request);

    @POST("balance/")
    Call<BalanceResponse> requestBalance(@Body BalanceRequestEncrypted request);
}
