/*
 * Holds the timing state for a fade and maps a timestamp to a progress value through progressAt.
 */
package app.core;

import androidx.core.math.MathUtils;

public final class FadeAnimation {
    public int startDuration;
    public int baseDuration;
    public float valueX;
    public float valueY;
    public long startTime;
    public long lastTime;
    public long stopTime;
    public float stopValue;
    public int stopDuration;

    // Ramps up to 0.5 after the start time; once stopped, moves from (1 - stopValue) towards 1.
    public final float progressAt(long j) {
        long j2 = this.startTime;
        if (j < j2) {
            return 0.0f;
        }
        // A negative stopTime means no stop is set. Example: startTime 100, startDuration 200 and
        // j 200 give 100 / 200 = 0.5, then times 0.5 = 0.25.
        long j3 = this.stopTime;
        if (j3 < 0 || j < j3) {
            return MathUtils.clamp(((float) (j - j2)) / this.startDuration, 0.0f, 1.0f) * 0.5f;
        }
        // Example: stopTime 500, stopDuration 100, stopValue 0.5 and j 550 give 0.5 × 0.5 + 0.5 =
        // 0.75.
        float f = this.stopValue;
        return MathUtils.clamp(((float) (j - j3)) / this.stopDuration, 0.0f, 1.0f) * f + (1.0f - f);
    }
}
