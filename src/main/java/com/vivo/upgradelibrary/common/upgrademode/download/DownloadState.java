/*
 * Holds a numeric download result code and a message, passed to failure callbacks and reports; the
 * constructor takes the message first, and only code can change later.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

public final class DownloadState {
    public DownloadState(String msg, int code) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DownloadState{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public int code;
    public final String msg;
}
