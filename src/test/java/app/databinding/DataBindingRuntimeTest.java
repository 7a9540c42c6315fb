package app.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import th.co.torvenor.kbank_gcp.DataBinderMapperImpl;

@RunWith(RobolectricTestRunner.class)
public class DataBindingRuntimeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void inflateBindsLayoutWithIncludeAndBindReturnsIt() {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy,
                new FrameLayout(context), false);
        PrivacyBaseBinding binding = DataBindingUtil.bind(inflated.getRoot());

        assertSame(inflated, binding);
        assertTrue(binding instanceof PrivacyPolicyBinding);
        ViewGroup root = (ViewGroup) binding.getRoot();
        LinearLayout container = (LinearLayout) root.getChildAt(0);
        assertSame(container, binding.layoutContainer);
        assertSame(container.getChildAt(0), binding.buttonBack.getRoot());
        assertSame(root.findViewById(R.id.imgBtnBack), binding.buttonBack.backButton);
        assertSame(root.findViewById(R.id.tv_privacy_policy), binding.textPrivacyPolicy);
        assertNull(root.getTag());
        assertNull(container.getTag());
    }

    @Test
    public void attachedInflateBindsTheAddedChild() {
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new FrameLayout(context));

        TransactionItemBaseBinding binding = TransactionItemBaseBinding.inflate(inflater, parent, true);

        assertSame(parent.getChildAt(1), binding.getRoot());
        assertSame(parent.findViewById(R.id.tvTransactionNameCustomViewGroup), binding.nameTextView);
    }

    @Test
    public void rebindRunsOnTheMainLooperThroughTheContainingBinding() {
        PagerProgressBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_guide_reject, null, false);
        assertTrue(binding.hasPendingBindings());

        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
        assertFalse(binding.layoutBtnBack.hasPendingBindings());

        binding.layoutBtnBack.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.layoutBtnBack.hasPendingBindings());
    }

    @Test
    public void layoutV23TagPicksItsOwnBindingClass() {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terms_and_condition, null, false);

        assertTrue(binding instanceof TermAndConditionBinding);
    }

    @Test(expected = IllegalArgumentException.class)
    public void mapperRefusesRootOfAnotherLayout() {
        View root = inflater.inflate(R.layout.fragment_privacy_policy, null);

        new DataBinderMapperImpl().getDataBinder(null, root, R.layout.fragment_setting);
    }
}
