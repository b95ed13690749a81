/*
 * Binds the views of the OCR result dialog layout to typed fields. bind looks up five required
 * children in order: close button, input view, icon, message text and divider. The first one
 * absent stops the lookups, and bind throws a NullPointerException naming that view's resource.
 * Both inflate methods end in bind, and getRoot returns the RelativeLayout root unless a supported
 * PatchProxy result replaces it.
 */
package com.vivo.wallet.service.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.ocr.tencent.briralix.view.BriraLixResultInputView;

import res.IdRes;
import app.res5.LayoutRes2;

public final class DialogBriraLixResultBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a plain View, so the layout may use any view class here; it is looked up under
   * IdRes.view_divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final BriraLixResultInputView inputView;

  @NonNull
  public final TextView messageText;

  /**
   * The parameter order differs from the field order: inputView comes before iconView, and divider
   * comes last. Callers must follow the parameter list.
   */
  private DialogBriraLixResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull BriraLixResultInputView inputView,
      @NonNull ImageView iconView, @NonNull TextView messageText, @NonNull View divider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.iconView = iconView;
    this.inputView = inputView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // A supported proxy result is cast to RelativeLayout and returned in place of the stored root.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13972, new Class[0],
        View.class);
    if (result.isSupported) {
      return (RelativeLayout) result.result;
    }
    return rootView;
  }

  @NonNull
  public static DialogBriraLixResultBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13969,
        new Class[]{LayoutInflater.class}, DialogBriraLixResultBinding.class);
    if (result.isSupported) {
      return (DialogBriraLixResultBinding) result.result;
    }
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBriraLixResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 13970,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, DialogBriraLixResultBinding.class);
    if (result.isSupported) {
      return (DialogBriraLixResultBinding) result.result;
    }
    // The layout resource is dialog_bank_ocr_result, which differs from the class name. Inflation
    // is detached, and when attachment is requested addView needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_bank_ocr_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBriraLixResultBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13971,
        new Class[]{View.class}, DialogBriraLixResultBinding.class);
    if (result.isSupported) {
      return (DialogBriraLixResultBinding) result.result;
    }
    // If closeButton and messageText are both missing, id is still IdRes.closeButton at the break,
    // because the lookups stop at the first failure.
    int id;
    missingId: {
      id = IdRes.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = IdRes.inputView;
      BriraLixResultInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = IdRes.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdRes.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = IdRes.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with inputView before iconView and
      // divider last.
      return new DialogBriraLixResultBinding((RelativeLayout) rootView, closeButton, inputView,
          iconView, messageText, divider);
    }
    // The resource name of the failing id goes into the message, so the exception names the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
