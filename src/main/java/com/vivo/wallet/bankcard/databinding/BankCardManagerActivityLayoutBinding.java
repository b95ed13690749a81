/*
 * Binds the manager page layout: a LinearLayout root with two buttons, a list content view, a
 * scroll layout, a nested scroll view and a toolbar. Both inflate overloads end in bind, which
 * finds each child in turn. bind throws a NullPointerException naming the first id it cannot
 * resolve. Every static method and getRoot first offers the call to PatchProxy.proxy and uses its
 * result when that result is marked supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 银行卡管理页.
 */
public final class BankCardManagerActivityLayoutBinding implements ViewBinding {
  /**
   * Argument shared by every PatchProxy.proxy call in this class; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Holds the root, which bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WalletButton firstButton;

  @NonNull
  public final WalletButton secondButton;

  @NonNull
  public final WalletListContent listContent;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final WalletToolBar toolBar;

  /**
   * The parameter order differs from the field order: listContent comes last here. Callers must
   * match this order, as bind does.
   */
  private BankCardManagerActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WalletButton firstButton, @NonNull WalletButton secondButton,
      @NonNull NestedScrollLayout scrollLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull WalletToolBar toolBar, @NonNull WalletListContent listContent) {
    this.rootLayout = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.listContent = listContent;
    this.scrollLayout = scrollLayout;
    this.nestedScrollView = nestedScrollView;
    this.toolBar = toolBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }


  @NonNull
  public static BankCardManagerActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A supported proxy result stands in for the whole method.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater }, null, changeQuickRedirect, true, 265, new Class[]{ LayoutInflater.class }, BankCardManagerActivityLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardManagerActivityLayoutBinding) result.result;
    }

    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static BankCardManagerActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 266, new Class[]{ LayoutInflater.class, ViewGroup.class, boolean.class }, BankCardManagerActivityLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardManagerActivityLayoutBinding) result.result;
    }

    // Inflated unattached so that bind receives the layout's own root; attaching is a separate
    // addView step.
    View root = inflater.inflate(ResourceIds.bankCardManagerActivityLayout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static BankCardManagerActivityLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 267, new Class[]{ View.class }, BankCardManagerActivityLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardManagerActivityLayoutBinding) result.result;
    }

    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first child not
    // found. The order runs first button, second button, scroll layout, nested scroll view,
    // toolbar, then list content. With both buttons present but toolbar and list content absent,
    // the message names ViewResourceIds.toolBarId.
    missingId: {
      id = ViewResourceIds.firstButtonId;
      WalletButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewResourceIds.secondButtonId;
      WalletButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewResourceIds.scrollLayoutId;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.nestedScrollViewId;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // BankCardListActivityBinding looks up the same ViewResourceIds.toolBarId; each search
      // covers only the root passed to its own bind.
      id = ViewResourceIds.toolBarId;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewResourceIds.listContentId;
      WalletListContent listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast throws ClassCastException for a
      // root that is not a LinearLayout.
      return new BankCardManagerActivityLayoutBinding((LinearLayout) rootView, firstButton,
          secondButton, scrollLayout, nestedScrollView, toolBar, listContent);
    }
    // getResourceName converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }

    // Hands back the LinearLayout root typed as View for the ViewBinding interface.
    return getRootView();
  }
}
