/*
 * Wraps a LinearLayout root holding one TextView in a typed binding. It is built through inflate
 * or through bind. BankCardListActivityBinding also calls bind on this class to wrap the empty
 * view of the list page. Each static method and getRoot first calls PatchProxy.proxy and returns
 * its result when that result is supported.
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

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 空布局. */
public final class BankCardListEmptyViewBinding implements ViewBinding {
  /**
   * Handed to PatchProxy.proxy by every method here; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Holds the root, which must be a LinearLayout for bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView emptyText;

  private BankCardListEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyText) {
    this.rootLayout = rootView;
    this.emptyText = emptyText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }


  @NonNull
  public static BankCardListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the proxy's result when it is supported, skipping inflation.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater }, null, changeQuickRedirect, true, 261, new Class[]{ LayoutInflater.class }, BankCardListEmptyViewBinding.class);
    if (result.isSupported) {
      return (BankCardListEmptyViewBinding) result.result;
    }

    return inflate(inflater, null, false);
  }


  @NonNull
  public static BankCardListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 262, new Class[]{ LayoutInflater.class, ViewGroup.class, boolean.class }, BankCardListEmptyViewBinding.class);
    if (result.isSupported) {
      return (BankCardListEmptyViewBinding) result.result;
    }

    // Inflated with attach set to false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(ResourceIds.bankCardListEmptyView, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static BankCardListEmptyViewBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 263, new Class[]{ View.class }, BankCardListEmptyViewBinding.class);
    if (result.isSupported) {
      return (BankCardListEmptyViewBinding) result.result;
    }

    int id;
    // Only the text view is required, so a failure here always reports
    // ViewResourceIds.emptyTextId.
    missingId: {
      id = ViewResourceIds.emptyTextId;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the view passed in, such as the list
      // page's empty view child, is not a LinearLayout.
      return new BankCardListEmptyViewBinding((LinearLayout) rootView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name found for the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 264, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }

    // Same instance as getRootView, returned as View.
    return getRootView();
  }
}
