package com.vivo.vturbo;

import android.os.Bundle;

/** Hears the system's acceleration service answer: the event code and its data. */
public interface CallBack {
    /**
     * result carries the data for code; its keys depend on the event.
     */
    void onCallBack(int code, Bundle result);
}
