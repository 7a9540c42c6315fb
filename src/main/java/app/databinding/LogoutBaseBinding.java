/*
 * Holds typed references to a screen frame: left and right image buttons, a main LinearLayout, a
 * main content FrameLayout, and a progress bar with its own frame layout. Subclasses find the
 * views and pass them in. The constructor stores each in the final field of the same name, in
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class LogoutBaseBinding extends ViewDataBinding {
    public final ImageButton btnLeft;

    public final ImageButton btnRight;

    public final ProgressBar indeterminateHorizontalProgress;

    public final FrameLayout layoutProgress;

    public final FrameLayout mainContent;

    public final LinearLayout mainLayout;

    /**
     * Both buttons are ImageButtons, so swapping btnLeft and btnRight still type-checks and is
     * stored without error.
     */
    public LogoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageButton btnLeft, ImageButton btnRight,
                             ProgressBar indeterminateHorizontalProgress, FrameLayout layoutProgress,
                             FrameLayout mainContent, LinearLayout mainLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.indeterminateHorizontalProgress = indeterminateHorizontalProgress;
        this.layoutProgress = layoutProgress;
        this.mainContent = mainContent;
        this.mainLayout = mainLayout;
    }

}
