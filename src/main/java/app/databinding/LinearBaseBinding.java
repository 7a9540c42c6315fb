/*
 * Base binding that holds one LinearLayout reference, stored once after ViewDataBinding's
 * constructor runs; subclasses supply the view and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearBaseBinding extends ViewDataBinding {

    public final LinearLayout layoutRoot;

    public LinearBaseBinding(Object bindingComponent,
                             View root,
                             int localFieldCount,
                             LinearLayout layoutRoot) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
    }

}
