package app.callback;

/**
 * 执行任务
 * @param <T> 参数类型
 */
public interface Task<T> {

    /**
     * 通知任务，当前实现会将任务标记为取消
     *
     * @param curr 当前进度
     */
    void onProgress(int curr);

    /**
     * 数据处理接口
     *
     * @param data 待处理数据
     * @return 处理结果
     */
    int process(T data);

    /**
     * 取消正在执行的任务
     */
    void cancel();
}
