/*
 * Exposes the views of the delete dialog layout, rooted in a LinearLayout, as typed fields. Either
 * inflate overload produces the root and hands it to bind, or a caller binds an existing root
 * directly. bind looks up five children by id and stores the root twice, as rootLayout and as
 * secondLayout. getRoot, both inflate methods and bind each consult the patch proxy first, and
 * return its result when the call is supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CommonDeleteDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstText;

  /**
   * Not looked up: bind passes the root view here, so it is the same object as rootLayout and as
   * getRoot's result.
   */
  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  private CommonDeleteDialogViewBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout firstLayout, @NonNull TextView firstText,
      @NonNull LinearLayout secondLayout, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootLayout = rootLayout;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the proxy's View when a patch handles getRoot, otherwise the stored root.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2493,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static CommonDeleteDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 2490, new Class[]{LayoutInflater.class}, CommonDeleteDialogViewBinding.class);
    if (result.isSupported) {
      return (CommonDeleteDialogViewBinding) result.result;
    }
    // Delegates with a null parent and no attaching; parent.addView is skipped because
    // attachToParent is false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDeleteDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 2491,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        CommonDeleteDialogViewBinding.class);
    if (result.isSupported) {
      return (CommonDeleteDialogViewBinding) result.result;
    }
    // The third argument stays false even when attaching, so the inflater returns the layout root
    // instead of parent, which is what bind expects.
    View root = inflater.inflate(LayoutRes2.common_delete_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDeleteDialogViewBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 2492, new Class[]{View.class}, CommonDeleteDialogViewBinding.class);
    if (result.isSupported) {
      return (CommonDeleteDialogViewBinding) result.result;
    }
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order and stop at the first missing view; id keeps that view's id for
    // the message below.
    missingId: {
      id = IdRes2.delete_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = IdRes2.delete_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException; it is reached only
      // after delete_first_layout and delete_first_text are found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = IdRes2.delete_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = IdRes2.delete_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = IdRes2.delete_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // rootLayout fills both the root slot and the secondLayout slot of the constructor.
      return new CommonDeleteDialogViewBinding(rootLayout, firstLayout, firstText, rootLayout,
          secondText, thirdText, fourthText);
    }
    // For example, if delete_third_text is absent, the lookups for the first layout, first text
    // and second text pass, id ends at delete_third_text, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Hot-patch hook: when a patch supports a call, its result is returned instead.
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }
}
