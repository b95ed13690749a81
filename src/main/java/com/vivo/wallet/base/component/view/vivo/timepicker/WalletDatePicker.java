/*
 * Date picker subclass that adds no behaviour; its three constructors pass context, attributes and
 * style straight to VDatePicker, giving the app a type of its own.
 */
package com.vivo.wallet.base.component.view.vivo.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torviria.widget.timepicker.VDatePicker;

/**
 * 响应式日期选择器
 */
public class WalletDatePicker extends VDatePicker {

    public WalletDatePicker(Context context) {
        super(context);
    }

    public WalletDatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletDatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
