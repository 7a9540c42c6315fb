package app.guide.reject;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.guide.GuideRejectChildFragment;
import app.pager.AppPagerAdapter;

/**
 * The pages of the reject guide: the same three-page pager as the history guide's, with this guide's pages.
 */
public class GuideRejectPagerAdapter extends AppPagerAdapter {

    public GuideRejectPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public BaseFragment getItem(int position) {
        return GuideRejectChildFragment.newInstance(position);
    }
}
