/*
 * Creates and holds typed references to the twelve child views of one inflated layout, plus its
 * RelativeLayout root. The one-argument inflate delegates to the three-argument inflate. That
 * method inflates the layout resource, optionally attaches it, and hands the root to bind. bind
 * looks up every child by ID and only then calls the private constructor. Every method except
 * getRootLayout first asks PatchProxy, using the shared static changeQuickRedirect, whether an
 * installed patch handles the call, and returns the patch's result if so.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardUnbindManageBinding implements ViewBinding {
  // Robust hot-patch redirect; each method first lets an installed patch handle the call.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Top view of the inflated layout. It is kept private, and callers reach it through
   * getRootLayout or getRoot, which return this same object unless a patch takes over getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final WalletToolBar toolBar;

  @NonNull
  public final RelativeLayout bindLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WalletButton unbindButton;

  @NonNull
  public final WalletButton cancelButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final WalletButton confirmButton;

  /**
   * Private, so instances come only from bind, which calls this only after it has found every
   * child view. On that path no argument is null.
   */
  private BankCardUnbindManageBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout cardLayout, @NonNull WalletDivider divider,
      @NonNull NestedScrollLayout scrollLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull WalletToolBar toolBar, @NonNull RelativeLayout bindLayout,
      @NonNull TextView titleText, @NonNull WalletButton unbindButton,
      @NonNull WalletButton cancelButton, @NonNull TextView contentText,
      @NonNull TextView descText, @NonNull WalletButton confirmButton) {
    this.rootLayout = rootLayout;
    this.cardLayout = cardLayout;
    this.divider = divider;
    this.scrollLayout = scrollLayout;
    this.nestedScrollView = nestedScrollView;
    this.toolBar = toolBar;
    this.bindLayout = bindLayout;
    this.titleText = titleText;
    this.unbindButton = unbindButton;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.descText = descText;
    this.confirmButton = confirmButton;
  }

  /**
   * Typed accessor with no patch check, so it returns the stored root even when getRoot is
   * patched.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the patch lookup reports isSupported, the patch's result replaces the whole method
    // body. Otherwise control falls through to the normal code. The static methods below use the
    // same pattern.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardUnbindManageBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 293, new Class[]{LayoutInflater.class}, BankCardUnbindManageBinding.class);
    if (result.isSupported) {
      return (BankCardUnbindManageBinding) result.result;
    }
    // Inflating with no parent means the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardUnbindManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean argument is boxed as a Byte of 1 or 0 in the argument array, while the Class
    // array still declares boolean.class for that slot.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 294,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardUnbindManageBinding.class);
    if (result.isSupported) {
      return (BankCardUnbindManageBinding) result.result;
    }
    // False is always passed here so the inflater returns the inflated root itself rather than the
    // parent. A non-null parent still supplies layout params for that root, and attaching is done
    // by hand on the next lines.
    View root = inflater.inflate(ResourceIds.bankCardUnbindManage, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, because this call dereferences
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardUnbindManageBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 295, new Class[]{View.class}, BankCardUnbindManageBinding.class);
    if (result.isSupported) {
      return (BankCardUnbindManageBinding) result.result;
    }
    // The ID is assigned before each lookup so that when a break leaves the labeled block, this
    // variable still holds the ID that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so the error names only that
    // one even if several are missing. Each result is assigned to a typed local, so a view that
    // exists under the ID but has another class throws ClassCastException instead of taking the
    // missing-ID path.
    missingId: {
      id = ViewResourceIds.cardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.divider;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResourceIds.scrollLayout;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewResourceIds.toolBar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewResourceIds.bindLayout;
      RelativeLayout bindLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewResourceIds.unbindButton;
      WalletButton unbindButton = ViewBindings.findChildViewById(rootView, id);
      if (unbindButton == null) {
        break missingId;
      }

      id = ViewResourceIds.cancelButton;
      WalletButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewResourceIds.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewResourceIds.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ViewResourceIds.confirmButton;
      WalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so bind requires rootView to be a
      // RelativeLayout.
      return new BankCardUnbindManageBinding((RelativeLayout) rootView, cardLayout, divider,
          scrollLayout, nestedScrollView, toolBar, bindLayout, titleText, unbindButton,
          cancelButton, contentText, descText, confirmButton);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
