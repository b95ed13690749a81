/*
 * Abstract presenter bound to a SignSubmitView; concrete submit behaviour lives in subclasses.
 */
package com.vivo.wallet.selvano.contract;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class SignSubmitPresenter extends BasePresenter<SignSubmitView> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SignSubmitPresenter(SignSubmitView view) {
    super(view);
  }
}
