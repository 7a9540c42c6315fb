package th.co.torvenor.kbank_gcp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.kasikornbank.corp.mbanking.R;

import java.util.List;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.databinding.ApprovePagerBinding;
import app.network.ApiClient;
import app.slip.SlipApproveFragment;
import base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequest;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponse;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchResponseDecrypted;

/**
 * The slips of the approved batches ("slipLists"), one a page. Home goes back to the home screen,
 * logout ends the session and opens the login screen.
 */
public class SlipApproveActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApprovePagerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_slip_approve);
        List<VerifyBatchResponseDecrypted.Data.SlipList> slipLists =
                (List<VerifyBatchResponseDecrypted.Data.SlipList>) getIntent().getSerializableExtra("slipLists");
        binding.pagerApprove.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return SlipApproveFragment.newInstance(position, slipLists);
            }

            @Override
            public int getCount() {
                return slipLists.size();
            }
        });
        binding.approveIndicator.setViewPager(binding.pagerApprove);
        binding.btnHome.setOnClickListener(v -> openHome(this));
        binding.btnLogout.setOnClickListener(v -> logout(this, binding.layoutProgressBar));
    }

    /** The home screen is the one below: the approval screen finished when the slips opened. */
    static void openHome(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.from_left, R.anim.to_right);
    }

    /** Ends the session (logout/) and opens the login screen, whatever the answer. */
    static void logout(Activity activity, View progress) {
        progress.setVisibility(View.VISIBLE);
        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
        String data = CryptoHelper.getInstance().encrypt(AppHelper.getInstance().createSettings().toJson(
                new LogoutRequest(AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null))));
        ApiClient.getInstance().getApiService().requestLogout(new LogoutRequestEncrypted(data, AppConstants.PLATFORM,
                AppHelper.getInstance().getAndroidId())).enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                AppHelper.getInstance().startLoginActivity(activity);
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                AppHelper.getInstance().startLoginActivity(activity);
            }
        });
    }
}
