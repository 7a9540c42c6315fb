/*
 * Shows the user's account balances in a list fetched from a remote balance service. When the view
 * is created, setupViews wires the header refresh, the back button, content touches and the back
 * key, and then starts the first load. loadBalance sets the crypto helper's shared key from
 * preferences, encrypts a JSON request holding the stored session id and language, shows a loading
 * overlay and passes the ciphertext to fetchBalance. The Retrofit callback hides the overlay and
 * hands the still-encrypted data to decryptBalance, which decrypts it, parses it with Gson and
 * routes it by status code through handleBalanceResult. The title text holds the hour and minute
 * of the last load, and refreshes are gated on it.
 */
package app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import app.base.BaseFragment;

import app.databinding.DetailsBaseBinding;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;

import androidx.core.content.ContextCompat;

import adapter.BalanceAdapter;

import app.network.ApiClient;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.torvenor.kbank_gcp.dao.Balance.BalanceRequest;
import th.co.torvenor.kbank_gcp.dao.Balance.BalanceRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Balance.BalanceResponse;
import th.co.torvenor.kbank_gcp.dao.Balance.BalanceResponseDecrypted;

public class AccountBalanceFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, View.OnKeyListener {
    /**
     * Assigned in onCreateView by binding the inflated root again; it is null until then, so
     * setupViews and every handler that reads it must run after that.
     */
    public DetailsBaseBinding binding;

