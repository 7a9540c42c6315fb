package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

/**
 * Base for a pager screen with an indicator and a progress overlay. layoutBtnBack is a nested
 * binding rather than a view, so subclasses forward hasPendingBindings() and invalidateAll() to it.
 */
public abstract class PagerProgressBaseBinding extends ViewDataBinding {
  public final ProgressBar progressBar;
  
  public final PageIndicatorView pageIndicator;
  
  public final ToolbarBaseBinding layoutBtnBack;
  
  public final FrameLayout layoutProgressBar;
  
  public final ViewPager pager;
  
  public PagerProgressBaseBinding(Object paramObject, View paramView, int paramInt, ProgressBar paramProgressBar, PageIndicatorView paramPageIndicatorView, ToolbarBaseBinding paramToolbarBaseBinding, FrameLayout paramFrameLayout, ViewPager paramViewPager) {
    super(paramObject, paramView, paramInt);
    this.progressBar = paramProgressBar;
    this.pageIndicator = paramPageIndicatorView;
    this.layoutBtnBack = paramToolbarBaseBinding;
    this.layoutProgressBar = paramFrameLayout;
    this.pager = paramViewPager;
  }
}
