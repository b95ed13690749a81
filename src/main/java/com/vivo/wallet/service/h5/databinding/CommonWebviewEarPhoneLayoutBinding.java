/*
 * Binds a layout whose RelativeLayout root holds one required FrameLayout child, using the same
 * inflate, inflateInto and bind sequence as the other bindings here. Each method first consults
 * PatchProxy.proxy and returns its result when it reports the call as supported. Otherwise bind
 * looks the frame up by id and throws a NullPointerException naming that id if it is absent.
 */
package com.vivo.wallet.service.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * The ViewBinding implementation for the {@code common_webview_ear_phone_layout.xml} layout file.
 * <br /><br>
 * <b>Original file:</b> {@code common_webview_ear_phone_layout.xml}
 */
public final class CommonWebviewEarPhoneLayoutBinding implements ViewBinding {
  /**
   * Passed to each PatchProxy.proxy call; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  private CommonWebviewEarPhoneLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13076, new Class[0], View.class);
    if (proxy.isSupported) {
        return (View) proxy.result;
    }
    // Returns the same view as getRootLayout, typed as View for the ViewBinding interface.
    return getRootLayout();
  }

  @NonNull
  public static CommonWebviewEarPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13073, new Class[]{LayoutInflater.class}, CommonWebviewEarPhoneLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewEarPhoneLayoutBinding) proxy.result;
    }
    // No parent is given, so the root gets no layout params from its XML until it is added to a
    // container.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static CommonWebviewEarPhoneLayoutBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 13074, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonWebviewEarPhoneLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewEarPhoneLayoutBinding) proxy.result;
    }
    // Inflated without attaching so the returned view is this layout's root. When attachToParent
    // is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.commonWebviewEarPhoneLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebviewEarPhoneLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13075, new Class[]{View.class}, CommonWebviewEarPhoneLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewEarPhoneLayoutBinding) proxy.result;
    }
    int id;
    // With only one lookup, the labeled block either returns the binding or falls through to the
    // throw with id still set to IdRes2.earPhoneFrameContainer.
    missingId: {
      id = IdRes2.earPhoneFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new CommonWebviewEarPhoneLayoutBinding((RelativeLayout) rootView, frameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
