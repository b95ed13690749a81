/*
 * Binds the date choosing dialog layout to typed fields, with the same shape as the city dialog
 * binding but holding a DateWheelChoosePicker. Either inflate overload inflates the layout and
 * ends in bind, or a caller gives an existing root to bind directly. bind resolves the children in
 * a fixed order and builds the instance through the private constructor. Before running their own
 * body, getRoot, both inflate methods and bind ask the patch proxy, and return its result when it
 * says the call is supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.datechoose.DateWheelChoosePicker;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonDateChooseDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Holds the root view, not a separate child: bind passes the same cast root here and as
   * rootLayout.
   */
  @NonNull
  public final RelativeLayout pickerLayout;

  /**
   * Found under the wheel_picker id; if that view exists but is not a DateWheelChoosePicker, the
   * generic assignment fails with ClassCastException.
   */
  @NonNull
  public final DateWheelChoosePicker datePicker;

  @NonNull
  public final RelativeLayout footerLayout;

  private CommonDateChooseDialogBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull RelativeLayout pickerLayout, @NonNull DateWheelChoosePicker datePicker,
      @NonNull RelativeLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.pickerLayout = pickerLayout;
    this.datePicker = datePicker;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2489,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static CommonDateChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 2486, new Class[]{LayoutInflater.class}, CommonDateChooseDialogBinding.class);
    if (result.isSupported) {
      return (CommonDateChooseDialogBinding) result.result;
    }
    // Same as inflate(inflater, null, false): the view is neither attached nor given
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDateChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 2487,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        CommonDateChooseDialogBinding.class);
    if (result.isSupported) {
      return (CommonDateChooseDialogBinding) result.result;
    }
    // The inflater never attaches here and adding to parent is a separate step, so bind always
    // receives the inflated layout root rather than the parent.
    View root = inflater.inflate(LayoutRes2.common_date_choose_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDateChooseDialogBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 2488, new Class[]{View.class}, CommonDateChooseDialogBinding.class);
    if (result.isSupported) {
      return (CommonDateChooseDialogBinding) result.result;
    }
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each null check breaks to the code after it, where id names the lookup that
    // failed.
    missingId: {
      id = IdRes2.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = IdRes2.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = IdRes2.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The constructor call below repeats this cast; both throw ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout pickerLayout = (RelativeLayout) rootView;

      id = IdRes2.wheel_picker;
      DateWheelChoosePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = IdRes2.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new CommonDateChooseDialogBinding((RelativeLayout) rootView, firstText, secondText,
          thirdText, pickerLayout, datePicker, footerLayout);
    }
    // Example: a root lacking footer_layout passes the first four lookups, leaves id at
    // footer_layout, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Hot-patch hook: when a patch supports a call, its result is returned instead.
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }
}
