package th.co.torvenor.kbank_gcp.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.kasikornbank.corp.mbanking.R;

import app.fragment.SettingFragment;
import base.BaseActivity;

/**
 * Settings host: SettingFragment, and the screens that its menus open over it.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SettingFragment.newInstance(0))
                    .commit();
        }
    }

    /**
     * Shows the fragment in place of the current one; back returns to the current one.
     */
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
                .replace(R.id.contentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }
}
