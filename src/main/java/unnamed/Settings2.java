package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Mutable HTTP/2 settings. */
public final class Settings2 {

	/** Setting values, indexed by setting id. */
	public final int[] values = new int[10];

	/** Bit flags indicating values that are present. 0x1 is the first value, etc. */
	public int presentFlags;

	/** Returns the initial window size, or 65535 when it is not set. */
	public final int getInitialWindowSize() {
		// Flag 0x80 is bit 7, matching values[7].
		return (presentFlags & 0x80) != 0 ? values[7]
		                                  : 65535;
	}

	/**
	 * Only ids present in other overwrite values here. Ids it lacks keep their current values.
	 */
	public final void merge(Settings2 other) {
		Intrinsics.checkNotNullParameter(other, "other");

		int i = 0;

		while (i < 10) {
			if ((1 << i & other.presentFlags) != 0) {
				set(i, other.values[i]);
			}

			i++;
		}
	}

	public final void set(int id, int value) {
		// Ids outside 0 to 9 are ignored without error.
		if (id >= 0) {
			int[] values = this.values;
			if (id < values.length) {
				this.presentFlags |= 1 << id;
				values[id] = value;
			}
		}
	}

}
