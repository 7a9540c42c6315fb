package th.co.torvenor.kbank_gcp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.kasikornbank.corp.mbanking.R;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.LoadingDialogHelper;
import app.databinding.LoginPagerBaseBinding;
import app.fragment.PromotionFragment;
import app.network.ApiClient;
import base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.torvenor.kbank_gcp.dao.News.NewsRequest;
import th.co.torvenor.kbank_gcp.dao.News.NewsResponse;
import th.co.torvenor.kbank_gcp.dao.News.NewsResponseDecrypted;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

/**
 * The launcher: the bank's news images from news/ in a pager with a page indicator, and the
 * button to log in. news/ runs before any key exchange, so its request and answer are plain.
 */
public class AdvertisementActivity extends BaseActivity {

    public LoginPagerBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_advertisement);
        binding.loginButton.setOnClickListener(this);
        requestNews();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.loginButton) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.from_right, R.anim.to_left);
        } else {
            super.onClick(v);
        }
    }

    public final void requestNews() {
        LoadingDialogHelper.show(this, binding.progressBarLayout);
        NewsRequest request = new NewsRequest(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM,
                AppHelper.getInstance().getLanguage());
        ApiClient.getInstance().getApiService().requestNews(request).enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                LoadingDialogHelper.hide(AdvertisementActivity.this, binding.progressBarLayout);
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    handleNewsResponse(new Gson().fromJson(response.body().getData(), NewsResponseDecrypted.class));
                } else {
                    showSystemUnable();
                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                LoadingDialogHelper.hide(AdvertisementActivity.this, binding.progressBarLayout);
                showSystemUnable();
            }
        });
    }

    /**
     * 100 pages the images; 999 opens the unavailable screen; any other code shows the server's code
     * and message.
     */
    public final void handleNewsResponse(NewsResponseDecrypted news) {
        switch (news.getStatusCode()) {
            case "100":
                showNews(news.getData().getNewsImageList());
                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(this);
                break;
            default:
                AppHelper.getInstance().showAlertDialog(this, news.getStatusCode(), news.getStatusMessage());
        }
    }

    public final void showNews(String[] newsImageList) {
        binding.newsPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return newsImageList.length;
            }

            @Override
            public Fragment getItem(int position) {
                return PromotionFragment.newInstance(position, newsImageList);
            }
        });
        binding.pageIndicator.setViewPager(binding.newsPager);
    }

    private void showSystemUnable() {
        AppHelper.getInstance().showDismissibleDialog(this, getString(R.string.alert_title_sorry),
                getString(R.string.alert_system_unable));
    }
}
