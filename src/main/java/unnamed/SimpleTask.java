package unnamed;

/**
 * What FaceVerificationActivity.analyzeFrame measured in a step's frame: the strongest edge
 * response (method 1), whether the frame counts as blurred, whether its light failed (method 3;
 * null when not judged), a level, the mean brightness (method 1) and the frame's pixels (method 2).
 */
public final class SimpleTask {
    public final Integer maxResponse;
    public final boolean blurred;
    public final Boolean illuminationFailed;
    public final int level;
    public final Float brightness;
    public final int[] pixels;

    public SimpleTask(Integer maxResponse, boolean blurred, Boolean illuminationFailed, int level, Float brightness, int[] pixels) {
        this.maxResponse = maxResponse;
        this.blurred = blurred;
        this.illuminationFailed = illuminationFailed;
        this.level = level;
        this.brightness = brightness;
        this.pixels = pixels;
    }
}
