package th.co.torvenor.kbank_gcp.activity;

import android.os.Bundle;

import com.kasikornbank.corp.mbanking.R;

import app.fragment.AccountBalanceFragment;
import base.BaseActivity;

/**
 * Account balances, opened from Home's menu: hosts AccountBalanceFragment.
 */
public class BalanceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, AccountBalanceFragment.newInstance(0))
                    .commit();
        }
    }
}
