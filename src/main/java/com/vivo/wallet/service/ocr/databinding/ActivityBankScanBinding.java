/*
 * Binds the views of the bank scan activity layout to typed fields. inflate creates the layout and
 * hands its root to bind. bind looks up seven required child views by ID and builds the binding
 * through the private constructor, or throws naming the first ID it could not find. getRoot
 * returns the RelativeLayout the layout was inflated into. Each method first consults PatchProxy
 * and returns that result instead when it is marked supported.
 */
package com.vivo.wallet.service.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.service.ocr.tencent.briralix.view.BankCardIndicator;
import com.vivo.wallet.service.ocr.tencent.briralix.view.CameraPreview;

import res.IdRes;
import app.res5.LayoutRes2;

public final class ActivityBankScanBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Root of the inflated layout; bind casts the given view to RelativeLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final BankCardIndicator indicator;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final WalletToolBar toolBar;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from bind, after every child lookup has succeeded, so each field it sets is
   * non-null.
   */
  private ActivityBankScanBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomText,
      @NonNull CameraPreview cameraPreview, @NonNull BankCardIndicator indicator,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tipText,
      @NonNull WalletToolBar toolBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.cameraPreview = cameraPreview;
    this.indicator = indicator;
    this.lottieView = lottieView;
    this.tipText = tipText;
    this.toolBar = toolBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // A supported proxy result replaces the stored root; the proxy is asked for a View, and the
    // result is cast to RelativeLayout.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13964, new Class[0],
        View.class);
    if (result.isSupported) {
      return (RelativeLayout) result.result;
    }
    return rootView;
  }

  @NonNull
  public static ActivityBankScanBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13961,
        new Class[]{LayoutInflater.class}, ActivityBankScanBinding.class);
    if (result.isSupported) {
      return (ActivityBankScanBinding) result.result;
    }
    // Inflates with no parent and no attachment, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 13962,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ActivityBankScanBinding.class);
    if (result.isSupported) {
      return (ActivityBankScanBinding) result.result;
    }
    // Inflation is always detached, and attachment is done afterwards by hand. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes2.activity_bank_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankScanBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13963,
        new Class[]{View.class}, ActivityBankScanBinding.class);
    if (result.isSupported) {
      return (ActivityBankScanBinding) result.result;
    }
    // id holds the resource currently being looked up; a break leaves the labelled block with id
    // still set to the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If bottom_text exists but
      // lottie_view does not, the break happens with id equal to IdRes.lottie_view, and only that
      // ID is reported.
      id = IdRes.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = IdRes.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = IdRes.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = IdRes.indicator;
      BankCardIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = IdRes.tool_bar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = IdRes.camera_preview;
      CameraPreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = IdRes.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups have returned views.
      return new ActivityBankScanBinding((RelativeLayout) rootView, bottomText, cameraPreview,
          indicator, lottieView, tipText, toolBar, titleText);
    }
    // getResourceName turns the numeric id into its resource name for the message. Throwing here
    // means a caller never receives a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
