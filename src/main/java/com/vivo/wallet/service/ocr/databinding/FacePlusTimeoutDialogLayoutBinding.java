/*
 * Binds the timeout dialog layout, whose only required child is an ImageView. inflate creates the
 * layout detached, adds it to the parent if asked, and hands the root to bind. bind returns a
 * binding holding the RelativeLayout root and the image view, or throws naming the missing ID. A
 * supported PatchProxy result replaces any method's own work.
 */
package com.vivo.wallet.service.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import res.IdRes;
import app.res5.LayoutRes2;

public final class FacePlusTimeoutDialogLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  private FacePlusTimeoutDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root is set once in the constructor and never reassigned, so repeated calls return the
    // same view unless a supported proxy result takes over.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13976, new Class[0],
        View.class);
    if (result.isSupported) {
      return (RelativeLayout) result.result;
    }
    return rootView;
  }

  @NonNull
  public static FacePlusTimeoutDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13973,
        new Class[]{LayoutInflater.class}, FacePlusTimeoutDialogLayoutBinding.class);
    if (result.isSupported) {
      return (FacePlusTimeoutDialogLayoutBinding) result.result;
    }
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacePlusTimeoutDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 13974,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        FacePlusTimeoutDialogLayoutBinding.class);
    if (result.isSupported) {
      return (FacePlusTimeoutDialogLayoutBinding) result.result;
    }
    // Inflation is detached. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(LayoutRes2.face_plus_timeout_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacePlusTimeoutDialogLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13975,
        new Class[]{View.class}, FacePlusTimeoutDialogLayoutBinding.class);
    if (result.isSupported) {
      return (FacePlusTimeoutDialogLayoutBinding) result.result;
    }
    // With a single lookup, id can only be IdRes.imageView when the block is left by break.
    int id;
    missingId: {
      id = IdRes.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of any other type fails
      // here with ClassCastException.
      return new FacePlusTimeoutDialogLayoutBinding((RelativeLayout) rootView, imageView);
    }
    // The failing id is resolved to its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
