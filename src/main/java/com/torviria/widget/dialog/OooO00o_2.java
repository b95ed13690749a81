package com.torviria.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;

/**
 * Base of the dialog builders. It keeps what every builder shares: the context and theme, a bit
 * per part that was set (OooO0O0), the body view that the builder made itself (OooO0o, such as
 * the loading body of o00Ooo), and the dismiss and cancel listeners. A subclass makes the dialog
 * in OooO0OO, prepares it in OoooO00 and styles it once it shows in OoooO0.
 */
public abstract class OooO00o_2 {

    /** Bits of OooO0O0. */
    protected static final int PART_TITLE = 1;
    protected static final int PART_ICON = 2;
    protected static final int PART_SUBTITLE = 4;
    protected static final int PART_MESSAGE = 16;
    protected static final int PART_LOADING = 1024;
    /**
     * PART_VIEW marks a caller's view; Oooo00o sets it for every body, so the builder's own bodies
     * clear it again right after.
     */
    protected static final int PART_VIEW = 524288;
    protected static final int PART_POSITIVE = 1048576;
    protected static final int PART_NEGATIVE = 2097152;
    protected static final int PART_NEUTRAL = 4194304;

    /** The kind of builder; a subclass sets its own. */
    protected int OooO00o = 1;
    /**
     * Starts with no part, so OooOOo reports no title until one is set.
     */
    protected int OooO0O0 = 0;
    protected final Context OooO0Oo;
    /**
     * The dialog theme; 0 keeps the context's theme.
     */
    protected int OooO0o0 = 0;
    protected View OooO0o;
    protected TextView bodyTextView;
    protected DialogInterface.OnDismissListener dismissListener;
    protected DialogInterface.OnCancelListener cancelListener;
    protected DialogInterface.OnShowListener showListener;
    /** The caller's view given to setCustomView. */
    protected View customView;
    /** The last dialog this builder made. */
    protected Dialog createdDialog;
    /** The text rows of the body (summary, hint, extra text, button label, footer), made on first use. */
    private LinearLayout textBody;
    /**
     * Styles the dialog before the caller's listener runs, so that listener sees the finished
     * look.
     */
    protected DialogInterface.OnShowListener OooOoo0 = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (dialog instanceof Dialog) {
                OoooO0((Dialog) dialog);
            }
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        }
    };

    /**
     * The style is not kept here; each subclass handles it.
     */
    public OooO00o_2(Context context, int style) {
        this.OooO0Oo = context;
    }

    public Context OooO0Oo() {
        return OooO0Oo;
    }

    /** True when the body is the caller's own view, which keeps its own padding. */
    public boolean OooOOo0() {
        return (OooO0O0 & PART_VIEW) == PART_VIEW;
    }

    /** True when no title was set, so the body starts at the top of the dialog. */
    public boolean OooOOo() {
        return (OooO0O0 & PART_TITLE) == 0;
    }

    /** The body view the builder made, or null. */
    public View OooOOO0() {
        return OooO0o;
    }

    /** The text of the body view the builder made, or null. */
    public TextView OooO() {
        return bodyTextView;
    }

    /** A loading body: a spinner beside the message, in the given text appearance. */
    public OooO00o_2 o00Ooo(CharSequence message, int textStyle) {
        OooO0O0 |= PART_LOADING;
        LinearLayout body = new LinearLayout(OooO0Oo);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar progressBar = new ProgressBar(OooO0Oo);
        int size = VPixelUtils.dp2Px(OooO0Oo, 24);
        body.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(OooO0Oo);
        // 0 or below keeps the TextView's default text appearance.
        if (textStyle > 0) {
            textView.setTextAppearance(textStyle);
        }
        textView.setText(message);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(VPixelUtils.dp2Px(OooO0Oo, 12));
        body.addView(textView, params);
        this.OooO0o = body;
        this.bodyTextView = textView;
        // The body goes in through Oooo00o, the same path as a caller's view.
        Oooo00o(body);
        // The body is the builder's own, so it is padded like a message.
        OooO0O0 &= ~PART_VIEW;
        return this;
    }

    public OooO00o_2 OoooOOo(int messageId) {
        // getText keeps styled spans in the message, unlike getString.
        return OooOo0O(OooO0Oo.getText(messageId));
    }

    public OooO00o_2 OooooOO(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Called once the made dialog shows, after the builder has styled it. */
    public OooO00o_2 setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public OooO00o_2 OooooO0(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Before it shows: the listeners that the builder holds go onto the dialog. */
    public void OoooO00(Dialog dialog) {
        // Kept so show and the view getters act on the dialog made last.
        this.createdDialog = dialog;
        // Only listeners that were set are put on, so without one the dialog keeps whatever it
        // had.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
    }

    /** Once it shows. */
    public void OoooO0(Dialog dialog) {
    }

    public abstract Dialog OooO0OO();

    public abstract OooO00o_2 OooOOoo(boolean cancelable);

    public abstract OooO00o_2 OooOo00(int iconId);

    public abstract OooO00o_2 OooOo0(Drawable icon);

    public abstract OooO00o_2 OooOo0O(CharSequence message);

    public abstract OooO00o_2 OooOo0o(int textId, DialogInterface.OnClickListener listener);

    public abstract OooO00o_2 OooOo(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract OooO00o_2 OooOoO0(int textId, DialogInterface.OnClickListener listener);

    public abstract OooO00o_2 OooOoO(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract OooO00o_2 OooOoo0(DialogInterface.OnKeyListener listener);

    public abstract OooO00o_2 OooOoo(int textId, DialogInterface.OnClickListener listener);

    public abstract OooO00o_2 OooOooo(CharSequence subtitle);

    public abstract OooO00o_2 OooOooO(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract OooO00o_2 Oooo000(int textId);

    public abstract OooO00o_2 Oooo00O(CharSequence title);

    public abstract OooO00o_2 Oooo00o(View view);

    /** A body row of text: the rows share one body, in the order they are first set. */
    private OooO00o_2 textRow(int index, CharSequence text) {
        // Made on the first row set; all five rows are added at once, hidden, so each row keeps
        // its fixed index whatever order they are set in.
        if (textBody == null) {
            textBody = new LinearLayout(OooO0Oo);
            textBody.setOrientation(LinearLayout.VERTICAL);
            // Five rows for indexes 0 to 4: summary, hint, extra text, button label, footer.
            for (int i = 0; i < 5; i++) {
                VDialogContentMessageTextView row = new VDialogContentMessageTextView(OooO0Oo);
                row.setVisibility(View.GONE);
                textBody.addView(row);
            }
            this.OooO0o = textBody;
            Oooo00o(textBody);
            // Cleared after Oooo00o set it, so the rows are padded like a message.
            OooO0O0 &= ~PART_VIEW;
        }
        TextView row = (TextView) textBody.getChildAt(index);
        row.setText(text);
        // A null or empty text hides the row again.
        row.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        // Follows the row set last; getMessageTextView and OooO return it.
        this.bodyTextView = row;
        return this;
    }

    public OooO00o_2 Oooo0O0(CharSequence text) {
        return textRow(0, text);
    }

    public OooO00o_2 Oooo0o(CharSequence text) {
        return textRow(1, text);
    }

    public OooO00o_2 Oooo0oO(CharSequence text) {
        return textRow(2, text);
    }

    public OooO00o_2 Oooo0(CharSequence text) {
        return textRow(3, text);
    }

    public OooO00o_2 Oooo(CharSequence text) {
        return textRow(4, text);
    }

    /** A progress body: a bar that the caller moves. */
    public OooO00o_2 Oooo0oo() {
        VProgressBar progressBar = new VProgressBar(OooO0Oo);
        this.OooO0o = progressBar;
        Oooo00o(progressBar);
        // As for the text rows: the bar is padded like a message.
        OooO0O0 &= ~PART_VIEW;
        return this;
    }

    // The names app.ui.VDialogBuilder calls.

    public Dialog create() {
        return OooO0OO();
    }

    public OooO00o_2 show() {
        // Reuses the dialog made last, so repeated show calls show that one dialog and do not make
        // a new one.
        if (createdDialog == null) {
            create();
        }
        createdDialog.show();
        return this;
    }

    public OooO00o_2 setCancelable(boolean cancelable) {
        return OooOOoo(cancelable);
    }

    public OooO00o_2 setTitle(CharSequence title) {
        return Oooo00O(title);
    }

    public OooO00o_2 setSubtitle(CharSequence subtitle) {
        return OooOooo(subtitle);
    }

    public OooO00o_2 setMessage(CharSequence message) {
        return OooOo0O(message);
    }

    public OooO00o_2 setIconResource(int iconId) {
        return OooOo00(iconId);
    }

    public OooO00o_2 setCustomView(View view) {
        // Kept apart from OooO0o, so getCustomView returns only the caller's view, never a body
        // the builder made.
        this.customView = view;
        return Oooo00o(view);
    }

    public OooO00o_2 setOnKeyListener(DialogInterface.OnKeyListener listener) {
        return OooOoo0(listener);
    }

    public OooO00o_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return OooOoo(textId, listener);
    }

    public OooO00o_2 setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return OooOo0o(textId, listener);
    }

    public OooO00o_2 setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return OooOoO0(textId, listener);
    }

    public OooO00o_2 setPositiveText(CharSequence text, DialogInterface.OnClickListener listener) {
        return OooOooO(text, listener);
    }

    public OooO00o_2 setNegativeText(CharSequence text, DialogInterface.OnClickListener listener) {
        return OooOo(text, listener);
    }

    public OooO00o_2 setNeutralText(CharSequence text, DialogInterface.OnClickListener listener) {
        return OooOoO(text, listener);
    }

    public OooO00o_2 setSummary(CharSequence text) {
        return Oooo0O0(text);
    }

    public OooO00o_2 setHint(CharSequence text) {
        return Oooo0o(text);
    }

    public OooO00o_2 setExtraText(CharSequence text) {
        return Oooo0oO(text);
    }

    public OooO00o_2 setButtonLabel(CharSequence text) {
        return Oooo0(text);
    }

    public OooO00o_2 setFooter(CharSequence text) {
        return Oooo(text);
    }

    /** The body the builder made (text rows, progress or loading), or null. */
    public View getContentView() {
        return OooO0o;
    }

    public View getCustomView() {
        return customView;
    }

    /** The made dialog's title, or null before create. */
    public TextView getTitleView() {
        // The library's dialog gives its title directly; any other is searched by the platform id.
        if (createdDialog instanceof OooO0o_2) {
            return ((OooO0o_2) createdDialog).OooOOO();
        }
        return createdDialog == null ? null : (TextView) createdDialog.findViewById(android.R.id.title);
    }

    /** The made dialog's message, or null before create or when it is not the library's text. */
    public VDialogContentMessageTextView getMessageView() {
        View view = createdDialog instanceof OooO0o_2 ? ((OooO0o_2) createdDialog).OooOOO0()
                : createdDialog == null ? null : createdDialog.findViewById(android.R.id.message);
        return view instanceof VDialogContentMessageTextView ? (VDialogContentMessageTextView) view : null;
    }

    /** The body text row set last, or null. */
    public VDialogContentMessageTextView getMessageTextView() {
        return bodyTextView instanceof VDialogContentMessageTextView ? (VDialogContentMessageTextView) bodyTextView : null;
    }

    public TextView getButtonPositive() {
        return buttonText(DialogInterface.BUTTON_POSITIVE);
    }

    public TextView getButtonNegative() {
        return buttonText(DialogInterface.BUTTON_NEGATIVE);
    }

    public TextView getButtonNeutral() {
        return buttonText(DialogInterface.BUTTON_NEUTRAL);
    }

    private TextView buttonText(int which) {
        // Only a shown button of the library's dialog is returned, since OooOO0O gives null for a
        // hidden one.
        if (createdDialog instanceof OooO0o_2) {
            VButton button = ((OooO0o_2) createdDialog).OooOO0O(which);
            return button == null ? null : button.getButtonTextView();
        }
        // A platform AlertDialog gives its own button, which is itself the text view; other
        // dialogs give null.
        return createdDialog instanceof AlertDialog ? ((AlertDialog) createdDialog).getButton(which) : null;
    }
}
