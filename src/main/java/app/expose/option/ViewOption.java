package app.expose.option;

/**
 * 获取View曝光需要的位置
 */
public interface ViewOption {
    /**
     * 获取顶边曝光需要View多长
     */
    int getTop();

    /**
     * 获取左边曝光需要View多长
     */
    int getLeft();

    /**
     * 获取底边曝光需要View多长
     */
    int getBottom();

    /**
     * 获取右边曝光需要View多长
     */
    int getRight();
}
