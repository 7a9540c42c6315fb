/*
 * Supplies a view pager with exactly three pages, each a GuideHistoryChildFragment created from
 * its page position, with the given fragment manager backing the paging.
 */
package app.pager;

import android.content.Context;

import app.base.BaseFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.guide.GuideHistoryChildFragment;

public class AppPagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public AppPagerAdapter(Context context, FragmentManager activity) {
        super(activity);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Position runs from 0 to 2, matching getCount.
        return GuideHistoryChildFragment.newInstance(position);
    }
}
