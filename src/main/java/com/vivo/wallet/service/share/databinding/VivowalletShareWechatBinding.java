/*
 * Wraps the wechat share layout, whose root LinearLayout is itself the one bound view. inflate
 * builds the layout, adds it to a parent when asked and calls bind, which does no id lookup and
 * stores the root twice, as rootView and as wechatLayout. Every public method lets PatchProxy
 * answer first and returns its result when supported.
 */
package com.vivo.wallet.service.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.share.ShareLayoutIds;

public final class VivowalletShareWechatBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout wechatLayout;

  private VivowalletShareWechatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout wechatLayout) {
    this.rootView = rootView;
    this.wechatLayout = wechatLayout;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root LinearLayout as a View unless the proxy supplies one.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14274, new Class[0], View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static VivowalletShareWechatBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 14271, new Class[] {LayoutInflater.class}, VivowalletShareWechatBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareWechatBinding) proxyResult.result;
    }
    // No parent and no attaching: the root keeps no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivowalletShareWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14272, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, VivowalletShareWechatBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareWechatBinding) proxyResult.result;
    }
    // The inflater is never asked to attach, so root is always the layout's own LinearLayout,
    // which bind needs for its cast; a true flag with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(ShareLayoutIds.shareWechatLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivowalletShareWechatBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 14273, new Class[] {View.class}, VivowalletShareWechatBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareWechatBinding) proxyResult.result;
    }
    // Casting null does not throw, so without this check a binding whose fields are both null
    // would be returned; a null root fails here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // wechatLayout and rootView are one and the same object; a root of any other type throws
    // ClassCastException here.
    LinearLayout wechatLayout = (LinearLayout) rootView;

    return new VivowalletShareWechatBinding((LinearLayout) rootView, wechatLayout);
  }
}
