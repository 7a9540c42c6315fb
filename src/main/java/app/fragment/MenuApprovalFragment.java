/*
 * Shows an approval menu screen with a back bar and two entries. One entry opens the approval
 * guide and the other the reject guide, each through the hosting SettingActivity's openFragment;
 * back goes through the base fragment's navigator. setupViews wires all three views to this
 * fragment's onClick, which tells them apart by view identity.
 */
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

import app.base.BaseFragment;

public class MenuApprovalFragment extends BaseFragment implements View.OnClickListener{

    public ApprovalButtonsBinding binding;
    /**
     * The argument is not used; the fragment gets an empty arguments bundle.
     */
    public static MenuApprovalFragment newInstance(int someArguments) {
        Bundle args = new Bundle();
        MenuApprovalFragment fragment = new MenuApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_menu_approval, container, false).getRoot();
        binding = (ApprovalButtonsBinding) DataBindingUtil.bind(view);
        setupViews(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The two guide entries cast the host to SettingActivity, so this fragment must be hosted
        // by that activity for them to work.
        if (v == binding.backBar.backButton) {
            getNavigator().goBack();
        }else if(v== binding.supApprovalContainer){

            ((SettingActivity) getActivity()).openFragment(
                    GuideApprovalFragment.newInstance(0));
        }else if(v== binding.supRejectContainer){
            ((SettingActivity) getActivity()).openFragment(
                    GuideRejectFragment.newInstance(0));
        }
    }

    public final void setupViews(View v) {

        // Options menu participation is requested although no menu handling is shown here.
        setHasOptionsMenu(true);
        // layout details
        binding.supRejectContainer.setOnClickListener(this);
        binding.supApprovalContainer.setOnClickListener(this);
        binding.backBar.backButton.setOnClickListener(this);
    }
}
