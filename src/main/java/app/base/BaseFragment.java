package app.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; every host activity is an AppCompatActivity.
 */
public class BaseFragment extends Fragment {

    public AppCompatActivity getBaseActivity() {
        return (AppCompatActivity) getActivity();
    }

    public String getStringRes(int resId) {
        return getString(resId);
    }

    public void setToolbarEnabled(boolean enabled) {
        setHasOptionsMenu(enabled);
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public Navigator getNavigator() {
        return new Navigator();
    }

    /**
     * Moves between the fragments of the host activity.
     */
    public class Navigator {
        public void goBack() {
            getParentFragmentManager().popBackStack();
        }
    }
}
