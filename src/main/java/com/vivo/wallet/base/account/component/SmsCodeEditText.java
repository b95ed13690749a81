/*
 * Numeric-only input field for an SMS code that also records two input signals, both readable
 * through getters: when the field last gained focus, and how many edits shrank the text. Every
 * constructor applies the numeric input type. onFocusChanged stamps the start time, and
 * onTextChanged counts the shrinking edits. Patchable methods defer to PatchProxy when it reports
 * a supported call.
 */
package com.vivo.wallet.base.account.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

/**
 * 验证码输入框
 */
public class SmsCodeEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds -1 until the field first gains focus or setWriteStartTime is called. Each later focus
     * gain overwrites it with the current time in milliseconds.
     */
    private long mWriteStartTime = -1L;

    /**
     * Counts text changes that left the text shorter; it is only ever incremented here, never
     * reset.
     */
    private int editCount = 0;

    private void setNumericInputType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public int getEditCount() {
        return this.editCount;
    }

    public long getWriteStartTime() {
        return this.mWriteStartTime;
    }

    public SmsCodeEditText(Context context) {
        super(context);
        setNumericInputType();
    }

    public SmsCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumericInputType();
    }

    public SmsCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNumericInputType();
    }

    /**
     * Returns the EditText's own text unless PatchProxy supplies a result.
     */
    @Override
    public Editable getText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2111, new Class[0], Editable.class);
        return proxy.isSupported ? (Editable) proxy.result : super.getText();
    }

    public void setWriteStartTime(long time) {
        this.mWriteStartTime = time;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{Boolean.valueOf(focused), Integer.valueOf(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 2108, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            this.mWriteStartTime = System.currentTimeMillis();
            LogUtils2.debug("SmsCodeEditText", "onFocusChanged record mWriteStartTime:" + this.mWriteStartTime);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (PatchProxy.proxy(new Object[]{text, Integer.valueOf(start), Integer.valueOf(lengthBefore), Integer.valueOf(lengthAfter)}, this, changeQuickRedirect, false, 2109, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A shrinking change counts once, whatever its size. Deleting one digit (1 to 0) or
        // replacing two selected digits with one (2 to 1) each adds 1, while typing or a
        // same-length replacement adds nothing.
        if (lengthAfter < lengthBefore) {
            this.editCount++;
        }
    }
}
