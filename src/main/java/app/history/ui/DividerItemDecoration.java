/*
 * Draws a drawable under each visible child of a RecyclerView, spanning the list's width inside
 * its horizontal padding. The constructor picks the drawable from a type code, and onDrawOver
 * paints it after the children so it overlays them.
 */
package app.history.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import androidx.core.content.ContextCompat;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public int dividerType = 1;
    public int leftInset = 0;

    public DividerItemDecoration(Context context, int dividerType) {
        // Type 0 selects the line drawable and type 1 the lineless one; any other value leaves
        // divider unset.
        switch (dividerType) {
            case 0:
                divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
                break;
            case 1:
                divider = ContextCompat.getDrawable(context, R.drawable.no_line_divider);
                break;
            default:
                return;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State chunk) {

        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts just below the child's bottom margin and is as tall as the
            // drawable. For example, child bottom 200, margin 8 and height 2 give bounds from 208
            // to 210.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