    /**
     * Reloads only when the title differs from the current hour-minute, so repeated taps within
     * the same minute as the last load send no request. For example, a title of 14:05 with the
     * clock at 14:05 does nothing, while at 14:06 it reloads.
     */
    public final View.OnClickListener refreshClickListener = v -> {
        if (!getBinding(this).tvTitle.getText().toString()
                .equals(AppHelper.getTimeHourMinute())) {
            reloadBalance(this);
        }
    };
    public AccountBalanceFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is attached empty, and the fragment reads no arguments.
     */
    public static AccountBalanceFragment newInstance(int column_number) {
        AccountBalanceFragment fragment = new AccountBalanceFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_balance, container, false);
        View v = binding.getRoot();
        // Binding the root a second time gives the field its DetailsBaseBinding type; setupViews
        // relies on the field, so this must come first.
        this.binding = DataBindingUtil.bind(v);
        setupViews(v);
        return v;
    }

    /**
     * The root is made focusable in touch mode and given focus so that onKey receives the hardware
     * back key; the first balance load starts only after all listeners are in place.
     */
    public final void setupViews(View v) {
        setHasOptionsMenu(true);

        binding.imgHeader.setOnClickListener(refreshClickListener);
        binding.layoutBtnBack.backButton.setOnClickListener(this);
        binding.layoutContent.setOnTouchListener(this);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(this);

        loadBalance();
    }

    public final void loadBalance() {
        // The shared key must be in the crypto helper before encrypt is called below, because both
        // this request and the later decrypt use it.
        clearSharedKey();

        // A missing session id preference yields null, and the request is still built and sent
        // with it.
        BalanceRequest request = new BalanceRequest(
                AppHelper.getInstance().getPreferenceStore()
                        .getString("ssoSessionId", null),
                AppHelper.getInstance().getLanguage()
        );
        String data = AppHelper.getInstance().createSettings().toJson(request);
        String dataEncrypted = CryptoHelper.getInstance().encrypt(data);
        BalanceRequestEncrypted requestEncrypted = new BalanceRequestEncrypted(
                AppHelper.getInstance().getAndroidId(),
                AppConstants.PLATFORM,
                dataEncrypted
        );
        AppHelper.getInstance().createSettings().toJson(requestEncrypted);
        // The overlay shown here is hidden in both the response and the failure callbacks.
        LoadingDialogHelper.show(requireActivity(), binding.frameRoot);

        // enqueue is asynchronous, so this thread ends as soon as the call has been queued.
        Thread daemonThread = new Thread(() -> fetchBalance(dataEncrypted));
        daemonThread.start();
    }

    public final void fetchBalance(String dataEncrypted) {
        // A fresh envelope is built from the device id, the platform constant and the ciphertext
        // produced in loadBalance.
        Call<BalanceResponse> call = ApiClient.getInstance().getApiService().requestBalance(new BalanceRequestEncrypted(
                AppHelper.getInstance().getAndroidId(),
                AppConstants.PLATFORM,
                dataEncrypted
        ));
        call.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BalanceResponse> call, Response<BalanceResponse> response) {
                // If the fragment has been detached, the callback returns early, because
                // requireActivity would throw IllegalStateException.
                if (getActivity() == null) {
                    return;
                }
                LoadingDialogHelper.hide(requireActivity(), getBinding(AccountBalanceFragment.this).frameRoot);
                // On a 2xx status, the body's data field, still encrypted, goes to decryptBalance;
                // any other status shows the generic sorry dialog instead.
                if (response.isSuccessful()) {
                    BalanceResponse balanceResponse = response.body();
                    String dataEncrypted = balanceResponse.getData();
                    decryptBalance(dataEncrypted);
                } else {
                    AppHelper.getInstance().showDismissibleDialog(requireActivity(),
                            getString(R.string.alert_title_sorry),
                            getString(R.string.alert_system_unable));
                    try {
                        String error = response.errorBody().string();
                    } catch (IOException e) {
                        return;
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                LoadingDialogHelper.hide(requireActivity(), getBinding(AccountBalanceFragment.this).frameRoot);
                String errorMessage = t.getMessage();
                AppHelper.getInstance().showDismissibleDialog(requireActivity(),
                        getString(R.string.alert_title_sorry),
                        getString(R.string.alert_system_unable));
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title to the current hour-minute, which is the value refreshClickListener
        // compares against, so a refresh in the minute the screen opened is ignored.
        binding.tvTitle.setText(AppHelper.getTimeHourMinute());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Finishes the host activity with a left-to-right slide, the same exit the hardware back
        // key takes in onKey.
        if (v == binding.layoutBtnBack.backButton) {

            requireActivity().finish();
            requireActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed; the key-up and all other keys return false so
        // they reach other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            requireActivity().finish();
            requireActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch on the content area hides the keyboard and consumes the event; touches on any
        // other view are left unhandled.
        if (view == binding.layoutContent) {
            AppHelper.hideKeyboard(requireActivity());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Integer.toHexString writes the int as unsigned hex without leading zeros. An opaque colour
     * 0xFF112233 becomes "#ff112233", which Color.parseColor reads as #AARRGGBB.
     */
    public final String toHexColor(int color){
        return  "#"+Integer.toHexString(color);
    }

    public final void addDivider(RecyclerView recyclerView, String color) {
        // The divider height and side margins come from dimension resources, and showLastDivider
        // also draws a line under the final row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(requireContext())
                .color(Color.parseColor(String.valueOf(color)))
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.leftmargin, R.dimen.rightmargin)
                .showLastDivider()
                .build());
    }

    /**
     * Static accessor used by the anonymous callback to reach this instance's binding.
     */
    public static DetailsBaseBinding getBinding(AccountBalanceFragment instance) {
        return instance.binding;
    }

    public static void reloadBalance(AccountBalanceFragment instance) {
        instance.loadBalance();
    }

    /**
     * Any exception, whether from decryption, from JSON parsing or from handleBalanceResult itself
     * (it runs inside the try), ends in the generic dismissible sorry dialog.
     */
    public final void decryptBalance(String dataEncrypted) {
        Gson gson = new Gson();
        Type type = new TypeToken<BalanceResponseDecrypted>(){}.getType();
        try {
            //decrypt
            String dataDecrypted = CryptoHelper.getInstance().decrypt(dataEncrypted);
            BalanceResponseDecrypted responseDecrypted = gson.fromJson(dataDecrypted, type);

            String data = CryptoHelper.getInstance().decrypt(dataEncrypted);

            responseDecrypted.getStatusCode();
            responseDecrypted.getStatusMessage();

            handleBalanceResult(responseDecrypted);
        } catch (Exception ignored) {
            AppHelper.getInstance().showDismissibleDialog(requireActivity(), getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
        }
    }

    public static void decryptBalanceFor(AccountBalanceFragment instance, String dataEncrypted) {
        instance.decryptBalance(dataEncrypted);
    }

    public final void handleBalanceResult(BalanceResponseDecrypted balanceResponseDecrypted) {

        // Status codes from the decrypted payload: "100" fills the list, "101" and "102" show the
        // session-timeout alert titled with the code, "999" opens the temporary-unavailable
        // screen, and anything else shows the server's own message.
        switch (balanceResponseDecrypted.getStatusCode()) {
            case "100":
                String itemCount = String.valueOf(balanceResponseDecrypted.getData().getAccountList().length);

                // On every successful load, the adapter receives the whole decrypted response, and
                // the list gets a new adapter, animator and layout manager.
                BalanceAdapter adapter = new BalanceAdapter(requireContext(), balanceResponseDecrypted);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                final String color = toHexColor(ContextCompat.getColor(requireContext(), R.color.colorDevider));
                // One divider, not one more on each refresh (each adds its height under every row).
                if (binding.recyclerView.getItemDecorationCount() == 0) {
                    addDivider(binding.recyclerView, color);
                }
                binding.recyclerView.setAdapter(adapter);
                // Stamps the time of this load, which is what the next refresh tap is compared
                // against.
                binding.tvTitle.setText(AppHelper.getTimeHourMinute());
                break;
            case "101":
            case "102":
                // session timeout
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                        balanceResponseDecrypted.getStatusCode(),
                        getString(R.string.alert_session_timeout));
                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;
            default:
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                        balanceResponseDecrypted.getStatusCode(),
                        balanceResponseDecrypted.getStatusMessage());
                break;
        }
    }

    // Loads the stored shared key into the crypto helper.
    public final void clearSharedKey() {
        // A missing sharedKey preference passes null to setSharedKey.
        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
    }
}
