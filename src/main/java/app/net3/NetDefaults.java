package app.net3;

/**
 * 描述：网络请求模块 默认值
 */
public final class NetDefaults {

    /**
     * Both timeouts are 20000 ms, i.e. 20 seconds, and are read by MonitorHttpClient.
     */
    static final long CONNECT_TIMEOUT_MS_C = 20000; // 默认连接超时时间. (单位ms)
    static final long READ_TIMEOUT_MS_C = 20000; // 默认读超时时间 (单位ms).
}
