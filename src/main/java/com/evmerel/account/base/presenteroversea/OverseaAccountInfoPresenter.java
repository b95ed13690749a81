package com.evmerel.account.base.presenteroversea;

import com.evmerel.account.base.presenter.AccountInfoResultPresenter;

/**
 * The account info of getAccountInfoForResult on overseas phones; answered as in China.
 */
public class OverseaAccountInfoPresenter extends AccountInfoResultPresenter {
}
