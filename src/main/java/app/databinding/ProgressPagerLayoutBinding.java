/*
 * Abstract pager binding with the same five fields as ProgressPagerBinding: a ProgressBar, a
 * PageIndicatorView, a nested ToolbarBaseBinding, a FrameLayout and a ViewPager.
 * ProgressPagerImplBinding extends it, fills the fields from its mapped slots and forwards
 * invalidation and execution to the nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class ProgressPagerLayoutBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final PageIndicatorView pageIndicator;
    /**
     * This field holds a binding object rather than a view, so the subclass forwards its
     * invalidateAll, executeBindings and pending checks to it.
     */
    public final ToolbarBaseBinding layoutBtnBack;
    public final FrameLayout progressLayout;
    public final ViewPager pager;

    public ProgressPagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ProgressBar progressBar, PageIndicatorView pageIndicator, ToolbarBaseBinding layoutBtnBack,
                                      FrameLayout progressLayout, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.pageIndicator = pageIndicator;
        this.layoutBtnBack = layoutBtnBack;
        this.progressLayout = progressLayout;
        this.pager = pager;
    }
}
