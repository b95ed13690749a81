/*
 * Binds the wallet list dialog layout: a LinearLayout root holding a DynamicHeightListView and an
 * extra view. inflate builds the tree from its layout resource, attaches it to a parent only when
 * asked, and passes the root to bind. bind finds both children and wraps them, with the root, in a
 * binding with final fields. Every public method first routes through PatchProxy with the shared
 * changeQuickRedirect and returns the proxy's result whenever that result is supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.DynamicHeightListView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonWalletListDialogLayoutBinding implements ViewBinding {
  /**
   * Public and static, so it is shared by every instance and by the static factories when each
   * calls PatchProxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final DynamicHeightListView listView;

  /**
   * Typed as plain View, so any view type carrying the extra_view id satisfies bind.
   */
  @NonNull
  public final View extraView;

  private CommonWalletListDialogLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull DynamicHeightListView listView, @NonNull View extraView) {
    this.rootLayout = rootLayout;
    this.listView = listView;
    this.extraView = extraView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2585,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Returns the LinearLayout root when the proxy result is not supported.
    return getRootLayout();
  }

  @NonNull
  public static CommonWalletListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2582,
        new Class[]{LayoutInflater.class}, CommonWalletListDialogLayoutBinding.class);
    if (result.isSupported) {
      return (CommonWalletListDialogLayoutBinding) result.result;
    }
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWalletListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null,
        changeQuickRedirect, true, 2583, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
        CommonWalletListDialogLayoutBinding.class);
    if (result.isSupported) {
      return (CommonWalletListDialogLayoutBinding) result.result;
    }
    // Inflates with attach false so root is the layout's own LinearLayout, the view bind casts.
    // Attachment follows only on request, and then a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.common_wallet_list_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWalletListDialogLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2584,
        new Class[]{View.class}, CommonWalletListDialogLayoutBinding.class);
    if (result.isSupported) {
      return (CommonWalletListDialogLayoutBinding) result.result;
    }
    int id;
    missingId: {
      // If list_view is absent, the block exits with id still on list_view, so extra_view is never
      // searched and the error names list_view.
      id = IdRes2.list_view;
      DynamicHeightListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = IdRes2.extra_view;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      // Reached only when both children exist. The root is cast, not looked up, so it must be a
      // LinearLayout.
      return new CommonWalletListDialogLayoutBinding((LinearLayout) rootView, listView, extraView);
    }
    // Converts the missing id to its resource name for the NullPointerException message instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
