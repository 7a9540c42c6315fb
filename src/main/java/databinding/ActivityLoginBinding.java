package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the login activity: the progress overlay above its fragment container.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final FrameLayout progressContainer;

    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout progressContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressContainer = progressContainer;
    }
}
