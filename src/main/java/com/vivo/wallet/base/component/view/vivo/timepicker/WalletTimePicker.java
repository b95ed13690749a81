/*
 * Time picker subclass that adds no behaviour; its three constructors pass context, attributes and
 * style straight to VTimePicker, giving the app a type of its own.
 */
package com.vivo.wallet.base.component.view.vivo.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torviria.widget.timepicker.VTimePicker;

/**
 * 响应式时间选择器
 */
public class WalletTimePicker extends VTimePicker {

    public WalletTimePicker(Context context) {
        super(context);
    }

    public WalletTimePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletTimePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
