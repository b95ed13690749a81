package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The builder of OooO0o_2. A style above 0 is the dialog theme; 0 or below (the callers pass -2)
 * keeps the context's theme.
 */
public class OooO_2 extends OooO00o_2 {

    /**
     * The values OooO0OO applies to each dialog it makes.
     */
    final DialogController.AlertParams params;

    public OooO_2(Context context, int style) {
        super(context, style);
        params = new DialogController.AlertParams(context);
        // 0 or negative styles, such as the -2 the callers pass, leave OooO0o0 at 0.
        if (style > 0) {
            this.OooO0o0 = style;
        }
    }

    /** The dialog that OooO0OO fills; a subclass may make its own kind. */
    protected OooO0o_2 newDialog(Context context, int theme) {
        return new OooO0o_2(context, theme);
    }

    @Override
    public OooO0o_2 OooO0OO() {
        OooO0o_2 dialog = newDialog(OooO0Oo, OooO0o0);
        // apply comes first so the views exist before cancelable, key and builder listeners are
        // set on the dialog.
        dialog.apply(params);
        dialog.setCancelable(params.cancelable);
        if (params.onKeyListener != null) {
            dialog.setOnKeyListener(params.onKeyListener);
        }
        // Records the dialog for show and the getters, and puts on the dismiss and cancel
        // listeners.
        OoooO00(dialog);
        // Set last; it replaces any show listener the dialog had, and passes the event on to the
        // caller's own.
        dialog.setOnShowListener(OooOoo0);
        return dialog;
    }

    @Override
    public OooO_2 OooOOoo(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    @Override
    public OooO_2 OooOo00(int iconId) {
        return OooOo0(OooO0Oo.getDrawable(iconId));
    }

    @Override
    public OooO_2 OooOo0(Drawable icon) {
        OooO0O0 |= PART_ICON;
        params.iconDrawable = icon;
        return this;
    }

    @Override
    public OooO_2 OooOo0O(CharSequence message) {
        OooO0O0 |= PART_MESSAGE;
        params.message = message;
        return this;
    }

    @Override
    public OooO_2 OoooOOo(int messageId) {
        // Overridden only to return OooO_2 for chaining.
        return OooOo0O(OooO0Oo.getText(messageId));
    }

    @Override
    public OooO_2 OooOo0o(int textId, DialogInterface.OnClickListener listener) {
        return OooOo(OooO0Oo.getText(textId), listener);
    }

    @Override
    public OooO_2 OooOo(CharSequence text, DialogInterface.OnClickListener listener) {
        OooO0O0 |= PART_NEGATIVE;
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    @Override
    public OooO_2 OooOoO0(int textId, DialogInterface.OnClickListener listener) {
        return OooOoO(OooO0Oo.getText(textId), listener);
    }

    @Override
    public OooO_2 OooOoO(CharSequence text, DialogInterface.OnClickListener listener) {
        OooO0O0 |= PART_NEUTRAL;
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }

    @Override
    public OooO_2 OooOoo0(DialogInterface.OnKeyListener listener) {
        params.onKeyListener = listener;
        return this;
    }

    @Override
    public OooO_2 OooOoo(int textId, DialogInterface.OnClickListener listener) {
        return OooOooO(OooO0Oo.getText(textId), listener);
    }

    @Override
    public OooO_2 OooOooo(CharSequence subtitle) {
        OooO0O0 |= PART_SUBTITLE;
        params.subtitle = subtitle;
        return this;
    }

    @Override
    public OooO_2 OooOooO(CharSequence text, DialogInterface.OnClickListener listener) {
        OooO0O0 |= PART_POSITIVE;
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    @Override
    public OooO_2 Oooo000(int textId) {
        return Oooo00O(OooO0Oo.getText(textId));
    }

    @Override
    public OooO_2 Oooo00O(CharSequence title) {
        OooO0O0 |= PART_TITLE;
        params.title = title;
        return this;
    }

    @Override
    public OooO_2 Oooo00o(View view) {
        // Set for every view, the builder's own bodies too; those clear it again right after.
        OooO0O0 |= PART_VIEW;
        params.customView = view;
        return this;
    }

    @Override
    public OooO_2 o00Ooo(CharSequence message, int textStyle) {
        // Cast back so calls keep chaining on OooO_2; the base returns this builder.
        return (OooO_2) super.o00Ooo(message, textStyle);
    }

    @Override
    public OooO_2 OooooOO(DialogInterface.OnDismissListener listener) {
        return (OooO_2) super.OooooOO(listener);
    }

    @Override
    public OooO_2 OooooO0(DialogInterface.OnCancelListener listener) {
        return (OooO_2) super.OooooO0(listener);
    }
}
