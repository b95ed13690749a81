/*
 * Turns a layout with a divider and a title text view into typed fields, either by inflating the
 * layout resource or by wrapping a view that already exists. Both inflate overloads end in bind,
 * which looks up each child by id and stops at the first one it cannot find, naming its id. Every
 * static entry point and getRoot first offers the call to PatchProxy.proxy with the shared
 * changeQuickRedirect field. When the proxy reports the call as supported, its result is returned
 * in place of the local body.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 支持的银行标题布局. */
public final class BankCardItemSupportBankTitleBinding implements ViewBinding {
  /**
   * Shared by every method here as an argument to PatchProxy.proxy; this class never assigns it
   * itself.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Holds the layout root; bind casts it to LinearLayout, so a root of any other type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final TextView title;

  private BankCardItemSupportBankTitleBinding(@NonNull LinearLayout rootView,
      @NonNull WalletDivider divider, @NonNull TextView title) {
    this.rootLayout = rootView;
    this.divider = divider;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }


  @NonNull
  public static BankCardItemSupportBankTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A supported proxy result is returned as is, and no layout is inflated by this method.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater }, null, changeQuickRedirect, true, 249, new Class[]{ LayoutInflater.class }, BankCardItemSupportBankTitleBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankTitleBinding) result.result;
    }

    // Delegates with no parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static BankCardItemSupportBankTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 250, new Class[]{ LayoutInflater.class, ViewGroup.class, boolean.class }, BankCardItemSupportBankTitleBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankTitleBinding) result.result;
    }

    // Inflated unattached, with attaching done by addView below, so bind receives the layout's own
    // root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(ResourceIds.bankCardItemSupportBankTitle, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static BankCardItemSupportBankTitleBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 251, new Class[]{ View.class }, BankCardItemSupportBankTitleBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankTitleBinding) result.result;
    }

    int id;
    // Each step stores its id before searching, so a break leaves id naming the first child not
    // found. With the divider present but the title absent, id holds ViewResourceIds.titleId and
    // the message names that resource.
    missingId: {
      id = ViewResourceIds.dividerId;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResourceIds.titleId;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new BankCardItemSupportBankTitleBinding((LinearLayout) rootView, divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 252, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }

    // Returns the same object as getRootView, typed as View for the ViewBinding interface.
    return getRootView();
  }
}
