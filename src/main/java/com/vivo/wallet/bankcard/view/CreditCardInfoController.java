/*
 * Drives the expiry-date and CVV section of a credit-card form inside a given root view. The
 * constructor looks up the views and registers this object as click, touch and text listener, and
 * the host then supplies a SafeKeyboard and a CardInfoListener. The expiry value comes either from
 * a date picker opened by tapping its row or from setExpiryDate, while the CVV is typed through
 * the safe keyboard, and both paths report to the listener through onInputChanged. selectedMonth
 * and selectedYear carry a parsed expiry into the next picker build, and sectionShown gates what
 * getValueText, getCvvNumber and setExpiryDate do. Most methods first call PatchProxy.proxy and
 * return its result instead of running their own body when it reports isSupported.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.timepicker.VDatePickerDialog;
import com.torviria.widget.timepicker.VDatePicker2;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.Calendar;

import resources.ColorResourceIds;
import resources.DrawableResourceIds;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ResourceIds;

import ui.datepicker.YearMonthDayPickerDialog;

import thread2.ThreadUtils;

import animation5.WidgetStyleUtils;

import commonres.CommonStringIds;

public class CreditCardInfoController implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    
    /**
     * Static hook that every PatchProxy.proxy call in this class and its anonymous classes
     * receives; the body of each method runs only when the proxy does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
private Context context;
    
    private ViewGroup rootView;
    private TextView expiryDateView;
    private ImageView firstIcon;
    private RelativeLayout expiryRow;
    private TextView valueView;
    private TextView labelView;
    private RelativeLayout cvvRow;
    private ImageView secondIcon;
    private EditText cvvInput;
    /**
     * Used without a null check in onTouch and in the accessibility delegate, so setEditController
     * must be called before the user touches or activates the CVV field.
     */
    private SafeKeyboard editController;
    private CardInfoListener callback;
    private VAlertDialog firstTipDialog;
    private VAlertDialog secondTipDialog;
    /**
     * Built lazily on the first tap of the expiry row and reused on later taps; resetDatePicker
     * drops it so the next tap rebuilds it from the current selectedMonth and selectedYear.
     */
    private YearMonthDayPickerDialog datePicker;
    /**
     * Reference time in milliseconds for the picker's start date and year range and for the expiry
     * check in setExpiryDate; a value of 0 or less makes onClick fall back to the device clock.
     */
    private long initialMillis;
    /**
     * Picks the expiry text colour in applyTheme; it is set by setExpiryDate and by a picker
     * choice and cleared by clear().
     */
    private boolean expiryHighlighted = false;
    /**
     * Kept in step with the root view's visibility by setSectionShown; it is false until that
     * method is first called.
     */
    private boolean sectionShown; 
    /**
     * Zero-based month and full year of an expiry parsed in setExpiryDate, used to preselect the
     * picker; 0 means no stored selection.
     */
    private int selectedMonth;
    private int selectedYear;

    public CreditCardInfoController(ViewGroup rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        expiryDateView = rootView.findViewById(ViewResourceIds.expiry_date_title);
        DeviceInfo.setNightMode(expiryDateView, DeviceInfo.defaultTextStyle);
        firstIcon = rootView.findViewById(ViewResourceIds.iv_first_tip);
        expiryRow = rootView.findViewById(ViewResourceIds.rl_valid);
        valueView = rootView.findViewById(ViewResourceIds.valid_time);
        DeviceInfo.setNightMode(valueView, DeviceInfo.valueTextStyle);
        labelView = rootView.findViewById(ViewResourceIds.cvv_title);
        DeviceInfo.setNightMode(labelView, DeviceInfo.defaultTextStyle);
        cvvRow = rootView.findViewById(ViewResourceIds.rl_cvv);
        secondIcon = rootView.findViewById(ViewResourceIds.iv_second_tip);
        cvvInput = rootView.findViewById(ViewResourceIds.cvv_number);

        // All listeners are registered on this one object, so onClick, onTouch and
        // afterTextChanged tell their sources apart by view id.
        firstIcon.setOnClickListener(this);
        secondIcon.setOnClickListener(this);
        cvvInput.setOnTouchListener(this);
        // Long click is turned off on the CVV field, so its long-press menu does not open.
        cvvInput.setLongClickable(false);
        cvvInput.addTextChangedListener(this);

        // expiryRow was already found from this id, so this registers the click listener on that
        // same row.
        rootView.findViewById(ViewResourceIds.rl_valid).setOnClickListener(this);
        setupAccessibility();
    }

    /**
     * Replaces the CVV field's accessibility node text and its click action, so screen-reader
     * users hear the field state and can open the safe keyboard the same way a touch does.
     */
    private void setupAccessibility() {
if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(cvvInput, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 1522, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                // With an empty field the node reads the hint; otherwise it reads a formatted
                // message carrying only the digit count, so the CVV digits themselves are never
                // read aloud.
                if (host instanceof EditText && info != null) {
                    if (TextUtils.isEmpty(cvvInput.getText().toString())) {
                        info.setText(cvvInput.getHint().toString());
                    } else {
                        info.setText(context.getString(StringResourceIds.card_num_input_length_hint, cvvInput.getText().toString().length()));
                    }
                    info.setMaxTextLength((cvvInput.getText() != null ? cvvInput.getText().toString().length() : 0) < 3 ? 100 : 2);

                    String accessibilityText = (info.getText() != null) ? info.getText().toString() : "";
                    String numText = accessibilityText;
                    // While the safe keyboard is visible or showing, a fixed editing notice is put
                    // in front of the text.
                    if (editController.isVisible() || editController.isShowing()) {
                        numText = "正在编辑，" + accessibilityText;
                    }

                    // The final text is passed through CommonUtils.toChineseNumberReading with the
                    // number label string before it is set on the node.
                    info.setText(CommonUtils.toChineseNumberReading(numText, BaseLib.getContext().getString(CommonStringIds.number_label)));
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{host, new Integer(action), args}, this, changeQuickRedirect, false, 1523, new Class[]{View.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // An accessibility click does what a touch does in onTouch: it attaches the safe
                // keyboard to the CVV field, moves focus there and tells the listener which field
                // was picked; any other action goes to the default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    editController.attachTo2(cvvInput, 3);
                    cvvInput.requestFocus();

                    if (callback != null) {
                        callback.onFieldClicked(ViewResourceIds.cvv_number);
                    }
                    return true;
                } else {
                    return super.performAccessibilityAction(host, action, args);
                }
            }
        });
    }

