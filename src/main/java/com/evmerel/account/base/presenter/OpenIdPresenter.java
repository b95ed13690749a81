package com.evmerel.account.base.presenter;

/**
 * Fetches the account's openid into the cache, through OpenIdFetchTask or
 * OpenIdAccountDataListener.
 */
public class OpenIdPresenter {
}
