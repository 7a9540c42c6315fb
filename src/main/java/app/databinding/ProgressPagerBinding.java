/*
 * Abstract binding for a paged screen. It stores a ProgressBar, a PageIndicatorView, the nested
 * ToolbarBaseBinding of an included layout_btn_back layout, a FrameLayout and a ViewPager.
 * ProgressPagerContentBinding extends it, supplies these objects and drives the nested binding
 * alongside its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class ProgressPagerBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final PageIndicatorView pageIndicator;
    /**
     * This field is a binding object, not a view; its invalidateAll, executeBindings and pending
     * checks are forwarded by the subclass.
     */
    public final ToolbarBaseBinding layoutBtnBack;
    public final FrameLayout progressLayout;
    public final ViewPager pager;

    public ProgressPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
