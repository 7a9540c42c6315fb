/*
 * Holds typed references to a paged body: a ViewPager with its page indicator, a body frame, a
 * progress bar, and layoutBack. layoutBack is a nested ToolbarBaseBinding rather than a view. The
 * constructor stores each argument in its matching final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class PagerContentBinding extends ViewDataBinding {
    public final ProgressBar indeterminateHorizontalProgress;

    public final PageIndicatorView indicator;

    /**
     * Holds a binding object rather than a view, so its views are reached through that binding's
     * own fields.
     */
    public final ToolbarBaseBinding layoutBack;

    public final FrameLayout layoutBody;

    public final ViewPager viewPager;

    public PagerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ProgressBar indeterminateHorizontalProgress, PageIndicatorView indicator,
                               ToolbarBaseBinding layoutBack, FrameLayout layoutBody, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indeterminateHorizontalProgress = indeterminateHorizontalProgress;
        this.indicator = indicator;
        this.layoutBack = layoutBack;
        this.layoutBody = layoutBody;
        this.viewPager = viewPager;
    }

}
