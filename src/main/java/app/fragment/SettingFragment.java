/*
 * A settings screen that lets the user switch the app language between Thai and English, toggle
 * debit masking, see the app version and open the contact, terms, privacy and help screens.
 * onCreateView inflates and binds the layout, then setupListeners wires every control to this
 * fragment and restores saved state from the preference store. onClick dispatches on which bound
 * view was tapped, and onKey sends a hardware back press to the home screen. A language change is
 * saved and applied, then the fragment replaces itself with a fresh instance so its texts are
 * inflated again under the new locale.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.SettingsMenuBaseBinding;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.LocaleManager;

import java.util.Locale;

import androidx.core.content.ContextCompat;

import th.co.torvenor.kbank_gcp.activity.SettingActivity;
import th.co.torvenor.kbank_gcp.home.HomeActivity;

import app.base.BaseFragment;

public class SettingFragment extends BaseFragment implements View.OnClickListener,
		View.OnKeyListener {

	public SettingsMenuBaseBinding binding;

	public SettingFragment() {
	}

	/**
	 * Persists the switch state under the "isMaskDebit" key; setupListeners reads the same key
	 * back with false as the default, so a value that was never saved shows as unchecked.
	 */
	public static void saveMaskDebitSetting(CompoundButton buttonView, boolean isChecked) {
		String.valueOf(isChecked);
		AppHelper.getInstance().getPreferenceStore().putBoolean("isMaskDebit",
				isChecked);
	}
	
	public static SettingFragment newInstance(int sectionNumber) {
		SettingFragment fragment = new SettingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String LANG = AppHelper.getInstance().getLanguage();
		AppHelper.getInstance().clearInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated and then bound again from its root, so binding must be set before
		// setupListeners touches any of its fields.
		View rootView = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false).getRoot();
		binding = DataBindingUtil.bind(rootView);

		setupListeners(rootView);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the binding's fields, so any click source with no
		// branch here is ignored.
		if (v == binding.layoutBtnBack.backButton) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
		} else if (v == binding.thaiLabel) {
			// Order matters: the language is saved, the locale is set and applied to the context,
			// listeners are notified, the labels are recolored, and only then is the screen
			// rebuilt so new resources load in the new language.
			AppHelper.getInstance().saveLanguage(AppConstants.TH);
			LocaleManager.setLocale(new Locale(AppConstants.TH));
			LocaleManager.applyLocale(getContext());
			LocaleManager.getInstance().notifyLocaleChanged();
			updateLanguageButtons(AppConstants.TH);
			refreshScreen();
		} else if (v == binding.englishLabel) {
			AppHelper.getInstance().saveLanguage(AppConstants.EN);
			LocaleManager.setLocale(new Locale(AppConstants.EN));
			LocaleManager.applyLocale(getContext());
			LocaleManager.getInstance().notifyLocaleChanged();
			updateLanguageButtons(AppConstants.EN);
			refreshScreen();
		} else if (v == binding.contactMenu) {
			((SettingActivity) getActivity()).openFragment(ContactFragment.newInstance(0));
		} else if (v == binding.termsMenu) {
			((SettingActivity) getActivity())
					.openFragment(TermsAndConditionFragment.newInstance(0));
		} else if (v == binding.privacyPolicyMenu) {
			((SettingActivity) getActivity())
					.openFragment(PrivacyPolicyFragment.newInstance(0));
		} else if(v == binding.helpMenu) {
			((SettingActivity) getActivity()).openFragment(HelpFragment.newInstance(0));
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key is handled; returning true consumes it, and every
		// other key falls through with false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				navigateHome();
				getActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
				return true;
			}
		}

		return false;
	}

	/**
	 * Opens a new instance of this fragment through the host activity, which re-inflates the
	 * layout so strings pick up the locale just applied.
	 */
	public void refreshScreen() {
		((SettingActivity) getActivity()).openFragment(SettingFragment.newInstance(0));
	}

	public final void navigateHome() {
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		// CLEAR_TASK together with NEW_TASK drops the whole current task, so HomeActivity becomes
		// the only activity and back cannot return to settings.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
	}

	public final void setupListeners(View rootView) {
		setHasOptionsMenu(true);
		binding.layoutBtnBack.backButton.setOnClickListener(this);
		binding.thaiLabel.setOnClickListener(this);
		binding.englishLabel.setOnClickListener(this);
		binding.profileMenu.setOnClickListener(this);
		binding.contactMenu.setOnClickListener(this);
		binding.aboutKBangMenu.setOnClickListener(this);
		binding.termsMenu.setOnClickListener(this);
		binding.privacyPolicyMenu.setOnClickListener(this);
		binding.helpMenu.setOnClickListener(this);
		// The listener is attached before setChecked below, so restoring a saved true value fires
		// it once and writes the same value back.
		binding.maskDebitSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> saveMaskDebitSetting(buttonView, isChecked));

		// version
		binding.versionLabel.setText(AppHelper.getInstance().getAppVersionName());

		// set value for mask debit
		boolean val = AppHelper.getInstance().getPreferenceStore().getBoolean("isMaskDebit", false);
		binding.maskDebitSwitch.setChecked(val);
		updateLanguageButtons(AppHelper.getInstance().getLanguage());
		// The root must be focusable in touch mode and hold focus, otherwise onKey never receives
		// the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/* *******************************************************************
	 *
	 * HELPER METHODS
	 *
	 * ******************************************************************
	 */

	public void updateLanguageButtons(String activeLang) {
		// The active language gets colorAccent and the other gets colorWhite; a value that matches
		// neither constant leaves both colors unchanged.
		if (activeLang.equals(AppConstants.EN)) {
			binding.thaiLabel.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.colorWhite));
			binding.englishLabel.setTextColor(ContextCompat.getColor(
					getActivity(), R.color.colorAccent));
		} else if (activeLang.equals(AppConstants.TH)) {
			binding.thaiLabel.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.colorAccent));
			binding.englishLabel.setTextColor(ContextCompat
					.getColor(getActivity(), R.color.colorWhite));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
