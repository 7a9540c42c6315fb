/*
 * Drives the home screen of a logged-in session. It shows user and client names, a date and time
 * header, a horizontally paged menu whose items can be dragged, and a badge whose pending count is
 * read from preferences. On create it registers two local broadcast receivers and starts GCM
 * registration when Play Services is available; onResume registers them again and onPause
 * unregisters them. Home data loads on a background thread that gets a push token, encrypts a
 * HomeRequest and enqueues it through a new HomePresenter, which answers through the HomeView
 * methods. Logout, from the logout button or Back, asks for confirmation and then sends an
 * encrypted LogoutRequest through another new presenter.
 */
package app.home;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;
import com.kasikornbank.corp.mbanking.R;

import app.base.BaseFragment;

import app.databinding.HomeMenuBaseBinding;

import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;

import app.core.LocaleManager;
import menu.MenuAdapter;
import touch.ItemMoveCallback;

import java.io.IOException;

import th.co.torvenor.kbank_gcp.activity.ApprovalActivity;
import th.co.torvenor.kbank_gcp.activity.BalanceActivity;
import th.co.torvenor.kbank_gcp.activity.ContactUsActivity;
import th.co.torvenor.kbank_gcp.activity.HistoryActivity;
import th.co.torvenor.kbank_gcp.activity.SettingActivity;
import th.co.torvenor.kbank_gcp.dao.Home.HomeRequest;
import th.co.torvenor.kbank_gcp.dao.Home.HomeRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Home.HomeResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequest;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Logout.LogoutResponseDecrypted;
import th.co.torvenor.kbank_gcp.login.LoginActivity;
import th.co.torvenor.kbank_gcp.manager.gcm.GcmDownstreamService;
import th.co.torvenor.kbank_gcp.manager.gcm.GcmRegisterService;

