package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {

  @Test
  public void everyThreadGetsTheNameAndRunsItsTask() throws Exception {
    NamedThreadFactory factory = new NamedThreadFactory("loader");
    CountDownLatch ran = new CountDownLatch(2);
    Thread first = factory.newThread(ran::countDown);
    Thread second = factory.newThread(ran::countDown);
    first.start();
    second.start();

    assertTrue(ran.await(5, TimeUnit.SECONDS));
    assertEquals("loader", first.getName());
    assertEquals("loader", second.getName());
  }

  @Test
  public void nullNameIsRefused() {
    try {
      new NamedThreadFactory(null);
      fail();
    } catch (NullPointerException expected) {
      assertEquals("Name must not be null", expected.getMessage());
    }
  }
}
