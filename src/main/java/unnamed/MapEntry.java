/*
 * A Map.Entry view onto one slot of an ArrayMap2. The key and value are read live from the map's
 * keys and values arrays at the stored index, so the entry reflects later changes to that slot.
 * Equality and hash combine key and value as Map.Entry requires.
 */
package unnamed;

import java.util.Map;

public final class MapEntry implements Map.Entry, KMappedMarker {

    public final ArrayMap2 map;

    public final int index;

    public MapEntry(ArrayMap2 map, int index) {
        Checks.checkNotNullParameter(map, "map");
        this.map = map;
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            if (Checks.areEqual(entry.getKey(), getKey()) && Checks.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        // The index is not rechecked, so it must still address a valid slot when this is called.
        return this.map.keys[this.index];
    }

    @Override
    public final Object getValue() {
        Object[] values = this.map.values;
        Checks.checkNotNull(values);
        return values[this.index];
    }

    @Override
    public final int hashCode() {
        // A null key or value contributes 0. For example, a null key with a value whose hash is 5
        // gives 5.
        Object key = getKey();
        int keyHash = key != null ? key.hashCode() : 0;
        Object value = getValue();
        return keyHash ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object value) {
        ArrayMap2 owner = this.map;
        owner.ensureMutable();
        Object[] values = owner.values;
        // ensureMutable runs before any array is touched. The values array is then created on
        // first write, sized to the keys array, when it is still null.
        if (values == null) {
            int length = owner.keys.length;
            if (length < 0) {
                throw new IllegalArgumentException("capacity must be non-negative.");
            }
            values = new Object[length];
            owner.values = values;
        }
        int position = this.index;
        Object oldValue = values[position];
        values[position] = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
