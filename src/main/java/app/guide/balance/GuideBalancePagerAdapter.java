package app.guide.balance;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.guide.GuideBalanceChildFragment;
import app.pager.AppPagerAdapter;

/**
 * The pages of the balance guide: the same three-page pager as the history guide's, with this guide's pages.
 */
public class GuideBalancePagerAdapter extends AppPagerAdapter {

    public GuideBalancePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public BaseFragment getItem(int position) {
        return GuideBalanceChildFragment.newInstance(position);
    }
}
