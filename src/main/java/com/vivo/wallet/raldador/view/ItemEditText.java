/*
 * An EditText for the amount field that reports touches as unhandled while it is disabled, so they
 * reach the enclosing layout instead. getText and onTouchEvent first ask PatchProxy and return its
 * result when it reports the call as supported.
 */
package com.vivo.wallet.raldador.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

@SuppressLint({"AppCompatCustomView"})
public class ItemEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Editable getText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15129, new Class[0], CharSequence.class);
        if (proxy.isSupported) {
            return (Editable) proxy.result;
        }
        return super.getText();
    }

    public ItemEditText(Context context) {
        super(context);
    }

    public ItemEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ItemEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 15128, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // isEnabled is checked first, so super never sees the event while disabled; returning
        // false instead of the framework's consume-when-clickable result lets the parent, such as
        // RaldadorInputView, handle the tap.
        if (!isEnabled() || !super.onTouchEvent(motionEvent)) {
            return false;
        }
        return true;
    }
}