/**
 * The private accessors in this group let the anonymous Runnable and date listener below read and
 * write this controller's fields.
 */
private CardInfoListener getCallback() {
        return callback;
    }

private Context getContextOf() {
        return context;
    }

private boolean readSectionShown() {
        return sectionShown;
    }

private long getInitialMillis() {
        return initialMillis;
    }

private TextView getExpiryDateView() {
        return valueView;
    }

private void setExpiryHighlighted(boolean newValue) {
        this.expiryHighlighted = newValue;
    }

private void setSelectedMonth(int selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

private void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
    }

private void resetDatePickerOf() {
        this.resetDatePicker();
    }

    /**
     * Cancels the picker only if it is showing, then drops it and clears the stored selection, so
     * the next tap on the expiry row builds a fresh picker.
     */
    private void resetDatePicker() {
if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.cancel();
        }
        datePicker = null;
        selectedMonth = 0;
        selectedYear = 0;
    }

    /**
     * Inflates the shared tip layout, puts the first resource into the icon and the second into
     * the message text, and wraps the view in a dialog that has one button with no listener, so
     * tapping it only closes the dialog.
     */
    private VAlertDialog createTipDialog(int tipTextRes, int descRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tipTextRes), new Integer(descRes)}, this, changeQuickRedirect, false, 1515, new Class[]{Integer.TYPE, Integer.TYPE}, VAlertDialog.class);
        if (result.isSupported) {
            return (VAlertDialog) result.result;
        }
        View dialogView = LayoutInflater.from(this.context).inflate(ResourceIds.widget_tip_dialog_view2, null);
        TipDialogHolder holder = new TipDialogHolder(dialogView);
        TipDialogHolder.getIconView(holder).setImageResource(tipTextRes);
        TipDialogHolder.getMessageView(holder).setText(descRes);
        TipDialogHolder.getMessageView(holder).setTextColor(ContextCompat.getColor(context, ColorResourceIds.text_primary));

        VAlertDialog dialog = new VAlertDialogBuilder(context, -2)
                .setView(TipDialogHolder.getRootView(holder)).create();

        dialog.setButton(-2, context.getString(StringResourceIds.sure_kown), null);

        return dialog;
    }

    public void setEditController(SafeKeyboard keyboard) {
        this.editController = keyboard;
    }

    /**
     * A hidden section always counts as valid. Otherwise the expiry text must be neither empty nor
     * still the placeholder hint, and the CVV must have exactly 3 characters, so "12" and "1234"
     * both fail.
     */
    public boolean isInputValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1521, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (rootView.getVisibility() == View.GONE) return true;
        if (TextUtils.isEmpty(valueView.getText()) || context.getString(StringResourceIds.input_valid_hint).equals(valueView.getText().toString())) return false;
        String cvv = cvvInput.getText().toString();
        return !TextUtils.isEmpty(cvv) && cvv.length() == 3;
    }

    /**
     * Puts the expiry back to the placeholder hint and colour and empties the CVV field. Emptying
     * the field fires afterTextChanged, so the listener also gets onInputChanged.
     */
    public void clear() {
if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        valueView.setText(StringResourceIds.input_valid_hint);
        valueView.setTextColor(ContextCompat.getColor(context, ColorResourceIds.text_placeholder));
        this.expiryHighlighted = false;
        cvvInput.setText("");
        resetDatePicker();
    }

    /**
     * Returns null while the section is hidden and "" if the view holds no text, so callers can
     * tell a hidden section from an empty value.
     */
    public String getValueText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (sectionShown) {
            return valueView.getText() != null ? valueView.getText().toString() : "";
        }
        return null;
    }

    public String getCvvNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1520, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (sectionShown) return cvvInput.getText().toString();
        return null;
    }

    public void setCallback(CardInfoListener callback) {
        this.callback = callback;
    }

    public boolean isSectionShown() {
        return sectionShown;
    }

    /**
     * Visibility and the flag are always set together; isInputValid checks the visibility
     * directly, while the getters and setExpiryDate check the flag.
     */
    public void setSectionShown(boolean shown) {
if (PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1516, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shown) {
            rootView.setVisibility(View.VISIBLE);
            sectionShown = true;
        } else {
            rootView.setVisibility(View.GONE);
            sectionShown = false;
        }
    }

    public void setInitialMillis(long initialMillis) {
        this.initialMillis = initialMillis;
    }

    public void applyTheme() {
if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        expiryDateView.setTextColor(ContextCompat.getColor(context, ColorResourceIds.text_primary));
        expiryRow.setBackground(ContextCompat.getDrawable(context, DrawableResourceIds.item_background));
        // The expiry colour depends on whether a date has been set, so a theme refresh does not
        // turn a chosen date back into hint colour.
        valueView.setTextColor(ContextCompat.getColor(context, expiryHighlighted ? ColorResourceIds.text_selected : ColorResourceIds.text_hint));
        labelView.setTextColor(ContextCompat.getColor(context, ColorResourceIds.text_primary));
        cvvRow.setBackground(ContextCompat.getDrawable(context, DrawableResourceIds.item_background));
        cvvInput.setHintTextColor(ContextCompat.getColor(context, ColorResourceIds.text_hint));
    }

    /**
     * Empty input is ignored. Otherwise the view update is posted to the main thread, so callers
     * may be on any thread.
     */
    public void setExpiryDate(final String date) {
if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 1517, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(date)) return;

        ThreadUtils.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1525, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                getExpiryDateView().setText(date);
                getExpiryDateView().setTextColor(ContextCompat.getColor(getContextOf(), ColorResourceIds.text_primary));
                setExpiryHighlighted(true);
                // The stored picker selection is refreshed only when the section is shown and
                // BankCardFilterUtils does not report the date as expired relative to
                // initialMillis; in every case the text, colour and highlight are still set.
                if (readSectionShown() && !BankCardFilterUtils.isCardExpired(getInitialMillis(), date)) {
                    // Drops the old picker first, so the next tap on the row builds a new one from
                    // the month and year parsed below.
                    resetDatePickerOf();
                    try {
                        // expiry text is MM/YY; drop a leading zero of the month before parsing
                        String str = date;
                        if (date.startsWith("0") && date.length() > 2) {
                            str = date.substring(1);
                        }
                        // Example: "07/29" becomes "7/29", which splits into month 7 and year 29,
                        // giving selectedMonth 6 and selectedYear 2029. Text without a slash
                        // throws here, the error is logged, and both values stay at the 0 that
                        // resetDatePicker left.
                        String[] split = str.split("/");
                        setSelectedMonth(Integer.parseInt(split[0]) - 1);
                        setSelectedYear(Integer.parseInt(split[1]) + 2000);
                    } catch (Exception e) {
                        LogUtils2.e("CreditCardInfoController", "updateValid error ", e);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1511, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final int id = v.getId();
        // Repeated fast taps on the same id are dropped before any dialog is touched.
        if (DoubleClickHelper.isFastDoubleClickWithId(id)) return;

        if (id == ViewResourceIds.rl_valid) {
            if (callback != null) callback.onFieldClicked(id);
            // The safe keyboard is hidden so it does not cover the picker dialog.
            if (editController != null) editController.hideSafeKeyboard(false);

            if (datePicker == null) {
                Calendar cal = Calendar.getInstance();
                if (initialMillis > 0) cal.setTimeInMillis(initialMillis);
                int currentYear = cal.get(Calendar.YEAR);
                // The picker allows this year and the next 14 years; for example a base year of
                // 2025 gives 2025 to 2039.
                int maxYear = currentYear + 14;
                int currentMonth = cal.get(Calendar.MONTH);
                int currentDay = cal.get(Calendar.DAY_OF_MONTH);
                int displayYear = selectedYear;
                int displayMonth = selectedMonth;
                int displayDay = 1;

                // A stored selection is used only when both parts are set and the year falls
                // inside the picker range; otherwise the picker opens on the base date, including
                // its day of the month.
                if (selectedMonth > 0 && selectedYear > 0 && selectedYear >= currentYear && selectedYear <= maxYear) {
                    displayMonth = selectedMonth;
                    displayYear = selectedYear;
                } else {
                    displayDay = currentDay;
                    displayMonth = currentMonth;
                    displayYear = currentYear;
                }

                datePicker = new YearMonthDayPickerDialog(context, new VDatePickerDialog.OnDateSetListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDateSet(VDatePicker2 view, int year, int monthOfYear, int dayOfMonth) {
if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 1524, new Class[]{VDatePicker2.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        String prefix = "";
                        int month = monthOfYear + 1;
                        String monthText = (month >= 10 || month < 1) ? prefix + month + "/" : prefix + "0" + month + "/";
                        int shortYear = year % 100;
                        String dateText = monthText + shortYear;
                        getExpiryDateView().setText(dateText);
                        // The content description gives the short year followed by the month, so a
                        // screen reader does not read the slash form.
                        getExpiryDateView().setContentDescription(shortYear + "年" + month + "月");
                        getExpiryDateView().setTextColor(ContextCompat.getColor(getContextOf(), ColorResourceIds.text_primary));
                        setExpiryHighlighted(true);
                        if (getCallback() != null) {
                            getCallback().onInputChanged();
                        }

                        // After a manual pick the stored selection is cleared. The picker object
                        // is kept, so it reopens showing the value the user just chose.
                        setSelectedMonth(0);
                        setSelectedYear(0);
                    }
                }, displayYear, displayMonth, displayDay, 0);

                // The picker widget is also initialised with the display date and no change
                // listener.
                datePicker.getDatePicker().init(displayYear, displayMonth, displayDay, null);
                datePicker.setTitle(context.getString(StringResourceIds.input_expire_date_hint));
                datePicker.setYearRange(currentYear, maxYear);
            }

            if (!datePicker.isShowing()) datePicker.show();
            // The style is applied again on every tap, after the dialog is shown.
            WidgetStyleUtils.applyDialogStyle(datePicker);
        } else if (id == ViewResourceIds.iv_first_tip) {
            showFirstTipDialog(StringResourceIds.input_expire_data_help, DrawableResourceIds.expire_date_tip, StringResourceIds.input_expire_data_tip);
        } else if (id == ViewResourceIds.iv_second_tip) {
            showSecondTipDialog(StringResourceIds.cvv_help, DrawableResourceIds.cvv_tip, StringResourceIds.cvv_tip);
        }
    }

    /**
     * The dialog is created once and cached, so the icon and message given here take effect only
     * on the first call; the title is set again on every call.
     */
    private void showFirstTipDialog(int titleRes, int descRes, int msgRes) {
if (PatchProxy.proxy(new Object[]{new Integer(titleRes), new Integer(descRes), new Integer(msgRes)}, this, changeQuickRedirect, false, 1513, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (firstTipDialog == null) {
            firstTipDialog = createTipDialog(descRes, msgRes);
        }

        firstTipDialog.setTitle(titleRes);
        if (!firstTipDialog.isShowing()) firstTipDialog.show();
        WidgetStyleUtils.applyButtonTextStyle(firstTipDialog);
    }

    /**
     * Works like showFirstTipDialog but keeps its own cached dialog, so the expiry tip and the CVV
     * tip never share one instance.
     */
    private void showSecondTipDialog(int titleRes, int descRes, int msgRes) {
if (PatchProxy.proxy(new Object[]{new Integer(titleRes), new Integer(descRes), new Integer(msgRes)}, this, changeQuickRedirect, false, 1514, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (secondTipDialog == null) {
            secondTipDialog = createTipDialog(descRes, msgRes);
        }
        secondTipDialog.setTitle(titleRes);
        if (!secondTipDialog.isShowing()) secondTipDialog.show();
        WidgetStyleUtils.applyButtonTextStyle(secondTipDialog);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs on every CVV edit, including the clear() reset. While the section is visible it
     * announces the current character count, with 0 when empty, then tells the listener in all
     * cases.
     */
    @Override
    public void afterTextChanged(Editable s) {
if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1509, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cvvInput.getText().toString()) && rootView.getVisibility() == View.VISIBLE) {
            AccessibilityUtils.announceDelayed(cvvInput, context.getString(StringResourceIds.card_num_input_length_hint, 0));
        } else {
            if (rootView.getVisibility() == View.VISIBLE) {
                AccessibilityUtils.announceDelayed(cvvInput, context.getString(StringResourceIds.card_num_input_length_hint, cvvInput.getText().toString().length()));
            }
        }

        if (callback != null) callback.onInputChanged();
    }

    /**
     * Returns false so the field still handles the touch itself, including focus and cursor. The
     * keyboard is attached only for the CVV id; the listener hears about every ACTION_DOWN,
     * although only the CVV field has this listener set.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1510, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int id = v.getId();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == ViewResourceIds.cvv_number) {
                editController.attachTo2(cvvInput, 3);
            }
            if (callback != null) callback.onFieldClicked(id);
        }

        return false;
    }

    /**
     * Host-side callbacks: onInputChanged after any expiry or CVV change, and onFieldClicked with
     * the view id of the row or field that was tapped.
     */
    public interface CardInfoListener {
        void onInputChanged();
        void onFieldClicked(int resId);
    }

    /**
     * Holds the views found in an inflated tip layout; the static accessors give createTipDialog
     * its icon, message and root view.
     */
    public static class TipDialogHolder {
        private View rootView;
        private ImageView iconView;
        private TextView messageView;

        public TipDialogHolder(View view) {
            rootView = view;
            iconView = view.findViewById(ViewResourceIds.tip_icon);
            messageView = view.findViewById(ViewResourceIds.tip_desc);
            DeviceInfo.setNightMode(this.messageView, DeviceInfo.defaultTextStyle);
        }

static ImageView getIconView(TipDialogHolder holder) {
            return holder.iconView;
        }

static TextView getMessageView(TipDialogHolder holder) {
            return holder.messageView;
        }

static View getRootView(TipDialogHolder holder) {
            return holder.rootView;
        }
    }


}
