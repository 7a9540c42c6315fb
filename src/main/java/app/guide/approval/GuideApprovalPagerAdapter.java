package app.guide.approval;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.guide.GuideApprovalChildFragment;
import app.pager.AppPagerAdapter;

/**
 * The pages of the approval guide: the same three-page pager as the history guide's, with this guide's pages.
 */
public class GuideApprovalPagerAdapter extends AppPagerAdapter {

    public GuideApprovalPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public BaseFragment getItem(int position) {
        return GuideApprovalChildFragment.newInstance(position);
    }
}
