package com.evmerel.account.base.presenter;

/**
 * The openid fetch that the SDK's start runs on devices whose storage is locked until the user
 * unlocks it.
 */
public class AccountVerifyPresenter extends OpenIdPresenter {
}
