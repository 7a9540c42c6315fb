/*
 * Abstract binding that holds a CheckBox, an AdjustableImageView and a TextView. The constructor
 * stores them under different names: checkboxAll becomes checkAllBox, updateTimeImage becomes
 * refreshButton, and dateTimeText becomes updateTimeText.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

public abstract class CheckBoxImageTextBinding extends ViewDataBinding {
    public final CheckBox checkAllBox;
    public final AdjustableImageView refreshButton;
    public final TextView updateTimeText;

    public CheckBoxImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkboxAll,
                                    AdjustableImageView updateTimeImage, TextView dateTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkAllBox = checkboxAll;
        this.refreshButton = updateTimeImage;
        this.updateTimeText = dateTimeText;
    }
}
