/*
 * Shows the help menu. Each guide row opens its guide screen in the host activity, the back button
 * returns through the navigator, and the extra row only hides the keyboard. Guide rows cast the
 * host to SettingActivity to call openFragment, so they work only inside that activity.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.kasikornbank.corp.mbanking.R;

import app.core.AppHelper;

import app.databinding.HelpMenuBaseBinding;

import app.guide.GuideBalanceFragment;
import app.guide.GuideFavoriteFragment;
import app.guide.GuideHistoryFragment;
import app.guide.GuideSummaryFragment;

import app.base.BaseFragment;

import th.co.torvenor.kbank_gcp.activity.SettingActivity;

public class HelpFragment extends BaseFragment implements View.OnClickListener {

    public HelpFragment() {
        // Required empty public constructor
    }

    private HelpMenuBaseBinding binding;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static HelpFragment newInstance(int columnCount) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the help layout, then binds the root again to keep a typed binding for the
        // listeners.
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false).getRoot();
        this.binding = DataBindingUtil.bind(view);
        setupListeners(view);
        return view;
    }

    /**
     * The fragment itself is the listener for every row; onClick tells them apart by comparing the
     * clicked view with the bound views.
     */
    private void setupListeners(View view) {
        super.setHasOptionsMenu(true);
        this.binding.linearMenuSummary.setOnClickListener(this);
        this.binding.linearMenuFavorite.setOnClickListener(this);
        this.binding.linearMenuBalance.setOnClickListener(this);
        this.binding.linearMenuApproval.setOnClickListener(this);
        this.binding.linearMenuHistory.setOnClickListener(this);
        binding.layoutBtnBack.backButton.setOnClickListener(this);
        this.binding.linearMenuExtra.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Back and extra rows need no particular host activity. Clicks on any view not listed here do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == this.binding.layoutBtnBack.backButton) {
            getNavigator().goBack();
        } else if (view == this.binding.linearMenuExtra) {
            AppHelper.hideKeyboard(requireActivity());
        } else if (view == this.binding.linearMenuSummary) {
            ((SettingActivity) requireActivity()).openFragment(GuideSummaryFragment.newInstance(0));
        } else if (view == this.binding.linearMenuFavorite) {
            ((SettingActivity) requireActivity()).openFragment(GuideFavoriteFragment.newInstance(0));
        } else if (view == this.binding.linearMenuBalance) {
            ((SettingActivity) requireActivity()).openFragment(GuideBalanceFragment.newInstance(0));
        } else if (view == this.binding.linearMenuApproval) {
            ((SettingActivity) requireActivity()).openFragment(MenuApprovalFragment.newInstance(0));
        } else if (view == this.binding.linearMenuHistory) {
            ((SettingActivity) requireActivity()).openFragment(GuideHistoryFragment.newInstance(0));
        }
    }
}
