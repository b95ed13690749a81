/*
 * Binds an inflated layout with a FrameLayout root to a typed field for its single ImageView.
 * inflate inflates the layout, attaches it to the parent only on request, and passes the root to
 * bind. bind finds the image view or throws naming its id. Each proxied method first lets
 * PatchProxy.proxy return a result through the shared static changeQuickRedirect, and runs its own
 * body only when isSupported is false.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardBannerItemBinding implements ViewBinding {
  /**
   * Static, so one value is used by every instance and factory, and handed to each
   * PatchProxy.proxy call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  private BankCardBannerItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView imageView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No parameters and a non-static receiver, so empty arrays, this and false are passed.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 185, new Class[]{LayoutInflater.class}, BankCardBannerItemBinding.class);
    if (result.isSupported) {
      return (BankCardBannerItemBinding) result.result;
    }
    // Inflates with a null parent and no attaching, leaving the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is boxed as a Byte of 1 or 0, while the type array lists boolean.class.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 186,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardBannerItemBinding.class);
    if (result.isSupported) {
      return (BankCardBannerItemBinding) result.result;
    }
    // A non-null parent supplies layout parameters without attaching; bind always receives the
    // layout root.
    View root = inflater.inflate(ResourceIds.bankCardBannerItem, parent, false);
    if (attachToParent) {
      // A null parent combined with true attachToParent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardBannerItemBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 187, new Class[]{View.class}, BankCardBannerItemBinding.class);
    if (result.isSupported) {
      return (BankCardBannerItemBinding) result.result;
    }
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The only child checked, so any missing-view message names imageViewId.
      id = ViewResourceIds.imageViewId;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new BankCardBannerItemBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
