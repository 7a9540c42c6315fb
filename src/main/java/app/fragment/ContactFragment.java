/*
 * Shows a contact screen with three actions. The call button opens the phone dialer with a number
 * taken from the on-screen phone text, the back button returns through the navigator, and touching
 * the root layout hides the keyboard. One fragment instance handles both the clicks and the
 * touches.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.kasikornbank.corp.mbanking.R;

import app.core.AppHelper;

import app.databinding.ApprovalHeaderBinding;

import app.base.BaseFragment;

public class ContactFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    public ContactFragment() {
        // Required empty public constructor
    }

    private ApprovalHeaderBinding binding;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static ContactFragment newInstance(int columnCount) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_kbank, container,false).getRoot();
        this.binding = DataBindingUtil.bind(view);
        setupListeners(view);
        return view;
    }

    private void setupListeners(View view) {
        super.setHasOptionsMenu(true);

        this.binding.callButton.setOnClickListener(this);
        binding.toolbar.backButton.setOnClickListener(this);
        this.binding.rootLayout.setOnTouchListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == this.binding.toolbar.backButton) {
            getNavigator().goBack();
        } else if (view == this.binding.callButton) {

            // The text is split on single spaces and the second piece is dialled; for example "Tel
            // 0123" gives "0123". Text without a space makes split[1] throw, and the cast needs
            // getText to return a String.
            String[] split = ((String) binding.phoneText.getText()).split(" ");

            // check hardware capability
            TelephonyManager manager = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // Devices with no phone radio get a toast and no dialer. When the telephony
                // service is absent altogether, the tap does nothing.
                if (manager.getPhoneType() == (TelephonyManager.PHONE_TYPE_NONE)) {
                    Toast.makeText(requireActivity(), "Sorry, this device can't make phone calls", Toast.LENGTH_LONG).show();
                    return;
                }
                String phone = split[1];
                if (phone == null) {
                    phone = null;
                }
                dialNumber(phone);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the root layout are consumed, and they hide the keyboard.
        if (view != this.binding.rootLayout) {
            return false;
        } else {
            AppHelper.hideKeyboard(requireActivity());
            return true;
        }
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
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    public void dialNumber(String numberPhone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberPhone)));
    }

}
