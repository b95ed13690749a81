package sensor;

/**
 * 传感器相关参数配置
 */
public class SensorConfig {
    /**
     * None of the setters validate their input, and interval has no getter here.
     */
    private int delay = 1;

    // 传感器类型
    private int type = 66629;

    // 方向计算模式
    private int mode = 1;

    // 角度计算方式
    private int angle = 3;

    // 轴向
    private int axis = 0;

    // 间隔时间
    private int interval = 30;


    public int getDelay() {
        return this.delay;
    }

    public int getType() {
        return this.type;
    }

    public int getAngle() {
        return this.angle;
    }

    public int getAxis() {
        return this.axis;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * 设置角度计算方式
     *
     * @param angle
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * 设置采样延迟
     *
     * @param delay
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * 设置轴向
     *
     * @param axis
     */
    public void setAxis(int axis) {
        this.axis = axis;
    }

    /**
     * 设置角度的计算模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置传感器类型
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置间隔时间
     *
     * @param interval
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Interval is not included in this string, so two configs that differ only in interval print
     * the same.
     */
    @Override
    public String toString() {
        return "SensorConfig{" +
                "delay=" + delay +
                ", type=" + type +
                ", mode=" + mode +
                ", angle=" + angle +
                ", axis=" + axis +
                '}';
    }

}
