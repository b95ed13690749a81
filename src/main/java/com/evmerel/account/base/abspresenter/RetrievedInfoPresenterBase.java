package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.OnRetrievedInfoListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Checks whether a recovery email is bound to the account.
 */
public abstract class RetrievedInfoPresenterBase implements UnRegisterble {
    /**
     * The stat/msg JSON answer goes to listener unless it is dropped first.
     */
    public abstract void startRetrievedInfo(OnRetrievedInfoListener listener);
}
