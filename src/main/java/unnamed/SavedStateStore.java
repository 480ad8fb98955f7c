/*
 * Keyed saved-state store. Plain values are kept in an insertion-ordered map. A key can also have
 * a provider that is queried at save time, an EventBus flow that takes the value in place of the
 * map, and a setter that is told about every write. saveState first pulls each provider's current
 * value through putValue, then flattens the map into parallel keys and values lists inside a
 * Bundle. putValue accepts null or an instance of a supported type and throws for anything else.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateStore {
	public final LinkedHashMap<String, Object> values;
	public final LinkedHashMap providers;
	public final LinkedHashMap flows;
	public final LinkedHashMap setters;
	/**
	 * The ordered list that putValue scans. Its 29 entries match the loop bound that is written
	 * out in putValue.
	 */
	public static final Class[] SUPPORTED_TYPES;

    static {
		SUPPORTED_TYPES = new Class[]{boolean.class, boolean[].class, double.class, double[].class, int.class, int[].class, long.class, long[].class, String.class, String[].class, Binder.class, Bundle.class, byte.class, byte[].class, char.class, char[].class, CharSequence.class, CharSequence[].class, ArrayList.class, float.class, float[].class, Parcelable.class, Parcelable[].class, Serializable.class, short.class, short[].class, SparseArray.class, Size.class, SizeF.class};
    }

    public SavedStateStore() {
		this.values = new LinkedHashMap<>();
        this.providers = new LinkedHashMap();
        this.flows = new LinkedHashMap();
        this.setters = new LinkedHashMap();
    }

    /**
     * Seeds values with the given entries. Providers, flows and setters start empty.
     */
    public SavedStateStore(HashMap map) {
        this();
        this.values.putAll(map);
    }

	public final StateProvider savedStateProvider = new IndexedCallback(this, 5);

	public static Bundle saveState(SavedStateStore store) {
        NullChecks.checkParameter(store, "this$0");
        // Each provider's value is stored through putValue, so it passes the same type check and
        // reaches any flow or setter registered for that key.
        for (Map.Entry entry : (Set<Map.Entry>) CollectionHelpers.toMap(store.providers).entrySet()) {
            String key = (String) entry.getKey();
            store.putValue(((StateProvider) entry.getValue()).provide(), key);
        }

        // Keys and values are copied in insertion order, so index i in both lists belongs to the
        // same entry. For example, a=1 and b=2 give keys [a, b] and values [1, 2]. Keys whose
        // writes went only to an EventBus flow do not appear here.
        LinkedHashMap<String, Object> values = store.values;
        Set<String> keySet = values.keySet();
        ArrayList keys = new ArrayList<>(keySet.size());
        ArrayList valueList = new ArrayList<>(keys.size());
        for (String key : keySet) {
            keys.add(key);
            valueList.add(values.get(key));
        }

		return BundleHelpers.bundleOf(new ValuePair("keys", keys), new ValuePair("values", valueList));
    }

	public final void putValue(Object value, String key) {
        NullChecks.checkParameter(key, "key");
        // Null skips the type check and is stored as it is.
        if(value != null) {
			Class[] types = SUPPORTED_TYPES;

            int index = 0;
            // Linear scan where the first match wins. A primitive Class never matches with
            // isInstance, so a boxed value such as Integer is accepted through Serializable.
            while (true) {
                // Passing all 29 entries means no supported type matched.
                if (index >= 29) {
                    throw new IllegalArgumentException("Can't put value with type " + String.valueOf(value.getClass())
                            + " into saved state");
                }
                Class clazz = types[index];
                NullChecks.checkNotNull(clazz);
                if(clazz.isInstance(value)) {
					break;
                }
                index++;
            }
        }

        Object flow = this.flows.get(key);
        EventBus bus = null;
        // Only an EventBus flow receives the value. Any other object stored under the key is
        // ignored, and the value goes to the map.
        if(flow instanceof EventBus) {
			bus = (EventBus) flow;
		}

        if(bus != null) {
			bus.setValue(value);
		} else {
			this.values.put(key, value);
		}

		// The setter, if one exists, is told the same value after the map or flow has been
		// updated.
		GeneratedSerializer setter = (GeneratedSerializer) this.setters.get(key);
        if(setter != null) {
			((WaiterNode) setter).setValue(value);
		}
    }
}
