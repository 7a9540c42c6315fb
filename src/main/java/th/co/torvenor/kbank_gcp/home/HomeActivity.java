package th.co.torvenor.kbank_gcp.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import base.BaseActivity;

/**
 * The logged-in home screen's host, where login, token login and terms lead. (HomeFragment joins it
 * with the home issue.)
 */
public class HomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
