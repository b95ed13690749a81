/*
 * Immutable record of a quality value, a time and a way, all set in the constructor, with a
 * toString whose result PatchProxy may replace.
 */
package com.vivo.wallet.resources.bean;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class NetQuality {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int quality;
    private long time;
    private int way;

    public NetQuality(int quality, long time, int way) {
        this.quality = quality;
        this.time = time;
        this.way = way;
    }

    public int getQuality() {
        return quality;
    }

    public long getTime() {
        return time;
    }

    public int getWay() {
        return way;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10123, new Class[0], String.class);
        // Produces e.g. NetQuality{quality=2, time=1500, way=1} for new NetQuality(2, 1500L, 1);
        // no unit is attached to time.
        return proxy.isSupported ? (String) proxy.result : "NetQuality{quality=" + this.quality + ", time=" + this.time + ", way=" + this.way + '}';
    }
}
