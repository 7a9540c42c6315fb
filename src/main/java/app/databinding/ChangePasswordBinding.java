package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the change-password form: the three password fields, its two buttons and the
 * container around them.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {

    public final EditText oldPasswordField;

    public final EditText newPasswordField;

    public final EditText confirmPasswordField;

    public final Button confirmButton;

    public final Button cancelButton;

    public final LinearLayout buttonContainer;

    public ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText oldPasswordField,
            EditText newPasswordField,
            EditText confirmPasswordField,
            Button confirmButton,
            Button cancelButton,
            LinearLayout buttonContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.buttonContainer = buttonContainer;
    }
}
