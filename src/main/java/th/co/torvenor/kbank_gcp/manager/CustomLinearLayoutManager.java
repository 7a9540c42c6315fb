/*
 * Sizes a RecyclerView to its content by measuring every adapter item up front. onMeasure calls
 * measureChild for each position; measureChild fetches a view from the recycler, measures it
 * against its layout params, writes its size plus margins into the shared childSize array and
 * recycles the view. Sizes are summed along the orientation, the first item sets the other
 * dimension, and an EXACTLY spec from the parent overrides either result.
 */
package th.co.torvenor.kbank_gcp.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch output reused on every pass of the loop in onMeasure: index 0 holds width and index
     * 1 holds height, both including margins. If measuring a position throws, the loop reads
     * whatever values the previous position left here.
     */
    public int[] childSize = new int[2];

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Padding goes into getChildMeasureSpec so it is taken off the available size, and margins are
     * added after measuring. For example, a view measured 100 wide with 8 left and 8 right margins
     * writes 116 to outDimens[0].
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] outDimens) {

        try {
            // The item at the given position is measured.
            View view = recycler.getViewForPosition(position);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
                outDimens[0] = (view.getMeasuredWidth() + p.leftMargin + p.rightMargin);
                outDimens[1] = (view.getMeasuredHeight() + p.bottomMargin + p.topMargin);
                // The view goes back to the recycler right after measuring so later layout can
                // reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception exception) {
            // do nothing.
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // When the orientation is horizontal, widths add up and the height comes from the first child. Otherwise
            // heights add up and the width comes from the first child. For example, three 116x40
            // children give 348x40 in the first case.
            if (getOrientation() == HORIZONTAL) {
                width += childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // Only an EXACTLY spec replaces the content size; AT_MOST and UNSPECIFIED both keep the
        // summed size.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;

        setMeasuredDimension(width, height);
    }

}
