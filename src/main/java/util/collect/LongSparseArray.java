/*
 * Maps long keys to objects using two parallel arrays kept sorted by key, so lookups are binary
 * searches over the first size slots. Deletion only marks a slot with the DELETED sentinel and
 * sets garbage. gc later compacts live entries to the front, and count and the index-based methods
 * run it first so indices cover live entries only. put appends directly when the key is above
 * every stored key; otherwise insert may reuse a deleted slot, compact, or grow the arrays before
 * shifting entries right.
 */
package util.collect;

public class LongSparseArray<E> implements Cloneable {
  /**
   * Sentinel marking a removed value, always compared by identity.
   */
  public static final Object DELETED = new Object();
  /**
   * True when a slot below size may hold DELETED and gc has not yet run.
   */
  public boolean garbage = false;

  public long[] keys;
  public Object[] values;
  /**
   * Number of used slots, deleted ones included until gc runs.
   */
  public int size;

  public LongSparseArray() {
    this(10);
  }

  public LongSparseArray(int initialCapacity) {
    // A capacity of 0 uses the shared empty arrays; the first put grows them.
    if (initialCapacity == 0) {
      keys = ContainerHelpers.EMPTY_LONGS;
      values = ContainerHelpers.EMPTY_OBJECTS;
    } else {
      int n = ContainerHelpers.idealLongArraySize(initialCapacity);
      keys = new long[n];
      values = new Object[n];
    }

    size = 0;
  }

  @Override
  public LongSparseArray<E> clone() {
    LongSparseArray<E> clone = null;
    try {
      clone = (LongSparseArray<E>) super.clone();
      // The arrays are copied so the clone's insertions and deletions do not affect this map; the
      // stored values themselves are shared.
      clone.keys = keys.clone();
      clone.values = values.clone();
    } catch (CloneNotSupportedException cnse) {
      throw new AssertionError(cnse);
    }
    return clone;
  }

  public E get(long key) {
    return getOrDefault(key, null);
  }

  @SuppressWarnings("unchecked")
  public E getOrDefault(long key, E valueIfKeyNotFound) {
    int i = ContainerHelpers.binarySearch(keys, size, key);
    // A negative search result means the key is absent.
    if (i < 0 || values[i] == DELETED) {
      return valueIfKeyNotFound;
    } else {
      return (E) values[i];
    }
  }

  public void delete(long key) {
    int i = ContainerHelpers.binarySearch(keys, size, key);
    if (i >= 0) {
      if (values[i] != DELETED) {
        values[i] = DELETED;
        garbage = true;
      }
    }
  }

  public void put(long key, E value) {
    // Fast path: a key above the current largest goes at the end without searching. Example: with
    // keys {3, 8}, put(10) appends at index 2, while put(5) goes to insert.
    if (size == 0 || key > keys[size - 1]) {
      // Compacting first can free room and avoid growing the arrays.
      if (garbage && size >= keys.length) {
        gc();
      }
      if (size >= keys.length) {
        int n = ContainerHelpers.idealLongArraySize(size + 1);

        long[] nkeys = new long[n];
        Object[] nvalues = new Object[n];

        System.arraycopy(keys, 0, nkeys, 0, keys.length);
        System.arraycopy(values, 0, nvalues, 0, values.length);
        keys = nkeys;
        values = nvalues;
      }

      keys[size] = key;
      values[size] = value;
      size++;
    } else {
      insert(key, value);
    }
  }

  public int count() {
    if (garbage) {
      gc();
    }
    return size;
  }

  public long keyAt(int i) {
    if (garbage) {
      gc();
    }
    return keys[i];
  }

  @SuppressWarnings("unchecked")
  public E valueAt(int i) {
    if (garbage) {
      gc();
    }
    return (E) values[i];
  }

  public int indexOfKey(long key) {
    if (garbage) {
      gc();
    }
    return ContainerHelpers.binarySearch(keys, size, key);
  }

  public void removeAt(int i) {
    if (values[i] != DELETED) {
      values[i] = DELETED;
      garbage = true;
    }
  }

  /**
   * Two-index compaction: i scans every used slot and o counts live ones, moving each live entry
   * down to o and nulling the slot it left. Example: values {a, DELETED, b} become {a, b} with
   * size 2.
   */
  public final void gc() {
    int n = size;
    int o = 0;
    long[] keys = this.keys;
    Object[] values = this.values;

    for (int i = 0; i < n; i++) {
      Object val = values[i];

      if (val != DELETED) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = val;
          values[i] = null;
        }

        o++;
      }
    }

    garbage = false;
    size = o;
  }

  public void insert(long key, E value) {
    int i = ContainerHelpers.binarySearch(keys, size, key);

    if (i >= 0) {
      values[i] = value;
    } else {
      // ~i turns the negative search result into the insertion point that keeps keys sorted.
      i = ~i;

      // A deleted slot at the insertion point can take the key directly, because its neighbours
      // still bracket the key.
      if (i < size && values[i] == DELETED) {
        keys[i] = key;
        values[i] = value;
        return;
      }

      if (garbage && size >= keys.length) {
        gc();
        // Search again because indices may have changed.
        i = ~ContainerHelpers.binarySearch(keys, size, key);
      }

      if (size >= keys.length) {
        int n = ContainerHelpers.idealLongArraySize(size + 1);

        long[] nkeys = new long[n];
        Object[] nvalues = new Object[n];

        System.arraycopy(keys, 0, nkeys, 0, keys.length);
        System.arraycopy(values, 0, nvalues, 0, values.length);

        keys = nkeys;
        values = nvalues;
      }

      // Shifts entries from i onward one slot right to open the gap.
      if (size - i != 0) {
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
      }

      keys[i] = key;
      values[i] = value;
      size++;
    }
  }

  public void clear() {
    int n = size;
    Object[] values = this.values;

    // Values are nulled so the map keeps no references; keys can stay because size bounds every
    // search.
    for (int i = 0; i < n; i++) {
      values[i] = null;
    }

    size = 0;
    garbage = false;
  }

  @Override
  public String toString() {
    if (count() <= 0) {
      return "{}";
    }

    // count() above has already compacted, so size is the live count; each entry is estimated at
    // 28 characters.
    StringBuilder buffer = new StringBuilder(size * 28);
    buffer.append('{');

    for (int i = 0; i < size; i++) {
      if (i > 0) {
        buffer.append(", ");
      }

      long key = keyAt(i);
      buffer.append(key);
      buffer.append('=');
      @SuppressWarnings("unchecked")
      E value = (E) valueAt(i);

      // Prints (this Map) instead of recursing when the map contains itself.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }

    buffer.append('}');
    return buffer.toString();
  }
}
