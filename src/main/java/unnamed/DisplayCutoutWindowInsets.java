/*
 * Adds display-cutout support to a window-insets wrapper by delegating to the platform
 * WindowInsets held in the base class. The cutout is wrapped in DisplayCutoutCompat, and consuming
 * it yields a new compat object built from the platform's consumed insets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends WindowInsetsImpl {

    public DisplayCutoutWindowInsets(
            WindowInsetsCompat compatInsets, WindowInsets platformInsets) {
        super(compatInsets, platformInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.g(null, platformInsets.consumeDisplayCutout());
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout cutout = platformInsets.getDisplayCutout();
        // A null platform cutout, meaning there is no cutout, is returned as null rather than
        // wrapped.
        return cutout == null ? null : new DisplayCutoutCompat(cutout);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DisplayCutoutWindowInsets)) {
            return false;
        }

        DisplayCutoutWindowInsets displayCutoutInsets = (DisplayCutoutWindowInsets) other;
        // Equality compares consumedInsets as well as platformInsets. Objects that are equal still
        // get equal hashes, because hashCode uses platformInsets alone.
        return Objects.equals(platformInsets, displayCutoutInsets.platformInsets)
                && Objects.equals(consumedInsets, displayCutoutInsets.consumedInsets);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
