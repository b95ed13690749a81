/*
 * A LinearLayout that holds a dialog's message and tip views and passes gravity requests on to
 * them; each setter does nothing while its view is null.
 */
package com.vivo.frameworksupport.widget.component;

import android.content.Context;
import android.widget.LinearLayout;

public class CustomDialogLayout extends LinearLayout {
    private DialogMessageTextView messageView;
    private DialogTipTextView tipView;

    /**
     * The value is filtered by DialogMessageTextView.setTextGravity, which ignores unsupported
     * gravity codes.
     */
    public void setMessageGravity(int messageGravity) {
        DialogMessageTextView dialogMessageTextView = this.messageView;
        if (dialogMessageTextView != null) {
            dialogMessageTextView.setTextGravity(messageGravity);
        }
    }

    public void setTipGravity(int tipGravity) {
        DialogTipTextView dialogTipTextView = this.tipView;
        if (dialogTipTextView != null) {
            dialogTipTextView.setTextGravity(tipGravity);
        }
    }

    protected CustomDialogLayout(Context context) {
        super(context);
    }
}
