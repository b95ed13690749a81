/*
 * Binds the safe-keyboard dialog layout, whose VCustomDialogLayout root holds a frame container, a
 * relative container and two included keyboard views. inflate inflates the layout resource,
 * optionally attaches it to a parent, and passes the root to bind. bind locates each required
 * child in a fixed order and wraps both keyboard views in their own CommonKeyboardViewBinding
 * objects. It returns one binding, with final fields, that exposes all of them. Each public method
 * first offers its call to PatchProxy through the shared changeQuickRedirect and uses the proxy's
 * result whenever that result is supported.
 */
package com.vivo.wallet.base.component.databinding;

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
import com.vivo.wallet.base.component.view.VCustomDialogLayout;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonSafekeyboardDialogLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final VCustomDialogLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  /**
   * Holds the nested binding built from the keyboard_layout view, not the raw view, so callers
   * reach that keyboard's children through it.
   */
  @NonNull
  public final CommonKeyboardViewBinding keyboardBinding;

  /**
   * A second, separate binding of the same type, built from second_keyboard_layout.
   */
  @NonNull
  public final CommonKeyboardViewBinding secondKeyboardBinding;

  private CommonSafekeyboardDialogLayoutBinding(@NonNull VCustomDialogLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout relativeContainer,
      @NonNull CommonKeyboardViewBinding keyboardBinding,
      @NonNull CommonKeyboardViewBinding secondKeyboardBinding) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.relativeContainer = relativeContainer;
    this.keyboardBinding = keyboardBinding;
    this.secondKeyboardBinding = secondKeyboardBinding;
  }

  @NonNull
  public VCustomDialogLayout getDialogLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2577,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Returns the VCustomDialogLayout root unless the proxy supplied a supported result.
    return getDialogLayout();
  }

  @NonNull
  public static CommonSafekeyboardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2574,
        new Class[]{LayoutInflater.class}, CommonSafekeyboardDialogLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafekeyboardDialogLayoutBinding) result.result;
    }
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSafekeyboardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null,
        changeQuickRedirect, true, 2575, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
        CommonSafekeyboardDialogLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafekeyboardDialogLayoutBinding) result.result;
    }
    // Attach is false here so root stays the dialog layout's own view for bind. Attaching happens
    // afterwards only when the flag is set, and then parent must be non-null.
    View root = inflater.inflate(LayoutRes2.common_safekeyboard_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSafekeyboardDialogLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2576,
        new Class[]{View.class}, CommonSafekeyboardDialogLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafekeyboardDialogLayoutBinding) result.result;
    }
    int id;
    missingId: {
      // Lookups stop at the first absent child, leaving id on that child. For example, a layout
      // lacking relative_container reports relative_container, and the two keyboard views are
      // never searched.
      id = IdRes2.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = IdRes2.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = IdRes2.keyboard_layout;
      View keyboardBinding = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBinding == null) {
        break missingId;
      }
      // The first keyboard view is bound before the second is looked up, so this nested bind runs
      // even if second_keyboard_layout later turns out to be missing.
      CommonKeyboardViewBinding binding_keyboardBinding = CommonKeyboardViewBinding.bind(keyboardBinding);

      id = IdRes2.second_keyboard_layout;
      View secondKeyboardBinding = ViewBindings.findChildViewById(rootView, id);
      if (secondKeyboardBinding == null) {
        break missingId;
      }
      CommonKeyboardViewBinding binding_secondKeyboardBinding = CommonKeyboardViewBinding.bind(secondKeyboardBinding);

      // The root is cast to VCustomDialogLayout. The nested bindings are passed in the order
      // keyboard_layout, then second_keyboard_layout, matching the constructor's fields.
      return new CommonSafekeyboardDialogLayoutBinding((VCustomDialogLayout) rootView,
          frameContainer, relativeContainer, binding_keyboardBinding, binding_secondKeyboardBinding);
    }
    // Turns the id that was missing into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
