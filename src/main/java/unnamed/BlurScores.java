package unnamed;

/** The eye measures of analyzeFrame's method 3, or eyesMissing when the face has no eye landmark. */
public final class BlurScores {
    public boolean eyesMissing;
    public double gradient;
    public double brightness;
    public double slopeAngle;
}
