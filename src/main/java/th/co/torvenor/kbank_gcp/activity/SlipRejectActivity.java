package th.co.torvenor.kbank_gcp.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.kasikornbank.corp.mbanking.R;

import java.util.List;

import app.databinding.PagerLayoutBinding;
import app.slip.SlipRejectFragment;
import base.BaseActivity;
import th.co.torvenor.kbank_gcp.dao.RejectBatch.RejectBatchResponseDecrypted;

/**
 * The slips of the rejected batches ("slipLists"), one a page, with home and logout as on the
 * approval slips.
 */
public class SlipRejectActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PagerLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_slip_reject);
        List<RejectBatchResponseDecrypted.Data.SlipList> slipLists =
                (List<RejectBatchResponseDecrypted.Data.SlipList>) getIntent().getSerializableExtra("slipLists");
        binding.pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return SlipRejectFragment.newInstance(position, slipLists);
            }

            @Override
            public int getCount() {
                return slipLists.size();
            }
        });
        binding.pageIndicator.setViewPager(binding.pager);
        binding.buttonLeft.setOnClickListener(v -> SlipApproveActivity.openHome(this));
        binding.buttonRight.setOnClickListener(v -> SlipApproveActivity.logout(this, binding.layoutProgress));
    }
}
