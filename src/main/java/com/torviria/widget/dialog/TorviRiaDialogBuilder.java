package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * VAlertDialogBuilder with setters that return this type, for callers that chain; it makes a TorviRiaDialog.
 */
public class TorviRiaDialogBuilder extends VAlertDialogBuilder {

    public TorviRiaDialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected VAlertDialog newDialog(Context context, int theme) {
        return new TorviRiaDialog(context, theme);
    }

    public TorviRiaDialog create() {
        return (TorviRiaDialog) super.create();
    }

    public TorviRiaDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    public TorviRiaDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    public TorviRiaDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    public TorviRiaDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    public TorviRiaDialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    public TorviRiaDialogBuilder setIconResource(int iconId) {
        super.setIconResource(iconId);
        return this;
    }

    public TorviRiaDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    public TorviRiaDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    public TorviRiaDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    public TorviRiaDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    /** A loading dialog: a spinner beside the message, in the given text appearance. */
    public TorviRiaDialogBuilder setProgressMessage(CharSequence message, int textStyle) {
        super.setProgressMessage(message, textStyle);
        return this;
    }

    public TorviRiaDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }
}
