/*
 * Binds one history row that has no includes. sIncludes is null, so the 21-slot array from
 * mapBindings holds only views: slot 0 is the container root and slots 1 to 20 come from the id
 * table. The array constructor casts each slot to its view type in the base constructor's
 * parameter order. It then clears the container's tag, tags the root with this binding and marks
 * everything dirty. There are no bound expressions, so executeBindings only clears mDirtyFlags,
 * and hasPendingBindings reports true only between an invalidateAll and the next execute.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class HistoryItemBinding extends HistoryItemBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each slot number is the array index the constructor reads for that view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvDate, 1);
        sViewsWithIds.put(R.id.imgvIcon, 2);
        sViewsWithIds.put(R.id.tvLine0_col0, 3);
        sViewsWithIds.put(R.id.tvLine0_col1, 4);
        sViewsWithIds.put(R.id.tvLine1_col0, 5);
        sViewsWithIds.put(R.id.tvLine1_col1, 6);
        sViewsWithIds.put(R.id.tvLine2_col0, 7);
        sViewsWithIds.put(R.id.tvLine2_col1, 8);
        sViewsWithIds.put(R.id.tvRow3_Decimal, 9);
        sViewsWithIds.put(R.id.tvRow2_Col1_thb, 10);
        sViewsWithIds.put(R.id.image_btnDown, 11);
        sViewsWithIds.put(R.id.layoutVisible, 12);
        sViewsWithIds.put(R.id.tvLine3_col1, 13);
        sViewsWithIds.put(R.id.tv_action_date, 14);
        sViewsWithIds.put(R.id.tvLine4_col1, 15);
        sViewsWithIds.put(R.id.tv_action_time, 16);
        sViewsWithIds.put(R.id.tvLine5_col1, 17);
        sViewsWithIds.put(R.id.tvLine6_col1, 18);
        sViewsWithIds.put(R.id.tvLine7_col1, 19);
        sViewsWithIds.put(R.id.tvLine8_col1, 20);
    }

    public HistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public HistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (ImageButton) bindings[11]
            , (AdjustableImageView) bindings[2]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextViewBubbleCustomViewGroup) bindings[1]
            , (TextViewBubbleCustomViewGroup) bindings[3]
            , (TextViewBubbleCustomViewGroup) bindings[4]
            , (TextViewBubbleCustomViewGroup) bindings[5]
            , (TextViewBubbleCustomViewGroup) bindings[6]
            , (TextViewBubbleCustomViewGroup) bindings[7]
            , (TextViewBubbleCustomViewGroup) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true. This 0x2 replaces the
            // all-ones value the field initializer set before the constructor body ran.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
