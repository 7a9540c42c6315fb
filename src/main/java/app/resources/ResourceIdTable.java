package app.resources;

import com.kasikornbank.corp.mbanking.R;

/**
 * Styleable attribute tables of the app's custom views, for obtainStyledAttributes.
 */
public final class ResourceIdTable {

    /** Index 0: bubbleEnabled (boolean). */
    public static final int[] TextViewBubbleCustomViewGroup = R.styleable.TextViewBubbleCustomViewGroup;

    private ResourceIdTable() {
    }
}
