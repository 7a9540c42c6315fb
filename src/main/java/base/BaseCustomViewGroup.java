package base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the app's compound views: a frame that the view's own layout is inflated into.
 */
public class BaseCustomViewGroup extends FrameLayout {

    public BaseCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
