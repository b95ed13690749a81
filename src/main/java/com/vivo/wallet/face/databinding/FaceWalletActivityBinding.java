/*
 * Binds the face_wallet_activity layout, whose root must be a RelativeLayout, to typed fields for
 * its tool bar and frame layout. inflate inflates the layout, optionally adds it to a parent and
 * hands the root to bind. bind looks up both children and throws a NullPointerException naming the
 * first missing id. getRoot, both inflate overloads and bind each return a PatchProxy.proxy result
 * in place of their own body whenever that result reports isSupported.
 */
package com.vivo.wallet.face.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import resources2.LayoutIds;
import resources2.ViewIds;

public final class FaceWalletActivityBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final WalletToolBar toolBar;

  private FaceWalletActivityBinding(@NonNull RelativeLayout rootLayout,
      @NonNull WalletToolBar toolBar, @NonNull FrameLayout frameLayout) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5877,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static FaceWalletActivityBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 5874, new Class[]{LayoutInflater.class}, FaceWalletActivityBinding.class);
    if (result.isSupported) {
      return (FaceWalletActivityBinding) result.result;
    }
    // Delegates with no parent and no attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return FaceWalletActivityBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FaceWalletActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 5875,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        FaceWalletActivityBinding.class);
    if (result.isSupported) {
      return (FaceWalletActivityBinding) result.result;
    }
    // Inflates detached even when attaching, so parent only supplies LayoutParams and the returned
    // root is the inflated RelativeLayout, not parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.face_wallet_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceWalletActivityBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 5876, new Class[]{View.class}, FaceWalletActivityBinding.class);
    if (result.isSupported) {
      return (FaceWalletActivityBinding) result.result;
    }
    int id;
    // The tool bar is looked up before the frame layout, so if both are missing the message names
    // toolBar. id keeps the last tried id for the message below.
    missingId: {
      id = ViewIds.toolBar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewIds.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout or the cast throws ClassCastException. The
      // constructor takes toolBar before frameLayout, the reverse of the field order.
      return new FaceWalletActivityBinding((RelativeLayout) rootView, toolBar, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
