/*
 * Holds typed references to the views of a paged screen: a ViewPager with its page indicator, home
 * and logout image buttons, and a progress bar with its own frame layout. Subclasses find the
 * views and hand them to the constructor. The constructor stores each one in a final field, so
 * callers reach the views directly instead of looking them up by ID.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class ApprovePagerBinding extends ViewDataBinding {
    public final PageIndicatorView approveIndicator;

    public final ImageButton btnHome;

    public final ImageButton btnLogout;

    public final ProgressBar indeterminateHorizontalProgress;

    public final FrameLayout layoutProgressBar;

    public final FrameLayout linearBarLogout;

    public final ViewPager pagerApprove;

    /**
     * Arguments are stored exactly as given, with no null check, so a null view passed by a
     * subclass stays null in its field.
     */
    public ApprovePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               PageIndicatorView approveIndicator, ImageButton btnHome, ImageButton btnLogout,
                               ProgressBar indeterminateHorizontalProgress, FrameLayout layoutProgressBar,
                               FrameLayout linearBarLogout, ViewPager pagerApprove) {
        super(_bindingComponent, _root, _localFieldCount);
        this.approveIndicator = approveIndicator;
        this.btnHome = btnHome;
        this.btnLogout = btnLogout;
        this.indeterminateHorizontalProgress = indeterminateHorizontalProgress;
        this.layoutProgressBar = layoutProgressBar;
        this.linearBarLogout = linearBarLogout;
        this.pagerApprove = pagerApprove;
    }

}
