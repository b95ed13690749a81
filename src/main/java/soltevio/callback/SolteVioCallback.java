package soltevio.callback;

import soltevio.result.WifiScanResult;

/**
 * 向外部公开本地检测结果回调通知接口
 *
 */
public interface SolteVioCallback {

    /**
     * 检测开始被触发
     */
    void onStart();

    /**
     * 获取Wifi开关状态
     * @return 开/关
     */
    boolean isWifiEnabled();

    /**
     * Wifi开关状态变化后的回调
     * @param enabled 开/关
     */
    void onWifiStateChanged(boolean enabled);

    /**
     * Wifi安全检测结果回调
     * @param wifiScanResult 检测结果实体类
     */
    void onResult(WifiScanResult wifiScanResult);
}
