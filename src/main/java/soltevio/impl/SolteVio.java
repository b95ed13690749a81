package soltevio.impl;

import com.vivo.wallet.base.security.scan.soltevio.data.WifiResultType;

import soltevio.callback.SolteVioCallback;

/**
 * Wifi检测引擎接口类
 *
 */
public interface SolteVio {

    /**
     * 停止Wifi安全检测
     * @return 检测结果
     */
    WifiResultType stopScan();

    /**
     * 开始Wifi安全检测
     * @param callback 外部对检测过程的干预实现
     */
    void startScan(SolteVioCallback callback);
}
