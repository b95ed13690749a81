package shader;

/**
 * Both values are sweep angles in degrees, and together they add up to the total bottom sweep.
 */
public interface SizeListener {
    /**
     * 更新两段圆弧的大小
     * @param arc0Sweep 弧0的扫描角度
     * @param arc1Sweep 弧1扫描角度
     */
    void onSizeChanged(float arc0Sweep, float arc1Sweep);
}
