package app.guide.summary;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.guide.GuideSummaryChildFragment;
import app.pager.AppPagerAdapter;

/**
 * The pages of the summary guide: the same three-page pager as the history guide's, with this guide's pages.
 */
public class GuideSummaryPagerAdapter extends AppPagerAdapter {

    public GuideSummaryPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public BaseFragment getItem(int position) {
        return GuideSummaryChildFragment.newInstance(position);
    }
}
