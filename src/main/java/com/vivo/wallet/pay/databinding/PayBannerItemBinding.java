/*
 * Binds the banner item layout, a FrameLayout root holding one required ImageView, into a small
 * immutable holder. inflate creates the view and passes its root to bind, which looks up the image
 * once and throws, naming the id, if it is absent. getRoot, both inflate overloads and bind first
 * call PatchProxy.proxy and return its result when it is marked supported.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Only bind creates instances, via the private constructor; both references are final.
 */
public final class PayBannerItemBinding implements ViewBinding {
  /**
   * Static hook used by each PatchProxy.proxy call in this class; getRoot passes this, the static
   * methods pass null.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView bannerImage;

  private PayBannerItemBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView bannerImage) {
    this.rootLayout = rootLayout;
    this.bannerImage = bannerImage;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7247, new Class[0], View.class);
    if (_ppr.isSupported) {
        return (View) _ppr.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PayBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 7244, new Class[] {LayoutInflater.class}, PayBannerItemBinding.class);
    if (_ppr.isSupported) {
        return (PayBannerItemBinding) _ppr.result;
    }
    // Equivalent to the three-argument form with no parent and no attach, returning a detached
    // item root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7245, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, PayBannerItemBinding.class);
    if (_ppr.isSupported) {
        return (PayBannerItemBinding) _ppr.result;
    }
    // Inflating with attachToRoot false keeps the return value the item's own FrameLayout, even
    // when a parent is supplied for layout params.
    View root = inflater.inflate(PayResourceIds2.pay_banner_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBannerItemBinding bind(@NonNull View rootView) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 7246, new Class[] {View.class}, PayBannerItemBinding.class);
    if (_ppr.isSupported) {
        return (PayBannerItemBinding) _ppr.result;
    }
    int id;
    // If the image lookup fails, the break leaves id set to bannerImage's id, and the code after
    // the block reports it.
    missingId: {
      id = PayResourceIds.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
      return new PayBannerItemBinding((FrameLayout) rootView, bannerImage);
    }
    // getResourceName converts the missing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
