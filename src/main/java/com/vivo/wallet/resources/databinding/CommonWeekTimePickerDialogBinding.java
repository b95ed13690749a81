/*
 * Binds the week time picker dialog layout, a FrameLayout whose only required child is a
 * WeekDayTimePicker, to typed fields. The inflate overloads build the view tree and hand its root
 * to bind. bind finds the picker by ID and builds the binding, or throws naming that ID if the
 * picker is absent. getRoot returns the FrameLayout. Each public method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect field and returns that result whenever
 * isSupported is true.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.component.datetimepicker.custom.WeekDayTimePicker;

import ids.LayoutIds;
import app.ids2.ViewIds;

/**
 * ViewBinding implementation for layout:
 * {@code common_week_time_picker_dialog.xml}.
 * <p>
 * To get an instance of this ViewBinding use one of the static {@code inflate} methods
 * or {@link #bind(View)}.
 */
public final class CommonWeekTimePickerDialogBinding implements ViewBinding {
  /**
   * Static handle given to every PatchProxy.proxy call here; a method only runs its own body when
   * the proxy reports the call as not supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final WeekDayTimePicker timePicker;

  private CommonWeekTimePickerDialogBinding(@NonNull FrameLayout rootLayout,
      @NonNull WeekDayTimePicker timePicker) {
    this.rootLayout = rootLayout;
    this.timePicker = timePicker;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        11096, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static CommonWeekTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 11093, new Class[]{LayoutInflater.class}, CommonWeekTimePickerDialogBinding.class);
    if (result.isSupported) {
      return (CommonWeekTimePickerDialogBinding) result.result;
    }
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWeekTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 11094,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        CommonWeekTimePickerDialogBinding.class);
    if (result.isSupported) {
      return (CommonWeekTimePickerDialogBinding) result.result;
    }
    // Passes false even when attaching, so the parent only provides layout parameters and the
    // addView below attaches once; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.commonWeekTimePickerDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWeekTimePickerDialogBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 11095, new Class[]{View.class}, CommonWeekTimePickerDialogBinding.class);
    if (result.isSupported) {
      return (CommonWeekTimePickerDialogBinding) result.result;
    }
    // id is set before the lookup so the code after the labeled block can name the view that was
    // missing.
    int id;
    missingId: {
      id = ViewIds.weekDayTimePicker;
      // The only lookup, so a failure always reports ViewIds.weekDayTimePicker; a view of another
      // class under this ID throws ClassCastException at the assignment instead.
      WeekDayTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, not the missing-view
      // error.
      return new CommonWeekTimePickerDialogBinding((FrameLayout) rootView, timePicker);
    }
    // Reached only through the break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
