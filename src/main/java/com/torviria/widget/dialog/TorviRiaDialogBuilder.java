package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * OooO_2 under the names its callers use; it makes a TorviRiaDialog.
 */
public class TorviRiaDialogBuilder extends OooO_2 {

    public TorviRiaDialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The cast in create() depends on this override. A subclass that returns another dialog type
     * here makes create() throw ClassCastException.
     */
    @Override
    protected OooO0o_2 newDialog(Context context, int theme) {
        return new TorviRiaDialog(context, theme);
    }

    public TorviRiaDialog create() {
        // The cast holds because newDialog returns a TorviRiaDialog.
        return (TorviRiaDialog) OooO0OO();
    }

    /**
     * Each setter returns this so that calls can chain. Text may be given as a resource id or as a
     * CharSequence.
     */
    public TorviRiaDialogBuilder setTitle(int titleId) {
        Oooo000(titleId);
        return this;
    }

    public TorviRiaDialogBuilder setTitle(CharSequence title) {
        Oooo00O(title);
        return this;
    }

    public TorviRiaDialogBuilder setMessage(int messageId) {
        OoooOOo(messageId);
        return this;
    }

    public TorviRiaDialogBuilder setMessage(CharSequence message) {
        OooOo0O(message);
        return this;
    }

    public TorviRiaDialogBuilder setIcon(Drawable icon) {
        OooOo0(icon);
        return this;
    }

    public TorviRiaDialogBuilder setIconResource(int iconId) {
        OooOo00(iconId);
        return this;
    }

    /**
     * The listener may be null, as with DialogInterface.
     */
    public TorviRiaDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        OooOoo(textId, listener);
        return this;
    }

    public TorviRiaDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        OooOooO(text, listener);
        return this;
    }

    public TorviRiaDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        OooOo0o(textId, listener);
        return this;
    }

    public TorviRiaDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        OooOo(text, listener);
        return this;
    }

    /** A loading dialog: a spinner beside the message, in the given text appearance. */
    public TorviRiaDialogBuilder setProgressMessage(CharSequence message, int textStyle) {
        o00Ooo(message, textStyle);
        return this;
    }

    public TorviRiaDialogBuilder setCancelable(boolean cancelable) {
        OooOOoo(cancelable);
        return this;
    }
}
