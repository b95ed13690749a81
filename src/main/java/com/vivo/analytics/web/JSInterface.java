package com.vivo.analytics.web;

import com.vivo.analytics.Keep2;

/**
 * Methods on this interface are called from page script; the callback argument names the JS
 * function that receives the result.
 */
@Keep2
public interface JSInterface {
    /**
     * 获取sdk版本号
     */
    int getSdkVersion();

    /**
     * 本地方法调用，
     *
     * @param methodName  方法名称
     * @param paramString 参数
     */
    void invokeLocal(String methodName, String paramString);

    /**
     * 事件处理接口
     *
     * @param commonInfo 公共信息
     * @param eventType  事件类型
     * @param isTraceMsg 是否trace数据
     * @param isHistory  是否历史缓存
     * @param callback   JS回调方法
     */
    String processEvent(String commonInfo, int eventType, boolean isTraceMsg, boolean isHistory, String callback);
}
