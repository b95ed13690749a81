/*
 * Binds the safe-keyboard layout to typed fields. inflate turns the layout resource into a view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up the one required
 * CusKeyboardView child and wraps it, with the root, in a binding whose fields are final. Every
 * public method first asks PatchProxy, through the shared static changeQuickRedirect, for a
 * replacement result, and runs the layout logic only when that result is not supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.CusKeyboardView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonSafeKeyboardLayoutBinding implements ViewBinding {
  /**
   * Public and static, so one assignment here changes how every method of this class, including
   * the static factories, is routed through PatchProxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CusKeyboardView keyboardView;

  private CommonSafeKeyboardLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CusKeyboardView keyboardView) {
    this.rootLayout = rootLayout;
    this.keyboardView = keyboardView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A supported proxy result is returned in place of the RelativeLayout root that bind captured.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2569,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static CommonSafeKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2566,
        new Class[]{LayoutInflater.class}, CommonSafeKeyboardLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafeKeyboardLayoutBinding) result.result;
    }
    // Delegates with no parent and no attachment, so the root's layout_ attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSafeKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null,
        changeQuickRedirect, true, 2567, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
        CommonSafeKeyboardLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafeKeyboardLayoutBinding) result.result;
    }
    // Inflates against parent with attach false, so the returned view is the layout's own root,
    // which bind expects, while parent still supplies layout params. Attaching is done by hand
    // below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.common_safe_keyboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSafeKeyboardLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2568,
        new Class[]{View.class}, CommonSafeKeyboardLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafeKeyboardLayoutBinding) result.result;
    }
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was
      // missing.
      id = IdRes2.keyboard_view;
      CusKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      // The root itself is cast, not searched, so a root of any type other than RelativeLayout
      // throws ClassCastException here.
      return new CommonSafeKeyboardLayoutBinding((RelativeLayout) rootView, keyboardView);
    }
    // Resolves the numeric id to its full resource name. For example, a layout without
    // keyboard_view ends in a NullPointerException whose message closes with that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
