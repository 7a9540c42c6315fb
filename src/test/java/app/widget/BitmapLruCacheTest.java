package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {

  private static BitmapDrawable drawable() {
    return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
  }

  @Test
  public void putBeyondMaxSizeEvictsLeastRecentlyUsed() {
    BitmapLruCache cache = new BitmapLruCache(2);
    BitmapDrawable a = drawable();
    BitmapDrawable replacement = drawable();
    cache.put("a", a);
    cache.put("b", drawable());
    assertSame(a, cache.get("a"));
    cache.put("c", drawable());

    assertNull(cache.get("b"));
    assertSame(a, cache.put("a", replacement));
    assertSame(replacement, cache.get("a"));
    assertEquals(2, cache.size);
  }

  @Test
  public void groupsFollowRemovalAndEviction() {
    BitmapLruCache cache = new BitmapLruCache(3);
    cache.put("g@1", drawable());
    cache.put("g@2", drawable());
    cache.put("h@1", drawable());
    cache.put("plain", drawable());

    assertNull(cache.get("g@1"));
    assertEquals(Arrays.asList("2"), cache.keyGroups.get("g"));
    cache.remove("g@2");
    assertNull(cache.keyGroups.get("g"));

    cache.evictAll();
    assertEquals(0, cache.size);
    assertTrue(cache.entries.isEmpty());
    assertTrue(cache.keyGroups.isEmpty());
  }

  @Test(expected = NullPointerException.class)
  public void nullKeyIsRefused() {
    new BitmapLruCache(1).put(null, drawable());
  }
}
