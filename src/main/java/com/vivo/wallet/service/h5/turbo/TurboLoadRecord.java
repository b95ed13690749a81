/*
 * Holds one page-load sample for turbo reporting: the loaded URL, an origin URL, whether the turbo
 * path was hit, and the load time. Values are set only through the four-argument constructor and
 * read through getters.
 */
package com.vivo.wallet.service.h5.turbo;

import com.vivo.robust.ChangeQuickRedirect;

public class TurboLoadRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private String originUrl;
    private boolean hitTurbo;
    private long loadTime;

    /**
     * Leaves both URLs null, hitTurbo false and loadTime 0.
     */
    public TurboLoadRecord() {
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHitTurbo() {
        return hitTurbo;
    }

    public TurboLoadRecord(String url, String originUrl, boolean hitTurbo, long loadTime) {
        this.url = url;
        this.originUrl = originUrl;
        this.hitTurbo = hitTurbo;
        this.loadTime = loadTime;
    }
}
