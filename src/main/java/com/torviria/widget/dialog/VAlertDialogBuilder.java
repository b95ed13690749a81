package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The builder of VAlertDialog. A style above 0 is the dialog theme; 0 or below (the callers pass -2)
 * keeps the context's theme.
 */
public class VAlertDialogBuilder extends VBaseDialogBuilder {

    final DialogController.AlertParams params;

    public VAlertDialogBuilder(Context context, int style) {
        super(context, style);
        params = new DialogController.AlertParams(context);
        if (style > 0) {
            this.theme = style;
        }
    }

    /** The dialog that create fills; a subclass may make its own kind. */
    protected VAlertDialog newDialog(Context context, int theme) {
        return new VAlertDialog(context, theme);
    }

    @Override
    public VAlertDialog create() {
        VAlertDialog dialog = newDialog(context, theme);
        dialog.apply(params);
        dialog.setCancelable(params.cancelable);
        if (params.onKeyListener != null) {
            dialog.setOnKeyListener(params.onKeyListener);
        }
        prepareDialog(dialog);
        dialog.setOnShowListener(builderShowListener);
        return dialog;
    }

    @Override
    public VAlertDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    @Override
    public VAlertDialogBuilder setIconResource(int iconId) {
        return setIcon(context.getDrawable(iconId));
    }

    @Override
    public VAlertDialogBuilder setIcon(Drawable icon) {
        partFlags |= PART_ICON;
        params.iconDrawable = icon;
        return this;
    }

    @Override
    public VAlertDialogBuilder setMessage(CharSequence message) {
        partFlags |= PART_MESSAGE;
        params.message = message;
        return this;
    }

    @Override
    public VAlertDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    @Override
    public VAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    @Override
    public VAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        partFlags |= PART_NEGATIVE;
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    @Override
    public VAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(context.getText(textId), listener);
    }

    @Override
    public VAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        partFlags |= PART_NEUTRAL;
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }

    @Override
    public VAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        params.onKeyListener = listener;
        return this;
    }

    @Override
    public VAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    @Override
    public VAlertDialogBuilder setSubtitle(CharSequence subtitle) {
        partFlags |= PART_SUBTITLE;
        params.subtitle = subtitle;
        return this;
    }

    @Override
    public VAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        partFlags |= PART_POSITIVE;
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    @Override
    public VAlertDialogBuilder setTitle(int textId) {
        return setTitle(context.getText(textId));
    }

    @Override
    public VAlertDialogBuilder setTitle(CharSequence title) {
        partFlags |= PART_TITLE;
        params.title = title;
        return this;
    }

    @Override
    public VAlertDialogBuilder setView(View view) {
        partFlags |= PART_VIEW;
        params.customView = view;
        return this;
    }

    @Override
    public VAlertDialogBuilder setProgressMessage(CharSequence message, int textStyle) {
        return (VAlertDialogBuilder) super.setProgressMessage(message, textStyle);
    }

    @Override
    public VAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        return (VAlertDialogBuilder) super.setOnDismissListener(listener);
    }

    @Override
    public VAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        return (VAlertDialogBuilder) super.setOnCancelListener(listener);
    }
}
