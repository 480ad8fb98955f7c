package unnamed;

import android.location.Location;

/**
 * Receives the fix that LocationProviderBase.request asked for: null when none could be had
 * (no location permission, or the provider is off).
 */
public interface CallbackHandler {
    void onLocationReady(Location location);
}
