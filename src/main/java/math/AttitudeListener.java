package math;

/**
 * Receives attitude results; euler holds degrees in pitch, roll, yaw order.
 */
public interface AttitudeListener {
    /**
     * 接口回调数据
     * @param euler [0]=pitch [1]=roll [2]=yaw（角度）
     * @param quaternion 四元数
     * @param timestamp 传感器刷新时间
     */
    void onAttitude(float[] euler, float[] quaternion, long timestamp);
}
