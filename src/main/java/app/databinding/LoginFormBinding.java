package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the token login form: the token serial and response fields, its two buttons,
 * the form container and the progress overlay.
 */
public abstract class LoginFormBinding extends ViewDataBinding {

    public final Button loginButton;

    public final Button cancelButton;

    public final LinearLayout formContainer;

    public final EditText usernameField;

    public final EditText passwordField;

    public final FrameLayout progressContainer;

    public LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button loginButton,
            Button cancelButton,
            LinearLayout formContainer,
            EditText usernameField,
            EditText passwordField,
            FrameLayout progressContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.cancelButton = cancelButton;
        this.formContainer = formContainer;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.progressContainer = progressContainer;
    }
}
