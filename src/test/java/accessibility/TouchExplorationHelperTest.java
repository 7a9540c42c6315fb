package accessibility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchExplorationHelperTest {

  @Test
  public void removalMatchesTheListenerAddedEarlier() {
    AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.ACCESSIBILITY_SERVICE);
    TouchExplorationHelper.TouchExplorationListener listener = enabled -> { };

    assertTrue(TouchExplorationHelper.addTouchExplorationListener(manager, listener));
    assertTrue(TouchExplorationHelper.removeTouchExplorationListener(manager, listener));
    assertFalse(TouchExplorationHelper.removeTouchExplorationListener(manager, listener));
    assertFalse(TouchExplorationHelper.addTouchExplorationListener(manager, null));
  }
}
