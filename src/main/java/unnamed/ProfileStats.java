package unnamed;

/** An eye profile's contrast (brightest minus darkest level) and the slope, in degrees, between them. */
public final class ProfileStats {
    public final double brightness;
    public final double slopeAngle;

    public ProfileStats(double brightness, double slopeAngle) {
        this.brightness = brightness;
        this.slopeAngle = slopeAngle;
    }
}
