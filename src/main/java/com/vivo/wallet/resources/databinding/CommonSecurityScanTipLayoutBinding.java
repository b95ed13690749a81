/*
 * Binds a security-scan tip layout whose RelativeLayout root contains a single DrawableTextView.
 * inflate and inflateWithParent both end in bind, which finds the tip view by ID or throws
 * NullPointerException naming that ID. Each of these methods, and getRoot, first calls PatchProxy
 * with the class-wide changeQuickRedirect and returns the proxy's result when isSupported is true.
 */
package com.vivo.wallet.resources.databinding;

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
import com.vivo.wallet.base.component.view.DrawableTextView;

import ids.LayoutIds;
import app.ids2.ViewIds;

public final class CommonSecurityScanTipLayoutBinding implements ViewBinding {
  /**
   * Static and shared by every instance; all proxied methods pass it to PatchProxy.proxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final DrawableTextView tipText;

  /**
   * Private, so instances come only from bind, after the tip view has been found.
   */
  private CommonSecurityScanTipLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull DrawableTextView tipText) {
    this.rootLayout = rootLayout;
    this.tipText = tipText;
  }

  @NonNull
  public static CommonSecurityScanTipLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11063, new Class[]{View.class}, CommonSecurityScanTipLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonSecurityScanTipLayoutBinding) proxy.result;
    }
    // Only one child is required, so a single null check replaces the nested chain used for
    // multi-view layouts.
    int id = ViewIds.securityScanTip;
    DrawableTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
        // getResourceName turns the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new CommonSecurityScanTipLayoutBinding((RelativeLayout) rootView, text);
}

  @NonNull
  public static CommonSecurityScanTipLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11062, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonSecurityScanTipLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonSecurityScanTipLayoutBinding) proxy.result;
    }
    // Inflated with attachToRoot false; a non-null parent only contributes layout params here.
    View root = inflater.inflate(LayoutIds.commonSecurityScanTipLayout, parent, false);
    if (attachToParent) {
        // attachToParent true with a null parent makes this call throw NullPointerException.
        parent.addView(root);
    }
    return bind(root);
}

  @NonNull
  public static CommonSecurityScanTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11061, new Class[]{LayoutInflater.class}, CommonSecurityScanTipLayoutBinding.class);
    // Equivalent to inflateWithParent with no parent and no attachment, unless the proxy returns a
    // result first.
    return proxy.isSupported ? (CommonSecurityScanTipLayoutBinding) proxy.result : inflateWithParent(inflater, null, false);
}

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11064, new Class[0], View.class);
    // Falls back to getRootLayout, so both return the same root unless patched.
    return proxy.isSupported ? (View) proxy.result : getRootLayout();
  }
}
