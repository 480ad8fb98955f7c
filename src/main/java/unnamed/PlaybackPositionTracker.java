/*
 * Derives a target value from a base value, an optional override and optional lower and upper
 * bounds, alongside speed limits and smoothing state. Every long starts at the unset marker
 * -9223372036854775807, and speed starts at 1.0 within 0.97 to 1.03. The fields are public and are
 * not recomputed on assignment, so updateTarget must run after the base, override or bounds change
 * for the target to follow.
 */
package unnamed;

public final class PlaybackPositionTracker {
    public long idealTarget;
    public long baseTarget;
    public final long updateInterval;
    public final long offsetIncrement;
    public long targetOverride;
    public long minTarget;
    public long maxTarget;
    public long currentTarget;
    public long smoothedOffset;
    public float minSpeed;
    public float maxSpeed;
    public float currentSpeed;
    public long lastAdjustTime;
    public long smoothedDeviation;

    public PlaybackPositionTracker(long j2, long j3) {
        this.updateInterval = j2;
        this.offsetIncrement = j3;
        this.baseTarget = -9223372036854775807L;
        this.targetOverride = -9223372036854775807L;
        this.minTarget = -9223372036854775807L;
        this.maxTarget = -9223372036854775807L;
        this.minSpeed = 0.97f;
        this.maxSpeed = 1.03f;
        this.currentSpeed = 1.0f;
        this.lastAdjustTime = -9223372036854775807L;
        this.idealTarget = -9223372036854775807L;
        this.currentTarget = -9223372036854775807L;
        this.smoothedOffset = -9223372036854775807L;
        this.smoothedDeviation = -9223372036854775807L;
    }

    // Recomputes the target from the base value, the override and the bounds; resets tracking when it changes
    public final void updateTarget() {
        long j2;
        // An unset base makes the target unset even when an override or bounds are set.
        if (this.baseTarget != -9223372036854775807L) {
            long j3 = this.targetOverride;
            if (j3 != -9223372036854775807L) {
                j2 = j3;
            } else {
                j2 = this.baseTarget;
            }
            // The lower bound is applied before the upper one, so if they cross the upper wins:
            // base 5000 with bounds 6000 and 4000 becomes 6000, then 4000.
            long j4 = this.minTarget;
            if (j4 != -9223372036854775807L && j2 < j4) {
                j2 = j4;
            }
            long j5 = this.maxTarget;
            if (j5 != -9223372036854775807L && j2 > j5) {
                j2 = j5;
            }
        } else {
            j2 = -9223372036854775807L;
        }
        // Only a real change resets state: currentTarget jumps to the new value and the smoothing
        // and timing fields return to unset, so a repeat call with the same inputs changes
        // nothing.
        if (this.idealTarget != j2) {
            this.idealTarget = j2;
            this.currentTarget = j2;
            this.smoothedOffset = -9223372036854775807L;
            this.lastAdjustTime = -9223372036854775807L;
            this.smoothedDeviation = -9223372036854775807L;
        }
    }
}
