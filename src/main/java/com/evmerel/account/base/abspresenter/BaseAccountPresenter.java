package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.listener.UnRegisterble;

/**
 * A presenter whose caller may drop its listener before the result comes.
 */
public abstract class BaseAccountPresenter implements UnRegisterble {
}
