package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * The dialog that CompatDialog builds, whichever widget set the ROM offers.
 */
public interface DialogApi {
    /**
     * The setters return a DialogApi so calls chain, as with AlertDialog.Builder.
     */
    DialogApi setTitle(String title);

    DialogApi setTitle(int resid);

    DialogApi setMessage(String message);

    DialogApi setView(View view);

    DialogApi setPositiveButton(String text, DialogInterface.OnClickListener listener);

    DialogApi setPositiveButton(int resid, DialogInterface.OnClickListener listener);

    DialogApi setNegativeButton(String text, DialogInterface.OnClickListener listener);

    DialogApi setNegativeButton(int resid, DialogInterface.OnClickListener listener);

    DialogApi setNeutralButton(String text, DialogInterface.OnClickListener listener);

    DialogApi setNeutralButton(int resid, DialogInterface.OnClickListener listener);

    /**
     * Build the dialog after the setters and before show.
     */
    DialogApi create();

    boolean isShowing();

    /**
     * which takes DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    Button getButton(int which);

    /**
     * The platform Dialog underneath, for anything this interface does not cover.
     */
    Dialog getDialog();

    void setCanceledOnTouchOutside(boolean cancel);

    void setCancelable(boolean cancelable);

    void setOnKeyListener(DialogInterface.OnKeyListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void show();

    void dismiss();
}
