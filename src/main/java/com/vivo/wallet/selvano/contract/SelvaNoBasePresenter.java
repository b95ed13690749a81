/*
 * Generic abstract presenter base that binds any BaseView subtype through BasePresenter's
 * constructor and adds only the redirect field.
 */
package com.vivo.wallet.selvano.contract;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BaseView;
import mvp.BasePresenter;

public abstract class SelvaNoBasePresenter<T extends BaseView> extends BasePresenter<T> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SelvaNoBasePresenter(T view) {
    super(view);
  }
}
