/*
 * Shows the terms and conditions as HTML text read from an asset file chosen by the device
 * language. onCreateView binds the layout and calls setupViews, which loads the text through
 * loadTermsText and wires the back button and a touch listener on the content area. The back
 * button returns through the navigator, and a touch on the content hides the keyboard.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.TermsBaseBinding;

import app.core.AppHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.base.BaseFragment;

public class TermsAndConditionFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
	public TermsBaseBinding binding;

	public TermsAndConditionFragment() {
	}

	public static TermsAndConditionFragment newInstance(int sectionNumber) {
		TermsAndConditionFragment fragment = new TermsAndConditionFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = DataBindingUtil.inflate(inflater, R.layout.fragment_terms_and_condition, container, false).getRoot();
		binding = DataBindingUtil.bind(rootView);
		setupViews(rootView);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		if (v == binding.layoutBtnBack.backButton) {
			getNavigator().goBack();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes touches on the content layout after hiding the keyboard; touches
		// on other views are passed on.
		if (v == binding.contentLayout) {
			AppHelper.hideKeyboard(getActivity());
			return true;
		}
		return false;
	}

	public final String loadTermsText() {
		// Only an "en" default language, in any letter case, selects the English file; every other
		// language, for example "th" or "fr", falls back to the Thai file.
		String localeLang = Locale.getDefault().getLanguage();
		String filePath = "en".equalsIgnoreCase(localeLang) ? "termscondition-en.txt" : "termscondition-th.txt";

		StringBuilder return_buff = new StringBuilder();
		try
		{
			InputStream is = getContext().getAssets().open(filePath);
			InputStreamReader streamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
			BufferedReader reader = new BufferedReader(streamReader);
			String temp = "";
			// readLine strips line terminators and lines are appended with no separator, so the
			// layout of the displayed text comes only from the HTML markup inside the file.
			while ((temp = reader.readLine()) != null) {
				return_buff.append(temp);
			}

			reader.close();
		}
		catch (IOException e)
		{
			// If the asset cannot be opened or read, an empty string is returned and the terms
			// view shows nothing.
			return "";
		}

		return return_buff.toString();
	}

	public final void setupViews(View rootView) {
		setHasOptionsMenu(true);
		TextView tvTermsCondition = rootView.findViewById(R.id.tv_term_and_condition);

		// The asset content is treated as HTML, so its tags are rendered as formatting rather than
		// shown as text.
		tvTermsCondition.setText(Html.fromHtml(loadTermsText()));
		binding.layoutBtnBack.backButton.setOnClickListener(this);
		binding.contentLayout.setOnTouchListener(this);

	}

	/* *******************************************************************
	 *  
	 * LIFE CYCLE METHODS
	 * 
	 ******************************************************************* */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
