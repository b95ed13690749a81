/*
 * Wraps a LinearLayout root that holds a single RecyclerView in a typed binding. Callers either
 * inflate the layout through one of the two inflate overloads or pass an existing root to bind.
 * Both paths end in bind, which fails fast when the list is absent. Each static method and getRoot
 * first asks PatchProxy.proxy, and returns its result instead of running the local body when that
 * result is marked supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 快捷银行列表布局. */
public final class BankCardLayoutQuickBankListBinding implements ViewBinding {
  /**
   * Passed to PatchProxy.proxy by every method in this class and never assigned here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView bankList;

  private BankCardLayoutQuickBankListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bankList) {
    this.rootLayout = rootView;
    this.bankList = bankList;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }


  @NonNull
  public static BankCardLayoutQuickBankListBinding inflate(@NonNull LayoutInflater inflater) {
    // When the proxy handles the call, nothing is inflated here.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater }, null, changeQuickRedirect, true, 253, new Class[]{ LayoutInflater.class }, BankCardLayoutQuickBankListBinding.class);
    if (result.isSupported) {
      return (BankCardLayoutQuickBankListBinding) result.result;
    }

    // Same as inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static BankCardLayoutQuickBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 254, new Class[]{ LayoutInflater.class, ViewGroup.class, boolean.class }, BankCardLayoutQuickBankListBinding.class);
    if (result.isSupported) {
      return (BankCardLayoutQuickBankListBinding) result.result;
    }

    // Inflating with attach set to false keeps the returned view as the layout root; the later
    // addView does the attaching, so bind still receives this root.
    View root = inflater.inflate(ResourceIds.bankCardLayoutQuickBankList, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static BankCardLayoutQuickBankListBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 255, new Class[]{ View.class }, BankCardLayoutQuickBankListBinding.class);
    if (result.isSupported) {
      return (BankCardLayoutQuickBankListBinding) result.result;
    }

    int id;
    // Only one child is required, so a break here always leaves id equal to
    // ViewResourceIds.bankListId.
    missingId: {
      id = ViewResourceIds.bankListId;
      RecyclerView bankList = ViewBindings.findChildViewById(rootView, id);
      if (bankList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new BankCardLayoutQuickBankListBinding((LinearLayout) rootView, bankList);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 256, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }

    // Same object as getRootView, returned as a plain View.
    return getRootView();
  }
}
