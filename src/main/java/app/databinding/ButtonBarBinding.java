package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a confirm form: its cancel (left) and confirm (right) buttons and the container
 * around them.
 */
public abstract class ButtonBarBinding extends ViewDataBinding {

    public final Button leftButton;

    public final Button rightButton;

    public final LinearLayout buttonContainer;

    public ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button leftButton,
            Button rightButton,
            LinearLayout buttonContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.buttonContainer = buttonContainer;
    }
}
