package app.guide.favorite;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.guide.GuideFavoriteChildFragment;
import app.pager.AppPagerAdapter;

/**
 * The pages of the favorite guide: the same three-page pager as the history guide's, with this guide's pages.
 */
public class GuideFavoritePagerAdapter extends AppPagerAdapter {

    public GuideFavoritePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public BaseFragment getItem(int position) {
        return GuideFavoriteChildFragment.newInstance(position);
    }
}
