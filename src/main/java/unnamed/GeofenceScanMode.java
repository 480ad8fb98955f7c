package unnamed;

/**
 * When the location is scanned: always, at the set interval, or only while the device is inside
 * one of the fences.
 */
public enum GeofenceScanMode {
    ScanAlways,
    ScanInsideFence
}
