/*
 * Base binding for a transaction list row: top and bottom line frames, an icon, and four custom
 * text view groups for name, date, submitted and time. The constructor stores each view after
 * setting up ViewDataBinding. The static inflate methods inflate
 * R.layout.transaction_listview_layout through inflateInternal and return the binding created for
 * it, so callers get the views without a separate lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class TransactionItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomLineLayout;

    @NonNull
    public final FrameLayout topLineLayout;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextViewBubbleCustomViewGroup dateTextView;

    @NonNull
    public final TextViewBubbleCustomViewGroup nameTextView;

    @NonNull
    public final TextViewBubbleCustomViewGroup submittedTextView;

    @NonNull
    public final TextViewBubbleCustomViewGroup timeTextView;

    public TransactionItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout bottomLineLayout, FrameLayout topLineLayout, ImageView iconImageView,
            TextViewBubbleCustomViewGroup dateTextView, TextViewBubbleCustomViewGroup nameTextView,
            TextViewBubbleCustomViewGroup submittedTextView, TextViewBubbleCustomViewGroup timeTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLineLayout = bottomLineLayout;
        this.topLineLayout = topLineLayout;
        this.iconImageView = iconImageView;
        this.dateTextView = dateTextView;
        this.nameTextView = nameTextView;
        this.submittedTextView = submittedTextView;
        this.timeTextView = timeTextView;
    }

    /**
     * Uses the default binding component set on DataBindingUtil, which is null if none was set.
     */
    @NonNull
    public static TransactionItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransactionItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for this layout does not
        // extend TransactionItemBaseBinding. If attachToRoot is true and root is non-null, the
        // inflated row is added to that parent.
        return (TransactionItemBaseBinding) inflateInternal(inflater, R.layout.transaction_listview_layout, root,
                attachToRoot, component);
    }
}
