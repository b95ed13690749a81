/*
 * Turns Android sensor events into pitch, roll and yaw in degrees for an AttitudeListener.
 * onSensorChanged routes rotation-vector events and type 66629 events to dispatch. dispatch loads
 * the last emitted quaternion and the new target into prevQuat and tmpQuat, then either emits at
 * once or restarts the AngleAnimator so that each frame slerps between them. emitEuler throttles
 * output by event time, converts each quaternion through a rotation matrix and writes the result
 * into a reused eulerOut buffer. The quaternion buffers are fields shared by sensor callbacks and
 * animation frames.
 */
package math;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Arrays;

import app.debug.Logger;
import sensor.SensorConfig;

/**
 * 计算数据
 */
public class AngleCalculator implements SensorEventListener {
    private static final String TAG = "SensorAngleCalculator";

    /**
     * Read live for mode, angle and axis on every event; type and delay are used only when start
     * registers the sensor.
     */
    private SensorConfig attitudeListener;//设置/参数
    private SensorManager sensorManager;//管理类
    private AttitudeListener listener;//计算结果监听

    /**
     * quaternion holds the last dispatched target, lastQuat the last emitted orientation, and
     * prevQuat and tmpQuat the normalized start and end of the current interpolation.
     */
    private final float[] eulerOut = new float[3], quaternion = new float[4], lastQuat = new float[4],
            prevQuat = new float[4], tmpQuat = new float[4], rotMatrix = new float[9],
            tmpQuat2 = new float[4];//复用缓冲

    private final AngleAnimator animator;//插值
    /**
     * Zero means no event has been seen yet, so the first event also emits immediately.
     */
    private long lastTimestamp;//上次事件时间
    /**
     * Event time in nanoseconds of the last emitted angle, used by the 15 ms throttle.
     */
    private long lastAngleTime;//上次角度求值时间

    AngleCalculator() {
        animator = new AngleAnimator();
    }

