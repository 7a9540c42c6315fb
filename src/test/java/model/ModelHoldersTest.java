package model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ModelHoldersTest {

  @Test
  public void flagsArePerThreadAndDefaultsAreNotPaused() throws Exception {
    Options mine = Base.localFlags.get();
    AtomicReference<Options> other = new AtomicReference<>();
    Thread thread = new Thread(() -> other.set(Base.localFlags.get()));
    thread.start();
    thread.join();

    assertSame(mine, Base.localFlags.get());
    assertNotSame(mine, other.get());
    assertTrue(mine.paused);
    assertTrue(mine.enabled);
    assertFalse(Options.defaults.get().paused);
  }
}
