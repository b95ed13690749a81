/*
 * Wraps one dialog builder picked at construction and forwards every getter and setter to it, with
 * each setter returning this so calls can be chained. create asks the delegate for the Dialog and
 * then passes it to onDialogCreated, an empty hook a subclass can override to adjust the dialog
 * before it is returned. show goes straight to the delegate, so the hook runs only through create.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VBaseDialogBuilder;
import com.torviria.widget.dialog.TorviRiaDialogBuilder;
import com.torviria.widget.dialog.VDialogContentMessageTextView;

public class VDialogBuilder {
    /**
     * Set once by the constructor to one of the two builders and never reassigned. Every public
     * method forwards to it, so it is non-null for the instance's whole life.
     */
    private VBaseDialogBuilder delegate;
    /**
     * Holds -1 only until the constructor stores the merged ROM version; nothing but the
     * constructor's branch reads it.
     */
    private float romVersion = -1.0f;

    /**
     * Uses the TorviRia builder on unsupported devices or merged ROM version 13 and above, and
     * LegacyDialog otherwise. The choice is fixed for this instance.
     */
    public VDialogBuilder(Context context, int theme) {
        delegate = null;
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // The unsupported check is decided before the version is looked at. Otherwise a version of
        // 12.9, for example, gets LegacyDialog and 13.0 gets the other builder.
        if (DialogUtils.isUnsupported()) {
            this.delegate = new TorviRiaDialogBuilder(context, theme);
        } else if (this.romVersion >= 13.0f) {
            this.delegate = new TorviRiaDialogBuilder(context, theme);
        } else {
            this.delegate = new LegacyDialog(context, theme);
        }
    }

    public View getContentView() {
        return this.delegate.getContentView();
    }

    public TextView getTitleView() {
        return this.delegate.getTitleView();
    }

    /**
     * This and getMessageTextView return the same type but call different delegate methods; each
     * returns exactly what its delegate method gives.
     */
    public VDialogContentMessageTextView getMessageView() {
        return this.delegate.getMessageView();
    }

    public TextView getButtonPositive() {
        return this.delegate.getButtonPositive();
    }

    public VDialogContentMessageTextView getMessageTextView() {
        return this.delegate.getMessageTextView();
    }

    public TextView getButtonNegative() {
        return this.delegate.getButtonNegative();
    }

    public TextView getButtonNeutral() {
        return this.delegate.getButtonNeutral();
    }

    public View getCustomView() {
        return this.delegate.getCustomView();
    }

    /**
     * Like every setter below, it forwards the value unchanged and returns this so the next call
     * can be chained.
     */
    public VDialogBuilder setCancelable(boolean isCancelable) {
        this.delegate.setCancelable(isCancelable);
        return this;
    }

    /**
     * Keeps the delegate's Dialog in a local so the hook sees the same instance the caller
     * receives.
     */
    public Dialog create() {
        Dialog create = this.delegate.create();
        onDialogCreated(create);
        return create;
    }

    /**
     * Does nothing here; it runs after the delegate builds the dialog and before create returns
     * it.
     */
    public void onDialogCreated(Dialog dialog) {
    }

    public VDialogBuilder setTitle(CharSequence charSequence) {
        this.delegate.setTitle(charSequence);
        return this;
    }

    public VDialogBuilder setTitle(int textId) {
        this.delegate.setTitle(textId);
        return this;
    }

    public VDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.delegate.setPositiveButton(textId, listener);
        return this;
    }

    public VDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.delegate.setNegativeButton(textId, listener);
        return this;
    }

    public VDialogBuilder setPositiveText(CharSequence text, DialogInterface.OnClickListener listener) {
        this.delegate.setPositiveText(text, listener);
        return this;
    }

    public VDialogBuilder setNegativeText(CharSequence text, DialogInterface.OnClickListener listener) {
        this.delegate.setNegativeText(text, listener);
        return this;
    }

    public VDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.delegate.setOnKeyListener(onKeyListener);
        return this;
    }

    public VDialogBuilder setNeutralText(CharSequence text, DialogInterface.OnClickListener listener) {
        this.delegate.setNeutralText(text, listener);
        return this;
    }

    public VDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        this.delegate.setNeutralButton(textId, listener);
        return this;
    }

    public VDialogBuilder setMessage(CharSequence charSequence) {
        this.delegate.setMessage(charSequence);
        return this;
    }

    public VDialogBuilder setButtonLabel(CharSequence charSequence) {
        this.delegate.setButtonLabel(charSequence);
        return this;
    }

    public VDialogBuilder setSubtitle(CharSequence charSequence) {
        this.delegate.setSubtitle(charSequence);
        return this;
    }

    public VDialogBuilder setIconResource(int i) {
        this.delegate.setIconResource(i);
        return this;
    }

    public VDialogBuilder setCustomView(View view) {
        this.delegate.setCustomView(view);
        return this;
    }

    public VDialogBuilder setExtraText(CharSequence charSequence) {
        this.delegate.setExtraText(charSequence);
        return this;
    }

    public VDialogBuilder setHint(CharSequence charSequence) {
        this.delegate.setHint(charSequence);
        return this;
    }

    public VDialogBuilder setSummary(CharSequence charSequence) {
        this.delegate.setSummary(charSequence);
        return this;
    }

    public VDialogBuilder setFooter(CharSequence charSequence) {
        this.delegate.setFooter(charSequence);
        return this;
    }

    public VDialogBuilder show() {
        this.delegate.show();
        return this;
    }
}
