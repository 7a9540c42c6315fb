/*
 * Base binding for a login layout with a pager of news pages and its indicator, a login button and
 * a progress overlay. The constructor forwards the component, root and watched-field count to
 * ViewDataBinding and stores each view. The view order is loginButton, progressBar, pageIndicator,
 * progressBarLayout, newsPager, and LoginBinding must follow it when passing its cast slots.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class LoginPagerBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button loginButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final PageIndicatorView pageIndicator;

    @NonNull
    public final FrameLayout progressBarLayout;

    @NonNull
    public final ViewPager newsPager;

    public LoginPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button loginButton,
            ProgressBar progressBar, PageIndicatorView pageIndicator, FrameLayout progressBarLayout,
            ViewPager newsPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.progressBar = progressBar;
        this.pageIndicator = pageIndicator;
        this.progressBarLayout = progressBarLayout;
        this.newsPager = newsPager;
    }
}
