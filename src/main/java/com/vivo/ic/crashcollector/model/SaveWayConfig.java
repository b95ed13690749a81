/*
 * Serializable holder for a single int setting with getter and setter. It is 0 until set.
 */
package com.vivo.ic.crashcollector.model;

import java.io.Serializable;

public final class SaveWayConfig implements Serializable {
    private int mSaveWay;

    public final int getSaveWay() {
        return this.mSaveWay;
    }

    public final void setSaveWay(int saveWay) {
        this.mSaveWay = saveWay;
    }
}
