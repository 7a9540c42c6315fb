package th.co.torvenor.kbank_gcp.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.RelativeContentBindingImpl;
import app.fragment.ApprovalFragment;
import base.BaseActivity;

/**
 * Home's Approval entry: the pending batches (ApprovalFragment), and over them the approve or
 * reject screen of the selected batches, with back returning to the list.
 */
public class ApprovalActivity extends BaseActivity implements ApprovalFragment.Listener {

    private RelativeContentBindingImpl binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_approval);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ApprovalFragment.newInstance(0))
                    .commit();
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
                .replace(R.id.contentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }
}
