/*
 * Shows a year, month and day date-picker dialog built on VDatePickerDialog. Right after the
 * parent constructor runs, the dialog makes outside taps cancel it, sets a window animation on one
 * ROM model and scales the picker text to the user's font level. The short constructor supplies a
 * default theme resource, and updateWindowGravity is overridden with an empty body so that calls
 * to it change nothing here. show applies the positive-button style after super.show() returns.
 */
package ui.datepicker;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torviria.widget.timepicker.VDatePickerDialog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.RomUtils;

import app.res3.AttrRes2;
import app.res3.DrawableRes2;
import app.res3.ResIdsAux;

import animation5.WidgetStyleUtils;

/**
 * 年月日的日期选择器弹窗
 */
public class YearMonthDayPickerDialog extends VDatePickerDialog {
    /**
     * Handed to each PatchProxy.proxy call in this class; when the proxy answers with isSupported,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public YearMonthDayPickerDialog(Context context, VDatePickerDialog.OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, int layoutFlag) {
        // Uses ResIdsAux.dialogTheme as the theme and delegates, so both constructors end in
        // setupPickers.
        this(context, ResIdsAux.dialogTheme, listener, year, monthOfYear, dayOfMonth, layoutFlag);
    }

    public YearMonthDayPickerDialog(Context context, int themeResId, VDatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, int layoutFlag) {
        super(context, themeResId, callBack, year, monthOfYear, dayOfMonth, layoutFlag);
        // Runs after super, so the pickers from getDatePicker() are set up on the object the
        // parent constructor built.
        setupPickers(context);
    }

    @SuppressLint("ResourceType")
    private void setupPickers(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4315, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // 允许点击背景关闭弹窗
        setCanceledOnTouchOutside(true);

        // 动画
        if (RomUtils.isPd2236Model() && null != getWindow()) {
            getWindow().setWindowAnimations(AttrRes2.windowAnimStyle);
        }

        // 字体大小
        final int fontLevel = FontSizeUtils.getFontLevel(context);
        final float fontScale = FontSizeUtils.getFontScale(fontLevel);
        // Multiplies the dimension's pixel size by the font-level scale and truncates, so a scale
        // of 1.15 on 35 px gives 40.25, stored as 40; the same size goes to all three pickers.
        final int textSize = (int) (fontScale * context.getResources().getDimensionPixelSize(DrawableRes2.dimenPickerTextSize));
        getDatePicker().getYearPicker().setItemTextSize(textSize);
        getDatePicker().getMonthPicker().setItemTextSize(textSize);
        getDatePicker().getDayPicker().setItemTextSize(textSize);
    }

    /* ****************************************************************************************** *
     * Public
     * ****************************************************************************************** */
    /**
     * 空实现，不做处理
     */
    @Override
    public void updateWindowGravity(boolean inTabletMode) { }

    /**
     * Styles the positive button only after super.show() has run; if PatchProxy supplies a result,
     * neither step happens.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4316, new Class[0], void.class).isSupported) {
            return;
        }
        super.show();
        WidgetStyleUtils.applyPositiveButtonStyle(this);
    }
}
