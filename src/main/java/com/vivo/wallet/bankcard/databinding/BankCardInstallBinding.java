/*
 * Gives typed access to the install screen's views: a toolbar, a content LinearLayout, six
 * FingerSettingItemView rows, a NestedScrollLayout and a NestedScrollView, all under a
 * RelativeLayout root. inflate creates the tree from ResourceIds.bank_card_install and passes the
 * root to bind. bind resolves ten children in a fixed sequence before it calls the private
 * constructor. Every public entry point first consults PatchProxy.proxy with its arguments and
 * returns the proxy's result when supported, so the layout code after each check runs only
 * otherwise.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.view.FingerSettingItemView;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardInstallBinding implements ViewBinding {

  /**
   * Shared static redirect value passed to each PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The inflated root, cast from rootView in bind; a root that is not a RelativeLayout throws
   * ClassCastException once all ten lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FingerSettingItemView fingerItem1;

  @NonNull
  public final FingerSettingItemView fingerItem2;

  @NonNull
  public final FingerSettingItemView fingerItem3;

  @NonNull
  public final WalletToolBar toolBar;

  @NonNull
  public final FingerSettingItemView fingerItem4;

  @NonNull
  public final FingerSettingItemView fingerItem5;

  @NonNull
  public final FingerSettingItemView fingerItem6;

  /**
   * Found as a child by the scroll_layout id, so it is a separate object from rootLayout.
   */
  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  private BankCardInstallBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull FingerSettingItemView fingerItem1,
      @NonNull FingerSettingItemView fingerItem2, @NonNull FingerSettingItemView fingerItem3,
      @NonNull WalletToolBar toolBar, @NonNull FingerSettingItemView fingerItem4,
      @NonNull FingerSettingItemView fingerItem5, @NonNull FingerSettingItemView fingerItem6,
      @NonNull NestedScrollLayout scrollLayout, @NonNull NestedScrollView nestedScrollView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.fingerItem1 = fingerItem1;
    this.fingerItem2 = fingerItem2;
    this.fingerItem3 = fingerItem3;
    this.toolBar = toolBar;
    this.fingerItem4 = fingerItem4;
    this.fingerItem5 = fingerItem5;
    this.fingerItem6 = fingerItem6;
    this.scrollLayout = scrollLayout;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRootLayout runs only when the proxy result is not supported; otherwise the proxy's object
    // is returned as the root.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 224,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardInstallBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
        221, new Class[]{LayoutInflater.class}, BankCardInstallBinding.class);
    if (result.isSupported) {
      return (BankCardInstallBinding) result.result;
    }
    // No parent and no attaching: the result is a detached root wrapped by bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 222,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardInstallBinding.class);
    if (result.isSupported) {
      return (BankCardInstallBinding) result.result;
    }
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // while still returning the root itself, which bind needs. Attaching is done by hand below.
    View root = inflater.inflate(ResourceIds.bank_card_install, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardInstallBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true,
        223, new Class[]{View.class}, BankCardInstallBinding.class);
    if (result.isSupported) {
      return (BankCardInstallBinding) result.result;
    }
    // id is updated before every lookup, so a break leaves it on the child that was not found.
    int id;
    missingId: {
      id = ViewResourceIds.content_layout;
      // Lookups run in this fixed order, and only the first missing child is reported, even when
      // several are absent.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.finger_item1;
      FingerSettingItemView fingerItem1 = ViewBindings.findChildViewById(rootView, id);
      if (fingerItem1 == null) {
        break missingId;
      }

      id = ViewResourceIds.finger_item2;
      FingerSettingItemView fingerItem2 = ViewBindings.findChildViewById(rootView, id);
      if (fingerItem2 == null) {
        break missingId;
      }

      id = ViewResourceIds.finger_item3;
      FingerSettingItemView fingerItem3 = ViewBindings.findChildViewById(rootView, id);
      if (fingerItem3 == null) {
        break missingId;
      }

      id = ViewResourceIds.tool_bar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewResourceIds.finger_item4;
      FingerSettingItemView fingerItem4 = ViewBindings.findChildViewById(rootView, id);
      if (fingerItem4 == null) {
        break missingId;
      }

      id = ViewResourceIds.finger_item5;
      FingerSettingItemView fingerItem5 = ViewBindings.findChildViewById(rootView, id);
      if (fingerItem5 == null) {
        break missingId;
      }

      id = ViewResourceIds.finger_item6;
      FingerSettingItemView fingerItem6 = ViewBindings.findChildViewById(rootView, id);
      if (fingerItem6 == null) {
        break missingId;
      }

      id = ViewResourceIds.scroll_layout;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.install_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Seven of the arguments share the FingerSettingItemView type, so they must stay in
      // parameter order. Swapping fingerItem4 and fingerItem5 would compile but bind each field to
      // the other row.
      return new BankCardInstallBinding((RelativeLayout) rootView, contentLayout, fingerItem1,
          fingerItem2, fingerItem3, toolBar, fingerItem4, fingerItem5, fingerItem6, scrollLayout,
          nestedScrollView);
    }
    // For example, with finger_item5 absent and every earlier child present, id holds
    // ViewResourceIds.finger_item5, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
