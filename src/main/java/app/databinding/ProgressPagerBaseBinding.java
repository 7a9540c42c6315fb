/*
 * Base binding for pager screens with a progress bar, a page indicator, an included
 * ToolbarBaseBinding, a frame container and a ViewPager. The constructor assigns each argument to
 * a final field after ViewDataBinding's constructor runs. Subclasses choose the views;
 * PagerProgressLayoutBinding, for example, passes its layoutProgressBar frame as layoutContainer.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class ProgressPagerBaseBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public final PageIndicatorView pageIndicator;

    public final ToolbarBaseBinding buttonBack;

    public final FrameLayout layoutContainer;

    public final ViewPager pager;

    public ProgressPagerBaseBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    ProgressBar progressBar,
                                    PageIndicatorView pageIndicator,
                                    ToolbarBaseBinding buttonBack,
                                    FrameLayout layoutContainer,
                                    ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.pageIndicator = pageIndicator;
        this.buttonBack = buttonBack;
        this.layoutContainer = layoutContainer;
        this.pager = pager;
    }

}
