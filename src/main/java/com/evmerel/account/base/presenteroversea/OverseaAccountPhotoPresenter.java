package com.evmerel.account.base.presenteroversea;

import com.evmerel.account.base.presenter.GetAccountPhotoPresenter;

/**
 * The account's avatar on overseas phones; fetched as in China.
 */
public class OverseaAccountPhotoPresenter extends GetAccountPhotoPresenter {
}
