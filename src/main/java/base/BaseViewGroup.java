package base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The compound-view base under the name the balance and transaction rows use.
 */
public class BaseViewGroup extends BaseCustomViewGroup {

    public BaseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
