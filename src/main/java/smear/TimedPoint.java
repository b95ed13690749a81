/*
 * Holds one sampled path position with its capture time in milliseconds and its distance along the
 * path.
 */
package smear;

import android.graphics.PointF;

public class TimedPoint {
    public PointF position;
    public Long timestamp;
    public float progress;

    public TimedPoint(PointF position, Long timestamp, float progress) {
        this.position = position;
        this.timestamp = timestamp;
        this.progress = progress;
    }
}
