package th.co.torvenor.kbank_gcp.activity;

import android.os.Bundle;

import com.kasikornbank.corp.mbanking.R;

import base.BaseActivity;

/**
 * Shown when the server answers 999: the service is temporarily unavailable. AppHelper starts it
 * in a task of its own, so back leaves the app.
 */
public class SystemTempUnavailableActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_temp_unavailable);
    }
}
