package th.co.torvenor.kbank_gcp.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.RelativeContentAltBindingImpl;
import app.fragment.MessageFragment;
import base.BaseActivity;

/**
 * Contact Us host: the message form, for the client that Home hands on in "clientCode" and
 * "clientName".
 */
public class ContactUsActivity extends BaseActivity {
    public RelativeContentAltBindingImpl binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, MessageFragment.newInstance(
                            getIntent().getStringExtra("clientCode"), getIntent().getStringExtra("clientName")))
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left, R.anim.to_right);
    }
}
