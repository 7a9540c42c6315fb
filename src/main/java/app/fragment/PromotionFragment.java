/*
 * Shows one promotional image from a list of Base64-encoded strings. newInstance puts the index
 * and the whole list into the arguments bundle, onCreate reads both back, and onCreateView decodes
 * the entry at that index into a bitmap for the image view. Because the values live in the
 * arguments bundle, which Android keeps when it recreates a fragment, no instance-state saving is
 * needed.
 */
package app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.AdjustableImageBinding;

import app.base.BaseFragment;

import app.core.AppHelper;

public class PromotionFragment extends BaseFragment {
    public AdjustableImageBinding binding;

    private static final String IMAGE_LIST_KEY = "newsImageList";
    public String[] imageUrls;
    public int position;

    public PromotionFragment() {
        // Required empty public constructor
    }

    public static PromotionFragment newInstance(int column_number, String[] newsItemList) {
        PromotionFragment fragment = new PromotionFragment();
        Bundle args = new Bundle();
        // "key" holds the index into the list, and IMAGE_LIST_KEY holds the full array, so every
        // page can be given the same list.
        args.putInt("key", column_number);
        args.putStringArray(IMAGE_LIST_KEY, newsItemList);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires construction through newInstance; without arguments, getArguments returns null
        // and this line throws.
        position = getArguments().getInt("key");
        imageUrls = getArguments().getStringArray(IMAGE_LIST_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_promotion, container, false);
        View v = binding.getRoot();
        this.binding = DataBindingUtil.bind(v);
        loadImage(v);
        return v;
    }

    public final void loadImage(View v) {
        setHasOptionsMenu(true);
        // position must be a valid index into imageUrls. With three entries, position 2 decodes
        // the third string, while position 3 would throw ArrayIndexOutOfBoundsException.
        byte[] decoded = AppHelper.getInstance().decodeBase64(imageUrls[position]);
        Bitmap bitmap = AppHelper.getInstance().bytesToBitmap(decoded);
        binding.image.setImageBitmap(bitmap);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
