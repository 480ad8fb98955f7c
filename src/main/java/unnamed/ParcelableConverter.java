/*
 * Converts an arbitrary object into a Parcelable through its one method.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableConverter {
    Parcelable toParcelable(Object instance);
}
