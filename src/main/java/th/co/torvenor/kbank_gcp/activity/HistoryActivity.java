package th.co.torvenor.kbank_gcp.activity;

import android.os.Bundle;

import com.kasikornbank.corp.mbanking.R;

import app.fragment.HistoryDetailFragment;
import base.BaseActivity;

/**
 * Transaction history, opened from Home's menu: hosts HistoryDetailFragment.
 */
public class HistoryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, HistoryDetailFragment.newInstance(0))
                    .commit();
        }
    }
}
