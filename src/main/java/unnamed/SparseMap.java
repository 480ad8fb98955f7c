package unnamed;

import java.util.Arrays;

/**
 * An int-keyed map with keys kept ascending in parallel arrays. Removed entries are marked DELETED
 * and squeezed out lazily.
 */
public final class SparseMap implements Cloneable {

    public static final Object DELETED = new Object();
    public boolean needsCompaction = false;
    public int[] keys;
    public Object[] values;
    /**
     * The number of entries in the array.
     * <p>
     * This is also the index where the next element should be added to the array.
     */
    public int size;

    /**
     * 40 rounds up to 52 (2^6 - 12), giving 13 slots.
     */
    public SparseMap() {
        // Round the capacity up to the next size of the form 2^n - 12.
        int newSize = 40;
        for (int i = 4; i < 32; i++) {
            if (newSize <= (1 << i) - 12) {
                newSize = (1 << i) - 12;
                break;
            }
        }
        this.keys = new int[newSize / 4];
        this.values = new Object[newSize / 4];
    }

    public final void put(int index, Object value) {
        int pos;
        // Fast path: a key above the current largest is appended without a search.
        if (size == 0 || index > keys[size - 1]) {
            // Compaction runs only when the arrays are full, to reclaim space before growing.
            if (needsCompaction && size >= keys.length) {
                compact();
            }

            pos = size;
            if (pos >= keys.length) {
                // Growth example: with 13 slots, n is 56, the next 2^n - 12 is 116, so 29 slots.
                int n = (pos + 1) * 4;
                int newSize = n;
                for (int i = 4; i < 32; i++) {
                    if (n <= (1 << i) - 12) {
                        newSize = (1 << i) - 12;
                        break;
                    }
                }

                int[] nkeys = new int[newSize / 4];
                Object[] nvalues = new Object[newSize / 4];
                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            keys[pos] = index;
            values[pos] = value;
            size = pos + 1;
        } else {
            insert(index, value);
        }
    }

    @Override
    public final SparseMap clone() {
        try {
            SparseMap clone = (SparseMap) super.clone();
            // The arrays are duplicated so the two maps never share storage; the stored values
            // themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    /**
     * Removes the deleted elements and moves the remaining elements to the left.
     */
    public final void compact() {
        final int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // The vacated slot is cleared so it no longer holds the moved value.
                    values[i] = null;
                }

                o++;
            }
        }

        needsCompaction = false;
        size = o;
    }

    public final Object getOrDefault(int key, Integer defaultValue) {
        int i = Arrays.binarySearch(keys, 0, size, key);

        // A key whose slot is marked DELETED counts as absent.
        if (i < 0 || values[i] == DELETED) {
            return defaultValue;
        } else {
            return values[i];
        }
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the key from the <code>index</code>th key-value mapping that this
     * map stores.
     *
     * <p>The keys corresponding to indices in ascending order are guaranteed to be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest key.</p>
     */
    public final int keyAt(int index) {
        // Indexes count live entries only, so pending deletions are compacted first.
        if (needsCompaction) {
            compact();
        }

        return keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing the previous element mapped to the key if there was one.
     */
    public final void insert(int key, Object value) {
        int i = Arrays.binarySearch(this.keys, 0, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            // The binary search encodes a missing key as the bitwise complement of its insertion
            // point.
            i = ~i;
            // A deleted slot at the insertion point is reused in place; ascending order holds
            // because the key fits between its neighbours.
            if (i < this.size && this.values[i] == DELETED) {
                this.keys[i] = key;
                this.values[i] = value;
                return;
            }

            if (this.needsCompaction && this.size >= this.keys.length) {
                this.compact();
                // Compaction moves entries, so the insertion point must be searched again.
                i = ~Arrays.binarySearch(this.keys, 0, this.size, key);
            }

            if (this.size >= this.keys.length) {
                int n = (this.size + 1) * 4;
                int newSize = n;
                for (int ii = 4; ii < 32; ii++) {
                    if (n <= (1 << ii) - 12) {
                        newSize = (1 << ii) - 12;
                        break;
                    }
                }

                int[] nkeys = new int[newSize / 4];
                Object[] nvalues = new Object[newSize / 4];

                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

                this.keys = nkeys;
                this.values = nvalues;
            }

            // The tail shifts right by one to open slot i.
            if (this.size - i != 0) {
                System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
                System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
            }

            this.keys[i] = key;
            this.values[i] = value;
            this.size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this map currently stores.
     */
    public final int size() {
        if (needsCompaction) {
            compact();
        }
        return this.size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the value from the <code>index</code>th key-value mapping that this map
     * stores.
     *
     * <p>The values corresponding to indices in ascending order are guaranteed to be associated with keys in ascending order, e.g., <code>valueAt(0)
     * </code> will return the value associated with the smallest key and <code>valueAt(size()-1)</code> will return the value associated with the
     * largest key.</p>
     */
    public final Object valueAt(int index) {
        if (needsCompaction) {
            compact();
        }

        return values[index];
    }

    @Override
    public final String toString() {
        // size() compacts first, so the loop sees live entries only.
        if (size() <= 0) {
            return "{}";
        }
        // Reserves about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map that contains itself prints "(this Map)" instead of recursing.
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
