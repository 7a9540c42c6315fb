/*
 * Runs the login flow in one activity. On first creation it adds a LoginFragment to the content
 * container, and replaceFragment swaps in later screens, pushing each onto the back stack with
 * slide animations. The window is marked secure and kept awake. A progress overlay in the bound
 * layout is toggled through showProgress and hideProgress, and closing the activity uses a fade.
 * The binding field is set in onCreate, so neither progress method may run before that.
 */
package th.co.torvenor.kbank_gcp.login;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.kasikornbank.corp.mbanking.R;

import app.account.LoginFragment;
import databinding.ActivityLoginBinding;
import app.locale.BaseLocaleActivity;

public class LoginActivity extends BaseLocaleActivity {
    public ActivityLoginBinding binding;

    public final void initViews() {

    }

    /**
     * Uses add rather than replace and records no back stack entry, so this first screen sits at
     * the bottom of the stack. src is handed to LoginFragment.newInstance unchanged, and onCreate
     * passes 0.
     */
    public final void showFragment(int src) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentContainer, LoginFragment.newInstance(src))
                .commit();
    }

    /**
     * Each call adds a back stack entry, so Back pops to the previous fragment with the reverse
     * animations (from_left, to_right) before the activity itself finishes.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
                .replace(R.id.contentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showProgress() {
        binding.progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    public void hideProgress() {
        binding.progressContainer.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the content view, so the window blocks screenshots and
        // non-secure displays from its first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On recreation the fragment manager restores the existing fragments, so adding again here
        // would stack a second LoginFragment.
        if (savedInstanceState == null) {
            showFragment(0);
        }
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled without taking any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
