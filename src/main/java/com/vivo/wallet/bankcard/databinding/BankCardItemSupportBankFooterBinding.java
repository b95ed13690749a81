/*
 * Gives typed access to the supported-bank list footer: a LinearLayout root holding one button.
 * The three-argument inflate inflates the layout without attaching it, adds it to the parent on
 * request, and calls bind. bind checks for the button and builds the instance. Each method first
 * consults PatchProxy.proxy with the shared changeQuickRedirect and returns the proxy's result
 * when that result is marked supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class BankCardItemSupportBankFooterBinding implements ViewBinding {
  /**
   * Redirect argument passed by every method here to PatchProxy.proxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final WalletButton button;

  private BankCardItemSupportBankFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull WalletButton button) {
    this.rootView = rootView;
    this.layout = layout;
    this.button = button;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 244,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  @NonNull
  public static BankCardItemSupportBankFooterBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 241,
        new Class[]{LayoutInflater.class}, BankCardItemSupportBankFooterBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankFooterBinding) result.result;
    }
    // Inflates with no parent and no attaching; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardItemSupportBankFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 242, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardItemSupportBankFooterBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankFooterBinding) result.result;
    }
    // Inflated unattached, so the root given to bind is the footer's LinearLayout and not the
    // parent; addView below does the attaching.
    View root = inflater.inflate(ResourceIds.bankCardItemSupportBankFooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemSupportBankFooterBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 243,
        new Class[]{View.class}, BankCardItemSupportBankFooterBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankFooterBinding) result.result;
    }
    // The cast comes before the button lookup, so a root that is not a LinearLayout fails with
    // ClassCastException first.
    LinearLayout layout = (LinearLayout) rootView;

    int id = ViewResourceIds.button;

    WalletButton button = ViewBindings.findChildViewById(rootView, id);
    // With a single required child, the error is thrown directly here rather than through a
    // labeled block that tracks the failing id.
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // layout is passed for both rootView and the public layout field.
    return new BankCardItemSupportBankFooterBinding(layout, layout, button);
  }
}
