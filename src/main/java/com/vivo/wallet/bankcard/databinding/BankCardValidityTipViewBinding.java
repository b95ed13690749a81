/*
 * Binds a small inflated layout whose RelativeLayout root holds an ImageView and a TextView, and
 * exposes them through the ViewBinding interface. The inflate overloads feed the inflated root to
 * bind, and bind calls the private constructor. Every method except getRootLayout first checks the
 * shared changeQuickRedirect through PatchProxy and returns a patch's result when one handles the
 * call.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardValidityTipViewBinding implements ViewBinding {
  // Robust hot-patch redirect; each method first lets an installed patch handle the call.
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout tipLayout;

  @NonNull
  public final TextView tipText;

  /**
   * Reached only from bind, after both looked-up children have been found.
   */
  private BankCardValidityTipViewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull RelativeLayout tipLayout,
      @NonNull TextView tipText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.tipLayout = tipLayout;
    this.tipText = tipText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Falls through to the typed root when no patch handles the call.
    return getRootLayout();
  }

  @NonNull
  public static BankCardValidityTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 297, new Class[]{LayoutInflater.class}, BankCardValidityTipViewBinding.class);
    if (result.isSupported) {
      return (BankCardValidityTipViewBinding) result.result;
    }
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardValidityTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 298,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardValidityTipViewBinding.class);
    if (result.isSupported) {
      return (BankCardValidityTipViewBinding) result.result;
    }
    // The inflater is told not to attach, so the inflated root, not the parent, is what bind
    // receives. The parent, when given, still supplies layout params.
    View root = inflater.inflate(ResourceIds.bankCardValidityTipView, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardValidityTipViewBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 299, new Class[]{View.class}, BankCardValidityTipViewBinding.class);
    if (result.isSupported) {
      return (BankCardValidityTipViewBinding) result.result;
    }
    int id;
    // Only iconImage and tipText are looked up, so the error message can only ever name one of
    // those two IDs.
    missingId: {
      id = ViewResourceIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Not found by ID: the root is cast and reused. It never sets id, so it can never be the one
      // reported missing, and a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout tipLayout = (RelativeLayout) rootView;

      id = ViewResourceIds.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new BankCardValidityTipViewBinding((RelativeLayout) rootView, iconImage, tipLayout,
          tipText);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
