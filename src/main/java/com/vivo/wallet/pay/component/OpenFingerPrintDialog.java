/*
 * Dialog anchored to the bottom of the screen and built from an inflated layout whose tip text
 * starts hidden. Callers obtain it through create and can reveal the tip through getmTip. Both
 * init and create consult the static redirect hook first.
 */
package com.vivo.wallet.pay.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.PayResourceIds3;

public class OpenFingerPrintDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTip;

    public OpenFingerPrintDialog(@NonNull Context context) {
        super(context, PayResourceIds3.fingerPrintDialogStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7167,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Inflated with no parent; setContentView then attaches it to the dialog window.
        View mView =
                LayoutInflater.from(context).inflate(PayResourceIds2.openFingerPrintDialogLayout, null);
        mTip = mView.findViewById(PayResourceIds.fingerPrintTip);
        // INVISIBLE rather than GONE keeps the tip's space reserved, so showing it later does not
        // shift the layout.
        mTip.setVisibility(View.INVISIBLE);
        // Neither the back key nor a touch outside the dialog can dismiss it; it must be dismissed
        // in code.
        setCancelable(false);
        setContentView(mView);
        Window window = getWindow();
        // Without a window, the content is still set, but the bottom gravity and full width are
        // skipped.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public static Dialog create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7168,
                new Class[]{Context.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return new OpenFingerPrintDialog(context);
    }

    public TextView getmTip() {
        return mTip;
    }

    public void setmTip(TextView mTip) {
        this.mTip = mTip;
    }

}
