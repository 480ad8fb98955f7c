package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

/**
 * Reverse geocoding of a point to the area name shown in the point lists.
 */
public final class ArrayBinarySearch {
    private ArrayBinarySearch() {
    }

    /**
     * The first address line the geocoder finds for lat/lon, or null when it finds none or fails
     * (no network, no geocoder service).
     */
    public static String lookupAreaName(Geocoder geocoder, double lat, double lon) {
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            return null;
        }
    }
}
