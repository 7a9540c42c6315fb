/*
 * Abstract binding for a form screen that holds two Buttons, an EditText, a ProgressBar, a
 * FrameLayout, a LinearLayout, a RecyclerView, a TextViewBubbleCustomViewGroup and two TextViews
 * as public final fields. The constructor forwards the component, root and local field count to
 * ViewDataBinding and stores each view unchanged, so a subclass must locate the views and pass
 * them in this order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class TransferFormBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final EditText editText;
    public final ProgressBar progressBar;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    public final TextViewBubbleCustomViewGroup bubble;
    public final TextView titleText;
    public final TextView footerText;

    /**
     * firstButton and secondButton share a type, as do titleText and footerText, so swapped
     * arguments compile and silently exchange the fields.
     */
    public TransferFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton,
                               Button secondButton, EditText editText, ProgressBar progressBar,
                               FrameLayout frameLayout, LinearLayout linearLayout,
                               RecyclerView recyclerView, TextViewBubbleCustomViewGroup bubble, TextView titleText,
                               TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.editText = editText;
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.bubble = bubble;
        this.titleText = titleText;
        this.footerText = footerText;
    }
}
