package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.ApprovalButtonsBinding;

import app.guide.GuideApprovalFragment;

import app.guide.GuideRejectFragment;

import th.co.torvenor.kbank_gcp.activity.SettingActivity;

/**
 * Settings submenu with entries that open the approval and reject guide pages.
 */
public class MenuApprovalFragment extends i0.c_2 implements View.OnClickListener{

    public ApprovalButtonsBinding binding;
    /**
     * The argument is not used, and the fragment gets an empty Bundle.
     */
    public static MenuApprovalFragment newInstance(int someArguments) {
        Bundle args = new Bundle();
        MenuApprovalFragment fragment = new MenuApprovalFragment();
        fragment.c1(args);
        return fragment;
    }


    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_menu_approval, container, false).n();
        binding = (ApprovalButtonsBinding) DataBindingUtil.a(view);
        setupViews(view);
        return view;
    }

    @Override
    public void w0(Bundle savedInstanceState) {
        super.w0(savedInstanceState);
    }

    @Override
    public void x0() {
        super.x0();
    }

    @Override
    public void y0() {
        super.y0();
    }

    @Override
    public void onClick(View v) {
        // The casts below require the host activity to be a SettingActivity, or they throw
        // ClassCastException.
        if (v == binding.backBar.btnBack) {
            x().f();
        }else if(v== binding.supApprovalContainer){

            ((SettingActivity)l()).replaceFragment(
                    GuideApprovalFragment.newInstance(0));
        }else if(v== binding.supRejectContainer){
            ((SettingActivity)l()).replaceFragment(
                    GuideRejectFragment.newInstance(0));
        }
    }

    /**
     * All three views route to onClick(View) in this class.
     */
    public final void setupViews(View v) {

        j1(true);
        // layout details
        binding.supRejectContainer.setOnClickListener(this);
        binding.supApprovalContainer.setOnClickListener(this);
        binding.backBar.btnBack.setOnClickListener(this);
    }
}
