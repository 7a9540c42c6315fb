package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {

  @Test
  public void sdkChecksFollowTheRunningSdk() {
    assertTrue(SdkVersionChecks.isAtLeastApi21());
    assertTrue(SdkVersionChecks.isAtLeastApi24());
    assertTrue(SdkVersionChecks.isAtLeastApi30());
  }

  @Test
  public void millisToSecondsTruncatesAndKeepsMinusOne() {
    assertEquals(-1, TimeUnits.millisToSeconds(-1));
    assertEquals(1, TimeUnits.millisToSeconds(1999));
    assertEquals(-1, TimeUnits.millisToSeconds(-1500));
    assertEquals(0, TimeUnits.millisToSeconds(999));
  }

  @Test
  public void onlyTheMainLooperThreadIsMain() throws Exception {
    AtomicBoolean onMain = new AtomicBoolean(true);
    Thread other = new Thread(() -> onMain.set(MainThreads.isOnMainThread()));
    other.start();
    other.join();

    assertTrue(MainThreads.isOnMainThread());
    assertFalse(onMain.get());
  }
}
