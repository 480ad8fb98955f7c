/*
 * Holds one flag. The int constructor sets it from a quirk lookup, and acquire and release change
 * it under the object's lock. Both has-methods scan capture requests only while the flag is set
 * and the caller passes true. They report whether any request asks for flash through auto-exposure
 * or torch mode. withFlashOff is static and ignores the flag.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class CameraFlashSupport {
    public boolean flashEnabled;

    public CameraFlashSupport() {
    }

    /**
     * Acts as a one-shot claim: only the first call after a release returns true, and notifyAll
     * wakes threads waiting on this monitor.
     */
    public synchronized boolean acquire() {
        if (this.flashEnabled) {
            return false;
        }
        this.flashEnabled = true;
        notifyAll();
        return true;
    }

    public boolean hasAutoExposureRequest(ArrayList requests, boolean ignoreFlash) {
        if (this.flashEnabled && ignoreFlash) {
            Iterator<CaptureRequest> iterator = ((ArrayList<CaptureRequest>) requests).iterator();
            while (iterator.hasNext()) {
                // AE modes 2 and 3 are the camera2 auto-flash and always-flash modes; each request
                // must carry this key, since a null value cannot be unboxed.
                int intValue = iterator.next().get(CaptureRequest.CONTROL_AE_MODE).intValue();
                if (intValue == 2 || intValue == 3) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean hasTorchRequest(ArrayList requests, boolean ignoreFlash) {
        if (this.flashEnabled && ignoreFlash) {
            Iterator<CaptureRequest> iterator = ((ArrayList<CaptureRequest>) requests).iterator();
            while (iterator.hasNext()) {
                Integer num = iterator.next().get(CaptureRequest.FLASH_MODE);
                // FLASH_MODE 2 is torch; requests without the key are skipped.
                if (num != null && num.intValue() == 2) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static CaptureSettings withFlashOff(CaptureSettings settings) {
        CaptureSettingsBuilder builder = new CaptureSettingsBuilder();
        builder.templateType = settings.templateType;
        Iterator<CaptureSurface> iterator = Collections.unmodifiableList(settings.surfaces).iterator();
        while (iterator.hasNext()) {
            builder.surfaces.add(iterator.next());
        }
        builder.addOptions(settings.options);
        MutableOptions flashOptions = MutableOptions.create();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer num = 0;
        // Flash mode 0 is off in camera2; it goes in its own option set, added after the copied
        // options.
        flashOptions.insert(CameraOptions.optionFor(key), num);
        builder.addOptions(new CameraOptions(OptionsSnapshot.from(flashOptions), 19));
        return builder.build();
    }

    public synchronized void release() {
        this.flashEnabled = false;
    }

    public CameraFlashSupport(int variant) {
        // Variant 3 checks one quirk table; 4 and every other value check the second table for
        // different quirks.
        switch (variant) {
            case 3:
                this.flashEnabled = QuirkTable.quirks.get(FlashModeQuirk.class) != null;
                return;
            case 4:
                this.flashEnabled = ExtraQuirkTable.quirks.get(TorchQuirk.class) != null;
                return;
            default:
                this.flashEnabled = (AutoExposureQuirk) ExtraQuirkTable.quirks.get(AutoExposureQuirk.class) != null;
                return;
        }
    }
}
