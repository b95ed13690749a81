/*
 * Binds a second variant of the security-scan tip layout, inflated from
 * LayoutIds.commonSecurityScanTipLayoutFont7 but requiring the same single DrawableTextView ID as
 * CommonSecurityScanTipLayoutBinding. inflate delegates to inflateWithParent, which inflates the
 * layout, attaches it only on request and then calls bind. bind either wraps the RelativeLayout
 * root and tip view or throws NullPointerException naming the missing ID. Every proxied method
 * consults PatchProxy through the static changeQuickRedirect first and short-circuits with its
 * result when supported.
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

public final class CommonSecurityScanTipLayoutFont7Binding implements ViewBinding {
  /**
   * Class-wide redirect passed to each PatchProxy.proxy call in this binding.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final DrawableTextView tipText;

  /**
   * Reached only from bind, once the tip view is known to be non-null.
   */
  private CommonSecurityScanTipLayoutFont7Binding(@NonNull RelativeLayout rootLayout,
      @NonNull DrawableTextView tipText) {
    this.rootLayout = rootLayout;
    this.tipText = tipText;
  }

  @NonNull
  public static CommonSecurityScanTipLayoutFont7Binding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11067, new Class[]{View.class}, CommonSecurityScanTipLayoutFont7Binding.class);
    if (proxy.isSupported) {
        return (CommonSecurityScanTipLayoutFont7Binding) proxy.result;
    }
    // Uses the same ViewIds.securityScanTip as the other tip binding, so a root from either layout
    // can pass this lookup.
    int id = ViewIds.securityScanTip;
    DrawableTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
        // If the tip view is absent, the message carries the resource name of
        // ViewIds.securityScanTip.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new CommonSecurityScanTipLayoutFont7Binding((RelativeLayout) rootView, text);
}

  @NonNull
  public static CommonSecurityScanTipLayoutFont7Binding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11066, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonSecurityScanTipLayoutFont7Binding.class);
    if (proxy.isSupported) {
        return (CommonSecurityScanTipLayoutFont7Binding) proxy.result;
    }
    // Inflated detached; a non-null parent supplies only layout params until addView runs below.
    View root = inflater.inflate(LayoutIds.commonSecurityScanTipLayoutFont7, parent, false);
    if (attachToParent) {
        // Needs a non-null parent whenever attachToParent is true.
        parent.addView(root);
    }
    return bind(root);
}

  @NonNull
  public static CommonSecurityScanTipLayoutFont7Binding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11065, new Class[]{LayoutInflater.class}, CommonSecurityScanTipLayoutFont7Binding.class);
    // Uses a null parent and false, so the returned root is never attached to anything.
    return proxy.isSupported ? (CommonSecurityScanTipLayoutFont7Binding) proxy.result : inflateWithParent(inflater, null, false);
}

  @NonNull
  public RelativeLayout getRootLayout() {
    // No proxy check here, unlike getRoot.
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11068, new Class[0], View.class);
    return proxy.isSupported ? (View) proxy.result : getRootLayout();
  }
}
