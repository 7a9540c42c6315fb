/*
 * Displays the static privacy-policy layout, and its only behaviour is returning to the previous
 * screen through the navigator when the back button is tapped.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.PrivacyBaseBinding;

import app.base.BaseFragment;

public class PrivacyPolicyFragment extends BaseFragment implements View.OnClickListener {
    public PrivacyBaseBinding binding;
    public PrivacyPolicyFragment() {
        // Required empty public constructor
    }

    /**
     * The argument is not stored, and no arguments are read later.
     */
    public static PrivacyPolicyFragment newInstance(int column_number) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy, container, false);
        View v = binding.getRoot();
        // Binding the root again gives the field its PrivacyBaseBinding type before setupViews
        // uses it.
        this.binding = DataBindingUtil.bind(v);
        setupViews(v);
        return v;
    }

    /**
     * Only the back button gets a listener; the rest of the layout is static.
     */
    public final void setupViews(View v){
        setHasOptionsMenu(true);
        binding.buttonBack.backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == binding.buttonBack.backButton){
            getNavigator().goBack();
        }
    }
}
