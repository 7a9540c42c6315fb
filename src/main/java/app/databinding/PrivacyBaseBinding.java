/*
 * Base binding for a screen holding a nested ToolbarBaseBinding, a LinearLayout container and a
 * policy text view. The constructor stores each argument in a final field once ViewDataBinding's
 * constructor has run, and subclasses decide which views fill them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PrivacyBaseBinding extends ViewDataBinding {

    public final ToolbarBaseBinding buttonBack;

    public final LinearLayout layoutContainer;

    public final TextView textPrivacyPolicy;

    public PrivacyBaseBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              ToolbarBaseBinding buttonBack,
                              LinearLayout layoutContainer,
                              TextView textPrivacyPolicy) {
        super(bindingComponent, root, localFieldCount);
        this.buttonBack = buttonBack;
        this.layoutContainer = layoutContainer;
        this.textPrivacyPolicy = textPrivacyPolicy;
    }

}
