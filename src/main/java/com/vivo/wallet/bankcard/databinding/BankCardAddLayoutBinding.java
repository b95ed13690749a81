/*
 * Binds an inflated layout with a RelativeLayout root to a typed field for its single
 * WalletButton. inflate inflates the layout, attaches it to the parent only on request, and passes
 * the root to bind. bind finds the button or throws naming its id. Each proxied method first lets
 * PatchProxy.proxy return a result through the shared static changeQuickRedirect, and runs its own
 * body only when isSupported is false.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardAddLayoutBinding implements ViewBinding {
  /**
   * Shared static value passed to every PatchProxy.proxy call here, so one assignment affects
   * every instance and factory.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final WalletButton button;

  private BankCardAddLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull WalletButton button) {
    this.rootLayout = rootLayout;
    this.button = button;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Instance method with no arguments, so empty arrays, the receiver this and false.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 181, new Class[]{LayoutInflater.class}, BankCardAddLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardAddLayoutBinding) result.result;
    }
    // Equivalent to the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte of 1 or 0 in the argument array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 182,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardAddLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardAddLayoutBinding) result.result;
    }
    // Inflated without attaching, so a non-null parent only supplies layout parameters and bind
    // receives the layout root.
    View root = inflater.inflate(ResourceIds.bankCardAddLayout, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardAddLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 183, new Class[]{View.class}, BankCardAddLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardAddLayoutBinding) result.result;
    }
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // With only one child to check, any failure message names addLayoutButtonId.
      id = ViewResourceIds.addLayoutButtonId;
      WalletButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new BankCardAddLayoutBinding((RelativeLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