/**
 * Serves as the click listener for the header views and the menu adapter, the key listener that
 * catches Back, and the HomeView that the presenter calls back.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        View.OnKeyListener, HomeView {

    /**
     * Static, so it is shared across instances; onLogoutConfirmed sets it from the "ssoSessionId"
     * preference.
     */
    public static String currentSessionId;

    public HomePresenter presenter;
    /**
     * Read and written only inside synchronized (this), together with presenter. Once onDestroy
     * sets it, a home load that finishes later enqueues nothing.
     */
    private boolean destroyed;
    public HomeMenuBaseBinding binding;

    public ItemTouchHelper itemTouchHelper;
    public String clientCode, clientName;
    public String logoutRequestJson;

    /**
     * Keeps registerReceivers from registering twice, because both onCreate and onResume call it;
     * unregisterReceivers resets it.
     */
    public boolean receiversRegistered;
    public RetrofitHomeApi homeApi;

    /**
     * The index is not used, and the arguments bundle stays empty.
     */
    public static HomeFragment newInstance(int index) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false).getRoot();

        // The binding is taken from the inflated root. setupViews and everything later depends on
        // binding being set at this point.
        binding = DataBindingUtil.bind(layout);

        setupViews(layout);


        LoadingDialogHelper.show(getActivity(), binding.progressBarLayout);
        // Posting through a main-thread Handler delays the load until after onCreateView returns.
        // The loading overlay shown just before stays up until the presenter calls hideLoading.
        new Handler().post(this::loadHomeInBackground);

        return layout;
    }

    public final void loadHomeInBackground() {
        // Starts a new, unpooled thread on each call, so the first load and every refresh tap each
        // get their own thread.
        new Thread(this::requestHomeData).start();
    }

    public final void restoreState(Bundle state) {

    }

    public final void restoreViewState(Bundle state) {

    }

    public final void setupViews(View layout) {
        setHasOptionsMenu(true);

        // Relies on binding having been assigned in onCreateView, since the badge views come from
        // it.
        refreshGcmStatus();

        binding.contentLayout.setOnClickListener(this);
        binding.pendingApprovalCircleView.setOnClickListener(this);
        binding.updateTimeImageView.setOnClickListener(this);
        binding.logoutButton.setOnClickListener(this);
        binding.settingButton.setOnClickListener(this);

        // startDragHolder lets a menu holder begin a drag through itemTouchHelper. That field is
        // assigned a few lines below, before any user drag can happen.
        MenuAdapter adapter = new MenuAdapter(getActivity(),
                this::startDragHolder, this);

        SnapHelper pagerSnapHelper = new PagerSnapHelper();
        // A horizontal layout with PagerSnapHelper moves the menu one page per fling instead of
        // scrolling freely.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.menuRecyclerView.setLayoutManager(layoutManager);
        pagerSnapHelper.attachToRecyclerView(binding.menuRecyclerView);

        ItemMoveCallback callback = new ItemMoveCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.menuRecyclerView);

        binding.menuRecyclerView.setHasFixedSize(true);
        binding.menuRecyclerView.setAdapter(adapter);

        // The root view must be focusable and focused to receive key events; without this, onKey
        // never sees Back.
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        layout.setOnKeyListener(this);
    }

    private void startDragHolder(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header date is set once here. The time is set again only when a status "100" home
        // response arrives.
        binding.dateDayTextView.setText(AppHelper.getDayOfMonth());
        binding.dateMonthTextView.setText(AppHelper.getMonthAbbrev().toUpperCase());
        binding.dateTimeTextView.setText(AppHelper.getTimeHourMinute());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            restoreViewState(savedInstanceState);
        }

        // Must run before registerReceivers, because this action string is both the gcmReceiver
        // filter and the preference key for the badge count.
        GcmDownstreamService.messageReceivedAction = GcmDownstreamService.savedUserAction();
        registerReceivers();
        if (checkPlayServices()) {
            // Start IntentService to register this application with GCM.
            startGcmRegistration();
        }
    }

    public final void startGcmRegistration() {
        Intent intent = new Intent(getContext(), GcmRegisterService.class);
        getActivity().startService(intent);
    }

    public final void registerReceivers() {
        if (!receiversRegistered) {
            // Listens for the "registrationComplete" broadcast on the local broadcast manager, not
            // on system-wide broadcasts.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(sentTokenReceiver,
                    new IntentFilter("registrationComplete"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(gcmReceiver,
                    new IntentFilter(GcmDownstreamService.messageReceivedAction));
            receiversRegistered = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void refreshGcmStatus() {
        // Reads the count that is stored under the GCM action key. If the preference is missing,
        // the badge is hidden, and it is also hidden for "0" in any case; a value such as "3"
        // makes it visible.
        binding.countListTextView.setText(
                AppHelper.getInstance().getPreferenceStore().getString(GcmDownstreamService.messageReceivedAction, null));

        if (AppHelper.getInstance().getPreferenceStore().getString(GcmDownstreamService.messageReceivedAction, null) != null &&
                !AppHelper.getInstance().getPreferenceStore().getString(GcmDownstreamService.messageReceivedAction, null).equalsIgnoreCase("0"))
            binding.countListCircleLayout.setVisibility(View.VISIBLE);
        else
            binding.countListCircleLayout.setVisibility(View.INVISIBLE);
    }

    // Clears the sent-token flag when a registration broadcast arrives
    public BroadcastReceiver sentTokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppHelper.getInstance().getPreferenceStore().putBoolean("sentTokenToServer", false);
        }
    };

    // Updates the pending count badge when a GCM message arrives
    public BroadcastReceiver gcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the preference is unset, this defaults to the text "null". That text is not
            // "0", so the badge is shown.
            String message = AppHelper.getInstance().getPreferenceStore()
                    .getString(GcmDownstreamService.messageReceivedAction, "null");

            binding.countListTextView.setText(message);
            if (!message.equalsIgnoreCase("0"))
                binding.countListCircleLayout.setVisibility(View.VISIBLE);
            else
                binding.countListCircleLayout.setVisibility(View.INVISIBLE);
        }
    };

    public final boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getContext());
        // A result of 0 means Play Services is available. Any other result returns false, even
        // when a resolution screen is launched, so GCM registration is skipped for this onCreate.
        if (resultCode != 0) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                PendingIntent pendingIntent =
                        apiAvailability.getErrorResolutionPendingIntent(getActivity(), resultCode, 9000);

                try {
                    // Sending the pending intent launches the resolution UI that Play Services
                    // supplies for this result code.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // This will happen if the desired
                    // PendingIntent has cancelled
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Runs off the main thread. If getToken throws IOException, the request goes without a token.
     */
    private void requestHomeData() {

        // Runs on the thread started by loadHomeInBackground, not on the main thread.
        InstanceID instanceID = InstanceID.getInstance(getContext());
        // Stays null if getToken throws, and the finally block below still sends the request.
        String token = null;
        try {
            String projectNumber = getString(R.string.gcm_defaultSenderId);
            token = instanceID.getToken(projectNumber,
                    "GCM", null);
        } catch (IOException e) {
            // Home still loads, without a push token.
        } finally {

            // The request carries the language, the token (possibly null), the fixed value "LOGIN"
            // and the stored "ssoSessionId", which is null if it was never saved.
            final HomeRequest homeRequest = new HomeRequest(AppHelper.getInstance().getLanguage(),
                    token,
                    "LOGIN",
                    AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null)
            );

            final String bodyStr = AppHelper.getInstance().createSettings().toJson(homeRequest);

            AppHelper.getInstance().createSettings().toJson(new HomeRequestEncrypted(AppHelper.getInstance().getAndroidId(),
                    AppConstants.PLATFORM, CryptoHelper.getInstance().encrypt(bodyStr)));

            final String encodedData = CryptoHelper.getInstance().encrypt(bodyStr);
            // The envelope holds the Android ID, the platform constant and the encrypted JSON, in
            // that order; the logout envelope orders its arguments differently.
            final HomeRequestEncrypted homeRequestEncrypted = new HomeRequestEncrypted(AppHelper.getInstance().getAndroidId(),
                    AppConstants.PLATFORM, encodedData);

            // homeApi and presenter are replaced on every load. onDestroy cancels only the latest
            // presenter, and a load that ends after it sends nothing.
            synchronized (this) {
                // The check and the assignment share the lock with onDestroy, so a destroy can
                // never fall between them and leave an uncancelled presenter.
                if (!destroyed) {
                    homeApi = new RetrofitHomeApi(homeRequestEncrypted);
                    // getActivity() is called here on the background thread.
                    presenter = new HomePresenter(getActivity(), homeApi, this);
                    presenter.enqueueHomeRequest();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.logoutButton) {
            // Loads the stored "sharedKey" into CryptoHelper before the dialog appears;
            // onLogoutConfirmed encrypts its payload after this point.
            CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
            showLogoutDialog();
        } else if (v == binding.settingButton) {
            openSettingScreen();
        } else if (v == binding.pendingApprovalCircleView) {
            openApprovalScreen();
        } else if (v == binding.updateTimeImageView) {
            // Reloads only when the shown time differs from the current hour and minute. For
            // example, a header of 10:15 tapped at 10:15 does nothing, while a tap at 10:16 shows
            // loading and starts a new load.
            if (!binding.dateTimeTextView.getText().toString().equals(AppHelper.getTimeHourMinute())) {
                LoadingDialogHelper.show(getActivity(), binding.progressBarLayout);
                new Handler().post(this::loadHomeInBackground);
            }
        } else {
            // contentLayout taps, and any other view that uses this listener without matching a
            // branch above, land here.
            AppHelper.hideKeyboard(getActivity());
            AppHelper.getInstance().clearInstance();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN gives one dialog per press. Returning true consumes Back, so
        // the host activity does not handle it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
            showLogoutDialog();

            return true;
        }
        return false;
    }

    /**
     * Cancelable, so Back closes the dialog without logging out; only the positive button calls
     * onLogoutConfirmed.
     */
    public void showLogoutDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(true);

        Button btnNeg = (Button) dialog.findViewById(R.id.btn_neg_alert_dialog);
        btnNeg.setOnClickListener(v -> HomeFragment.dismissDialog(dialog, v));

        Button btnPos = (Button) dialog.findViewById(R.id.btn_pos_alert_dialog);
        btnPos.setOnClickListener(v -> HomeFragment.this.onLogoutConfirmed(dialog, v));

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content_alert_dialog);
        tvContent.setText(getActivity().getString(R.string.alert_logout_dialog));
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Runs on the main thread. It replaces homeApi and presenter outside the lock that
     * requestHomeData and onDestroy use.
     */
    private void onLogoutConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        LoadingDialogHelper.show(getActivity(), binding.progressBarLayout);
        currentSessionId = AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null);

        // Uses a plain Gson here, while requestHomeData serializes through AppHelper's
        // createSettings().
        final com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        final LogoutRequest logoutRequest = new LogoutRequest(currentSessionId);
        final String payloadStr = jsonParser.toJson(logoutRequest);


        final String encodedData = CryptoHelper.getInstance().encrypt(payloadStr);

        // Holds the encrypted payload, not plain JSON.
        logoutRequestJson = encodedData;

        // Argument order is data, platform, Android ID, which is the reverse of
        // HomeRequestEncrypted's Android ID, platform, data.
        LogoutRequestEncrypted request = new LogoutRequestEncrypted(encodedData,
                AppConstants.PLATFORM, AppHelper.getInstance().getAndroidId());
        homeApi = new RetrofitHomeApi(request);
        presenter = new HomePresenter(getActivity(), homeApi, this);
        presenter.enqueueLogoutRequest();
    }

    @Override
    public void onHomeResponse(HomeResponseDecrypted response) {
        handleHomeResponse(response);
    }

    @Override
    public void onLogoutResponse(LogoutResponseDecrypted response) {
        handleLogoutResponse(response);
    }

    @Override
    public void hideLoading() {
        LoadingDialogHelper.hide(getActivity(), binding.progressBarLayout);
    }

    @Override
    public void onDestroy() {
        // Uses the same lock as the enqueue block in requestHomeData, so a load that is in
        // progress either enqueues before this point and gets cancelled, or sees destroyed and
        // stops.
        synchronized (this) {
            destroyed = true;
            if (presenter != null) {
                presenter.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Does nothing on the first resume, because onCreate has already registered; after each
        // onPause it registers again.
        registerReceivers();

        // The locale is applied first, so the texts that follow and the menu rebind below load
        // strings in the current language.
        LocaleManager.applyLocale(getContext());

        binding.dateMonthTextView.setText(AppHelper.getMonthAbbrev().toUpperCase());
        binding.dateMonthTextView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        binding.summaryTextView.setText(getString(R.string.text_tv_summary));
        binding.pendingApprovalTextView.setText(getString(R.string.textview_pending_approval));
        binding.updatedAtTextView.setText(getString(R.string.text_tv_update_at));

        // Rebinds the menu items so their labels follow the locale that was just applied.
        binding.menuRecyclerView.getAdapter().notifyDataSetChanged();

        refreshGcmStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
    }

    public final void unregisterReceivers() {
        // Unregisters both receivers without checking the flag and clears it, pairing with the
        // registration in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(sentTokenReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(gcmReceiver);
        receiversRegistered = false;
    }

    /**
     * "100" fills the names and the header time and keeps clientCode and clientName for
     * openContactUsScreen. "101" shows a session-timeout alert, "999" opens the
     * temporarily-unavailable screen, and any other code shows the server's own message.
     */
    public final void handleHomeResponse(HomeResponseDecrypted response) {
        final String statusCode = response.getStatusCode();
        switch (statusCode) {
            case "100":
                binding.userNameTextView.setText(response.getData().getUserName());
                binding.nameTextView.setText(response.getData().getClientName());
                binding.dateTimeTextView.setText(AppHelper.getTimeHourMinute());
                clientCode = response.getData().getClientCode();
                clientName = response.getData().getClientName();

                break;
            case "101":
                AppHelper.getInstance().showNonCancelableAlertDialog(getActivity(),
                        response.getStatusCode(),
                        getString(R.string.alert_session_timeout));

                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(getActivity());
                break;
            default:
                AppHelper.getInstance().showNonCancelableAlertDialog(getActivity(),
                        response.getStatusCode(),
                        response.getStatusMessage());
                break;
        }
    }

    public final void handleLogoutResponse(LogoutResponseDecrypted response) {
        final String statusCode = response.getStatusCode();
        switch (statusCode) {
            case "100":
                goToLoginScreen();
                break;
            // The session-timeout code for logout is "102", whereas home uses "101".
            case "102":
                AppHelper.getInstance().showNonCancelableAlertDialog(getActivity(),
                        response.getStatusCode(),
                        getString(R.string.alert_session_timeout));
                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(getActivity());
                break;
            default:
                AppHelper.getInstance().showNonCancelableAlertDialog(getActivity(),
                        response.getStatusCode(),
                        response.getStatusMessage());
                break;
        }
    }

    public final void goToLoginScreen() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Clearing the task puts the login screen on its own, so Back cannot return to this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
        // The slide runs from left to right, the reverse of the from_right and to_left slide used
        // when opening forward screens.
        getActivity().overridePendingTransition(R.anim.from_left, R.anim.to_right);
    }

    public final void openSettingScreen() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }

    public void openBalanceScreen() {
        Intent intent = new Intent(getActivity(), BalanceActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }

    public void openApprovalScreen() {
        Intent intent = new Intent(getActivity(), ApprovalActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }

    public void openHistoryScreen() {
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }

    public void openContactUsScreen() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        // Both extras stay null until a status "100" home response has set them.
        intent.putExtra("clientCode", clientCode);
        intent.putExtra("clientName", clientName);

        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
    }
}
