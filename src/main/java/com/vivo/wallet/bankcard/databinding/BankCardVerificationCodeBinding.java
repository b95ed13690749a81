/*
 * Binds an inflated layout with a RelativeLayout root, fourteen typed child views and one nested
 * binding for an included sub-layout, and exposes them through the ViewBinding interface. The
 * one-argument inflate delegates to the three-argument inflate. That method inflates the resource,
 * optionally attaches it, and passes the root to bind, which finds every child in a fixed order
 * before building the instance. Every method except getRootLayout first offers the call to
 * PatchProxy with the shared changeQuickRedirect and returns a patch's result when it handles the
 * call.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.component.SmsCodeEditText;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletFastScrollView;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardVerificationCodeBinding implements ViewBinding {
  // Robust hot-patch redirect; each method first lets an installed patch handle the call.
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final WalletFastScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SmsCodeEditText codeInput;

  @NonNull
  public final WalletToolBar toolBar;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Holds a binding object rather than a view. bind creates it from the included sub-layout's
   * root, so its own views are reached through it.
   */
  @NonNull
  public final BankCardSecurityScanLayoutBinding securityScanBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final WalletButton submitButton;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Private, so instances exist only after bind has found all fifteen children, including the
   * nested binding.
   */
  private BankCardVerificationCodeBinding(@NonNull RelativeLayout rootLayout,
      @NonNull WalletFastScrollView scrollView, @NonNull LinearLayout contentLayout,
      @NonNull SmsCodeEditText codeInput, @NonNull WalletToolBar toolBar,
      @NonNull RelativeLayout footerLayout,
      @NonNull BankCardSecurityScanLayoutBinding securityScanBinding,
      @NonNull TextView titleText, @NonNull WalletDivider divider,
      @NonNull WalletButton submitButton, @NonNull TextView phoneText,
      @NonNull TextView hintText, @NonNull TextView timerText, @NonNull TextView errorText,
      @NonNull TextView helpText, @NonNull RelativeLayout bottomLayout) {
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.codeInput = codeInput;
    this.toolBar = toolBar;
    this.footerLayout = footerLayout;
    this.securityScanBinding = securityScanBinding;
    this.titleText = titleText;
    this.divider = divider;
    this.submitButton = submitButton;
    this.phoneText = phoneText;
    this.hintText = hintText;
    this.timerText = timerText;
    this.errorText = errorText;
    this.helpText = helpText;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Returns the stored root directly and skips the patch check that getRoot performs.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When a patch reports isSupported, its returned object replaces the normal body; otherwise
    // the typed root is returned.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 304,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 301, new Class[]{LayoutInflater.class}, BankCardVerificationCodeBinding.class);
    if (result.isSupported) {
      return (BankCardVerificationCodeBinding) result.result;
    }
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean flag travels as a Byte of 1 or 0 in the argument array, with boolean.class still
    // listed as its type.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 302,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardVerificationCodeBinding.class);
    if (result.isSupported) {
      return (BankCardVerificationCodeBinding) result.result;
    }
    // False is always passed so the inflater returns the inflated root itself. Any attaching is
    // done by hand afterwards, and a non-null parent still supplies layout params.
    View root = inflater.inflate(ResourceIds.bankCardVerificationCode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because this call dereferences
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardVerificationCodeBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 303, new Class[]{View.class}, BankCardVerificationCodeBinding.class);
    if (result.isSupported) {
      return (BankCardVerificationCodeBinding) result.result;
    }
    // Updated before every lookup, so after a break it names the view that was not found.
    int id;
    // Lookups stop at the first absent ID, and each typed assignment throws ClassCastException if
    // the found view has another class.
    missingId: {
      id = ViewResourceIds.scrollView;
      WalletFastScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.codeInput;
      SmsCodeEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // Several field names do not match their IDs: toolBar comes from codeToolBar, titleText from
      // codeTitleText and divider from codeDivider. Renaming either side must keep this pairing.
      id = ViewResourceIds.codeToolBar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewResourceIds.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.securityScanBinding;
      // The included sub-layout is fetched as a plain View and null-checked here, then wrapped by
      // its own binding class on the next line. The wrapper, not the view, is what gets stored.
      View securityScanBinding = ViewBindings.findChildViewById(rootView, id);
      if (securityScanBinding == null) {
        break missingId;
      }
      BankCardSecurityScanLayoutBinding binding_securityScanBinding = BankCardSecurityScanLayoutBinding.bind(securityScanBinding);

      // id moves on only after the nested bind returns, so a missing included view is reported
      // under securityScanBinding, while later failures report their own IDs.
      id = ViewResourceIds.codeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewResourceIds.codeDivider;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResourceIds.submitButton;
      WalletButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewResourceIds.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ViewResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewResourceIds.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = ViewResourceIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewResourceIds.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = ViewResourceIds.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind requires rootView to be a RelativeLayout.
      return new BankCardVerificationCodeBinding((RelativeLayout) rootView, scrollView,
          contentLayout, codeInput, toolBar, footerLayout, binding_securityScanBinding, titleText,
          divider, submitButton, phoneText, hintText, timerText, errorText, helpText, bottomLayout);
    }
    // Reached only through a break. The numeric ID left in id is turned into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
