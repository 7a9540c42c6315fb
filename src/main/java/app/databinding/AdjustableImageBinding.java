/*
 * Abstract binding that exposes one AdjustableImageView as the public final field image. Concrete
 * subclasses locate that view and hand it to this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

public abstract class AdjustableImageBinding extends ViewDataBinding {
    public final AdjustableImageView image;

    public AdjustableImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AdjustableImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
