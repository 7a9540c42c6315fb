/*
 * Base binding for a home menu screen with several parts: the name and user name labels, the date
 * labels, the pending-approval and count badges, the update-time image and label, the menu
 * RecyclerView, the logout and setting buttons, and a progress overlay. A subclass such as
 * HomeMenuBinding resolves each view from the inflated layout and passes it to the constructor,
 * which stores it in a final field. Callers then read these fields instead of looking views up by
 * id. No data variables are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

public abstract class HomeMenuBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnLogoutLayout;

    @NonNull
    public final ImageButton logoutButton;

    @NonNull
    public final ImageButton settingButton;

    @NonNull
    public final LinearLayout countListCircleLayout;

    @NonNull
    public final FrameLayout dateMonthLayout;

    @NonNull
    public final ImageView importedImageView;

    /**
     * An image view type from an external widget library rather than a platform ImageView, so the
     * subclass casts its slot to this exact type.
     */
    @NonNull
    public final AdjustableImageView updateTimeImageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout progressBarLayout;

    /**
     * The subclass reads this view back right after construction to clear its layout tag.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView pendingApprovalCircleView;

    /**
     * This binding sets no adapter or layout manager on the list, so the caller has to attach
     * them.
     */
    @NonNull
    public final RecyclerView menuRecyclerView;

    @NonNull
    public final TextView countListTextView;

    @NonNull
    public final TextView dateDayTextView;

    @NonNull
    public final TextView dateMonthTextView;

    @NonNull
    public final TextView dateTimeTextView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView pendingApprovalTextView;

    @NonNull
    public final TextView summaryTextView;

    @NonNull
    public final TextView updatedAtTextView;

    @NonNull
    public final TextView userNameTextView;

    /**
     * Parameters are taken in a fixed order that must match the order of casts in HomeMenuBinding.
     * Many share a type: nine TextViews, three LinearLayouts, two ImageButtons, two ImageViews and
     * two FrameLayouts. Swapping two of the same type still compiles but binds the wrong view.
     */
    public HomeMenuBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout btnLogoutLayout, ImageButton logoutButton, ImageButton settingButton,
            LinearLayout countListCircleLayout, FrameLayout dateMonthLayout, ImageView importedImageView,
            AdjustableImageView updateTimeImageView, ProgressBar progressBar, FrameLayout progressBarLayout,
            LinearLayout contentLayout, ImageView pendingApprovalCircleView, RecyclerView menuRecyclerView,
            TextView countListTextView, TextView dateDayTextView, TextView dateMonthTextView,
            TextView dateTimeTextView, TextView nameTextView, TextView pendingApprovalTextView,
            TextView summaryTextView, TextView updatedAtTextView, TextView userNameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogoutLayout = btnLogoutLayout;
        this.logoutButton = logoutButton;
        this.settingButton = settingButton;
        this.countListCircleLayout = countListCircleLayout;
        this.dateMonthLayout = dateMonthLayout;
        this.importedImageView = importedImageView;
        this.updateTimeImageView = updateTimeImageView;
        this.progressBar = progressBar;
        this.progressBarLayout = progressBarLayout;
        this.contentLayout = contentLayout;
        this.pendingApprovalCircleView = pendingApprovalCircleView;
        this.menuRecyclerView = menuRecyclerView;
        this.countListTextView = countListTextView;
        this.dateDayTextView = dateDayTextView;
        this.dateMonthTextView = dateMonthTextView;
        this.dateTimeTextView = dateTimeTextView;
        this.nameTextView = nameTextView;
        this.pendingApprovalTextView = pendingApprovalTextView;
        this.summaryTextView = summaryTextView;
        this.updatedAtTextView = updatedAtTextView;
        this.userNameTextView = userNameTextView;
    }
}
