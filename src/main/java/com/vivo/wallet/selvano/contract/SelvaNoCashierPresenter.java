package com.vivo.wallet.selvano.contract;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

/**
 * Abstract base for the sign-pay cashier presenter, which is bound to a SelvaNoView through
 * BasePresenter.
 */
public abstract class SelvaNoCashierPresenter extends BasePresenter<SelvaNoView> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SelvaNoCashierPresenter(SelvaNoView view) {
    super(view);
  }
}
