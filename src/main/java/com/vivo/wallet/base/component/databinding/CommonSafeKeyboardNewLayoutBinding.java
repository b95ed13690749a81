/*
 * Binds the newer safe-keyboard layout, whose RelativeLayout root must hold a secondary view and a
 * CusKeyboardView. inflate builds the view tree from its layout resource, optionally adds it to a
 * parent, and passes the root to bind. bind resolves both children in a fixed order and builds a
 * binding with final fields. Each public method first consults PatchProxy through the shared
 * changeQuickRedirect and returns the proxy's result whenever it is supported.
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

public final class CommonSafeKeyboardNewLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final View secondaryView;

  @NonNull
  public final CusKeyboardView keyboardView;

  private CommonSafeKeyboardNewLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull View secondaryView, @NonNull CusKeyboardView keyboardView) {
    this.rootLayout = rootLayout;
    this.secondaryView = secondaryView;
    this.keyboardView = keyboardView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2573,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Falls back to the RelativeLayout root only when the proxy result is not supported.
    return getRootLayout();
  }

  @NonNull
  public static CommonSafeKeyboardNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2570,
        new Class[]{LayoutInflater.class}, CommonSafeKeyboardNewLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafeKeyboardNewLayoutBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSafeKeyboardNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null,
        changeQuickRedirect, true, 2571, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
        CommonSafeKeyboardNewLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafeKeyboardNewLayoutBinding) result.result;
    }
    // Inflating with attach false keeps root as the layout's own view rather than the parent,
    // which is what bind needs. A true flag requires a non-null parent for the addView below.
    View root = inflater.inflate(LayoutRes2.common_safe_keyboard_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSafeKeyboardNewLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2572,
        new Class[]{View.class}, CommonSafeKeyboardNewLayoutBinding.class);
    if (result.isSupported) {
      return (CommonSafeKeyboardNewLayoutBinding) result.result;
    }
    int id;
    missingId: {
      // Lookups run in order and stop at the first absent view. If secondary_view exists but
      // keyboard_view does not, id holds keyboard_view when the block is left, and that is the
      // name reported.
      id = IdRes2.secondary_view;
      View secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = IdRes2.keyboard_view;
      CusKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be the RelativeLayout, or the cast
      // throws.
      return new CommonSafeKeyboardNewLayoutBinding((RelativeLayout) rootView, secondaryView, keyboardView);
    }
    // A missing view is reported as a NullPointerException carrying the view's resource name. No
    // binding with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
