/*
 * Shows one page of the reject guide. newInstance records the page position in the arguments
 * bundle. onCreateView inflates the child layout and calls bindImage, which builds a drawable name
 * from the position and sets it on the image view.
 */
package app.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.kasikornbank.corp.mbanking.R;

import app.base.BaseFragment;
import androidx.appcompat.content.res.AppCompatResources;

public class GuideRejectChildFragment extends BaseFragment {

    public AdjustableImageView imageView;

    /**
     * Keeping the position in arguments means it is restored on recreation; bindImage reads it
     * back and needs the arguments set here.
     */
    public static BaseFragment newInstance(int position) {
        GuideRejectChildFragment fragment = new GuideRejectChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_reject_child, container, false);
        bindImage(view);
        return view;
    }

    public final void bindImage(View view) {
        imageView = view.findViewById(R.id.imgGuideReject);
        String.valueOf(getArguments().getInt("position"));
        // Drawable names start at 1, so position 0 yields kmb_5_1 and position 2 yields kmb_5_3.
        String image_name = "kmb_5_" + String.valueOf((getArguments().getInt("position")+1));
        // getIdentifier resolves the name among this package's drawables at run time and returns 0
        // when none matches.
        Drawable drawable = AppCompatResources.getDrawable(getContext(),
                getResources().getIdentifier(image_name, "drawable", getActivity().getPackageName()));
        imageView.setImageDrawable(drawable);
    }
}
