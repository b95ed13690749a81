/*
 * Gives typed access to the views of the city choosing dialog layout, so callers don't repeat
 * their own lookups. A caller either inflates the layout with one of the two inflate methods, both
 * of which end in bind, or hands an already inflated root straight to bind. bind finds each
 * required child and passes them to the private constructor. Each public method except
 * getRootLayout first offers the call to the patch proxy through changeQuickRedirect, and runs its
 * own body only when the proxy reports no support.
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
import com.vivo.wallet.base.component.view.wheelpicker.WheelChoosePicker;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonCityChooseDialogBinding implements ViewBinding {
  /**
   * The root view itself; getRoot and getRootLayout both return it.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * bind fills this with the root view rather than a looked-up child, so it refers to the same
   * object as rootLayout.
   */
  @NonNull
  public final RelativeLayout pickerLayout;

  @NonNull
  public final WheelChoosePicker cityPicker;

  @NonNull
  public final RelativeLayout footerLayout;

  private CommonCityChooseDialogBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull RelativeLayout pickerLayout, @NonNull WheelChoosePicker cityPicker,
      @NonNull RelativeLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.pickerLayout = pickerLayout;
    this.cityPicker = cityPicker;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Instance call: it passes this and false, where the static factories pass null and true; the
    // integer is distinct for each method in this file.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2485,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static CommonCityChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 2482, new Class[]{LayoutInflater.class}, CommonCityChooseDialogBinding.class);
    if (result.isSupported) {
      return (CommonCityChooseDialogBinding) result.result;
    }
    // Inflates without a parent, so no container applies the layout parameters declared on the
    // layout's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCityChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean travels boxed as a Byte of 1 or 0 in the argument array, while the type array
    // still lists boolean.class.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 2483,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        CommonCityChooseDialogBinding.class);
    if (result.isSupported) {
      return (CommonCityChooseDialogBinding) result.result;
    }
    // Passing parent with false lets the inflater create layout parameters suited to parent
    // without adding the view; attaching happens just below. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes2.common_city_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCityChooseDialogBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 2484, new Class[]{View.class}, CommonCityChooseDialogBinding.class);
    if (result.isSupported) {
      return (CommonCityChooseDialogBinding) result.result;
    }
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still holding the missing view's id, skipping the return
    // and reaching the throw.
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

      // Throws ClassCastException if the root is not a RelativeLayout; it runs only after the
      // three text lookups succeed, so a missing text view is reported first.
      RelativeLayout pickerLayout = (RelativeLayout) rootView;

      id = IdRes2.wheel_picker;
      WheelChoosePicker cityPicker = ViewBindings.findChildViewById(rootView, id);
      if (cityPicker == null) {
        break missingId;
      }

      id = IdRes2.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new CommonCityChooseDialogBinding((RelativeLayout) rootView, firstText, secondText,
          thirdText, pickerLayout, cityPicker, footerLayout);
    }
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