    /* ===== 公共工具 ===== */
    private float[] normalize(float[] q) {
        // Below a norm of 1e-4 it falls back to the identity (1, 0, 0, 0) instead of dividing by
        // nearly zero.
        float n = (float) Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3]);
        if (n > 1e-4f) {
            q[0] /= n;
            q[1] /= n;
            q[2] /= n;
            q[3] /= n;
        } else { // 模长过小时置为单位四元数
            q[0] = 1f;
            q[1] = q[2] = q[3] = 0f;
        }
        return q;
    }

    /* ===== 角度差 ===== */
    private float quaternionAngle(float[] last, float[] curr) {
        // Taking the absolute value treats q and -q as the same rotation, and min keeps acos from
        // getting NaN when rounding pushes the dot above 1. For example, dot 0.9962 gives 2 ×
        // 0.0872 ≈ 0.174 rad, about 10°.
        float dot = Math.min(1f, Math.abs(last[0] * curr[0] + last[1] * curr[1] + last[2] * curr[2] + last[3] * curr[3]));
        return (float) (2.0 * Math.acos(dot));
    }

    /* ===== 欧拉角 ===== */
    private void extractEuler(float[] q, float[] out) {
        // getQuaternionFromVector puts w first, while getRotationMatrixFromVector expects the
        // scalar last, so the order is changed before converting.
        copyReordered(tmpQuat2, q);
        rotationToOrientation(tmpQuat2, out);
    }

    private void rotationToOrientation(float[] q, float[] out) {
        SensorManager.getRotationMatrixFromVector(rotMatrix, q);
        // getOrientation fills out with azimuth, pitch and roll in radians, in that order.
        SensorManager.getOrientation(rotMatrix, out);
    }

    /* ===== 四元数排序 ===== */
    private void copyReordered(float[] dst, float[] s) {
        // Rotates the order left by one: (w, x, y, z) becomes (x, y, z, w).
        dst[0] = s[1];
        dst[1] = s[2];
        dst[2] = s[3];
        dst[3] = s[0];
    }

    /* ===== 四元数 ===== */
    private void quaternionFromVector(float[] out, float[] v) {
        SensorManager.getQuaternionFromVector(out, v);
    }

    /* ===== 时间戳和四元数转角度发送数据 ===== */
    private void emitInterpolated(SensorEvent event, long elapsedMs, float t) {
        // Storing the slerp result in lastQuat means the next dispatch starts from wherever the
        // animation got to, even if it is interrupted partway.
        System.arraycopy(slerp(prevQuat, tmpQuat, t), 0, lastQuat, 0, 4);//插值的数据取代上次数据(插值是从上一次到这一次，所以插值后lastQuat才是最新的)
        // Offsets the event time by the animation time, so frames get increasing timestamps and
        // pass emitEuler's 15 ms throttle. For example, 66 ms after event time T gives T +
        // 66,000,000 ns.
        long sendTimestamp = event.timestamp + (elapsedMs * 1_000_000L);//模拟发送时间
        emitEuler(lastQuat, sendTimestamp);
    }

    private float[] negate(float[] q) {
        q[0] = -q[0];
        q[1] = -q[1];
        q[2] = -q[2];
        q[3] = -q[3];
        return q;
    }

    private float[] slerp(float[] q0, float[] q1, float t) {
        // Returns copies rather than q0 itself, so callers never alias the caller's start buffer.
        if (t <= 0.001f) return Arrays.copyOf(q0, 4);
        float[] tmpQ1 = Arrays.copyOf(q1, 4);
        float dot = q0[0] * tmpQ1[0] + q0[1] * tmpQ1[1] + q0[2] * tmpQ1[2] + q0[3] * tmpQ1[3];
        // A negative dot means the quaternions lie more than 180° apart in 4D. Negating the copy
        // makes the path take the shorter arc and leaves the caller's q1 untouched.
        if (dot < 0f) {
            dot = -dot;
            negate(tmpQ1);
        }
        if (t >= 0.999f) return tmpQ1;
        // Nearly equal inputs return the start. Inputs with dot above 0.995, within about 11.5° of
        // rotation, use normalized lerp to avoid dividing by a tiny sin.
        if (dot > 0.9999f) return Arrays.copyOf(q0, 4);
        if (dot > 0.995f) return lerp(q0, tmpQ1, t);
        float angle = (float) Math.acos(dot);
        float sinA = (float) Math.sin(angle);
        // Slerp weights. For example, angle 0.5 rad and t = 0.5 give a = b = sin(0.25) / sin(0.5)
        // ≈ 0.2474 / 0.4794 ≈ 0.516.
        float a = (float) (Math.sin((1f - t) * angle) / sinA);// 系数计算
        float b = (float) (Math.sin(t * angle) / sinA);// 系数计算
        return new float[]{
                a * q0[0] + b * tmpQ1[0],
                a * q0[1] + b * tmpQ1[1],
                a * q0[2] + b * tmpQ1[2],
                a * q0[3] + b * tmpQ1[3]
        };
    }

    private void onBorderEvent(SensorEvent event) {
        /*边框事件*/
        System.arraycopy(event.values, 6, quaternion, 0, 4);//取 quaternion
        // The first event seeds lastQuat and emits at once, and it still continues on to dispatch
        // below.
        if (lastTimestamp == 0) {
            System.arraycopy(quaternion, 0, lastQuat, 0, 4);
            emitEuler(quaternion, event.timestamp);
        }
        // The gap between events is only logged.
        long escaped = event.timestamp - lastTimestamp;
        lastTimestamp = event.timestamp;
        if (AngleUtils.debugEnabled) {
            Logger.debug(TAG, "processBorderEffectData(): " + Arrays.toString(event.values) + ", timestamp=" + lastTimestamp + ", escaped=" + (escaped * 1e-6f));
        }
        dispatch(event, quaternion);
    }

    private void emitEuler(float[] quat, long ts) {
        // Converts nanoseconds to milliseconds. An event 10 ms after the last emitted one returns
        // with no output, and because lastAngleTime starts at zero, the first event always passes.
        float escaped = (ts - lastAngleTime) * 1e-6f;
        //间隔小于 15 毫秒时不求值
        if (escaped < 15) return;
        lastAngleTime = ts;
        // tmpOut is new each call, but the same eulerOut array goes to the listener every time, so
        // its contents change on the next emission.
        float[] tmpOut = new float[3];
        extractEuler(quat, tmpOut);
        float yaw = (float) Math.toDegrees(tmpOut[0]);
        float pitch = (float) Math.toDegrees(tmpOut[1]);
        // Roll's sign is flipped relative to getOrientation.
        float roll = (float) -Math.toDegrees(tmpOut[2]);
        if (AngleUtils.debugEnabled) {
            Logger.debug(TAG, "processInterpolatedQuaternion(): pitch=" + pitch + ", roll=" + roll + ", yaw=" + yaw
                    + ", timestamp=" + ts + ", escaped=" + (escaped) + ", quat=" + Arrays.toString(quat));
        }
        // The output order is pitch, roll, yaw, unlike getOrientation's azimuth, pitch, roll.
        eulerOut[0] = pitch;
        eulerOut[1] = roll;
        //axis 为 1 时偏航角置 0
        eulerOut[2] = (attitudeListener != null && attitudeListener.getAxis() == 1) ? 0 : yaw;
        if (listener != null) {
            listener.onAttitude(eulerOut, quat, ts);
        }
    }

    private float[] lerp(float[] q1, float[] q2, float t) {
        float[] result = new float[4];
        // A component-wise blend, normalized afterwards; slerp calls it only for quaternions that
        // are close together.
        result[0] = q1[0] + (q2[0] - q1[0]) * t;
        result[1] = q1[1] + (q2[1] - q1[1]) * t;
        result[2] = q1[2] + (q2[2] - q1[2]) * t;
        result[3] = q1[3] + (q2[3] - q1[3]) * t;
        return normalize(result);
    }

    private void onRotationVector(SensorEvent event) {
        float[] quat = new float[4];
        quaternionFromVector(quat, event.values);
        normalize(quat);
        // On the first event, lastQuat is seeded the same way as for border events.
        if (lastTimestamp == 0) {
            System.arraycopy(quat, 0, lastQuat, 0, 4);
            emitEuler(quat, event.timestamp);
        }
        long timestampEscaped = event.timestamp - lastTimestamp;
        lastTimestamp = event.timestamp;
        // In mode 1, an event is dispatched only if it differs from the last dispatched quaternion
        // by more than the configured angle in degrees. With angle 3, a 2° change is dropped and
        // quaternion is left as is, so slow drift builds up until it passes 3°.
        if (attitudeListener != null && attitudeListener.getMode() == 1) {
            float deg = (float) Math.toDegrees(quaternionAngle(quat, quaternion));
            if (AngleUtils.debugEnabled) {
                Logger.debug(TAG, "processRotationVector(): quat = " + Arrays.toString(quat) + ", quaternion = " + Arrays.toString(quaternion) + ", quatAngle = " + deg + ", timeSpan=" + event.timestamp + ", escaped=" + timestampEscaped * 1e-6f);
            }
            if (deg > attitudeListener.getAngle()) {
                System.arraycopy(quat, 0, quaternion, 0, 4);
                dispatch(event, quaternion);
            }
        } else {
            if (AngleUtils.debugEnabled) {
                Logger.debug(TAG, "processRotationVector(): quaternion = " + Arrays.toString(quaternion) + ", timeSpan=" + event.timestamp + ", escaped=" + timestampEscaped * 1e-6f);
            }
            // Any other mode dispatches every event.
            System.arraycopy(quat, 0, quaternion, 0, 4);
            dispatch(event, quaternion);
        }
    }

    private void dispatch(SensorEvent event, float[] quat) {
        // The animation runs from the last emitted orientation to the new target. Normalized
        // copies keep slerp's dot products in range.
        System.arraycopy(lastQuat, 0, prevQuat, 0, 4);
        System.arraycopy(quat, 0, tmpQuat, 0, 4);
        normalize(prevQuat);
        normalize(tmpQuat);
        // With fps 0, the unanimated target is emitted straight away.
        if (animator.getFps() == 0) {//不使用插值动画
            emitEuler(quat, event.timestamp);
        } else {//使用事件间插值动画
            // Stops any animation under way so that a fresh 100 ms run starts from lastQuat, which
            // holds the partly interpolated state.
            if (animator.isRunning()) {
                animator.stop();
            }
            // The lambda captures this event, so every frame offsets the new event's timestamp.
            animator.setListener((elapsedMs, progress) -> {
                emitInterpolated(event, elapsedMs, progress);
            });
            animator.start();
        }
    }

    /* ===== 公共 API ===== */
    void setListener(AttitudeListener l) {
        this.listener = l;
    }

    /**
     * If there is no SensorManager or no sensor of the configured type, nothing is registered and
     * only a log line is written.
     */
    void start(Context context, SensorConfig config) {
        attitudeListener = config;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(config.getType()) : null;
        if (sensor != null) sensorManager.registerListener(this, sensor, config.getDelay());
        Logger.info(TAG, "start(): sensor=" + sensor);
    }

    /**
     * lastTimestamp, lastQuat and the other buffers keep their values across stop and a later
     * start.
     */
    void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        animator.stop();
        Logger.info(TAG, "stop()");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events of any other sensor type are ignored.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR:
                onRotationVector(event);
                break;
            case 66629:
                onBorderEvent(event);
                break;
        }
    }

}
