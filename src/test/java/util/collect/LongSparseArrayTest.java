package util.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LongSparseArrayTest {

  @Test
  public void putInAnyOrderKeepsKeysSortedAndGrows() {
    LongSparseArray<String> array = new LongSparseArray<>(0);
    for (long key = 30; key > 0; key--) {
      array.put(key * 10, "v" + key);
    }
    array.put(150, "replaced");

    assertEquals(30, array.count());
    assertEquals(10, array.keyAt(0));
    assertEquals(300, array.keyAt(29));
    assertEquals("replaced", array.get(150));
    assertEquals(14, array.indexOfKey(150));
    assertTrue(array.indexOfKey(155) < 0);
    assertNull(array.get(155));
  }

  @Test
  public void deletedKeysAreGoneAndIndexesCompactAfterGc() {
    LongSparseArray<String> array = new LongSparseArray<>();
    for (long key = 1; key <= 5; key++) {
      array.put(key, "v" + key);
    }
    array.delete(2);
    array.delete(4);
    array.delete(4);

    assertNull(array.get(2));
    assertEquals("fallback", array.getOrDefault(4, "fallback"));
    assertEquals(3, array.count());
    assertEquals(3, array.keyAt(1));
    assertEquals("v5", array.valueAt(2));
    assertTrue(array.indexOfKey(4) < 0);
    assertEquals("{1=v1, 3=v3, 5=v5}", array.toString());

    array.put(4, "again");
    array.put(0, "first");
    assertEquals("{0=first, 1=v1, 3=v3, 4=again, 5=v5}", array.toString());
  }

  @Test
  public void cloneChangesIndependently() {
    LongSparseArray<String> array = new LongSparseArray<>();
    array.put(1, "a");
    array.put(2, "b");
    LongSparseArray<String> copy = array.clone();
    copy.delete(1);
    copy.put(3, "c");

    assertNotSame(array.keys, copy.keys);
    assertEquals("{1=a, 2=b}", array.toString());
    assertEquals("{2=b, 3=c}", copy.toString());
  }
}
