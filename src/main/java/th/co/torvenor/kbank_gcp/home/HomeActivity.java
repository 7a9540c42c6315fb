package th.co.torvenor.kbank_gcp.home;

import android.os.Bundle;

import app.home.HomeFragment;
import base.BaseActivity;

/**
 * The screen after login: hosts HomeFragment, which handles back (the logout dialog) itself.
 */
public class HomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved state brings the fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, HomeFragment.newInstance(0))
                    .commit();
        }
    }
}
