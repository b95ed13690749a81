/*
 * Passes calculator output to AngleManager's callbacks. Each sample restarts the two-second stable
 * timer. Then, for every registered callback, it takes or creates that callback's SensorData in
 * stateMap, writes the new angles and their deltas, and calls onAngleChanged.
 */
package math;

import java.util.Arrays;

import app.debug.Logger;
import sensor.SensorData;

public class AttitudeUpdater implements AttitudeListener {
    private static final String TAG = "SensorAngleManager";

    private final AngleManager angleManager;

    AttitudeUpdater(AngleManager angleManager) {
        this.angleManager = angleManager;
    }

    public static SensorData createState(float roll, float pitch, float yaw, float[] euler, long timestamp, AngleManager.AngleCallback callback) {
        return newState(roll, pitch, yaw, euler, timestamp, callback);
    }

    private static SensorData newState(float roll, float pitch, float yaw, float[] euler, long timestamp, AngleManager.AngleCallback callback) {
        return new SensorData(roll, pitch, yaw, euler, timestamp);
    }

    private void updateState(SensorData state, float roll, float pitch, float yaw, float[] euler, long timestamp) {
        // Deltas are taken before the stored angles are overwritten, so they measure the change
        // since this callback's last update.
        state.setDeltaRoll(roll - state.getRoll());
        state.setDeltaPitch(pitch - state.getPitch());
        state.setDeltaYaw(yaw - state.getYaw());
        state.setRoll(roll);
        state.setPitch(pitch);
        state.setYaw(yaw);
        state.setTimestamp(timestamp);
        // The array stored here is the quaternion that onAttitude received.
        state.setQuaternion(euler);
    }

    /**
     * 接口回调数据
     *
     * @param eulerOut 欧拉角(角度) float[]是[pitch,roll,yaw]顺序
     * @param quat     四元数
     * @param ts       传感器刷新时间
     */
    @Override
    public void onAttitude(float[] eulerOut, float[] quat, long ts) {
        // Unpacked from the calculator's [pitch, roll, yaw] order.
        float roll = eulerOut[1], pitch = eulerOut[0], yaw = eulerOut[2];
        if (AngleUtils.debugEnabled) {
            Logger.debug(TAG, "onAttitudeUpdate(): euler=" + Arrays.toString(eulerOut) + ", quaternion=" + Arrays.toString(quat) + ", timestamp=" + ts);
        }
        // When observing is false, the stable timer is left alone and no callback is notified.
        if (!angleManager.observing) return;

        // Removing and then posting restarts the countdown, so onAngleStable runs only after 2000
        // ms pass with no sample.
        angleManager.handler.removeCallbacks(angleManager.stableRunnable);//可能正在运行
        angleManager.handler.postDelayed(angleManager.stableRunnable, 2000);//下一个是2秒后运行
        //为每个回调更新状态并通知
        for (AngleManager.AngleCallback angleCallback : angleManager.callbacks) {
            try {
                //从stateMap获取该回调的状态，没有则新建
                SensorData state = angleManager.stateMap.computeIfAbsent(angleCallback, new AngleStateFactory(roll, pitch, yaw, quat, ts));
                updateState(state, roll, pitch, yaw, quat, ts);
                angleCallback.onAngleChanged(state);
            } catch (Exception exception) {
                Logger.errorWithThrowable(TAG, "onAttitudeUpdate(): ", exception);
            }
        }

    }
}
