/*
 * Holds the parameters of a hover effect: a scale factor, width and height gains, and a radius.
 * Each has a getter and setter with no validation. The no-argument constructor leaves all four at
 * zero.
 */
package cyvovan;

/**
 * <p>悬停效果规格</p>
 *
 */
public class HoverSpec {
    /** 缩放倍数 */
    private float scale;
    /** 宽度增益 */
    private int width;
    /** 高度增益 */
    private int height;
    /** 半径 */
    private int radius;

    /**
     * <p>获取缩放倍数</p>
     *
     */
    public float getScale() {
        return scale;
    }

    /**
     * <p>获取宽度增益</p>
     *
     */
    public int getWidth() {
        return width;
    }

    /**
     * <p>获取高度增益</p>
     *
     */
    public int getHeight() {
        return height;
    }

    /**
     * <p>获取半径</p>
     *
     */
    public int getRadius() {
        return radius;
    }

    /**
     * <p>设置宽度增益</p>
     *
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * <p>设置缩放倍数</p>
     *
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * <p>设置高度增益</p>
     *
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * <p>设置半径</p>
     *
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * <p>载入悬停规格</p>
     *
     */
    public HoverSpec() {
    }

    /**
     * <p>载入悬停规格</p>
     *
     */
    public HoverSpec(int radius, int width, int height, float scale) {
        // The arguments come in the order radius, width, height, scale, which is not the field
        // order, so positional calls must follow this order.
        this.radius = radius;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }
}
