/*
 * Binds the views of the ID card scan activity layout. inflate hands the inflated root to bind,
 * which requires a mask view and a camera preview among its children and throws naming the first
 * one missing. The root FrameLayout also fills the container field, so rootView and container are
 * the same view. Every method first returns a supported PatchProxy result when there is one.
 */
package com.vivo.wallet.service.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.ocr.tencent.briralix.view.CameraPreview;
import com.vivo.wallet.service.ocr.tencent.idcardocr.view.IdCardMaskView;

import res.IdRes;
import app.res5.LayoutRes2;

public final class ActivityIdcardScanBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraPreview cameraPreview;

  /**
   * Same object as rootView; bind takes both from the root view passed in.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final IdCardMaskView maskView;

  private ActivityIdcardScanBinding(@NonNull FrameLayout rootView,
      @NonNull CameraPreview cameraPreview, @NonNull FrameLayout container,
      @NonNull IdCardMaskView maskView) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.container = container;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13968, new Class[0],
        View.class);
    if (result.isSupported) {
      return (FrameLayout) result.result;
    }
    return rootView;
  }

  @NonNull
  public static ActivityIdcardScanBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13965,
        new Class[]{LayoutInflater.class}, ActivityIdcardScanBinding.class);
    if (result.isSupported) {
      return (ActivityIdcardScanBinding) result.result;
    }
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdcardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 13966,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ActivityIdcardScanBinding.class);
    if (result.isSupported) {
      return (ActivityIdcardScanBinding) result.result;
    }
    // Inflation is detached; attaching by addView requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.activity_idcard_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdcardScanBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13967,
        new Class[]{View.class}, ActivityIdcardScanBinding.class);
    if (result.isSupported) {
      return (ActivityIdcardScanBinding) result.result;
    }
    int id;
    missingId: {
      // maskView is checked before camera_preview, so a layout missing both reports maskView.
      id = IdRes.maskView;
      IdCardMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = IdRes.camera_preview;
      CameraPreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself. A root that is not a
      // FrameLayout throws ClassCastException here instead of the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      return new ActivityIdcardScanBinding((FrameLayout) rootView, cameraPreview, container,
          maskView);
    }
    // Reached only through a break; id then names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
