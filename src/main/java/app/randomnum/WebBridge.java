package app.randomnum;

import com.vivo.galvezo.core.business.common.IJsInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责 WebView 与 H5 业务交互, 各个 Bridge 的
 * 1. js 与 Android 的交互
 * 2. 执行具体逻辑功能
 */
public interface WebBridge {

    /**
     * 发送事件消息至 web 端
     *
     * @param msgName 事件名称
     * @param msgData 事件数据
     */
    void sendEvent(String msgName, String msgData);

    /**
     * web 认为成功,而执行的回调
     *
     * @param callbackId client 端回调 id
     * @param name       名称
     * @param data       回调数据
     * @param option     可选参数
     */
    void sendSuccess(String callbackId, String name, JSONArray data, JSONObject option);

    /**
     * web 认为失败,而执行的回调
     *
     * @param callbackId client 端回调 id
     * @param name       错误信息
     * @param data       回调数据
     * @param option     可选参数
     */
    void sendFailure(String callbackId, String name, JSONArray data, JSONObject option);

    /**
     * 设置使用该Bridge的WebView(包装类)
     *
     * @param webView WebView 包装类
     */
    public void setListener(IJsInterface webView);

    /**
     * 启动 Bridge
     *
     * @param url 加载 web 页面的 url
     */
    void startBridge(String url);

    /**
     * 获取 URL 地址
     */
    String getUrl();

    /**
     * 下载 Apk
     *
     * @param url Apk 地址
     */
    void downloadApp(String url);

    /**
     * 释放 Bridge 的资源
     */
    void onRelease();
}
