package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LooperThreadTest {

  @Test
  public void postRunsOnTheNamedThreadAndRemovedTaskDoesNot() throws Exception {
    LooperThread thread = new LooperThread("worker");
    AtomicReference<String> ranOn = new AtomicReference<>();
    CountDownLatch posted = new CountDownLatch(1);
    CountDownLatch delayed = new CountDownLatch(1);
    CountDownLatch removed = new CountDownLatch(1);
    Runnable removedTask = removed::countDown;

    thread.post(() -> {
      ranOn.set(Thread.currentThread().getName());
      posted.countDown();
    });
    thread.postWithDelay(removedTask, 50);
    thread.removeTask(removedTask);
    thread.postWithDelay(delayed::countDown, 100);

    assertTrue(posted.await(5, TimeUnit.SECONDS));
    assertEquals("worker", ranOn.get());
    assertFalse(delayed.await(100, TimeUnit.MILLISECONDS));
    // The looper's clock is Robolectric's: move it past the delay.
    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
    assertTrue(delayed.await(5, TimeUnit.SECONDS));
    assertFalse(removed.await(200, TimeUnit.MILLISECONDS));
    thread.handler.getLooper().quit();
  }
}
