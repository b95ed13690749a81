package com.evmerel.account.base.utils;

/**
 * The common parameters of a password check, made once by VerifyPasswordPresenter.
 */
public class CommonParamsPassWordImpl {
    /**
     * Null until it is made. volatile so the value set on one thread shows on others.
     */
    public static volatile CommonParamsPassWordImpl instance;
}
