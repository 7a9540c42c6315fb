package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.kasikornbank.corp.mbanking.R;

import app.base.BaseFragment;
import app.databinding.TermsAcceptBinding;
import th.co.torvenor.kbank_gcp.home.HomeActivity;

/**
 * The terms shown after a login that flags them: Accept goes on to Home, Back returns to the
 * previous login screen.
 */
public class AcceptTermsFragment extends BaseFragment implements View.OnClickListener {

    public TermsAcceptBinding binding;

    public static AcceptTermsFragment newInstance(int page) {
        AcceptTermsFragment fragment = new AcceptTermsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_accept_terms, container, false);
        binding.tncView.loadData(getStringRes(R.string.text_accept_terms), "text/html", "UTF-8");
        binding.btnAccept.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnAccept) {
            launchActivity(new Intent(getBaseActivity(), HomeActivity.class));
            getBaseActivity().finish();
            getBaseActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
        } else if (v == binding.btnBack) {
            getNavigator().goBack();
        }
    }
}
