/*
 * Shows an alert dialog that holds a WeekDayTimePicker with day-or-week, day and time columns, and
 * passes the picked strings to an OnDateTimeSelectedListener when the confirm button is pressed.
 * The constructor sets the title and buttons, inflates the layout, seeds the picker with the given
 * strings, and then scales the text of the three columns by the font level. Saving stores the
 * three column indexes under fixed keys, and restoring feeds them back through the picker. Methods
 * that consult PatchProxy skip their own body, or return the proxy's result, whenever it reports
 * isSupported.
 */
package com.vivo.wallet.resources.component.datetimepicker.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.RomUtils;

import com.torviria.widget.timepicker.DatePickerUtils;

import app.res3.AttrRes2;
import app.res3.DrawableRes2;
import app.res3.ResIdsAux;

import app.ids2.MenuIds;
import app.ids2.ViewIds;
import app.ids2.StringIdsA;

public class WeekDayTimePickerDialog extends VAlertDialog implements DialogInterface.OnClickListener,
    WeekDayTimePicker.OnSelectionChangedListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Theme used by the shorter constructor, which passes it on to the full one.
   */
  private static final int defaultTheme = ResIdsAux.dialogTheme;

  private final WeekDayTimePicker picker;

  private boolean fontWeightEnabled = true;

  private OnDateTimeSelectedListener listener;

  private Context context;

  private float density;

  public WeekDayTimePickerDialog(
      Context context,
      OnDateTimeSelectedListener callBack,
      String dayOrWeek,
      String dayInWeek,
      String time
  ) {
    this(
        context,
        defaultTheme,
        callBack,
        dayOrWeek,
        dayInWeek,
        time
    );
  }

  public WeekDayTimePickerDialog(
      Context context,
      int theme,
      OnDateTimeSelectedListener callBack,
      String dayOrWeek,
      String dayInWeek,
      String time
  ) {
    super(context, theme);
    // Read once here. show() compares it with 13 to decide whether to set the button font weights.
    this.density = DatePickerUtils.getRomVersion(context);
    this.context = context;

    listener = callBack;
    setDialogTitle();

    Context baseContext = getContext();
    // Only the positive button is wired to this dialog. The negative one gets no listener, so
    // cancelling never reaches onClick and never notifies the listener.
    setButton(DialogInterface.BUTTON_POSITIVE, baseContext.getText(StringIdsA.confirm), this);
    setButton(DialogInterface.BUTTON_NEGATIVE, baseContext.getText(StringIdsA.cancel), null);
    setIcon(0);

    LayoutInflater layoutInflater = ((LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    View view = layoutInflater.inflate(MenuIds.weekDayTimePickerDialog, null);
    setCustomView(view);

    // Must be assigned before applyPickerStyle runs, because that method reads the columns through
    // getPicker().
    picker = view.findViewById(ViewIds.weekDayTimePicker);
    // Passes this dialog as the selection listener. Column changes therefore arrive at
    // onSelectionChanged, not at the outer callback.
    picker.setSelectedValues(dayOrWeek, dayInWeek, time, this);
    applyPickerStyle(context);
  }

  @SuppressLint("ResourceType")
  private void applyPickerStyle(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10808, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    setCanceledOnTouchOutside(true);
    if (RomUtils.isPd2236Model() && getWindow() != null) {
      getWindow().setWindowAnimations(AttrRes2.windowAnimStyle);
    }
    // Multiplies the dimension's pixel size by the scale for the current font level and truncates
    // the result. For example, a scale of 1.1 and 45 px give (int) 49.5 = 49 px, which is applied
    // to all three columns.
    int fontLevel = FontSizeUtils.getFontLevel(context);
    float fontScale = FontSizeUtils.getFontScale(fontLevel);
    int pickerFontSize = (int) (fontScale *
        context.getResources()
            .getDimensionPixelSize(DrawableRes2.dimenPickerTextSize));
    getPicker().getDayWeekPicker().setItemTextSize(pickerFontSize);
    getPicker().getDayPicker().setItemTextSize(pickerFontSize);
    getPicker().getTimePicker().setItemTextSize(pickerFontSize);
  }

  private void setDialogTitle() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10803, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    setTitle(StringIdsA.pickerDialogTitle);
    // Gives the window a single-space title, while the dialog itself shows the string resource set
    // on the line above.
    getWindow().setTitle(" ");
  }

  @Override
  public void onSelectionChanged(WeekDayTimePicker picker, String dayOrWeek, String dayInWeek, String time) {
  }

  public WeekDayTimePicker getPicker() {
    return this.picker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (
        PatchProxy.proxy(
            new Object[]{dialog, new Integer(which)},
            this,
            changeQuickRedirect,
            false,
            10802,
            new Class[]{DialogInterface.class, Integer.TYPE},
            Void.TYPE
        ).isSupported
    ) {
      return;
    }
    // With no listener, confirming only closes the dialog. Focus is cleared before the three
    // values are read.
    if (listener != null) {
      picker.clearFocus();
      listener.onDateTimeSelected(picker, picker.getDayOrWeek(), picker.getDayInWeek(), picker.getTime());
    }
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10807, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onRestoreInstanceState(savedInstanceState);
    // The keys must match those written in onSaveInstanceState. A missing key reads as 0, which
    // selects the first item of that column.
    int dayOrWeekIndex = savedInstanceState.getInt("dayOrWeek");
    int dayInWeekIndex = savedInstanceState.getInt("dayInWeek");
    int timeIndex = savedInstanceState.getInt("time");
    // Runs after the superclass restore, so these indexes override whatever the base class
    // restored into the picker.
    this.picker.setIndexes(dayOrWeekIndex, dayInWeekIndex, timeIndex, this);
  }

  @Override
  public Bundle onSaveInstanceState() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10806, new Class[0], Bundle.class);
    if (proxy.isSupported) {
      return (Bundle) proxy.result;
    }
    // Adds the picker's three current indexes to the bundle from the superclass, so a recreated
    // dialog can pass them back to setIndexes.
    Bundle state = super.onSaveInstanceState();
    state.putInt("dayOrWeek", this.picker.getDayOrWeekIndex());
    state.putInt("dayInWeek", this.picker.getDayInWeekIndex());
    state.putInt("time", this.picker.getTimeIndex());
    return state;
  }

  @Override
  @SuppressLint("NewApi")
  public void show() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10805, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Button font weights are only set from value 13 onwards
    if (density >= 13 && fontWeightEnabled) {
      super.create();
      // Runs only when density is at least 13 and fontWeightEnabled is still true; create() runs
      // first so that getButton returns the buttons and setFontWeight does not land on missing
      // views.
      getButton(DialogInterface.BUTTON_POSITIVE).setFontWeight(70);
      getButton(DialogInterface.BUTTON_NEGATIVE).setFontWeight(60);
    }
    // Runs on every show, whether or not the font-weight branch above was taken.
    requestContentLayout();
    setCanceledOnTouchOutside(true);
    super.show();
  }

  public interface OnDateTimeSelectedListener {

    /**
     * Receives the picker itself together with the three strings it held at the moment of
     * confirmation.
     */
    void onDateTimeSelected(WeekDayTimePicker picker, String dayOrWeek, String dayInWeek, String time);
  }
}
