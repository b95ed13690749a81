package com.vivo.httpdns;

/**
 * 解析IP的回调: 成功时给出IP数组, 失败时给出错误码和信息
 */
public interface Callback {

    /**
     * Holds the resolved addresses of the host that was asked.
     */
    void succeed(String[] ips);

    void failed(int code, String msg);
}
