package image;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kasikornbank.corp.mbanking.R;

/**
 * Puts the "approved" stamp of a slip into its frame.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(Context context, FrameLayout container) {
        ImageView stamp = new ImageView(context);
        stamp.setImageResource(R.drawable.stamp_approved);
        stamp.setContentDescription(context.getString(R.string.text_approve));
        container.removeAllViews();
        container.addView(stamp, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
