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
 * per part that was set (partFlags), the body view that the builder made itself (contentView, such as
 * the loading body of setProgressMessage), and the dismiss and cancel listeners. A subclass makes the dialog
 * in create, prepares it in prepareDialog and styles it once it shows in onDialogShown.
 */
public abstract class VBaseDialogBuilder {

    /** Bits of partFlags. */
    protected static final int PART_TITLE = 1;
    protected static final int PART_ICON = 2;
    protected static final int PART_SUBTITLE = 4;
    protected static final int PART_MESSAGE = 16;
    protected static final int PART_LOADING = 1024;
    protected static final int PART_VIEW = 524288;
    protected static final int PART_POSITIVE = 1048576;
    protected static final int PART_NEGATIVE = 2097152;
    protected static final int PART_NEUTRAL = 4194304;

    /** The kind of builder; a subclass sets its own. */
    protected int builderType = 1;
    protected int partFlags = 0;
    protected final Context context;
    protected int theme = 0;
    protected View contentView;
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
    protected DialogInterface.OnShowListener builderShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (dialog instanceof Dialog) {
                onDialogShown((Dialog) dialog);
            }
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        }
    };

    public VBaseDialogBuilder(Context context, int style) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** True when the body is the caller's own view, which keeps its own padding. */
    public boolean hasCustomView() {
        return (partFlags & PART_VIEW) == PART_VIEW;
    }

    /** True when no title was set, so the body starts at the top of the dialog. */
    public boolean hasNoTitle() {
        return (partFlags & PART_TITLE) == 0;
    }

    /** The body view the builder made (text rows, progress or loading), or null. */
    public View getContentView() {
        return contentView;
    }

    /** The text of the body view the builder made, or null. */
    public TextView getBodyTextView() {
        return bodyTextView;
    }

    /** A loading body: a spinner beside the message, in the given text appearance. */
    public VBaseDialogBuilder setProgressMessage(CharSequence message, int textStyle) {
        partFlags |= PART_LOADING;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar progressBar = new ProgressBar(context);
        int size = VPixelUtils.dp2Px(context, 24);
        body.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(context);
        if (textStyle > 0) {
            textView.setTextAppearance(textStyle);
        }
        textView.setText(message);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(VPixelUtils.dp2Px(context, 12));
        body.addView(textView, params);
        this.contentView = body;
        this.bodyTextView = textView;
        setView(body);
        // The body is the builder's own, so it is padded like a message.
        partFlags &= ~PART_VIEW;
        return this;
    }

    public VBaseDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public VBaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Called once the made dialog shows, after the builder has styled it. */
    public VBaseDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public VBaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Before it shows: the listeners that the builder holds go onto the dialog. */
    public void prepareDialog(Dialog dialog) {
        this.createdDialog = dialog;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
    }

    /** Once it shows. */
    public void onDialogShown(Dialog dialog) {
    }

    public abstract Dialog create();

    public abstract VBaseDialogBuilder setCancelable(boolean cancelable);

    public abstract VBaseDialogBuilder setIconResource(int iconId);

    public abstract VBaseDialogBuilder setIcon(Drawable icon);

    public abstract VBaseDialogBuilder setMessage(CharSequence message);

    public abstract VBaseDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    public abstract VBaseDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract VBaseDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener);

    public abstract VBaseDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract VBaseDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener);

    public abstract VBaseDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    public abstract VBaseDialogBuilder setSubtitle(CharSequence subtitle);

    public abstract VBaseDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract VBaseDialogBuilder setTitle(int textId);

    public abstract VBaseDialogBuilder setTitle(CharSequence title);

    public abstract VBaseDialogBuilder setView(View view);

    /** A body row of text: the rows share one body, in the order they are first set. */
    private VBaseDialogBuilder textRow(int index, CharSequence text) {
        if (textBody == null) {
            textBody = new LinearLayout(context);
            textBody.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 5; i++) {
                VDialogContentMessageTextView row = new VDialogContentMessageTextView(context);
                row.setVisibility(View.GONE);
                textBody.addView(row);
            }
            this.contentView = textBody;
            setView(textBody);
            partFlags &= ~PART_VIEW;
        }
        TextView row = (TextView) textBody.getChildAt(index);
        row.setText(text);
        row.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        this.bodyTextView = row;
        return this;
    }

    public VBaseDialogBuilder setSummary(CharSequence text) {
        return textRow(0, text);
    }

    public VBaseDialogBuilder setHint(CharSequence text) {
        return textRow(1, text);
    }

    public VBaseDialogBuilder setExtraText(CharSequence text) {
        return textRow(2, text);
    }

    public VBaseDialogBuilder setButtonLabel(CharSequence text) {
        return textRow(3, text);
    }

    public VBaseDialogBuilder setFooter(CharSequence text) {
        return textRow(4, text);
    }

    /** A progress body: a bar that the caller moves. */
    public VBaseDialogBuilder setProgressBar() {
        VProgressBar progressBar = new VProgressBar(context);
        this.contentView = progressBar;
        setView(progressBar);
        partFlags &= ~PART_VIEW;
        return this;
    }

    // The names app.ui.VDialogBuilder calls.

    public VBaseDialogBuilder show() {
        if (createdDialog == null) {
            create();
        }
        createdDialog.show();
        return this;
    }

    public VBaseDialogBuilder setCustomView(View view) {
        this.customView = view;
        return setView(view);
    }

    public VBaseDialogBuilder setPositiveText(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public VBaseDialogBuilder setNegativeText(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public VBaseDialogBuilder setNeutralText(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNeutralButton(text, listener);
    }

    public View getCustomView() {
        return customView;
    }

    /** The made dialog's title, or null before create. */
    public TextView getTitleView() {
        if (createdDialog instanceof VAlertDialog) {
            return ((VAlertDialog) createdDialog).getTitleView();
        }
        return createdDialog == null ? null : (TextView) createdDialog.findViewById(android.R.id.title);
    }

    /** The made dialog's message, or null before create or when it is not the library's text. */
    public VDialogContentMessageTextView getMessageView() {
        View view = createdDialog instanceof VAlertDialog ? ((VAlertDialog) createdDialog).getMessageView()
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
        if (createdDialog instanceof VAlertDialog) {
            VButton button = ((VAlertDialog) createdDialog).getButton(which);
            return button == null ? null : button.getButtonTextView();
        }
        return createdDialog instanceof AlertDialog ? ((AlertDialog) createdDialog).getButton(which) : null;
    }
}
