/*
 * Wraps the bridge layout named by PayResourceIds2 below, whose root FrameLayout serves as both
 * the root and the content frame. The inflate overloads pass the inflated root to bind, which only
 * null-checks and casts it, so no child lookup can fail here. getRoot, both inflate overloads and
 * bind call PatchProxy.proxy first and return its result when it is marked supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Immutable holder whose two FrameLayout fields reference one view; only bind can build it, since
 * the constructor is private.
 */
public final class PayActivityVivoPaySdkBridgeBinding implements ViewBinding {
  /**
   * Static hook handed to each PatchProxy.proxy call below; the instance method passes this, the
   * static methods pass null.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Always the same object as rootLayout, because bind passes one FrameLayout for both constructor
   * arguments.
   */
  @NonNull
  public final FrameLayout contentFrame;

  private PayActivityVivoPaySdkBridgeBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout contentFrame) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235, new Class[0], View.class);
    if (_ppr.isSupported) {
        return (View) _ppr.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PayActivityVivoPaySdkBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 7232, new Class[] {LayoutInflater.class}, PayActivityVivoPaySdkBridgeBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityVivoPaySdkBridgeBinding) _ppr.result;
    }
    // Same as the three-argument form with a null parent and no attach: the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayActivityVivoPaySdkBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7233, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, PayActivityVivoPaySdkBridgeBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityVivoPaySdkBridgeBinding) _ppr.result;
    }
    // Inflating with attachToRoot false keeps the return value the layout root, so the cast in
    // bind applies to it and not to the parent.
    View root = inflater.inflate(PayResourceIds2.pay_activity_vivo_pay_sdk_bridge, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayActivityVivoPaySdkBridgeBinding bind(@NonNull View rootView) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 7234, new Class[] {View.class}, PayActivityVivoPaySdkBridgeBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityVivoPaySdkBridgeBinding) _ppr.result;
    }
    // Without this check the cast below would accept null, leaving null in both @NonNull fields;
    // here it fails at once with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view itself is the content frame
    FrameLayout contentFrame = (FrameLayout) rootView;

    // A root of any other type has already failed the cast with ClassCastException; this is the
    // only failure path besides the null check.
    return new PayActivityVivoPaySdkBridgeBinding(contentFrame, contentFrame);
  }
}
