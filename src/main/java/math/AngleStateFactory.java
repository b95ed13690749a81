/*
 * Packs one attitude sample as a raw Function so ConcurrentHashMap.computeIfAbsent can build a
 * callback's first SensorData from it.
 */
package math;

import java.util.function.Function;

public final class AngleStateFactory implements Function {
    public final float roll;
    public final float pitch;
    public final float yaw;
    public final float[] euler;
    public final long timestamp;

    public AngleStateFactory(float roll, float pitch, float yaw, float[] euler, long timestamp) {
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        this.euler = euler;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object callback) {
        // The key is only cast, so a key that is not an AngleCallback throws ClassCastException.
        return AttitudeUpdater.createState(roll, pitch, yaw, euler, timestamp, (AngleManager.AngleCallback) callback);
    }
}
