/*
 * Wraps a layout made of a single RaldadorInputView, and gives callers inflate and bind factories
 * plus typed access to that view. inflate turns the layout resource into a view and hands it to
 * bind, which casts it and builds the binding. Each method first offers its call to
 * PatchProxy.proxy with changeQuickRedirect. When that result is marked supported, the method
 * returns it instead of running its own body.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.raldador.view.RaldadorInputView;

/**
 * Binding for a layout whose root is itself the RaldadorInputView, so the root and inputView refer to
 * the same object.
 */
public final class PayItemRaldadorRechargeBinding implements ViewBinding {
  /**
   * Shared by every method here. The static factories pass it with a null receiver and true, and
   * getRoot passes it with this and false.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RaldadorInputView rootView;

  @NonNull
  public final RaldadorInputView inputView;

  private PayItemRaldadorRechargeBinding(@NonNull RaldadorInputView rootView,
      @NonNull RaldadorInputView inputView) {
    this.rootView = rootView;
    this.inputView = inputView;
  }

  @NonNull
  public RaldadorInputView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7383, new Class[0], View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static PayItemRaldadorRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7380, new Class[]{LayoutInflater.class}, PayItemRaldadorRechargeBinding.class);
    if (proxyResult.isSupported) {
      return (PayItemRaldadorRechargeBinding)proxyResult.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayItemRaldadorRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(((byte)(attachToParent ? 1 : 0)))}, null, changeQuickRedirect, true, 7381, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayItemRaldadorRechargeBinding.class);
    if (proxyResult.isSupported) {
      return (PayItemRaldadorRechargeBinding)proxyResult.result;
    }
    // The inflater never attaches. Attaching by hand below keeps root as the inflated view,
    // whereas inflating with attach true would return the parent instead.
    View root = inflater.inflate(PayResourceIds2.payItemRaldadorRecharge, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayItemRaldadorRechargeBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7382, new Class[]{View.class}, PayItemRaldadorRechargeBinding.class);
    if (proxyResult.isSupported) {
      return (PayItemRaldadorRechargeBinding)proxyResult.result;
    }
    // Without this check a null root would pass the cast below and produce a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a RaldadorInputView; no child
    // lookup is needed here.
    RaldadorInputView inputView = (RaldadorInputView) rootView;

    return new PayItemRaldadorRechargeBinding((RaldadorInputView) rootView, inputView);
  }
}
