/*
 * Binds the share dialog layout to typed fields. inflate builds the layout, optionally adds it to
 * a parent and hands the root to bind, which finds the close image and the share container by id
 * and keeps them with the root in final fields. Each public method first offers its call to
 * PatchProxy and returns the proxy's result when it is supported. A child that cannot be found
 * ends bind with a NullPointerException naming its resource.
 */
package com.vivo.wallet.service.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.share.ShareLayoutIds;
import com.vivo.wallet.service.share.ShareViewIds;

public final class VivowalletShareDialogViewBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout shareContainer;

  private VivowalletShareDialogViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeImage, @NonNull LinearLayout shareContainer) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.shareContainer = shareContainer;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root as getRootView, widened to View as the ViewBinding interface requires,
    // unless the proxy supplies a view.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14262, new Class[0], View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static VivowalletShareDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 14259, new Class[] {LayoutInflater.class}, VivowalletShareDialogViewBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareDialogViewBinding) proxyResult.result;
    }
    // The one-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivowalletShareDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The proxy's argument array boxes the flag as a Byte of 1 or 0 while its type array lists
    // boolean.class.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14260, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, VivowalletShareDialogViewBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareDialogViewBinding) proxyResult.result;
    }
    // The layout is always inflated unattached and added by hand, so a parent only supplies layout
    // params; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(ShareLayoutIds.shareDialogLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivowalletShareDialogViewBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 14261, new Class[] {View.class}, VivowalletShareDialogViewBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareDialogViewBinding) proxyResult.result;
    }
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it names the first view not found: with
    // the close image present but the container absent, the message names the container's
    // resource.
    missingId: {
      id = ShareViewIds.closeButton;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ShareViewIds.shareContainer;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new VivowalletShareDialogViewBinding((FrameLayout) rootView, closeImage,
          shareContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
