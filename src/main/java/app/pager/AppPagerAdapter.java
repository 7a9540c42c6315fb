package app.pager;

import android.content.Context;

import app.base.BaseFragment;
import app.fragment.PageHost;
import app.fragment.PagerAdapterBase;

import app.guide.GuideHistoryChildFragment;

public class AppPagerAdapter extends PagerAdapterBase {

    public Context context;

    public AppPagerAdapter(Context context, PageHost activity) {
        super(activity);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is fixed at three, so positions 0 to 2 are the only ones passed to
        // getItem.
        return 3;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Each position gets a new fragment built from that position index.
        return GuideHistoryChildFragment.newInstance(position);
    }
}
