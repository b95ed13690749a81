package com.evmerel.account.base.abspresenter;

import android.app.Activity;

import com.evmerel.account.base.OnOpentokenResultListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Fetches the signed-in account's open token, in China or overseas.
 */
public abstract class AbsOpenTokenPresenter implements UnRegisterble {
    /**
     * The JSON result goes to listener unless unregisterListener drops it first.
     */
    public abstract void requestOpenToken(boolean verify, Activity activity, String appId, OnOpentokenResultListener listener);
}
