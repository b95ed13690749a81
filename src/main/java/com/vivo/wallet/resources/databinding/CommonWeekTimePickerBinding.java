/*
 * Binds the week time picker layout to typed fields: a RelativeLayout root, a content
 * LinearLayout, and three VScrollNumberPicker and label pairs for hours, minutes and seconds. The
 * inflate overloads build the view tree and hand its root to bind. bind fetches each child by ID
 * in a fixed order and either builds the binding or throws with the first missing ID. getRoot
 * returns the root layout. Each public method first passes its arguments to PatchProxy.proxy with
 * the shared changeQuickRedirect field and returns the proxied result when isSupported is true.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.timepicker.VScrollNumberPicker;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import ids.LayoutIds;
import app.ids2.ViewIds;

/**
 * ViewBinding implementation for layout:
 * {@code common_week_time_picker.xml}.
 * <p>
 * To get an instance of this ViewBinding use one of the static {@code inflate} methods
 * or {@link #bind(View)}.
 */
public final class CommonWeekTimePickerBinding implements ViewBinding {
  /**
   * Static handle passed to every PatchProxy.proxy call in this class; each method falls through
   * to its own body only when the proxy reports the call as not supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the same RelativeLayout instance as rootLayout, because bind assigns the root view to
   * both fields.
   */
  @NonNull
  public final RelativeLayout pickerLayout;

  @NonNull
  public final VScrollNumberPicker hourPicker;

  @NonNull
  public final TextView hourLabel;

  @NonNull
  public final VScrollNumberPicker minutePicker;

  @NonNull
  public final TextView minuteLabel;

  @NonNull
  public final VScrollNumberPicker secondPicker;

  @NonNull
  public final TextView secondLabel;

  private CommonWeekTimePickerBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout pickerLayout,
      @NonNull VScrollNumberPicker hourPicker, @NonNull TextView hourLabel,
      @NonNull VScrollNumberPicker minutePicker, @NonNull TextView minuteLabel,
      @NonNull VScrollNumberPicker secondPicker, @NonNull TextView secondLabel) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.pickerLayout = pickerLayout;
    this.hourPicker = hourPicker;
    this.hourLabel = hourLabel;
    this.minutePicker = minutePicker;
    this.minuteLabel = minuteLabel;
    this.secondPicker = secondPicker;
    this.secondLabel = secondLabel;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        11092, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static CommonWeekTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 11089, new Class[]{LayoutInflater.class}, CommonWeekTimePickerBinding.class);
    if (result.isSupported) {
      return (CommonWeekTimePickerBinding) result.result;
    }
    // Inflates with no parent, so the root receives no container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWeekTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 11090,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        CommonWeekTimePickerBinding.class);
    if (result.isSupported) {
      return (CommonWeekTimePickerBinding) result.result;
    }
    // Passes false even when attaching, so the parent only supplies layout parameters and the
    // addView below performs the single attach; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.commonWeekTimePicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWeekTimePickerBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 11091, new Class[]{View.class}, CommonWeekTimePickerBinding.class);
    if (result.isSupported) {
      return (CommonWeekTimePickerBinding) result.result;
    }
    // id is updated before each lookup, so after a break it names exactly the view whose lookup
    // returned null.
    int id;
    missingId: {
      id = ViewIds.weekTimePickerContent;
      // Searches the root's descendants; a view of another class under this ID throws
      // ClassCastException at the assignment rather than reaching the missing-view path.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Not looked up by ID: the root view itself is cast and reused, so a root that is not a
      // RelativeLayout throws ClassCastException here, after the content check has passed.
      RelativeLayout pickerLayout = (RelativeLayout) rootView;

      // Each picker is checked before its label, in hour, minute, second order; for example, if
      // weekMinutePicker is absent while the hour pair exists, the exception names
      // weekMinutePicker even when later views are missing too.
      id = ViewIds.weekHourPicker;
      VScrollNumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = ViewIds.weekHourLabel;
      TextView hourLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourLabel == null) {
        break missingId;
      }

      id = ViewIds.weekMinutePicker;
      VScrollNumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = ViewIds.weekMinuteLabel;
      TextView minuteLabel = ViewBindings.findChildViewById(rootView, id);
      if (minuteLabel == null) {
        break missingId;
      }

      id = ViewIds.weekSecondPicker;
      VScrollNumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = ViewIds.weekSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new CommonWeekTimePickerBinding((RelativeLayout) rootView, contentLayout, pickerLayout,
          hourPicker, hourLabel, minutePicker, minuteLabel, secondPicker, secondLabel);
    }
    // Reached only through a break; getResourceName converts the stored ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
