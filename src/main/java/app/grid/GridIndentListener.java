package app.grid;

/**
 * 栅格内边距变化监听器接口，
 * 用于外部组件在内边距发生变化时进行相应处理
 */
public interface GridIndentListener {

    /**
     * 内边距变化回调方法。
     *
     * @param intdent 新的内边距值
     * @param visibility 视图是否可见
     * @return 回调处理结果
     */
    boolean onIndentChanged(int intdent, boolean visibility);
}
