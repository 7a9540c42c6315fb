/*
 * Binds the privacy policy screen: mapBindings fills four slots. The included layout_btn_back
 * binding goes in slot 2, inside the container at slot 1, and the tv_privacy_policy text is at
 * slot 3. The constructor passes these to PrivacyBaseBinding, registers the included binding and
 * clears the mapping tags. executeBindings, hasPendingBindings and invalidateAll each also act on
 * that included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class PrivacyPolicyBinding extends PrivacyBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // IncludedLayouts is sized 4 to match the slot count given to mapBindings. The include is
        // looked up under the view at slot 1 by its tag layout_btn_back.
        sIncludes.setIncludes(1
                , new String[]{"layout_btn_back"}
                , new int[]{2}
                , new int[]{R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_privacy_policy, 3);
    }

    public final FrameLayout rootLayout;

    public PrivacyPolicyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PrivacyPolicyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ToolbarBaseBinding) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
        );
        // Makes this binding the container of the included binding before the tags are cleared and
        // the root is tagged.
        setContainedBinding(buttonBack);
        this.layoutContainer.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(buttonBack);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (buttonBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 replaces every earlier flag. The included binding is invalidated too, so both
            // report pending work until they are executed.
            mDirtyFlags = 0x4L;
        }
        buttonBack.invalidateAll();
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
