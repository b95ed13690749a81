package com.evmerel.account.base.presenteroversea;

import com.evmerel.account.base.presenter.RetrievedInfoPresenter;

/**
 * The recovery email check on overseas phones; answered as in China.
 */
public class OverseaRetrievedInfoPresenter extends RetrievedInfoPresenter {
}
