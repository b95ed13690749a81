/*
 * Holds one orientation sample (roll, pitch, yaw, a copied quaternion and a timestamp) and turns
 * its change since the first sample into one rotation angle. The constructor stores the first
 * angles as the reference, the setters then overwrite the current angles and per-step deltas, and
 * getRotateAngle2 compares current against reference. getRotateAngle2 is not a pure getter: when
 * pitch is at or beyond ±85 it shifts the reference roll and yaw and rewrites roll, so the order
 * and number of its calls change later results.
 */
package sensor;

import java.util.Locale;

import app.debug.Logger;

import math.AngleUtils;

/**
 * 该数据类用于表示与传感器相关的数据
 */

public class SensorData {

    // 俯仰角
    private float pitch;

    // 滚动角
    private float roll;

    // 偏航角
    private float yaw;

    // 三个轴的角度变化量
    private float deltaPitch;
    private float deltaRoll;
    private float deltaYaw;

    /**
     * Reference angles taken from the first sample; getRotateAngle2 measures change against them
     * and moves initRoll and initYaw while pitch stays at or beyond ±85.
     */
    private float initPitch;
    private float initRoll;
    private float initYaw;

    // 四元数
    private final float[] quaternion = new float[4];

    private long timestamp = 0;

    /**
     * 创建传感器数据
     *
     * @param roll       滚动角
     * @param pitch      俯仰角
     * @param yaw        偏航角
     * @param quaternion 四元数
     * @param timestamp  时间戳
     */
    public SensorData(float roll, float pitch, float yaw, float[] quaternion, long timestamp) {
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        this.deltaPitch = 0;
        this.deltaRoll = 0;
        this.deltaYaw = 0;
        this.initPitch = pitch;
        this.initRoll = roll;
        this.initYaw = yaw;
        // Copies the first four entries, so later edits to the caller's array do not reach this
        // object; System.arraycopy throws for a null or shorter array.
        setQuaternion(quaternion);
        this.timestamp = timestamp;
    }

    /**
     * Format pitch, roll and yaw string
     *
     * @return string
     */
    private String formatAngles(float pitch, float roll, float yaw) {
        // Locale.ENGLISH keeps the decimal separator a period whatever the device locale, so
        // logged values keep one format.
        return String.format(Locale.ENGLISH,
                "[%.7f, %.7f, %.7f]",
                pitch,
                roll,
                yaw);
    }

    public void setDeltaYaw(float deltaYaw) {
        this.deltaYaw = deltaYaw;
    }

    /**
     * Format quaternion string
     *
     * @return string
     */
    private String formatQuaternion() {
        return String.format(Locale.ENGLISH,
                "[%.7f, %.7f, %.7f, %.7f]",
                quaternion[0],
                quaternion[1],
                quaternion[2],
                quaternion[3]);
    }

    public float getPitch() {
        return this.pitch;
    }

    public float getRoll() {
        return this.roll;
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getRotateAngle2() {
        float deltaRoll = this.deltaRoll;
        float deltaYaw = this.deltaYaw;

        // 俯仰角接近 ±90° 时，用偏航变化修正滚动角
        float updatedRoll = roll;
        // Example: deltaRoll 2 and deltaYaw -1 give a sum of 1 with the same sign as deltaRoll, so
        // roll becomes roll + 1 when the method returns; with deltaYaw -3 the sum is -1, its sign
        // differs, and roll is kept.
        if (pitch <= -85.0f) {
            float sumRollYaw = deltaRoll + deltaYaw;
            float deltaSign = Math.signum(deltaRoll);
            float sumSign = Math.signum(sumRollYaw);
            if (sumSign == deltaSign) {
                updatedRoll = roll + sumRollYaw;
            }
            initRoll = AngleUtils.wrapDegrees180(initRoll + this.deltaRoll);
            initYaw = AngleUtils.wrapDegrees180(initYaw + this.deltaYaw);
        } else if (pitch >= 85.0f) {
            // Mirror case for pitch at or above 85: the yaw delta is subtracted instead of added,
            // with the same sign check against deltaRoll.
            float diffRollYaw = deltaRoll - deltaYaw;
            float deltaSign = Math.signum(deltaRoll);
            float diffSign = Math.signum(diffRollYaw);
            if (diffSign == deltaSign) {
                updatedRoll = roll + diffRollYaw;
            }
            initRoll = AngleUtils.wrapDegrees180(initRoll + this.deltaRoll);
            initYaw = AngleUtils.wrapDegrees180(initYaw + this.deltaYaw);
        }

        // These differences use roll as it was before this call; updatedRoll is stored only at the
        // end, so its correction shows up on the next call.
        float deltaPitch = AngleUtils.clampPitch(this.pitch - initPitch);

        float deltaRoll2 = -AngleUtils.clampPitch(this.roll - initRoll);
        float deltaYaw2 = -AngleUtils.wrapDegrees180(this.yaw - initYaw);

        // The pitch change and the negated roll change are weighted by 1.5, then the negated yaw
        // change is added; if the helpers leave small values as they are, pitch +10, roll +4 and
        // yaw +6 give (10 - 4) * 1.5 - 6 = 3.
        float out = AngleUtils.wrapDegrees360((deltaPitch + deltaRoll2) * 1.5f + deltaYaw2);

        if (AngleUtils.debugEnabled) {
            Logger.debug("SensorAngleData",
                    "getRotateAngle(): " + out
                            + ", " + "changePitch=" + deltaPitch
                            + ", " + "changeRoll=" + deltaRoll2
                            + ", " + "changeYaw=" + deltaYaw2
                            + ", " + this);
        }
        roll = updatedRoll;
        return out;
    }

    public void setDeltaPitch(float deltaPitch) {
        this.deltaPitch = deltaPitch;
    }

    public void setDeltaRoll(float deltaRoll) {
        this.deltaRoll = deltaRoll;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }


    public void setQuaternion(final float[] quaternion) {
        System.arraycopy(quaternion, 0, this.quaternion, 0, 4);
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    @Override
    public String toString() {
        return "SensorData{" +
                "angle=" + formatAngles(pitch, roll, yaw) +
                ", deltaAngle=" + formatAngles(deltaPitch, deltaRoll, deltaYaw) +
                ", initAngle=" + formatAngles(initPitch, initRoll, initYaw) +
                ", quaternion=" + formatQuaternion() +
                ", timestamp=" + timestamp +
                '}';
    }
}
