/*
 * Binds the common_loading_view tree: a LinearLayout root with a left ImageView, a TextView and a
 * right ImageView. inflate passes a null parent and false to inflateAndAttach, which inflates the
 * layout, optionally adds it to the parent and then calls bind. bind looks up the three children
 * in a fixed order and constructs the binding only when all three are present; otherwise it throws
 * an exception naming the missing ID. Each method returns the PatchProxy.proxy result instead of
 * running its body when that result is marked supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonLoadingViewBinding implements ViewBinding {
  /**
   * Shared by every method's PatchProxy.proxy call; only read here, never set.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView rightIcon;

  private CommonLoadingViewBinding(@NonNull LinearLayout root, @NonNull ImageView leftIcon,
      @NonNull TextView textView, @NonNull ImageView rightIcon) {
    this.root = root;
    this.leftIcon = leftIcon;
    this.textView = textView;
    this.rightIcon = rightIcon;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }
@NonNull
  @Override
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2549, new Class[]{}, View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
        return getRootLayout();
  }
@NonNull
  public static CommonLoadingViewBinding bind(@NonNull View rootView) {
    // Static methods pass null as the receiver and true as the fourth argument, while getRoot
    // passes this and false.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 2548, new Class[] {View.class}, CommonLoadingViewBinding.class);
    if (proxy.isSupported) {
      return (CommonLoadingViewBinding) proxy.result;
    }
        int id;
    // Lookups run left icon, text, right icon; the first null breaks out with id still set to that
    // view's ID, so only one missing view is reported even if several are absent.
    missingId: {
      id = IdRes2.loading_view_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = IdRes2.loading_view_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdRes2.loading_view_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, after all three lookups have
      // succeeded.
      return new CommonLoadingViewBinding((LinearLayout) rootView, leftIcon, textView, rightIcon);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
@NonNull
  public static CommonLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2546, new Class[]{LayoutInflater.class}, CommonLoadingViewBinding.class);
    if (proxy.isSupported) {
      return (CommonLoadingViewBinding) proxy.result;
    }
        return inflateAndAttach(inflater, null, false);
  }
@NonNull
  public static CommonLoadingViewBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is passed as a Byte of 1 or 0 in the argument array, while the type array still
    // lists boolean.class.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent? (byte)1: 0)}, null, changeQuickRedirect, true, 2547, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonLoadingViewBinding.class);
    if (proxy.isSupported) {
      return (CommonLoadingViewBinding) proxy.result;
    }
        // Inflating without attaching keeps the returned view as the layout root; adding it to the
        // parent below is a separate step.
        View root = inflater.inflate(LayoutRes2.common_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
