/*
 * Base binding for a pager screen with two image buttons, a progress bar, two frame containers, a
 * ViewPager and a page indicator. The constructor stores each argument in a final public field
 * after ViewDataBinding's constructor runs.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class PagerLayoutBinding extends ViewDataBinding {

    public final ImageButton buttonLeft;
    public final ImageButton buttonRight;

    public final ProgressBar progressBar;

    public final FrameLayout layoutContainer;
    public final FrameLayout layoutProgress;

    public final ViewPager pager;
    public final PageIndicatorView pageIndicator;

    /**
     * The fields get exactly what subclasses pass. RejectPagerBinding, for example, passes the
     * img_btnHome view as buttonLeft and the linearBarLogout frame as layoutProgress.
     */
    public PagerLayoutBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              ImageButton buttonLeft,
                              ImageButton buttonRight,
                              ProgressBar progressBar,
                              FrameLayout layoutContainer,
                              FrameLayout layoutProgress,
                              ViewPager pager,
                              PageIndicatorView pageIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.progressBar = progressBar;
        this.layoutContainer = layoutContainer;
        this.layoutProgress = layoutProgress;
        this.pager = pager;
        this.pageIndicator = pageIndicator;
    }

}
