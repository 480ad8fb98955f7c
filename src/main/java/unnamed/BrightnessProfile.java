package unnamed;

/** Grey levels down one column of a frame, one per row from the face box's top (AlarmScheduler.buildEyeProfile). */
public final class BrightnessProfile {
    public final int[] values;

    public BrightnessProfile(int[] values) {
        this.values = values;
    }
}
