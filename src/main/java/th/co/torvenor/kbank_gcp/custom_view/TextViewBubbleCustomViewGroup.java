package th.co.torvenor.kbank_gcp.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kasikornbank.corp.mbanking.R;

import app.resources.ResourceIdTable;

/**
 * A TextView that, when its last line is ellipsized and it is tapped, shows its full text in a
 * popup bubble that closes by itself 1800 ms later.
 */
public class TextViewBubbleCustomViewGroup extends TextView implements View.OnClickListener {

    public boolean bubbleEnabled;
    public PopupWindow popupWindow;
    public View popupView;
    public Handler handler;
    public boolean bubbleShowing = false;
    public Runnable dismissRunnable;
    public String bubbleText = "         ";
    public TextView popupTextView;
    public View clickedTextView;

    public TextViewBubbleCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: readAttributes creates the PopupWindow, and bindPopupText looks up a
        // child of popupView, so inflatePopupView must run before it.
        readAttributes(attrs, 0, 0);
        inflatePopupView();
        bindPopupText();
    }

    // Used to remove the popup window
    private void dismissBubble() {
        bubbleShowing = false;
        popupWindow.dismiss();

    }

    /**
     * Returns null when v is null or getLocationOnScreen throws. Example: a 300x40 view at (10,
     * 200) gives left 10, top 200, right 310, bottom 240.
     */
    public static Rect getScreenRect(View v) {
        Rect rect;
        int[] fLoc = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(fLoc);
        } catch (NullPointerException e) {
            return null;
        }
        rect = new Rect();
        rect.left = fLoc[0];
        rect.top = fLoc[1];
        rect.right = rect.left + v.getWidth();
        rect.bottom = rect.top + v.getHeight();

        return rect;
    }

    // Used to hide the popup window
    public void hideBubble() {
        if (popupWindow != null) {
            bubbleShowing = false;
        }
        // Removing the pending runnable stops the timer from dismissing a bubble that is shown
        // again later.
        handler.removeCallbacks(dismissRunnable);
        popupWindow.dismiss();
    }

    /**
     * Inflates the content of the PopupWindow which will be shown when the
     * TextView is clicked.
     */
    public final void inflatePopupView() {
        popupView = View.inflate(getContext(), R.layout.popcontent_layout, null);

    }

    /**
     * Binds the PopupWindow's TextView to a variable.
     */
    public final void bindPopupText() {
        popupTextView = popupView.findViewById(R.id.popupLayoutCustomViewGroup);
        popupTextView.setOnClickListener(this);
    }

    /**
     * Reads the attributes specified by the user.
     */
    public final void readAttributes(AttributeSet attrs, int defStyle, int id) {
        // obtain a typed array of attributes

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, ResourceIdTable.TextViewBubbleCustomViewGroup, defStyle, id);

        try {
            // extract the attributes we need
            bubbleEnabled = a.getBoolean(0, false);
        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle();
        }
        popupWindow = new PopupWindow();

    }

    /**
     * Returns the status of the bubble, to determine whether it is up or down
     *
     * @return The status of the bubble.
     */
    public boolean getStatusBubble() {
        return bubbleShowing;
    }

    // Called when a user clicks on the TextView
    public void toggleEllipsizedBubble(View v, TextViewBubbleCustomViewGroup textView) {
        this.clickedTextView = textView;
        final Layout layout = textView.getLayout();
        final int linesCount = layout.getLineCount();

        // Gets the ellipsis count of the last line of the text
        int ellipsisCount = layout.getEllipsisCount(linesCount - 1);

        // Checks to see if the text has been ellipsized
        if (ellipsisCount > 0) {
            // Checks to see if the bubble is currently showing
            if (textView.getStatusBubble()) {
                textView.hideBubble();
            } else {

                // Sets the full text to the TextView, then passes it to
                // show popup.
                textView.setTextBubble("" + textView.getText());
                textView.showBubble(v);
            }
        }
    }

    /**
     * Show the popup with the width of the given view, just above its bottom edge.
     */
    public void showBubble(final View parent) {
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(parent.getWidth());
        popupWindow.setContentView(popupView);
        popupWindow.setAnimationStyle(R.style.popup_anim);
        // The y offset is bottom - (height + 2), which equals top - 2. Example: top 200 and height
        // 40 give 240 - 42 = 198.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, getScreenRect(parent).left,
                getScreenRect(parent).bottom - (parent.getHeight() + 2));
        // Each show makes a new Handler and runnable. hideBubble can cancel only the one held in
        // these fields.
        setHandlerPopupWindows(1800);
    }

    @Override
    public void onClick(View v) {

        // Checks to see if the popup text was clicked.
        if (v == popupTextView) {
            if (getStatusBubble()) {
                hideBubble();
            } else {
                setTextBubble(bubbleText);
                showBubble(v);
            }
        }
    }

    public void setHandlerPopupWindows(int miliSecond) {
        handler = new Handler();
        dismissRunnable = () -> dismissBubble();
        handler.postDelayed(dismissRunnable, miliSecond);

    }

    // Sets the text of the bubble and marks it as showing
    public void setTextBubble(String text) {
        this.bubbleText = text;
        // The bubble is marked as showing before it is on screen, so callers must follow this with
        // showBubble.
        bubbleShowing = true;
        popupTextView.setText(text);
    }
}
