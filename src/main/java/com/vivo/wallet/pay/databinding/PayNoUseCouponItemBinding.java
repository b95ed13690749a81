/*
 * Binds a radio-button row whose root is a RelativeLayout holding a WalletRadioButton and a
 * TextView. inflate loads the layout and passes the root to bind, which looks up each required
 * child by id. If a child is not found, bind fails with the resource name of the first one
 * missing. Otherwise it returns a binding holding the root, both children, and the root again as
 * container. Each method first tries PatchProxy.proxy and returns that result when it is marked
 * supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayNoUseCouponItemBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final WalletRadioButton radioButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView textView;

  /**
   * Only bind creates instances, and it returns only after every lookup succeeds, so each field is
   * non-null once built.
   */
  private PayNoUseCouponItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull WalletRadioButton radioButton, @NonNull RelativeLayout container,
      @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.radioButton = radioButton;
    this.container = container;
    this.textView = textView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7387, new Class[0], View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static PayNoUseCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7384, new Class[]{LayoutInflater.class}, PayNoUseCouponItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayNoUseCouponItemBinding)proxyResult.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayNoUseCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(((byte)(attachToParent ? 1 : 0)))}, null, changeQuickRedirect, true, 7385, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayNoUseCouponItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayNoUseCouponItemBinding)proxyResult.result;
    }
    // Attach is always false here. attachToParent is honoured by the addView call below, so bind
    // gets the inflated root rather than the parent.
    View root = inflater.inflate(PayResourceIds2.payNoUseCouponItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayNoUseCouponItemBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7386, new Class[]{View.class}, PayNoUseCouponItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayNoUseCouponItemBinding)proxyResult.result;
    }
    // id holds whichever lookup is in progress. Leaving the labelled block with break keeps that
    // value, so the error below names the first view not found.
    int id;
    missingId: {
      id = PayResourceIds.noCouponRadioButton;
      WalletRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // This cast comes after the radio button lookup. So a missing radio button is reported as a
      // NullPointerException even when the root is not a RelativeLayout, and otherwise a wrong
      // root type throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = PayResourceIds.noCouponText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new PayNoUseCouponItemBinding((RelativeLayout) rootView, radioButton, container,
          textView);
    }
    // Example: the radio button is found but no view has the id noCouponText. id still holds
    // noCouponText, so the message reads "Missing required view with ID: " followed by that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
