/*
 * Hosts the history guide pager. onCreateView inflates the layout, stores its binding and runs
 * setupViewPager. setupViewPager sets this fragment as the back button listener, attaches an
 * adapter built on the child fragment manager to the pager, and binds the page indicator to it.
 * onClick checks the clicked view against the bound back button, so it needs the binding that
 * onCreateView sets.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import app.base.BaseFragment;
import app.databinding.ProgressPagerLayoutBinding;
import app.pager.AppPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class GuideHistoryFragment extends BaseFragment implements View.OnClickListener {

    public ProgressPagerLayoutBinding binding;

    public static BaseFragment newInstance(int position) {
        GuideHistoryFragment fragment = new GuideHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_guide_history, container, false);
        View view = viewBinding.getRoot();
        // The binding must be of this generated class for the cast to succeed; it is saved before
        // setupViewPager reads it.
        binding = (ProgressPagerLayoutBinding) DataBindingUtil.getBinding(view);
        setupViewPager(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.layoutBtnBack.backButton) {
            getNavigator().goBack();
        }
    }

    public final PagerAdapter createPagerAdapter() {
        // Passing the child fragment manager scopes the pages' fragments to this fragment.
        return new AppPagerAdapter(getContext(), getChildFragmentManager());
    }

    public final void setupViewPager(View view) {
        binding.layoutBtnBack.backButton.setOnClickListener(this);

        // Up to three neighbouring pages per side stay alive, so their fragments are not rebuilt
        // while the user swipes.
        binding.pager.setOffscreenPageLimit(3);
        binding.pager.setAdapter(createPagerAdapter());

        binding.pageIndicator.setViewPager(binding.pager);
    }
}
