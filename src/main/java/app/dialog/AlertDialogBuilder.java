package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Builds the app's alert dialog: title, message, up to two buttons whose listeners decide
 * themselves when to dismiss, and an optional check box under the message. Setters called after
 * build() change the dialog already built.
 */
public class AlertDialogBuilder {
    private final Context context;
    /**
     * build() replaces this whenever it is not showing; setters that find a built dialog also push
     * their value to it.
     */
    private AlertDialog dialog;
    private int style;
    private int iconRes;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private View.OnClickListener positiveListener;
    private CharSequence negativeText;
    private View.OnClickListener negativeListener;
    private CheckBox checkBox;
    private boolean canceledOnTouchOutside = true;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean cancelable = true;
    private DialogInterface.OnKeyListener keyListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The look of the dialog's body as the callers name it; kept with the dialog.
     */
    public AlertDialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public AlertDialogBuilder setIconRes(int resId) {
        iconRes = resId;
        return this;
    }

    public AlertDialogBuilder setTitle(int resId) {
        return setTitleRes(resId);
    }

    public AlertDialogBuilder setTitle(String text) {
        title = text;
        if (dialog != null) {
            dialog.setTitle(title);
        }
        return this;
    }

    public AlertDialogBuilder setTitleRes(int resId) {
        title = context.getString(resId);
        if (dialog != null) {
            dialog.setTitle(title);
        }
        return this;
    }

    public AlertDialogBuilder setMessage(int resId) {
        return setMessage(context.getString(resId));
    }

    public AlertDialogBuilder setMessage(String text) {
        message = text;
        if (dialog != null) {
            dialog.setMessage(message);
        }
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButtonText(context.getString(resId), listener);
    }

    /**
     * Button text and listener reach the dialog only at the next build(); a built dialog keeps its
     * buttons. The negative button works the same way.
     */
    public AlertDialogBuilder setPositiveButtonText(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * A negative button without a listener only closes the dialog.
     */
    public AlertDialogBuilder setNegativeButton(int resId) {
        return setNegativeButtonText(context.getString(resId), null);
    }

    public AlertDialogBuilder setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButtonText(context.getString(resId), listener);
    }

    public AlertDialogBuilder setNegativeButtonText(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * The single button of a one-button dialog.
     */
    public AlertDialogBuilder setButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(resId, listener);
    }

    /**
     * Creating the check box is what makes build() add it under the message; the same box is kept
     * across builds.
     */
    public CheckBox getCheckBox() {
        if (checkBox == null) {
            checkBox = new CheckBox(context);
        }
        return checkBox;
    }

    public AlertDialogBuilder setCheckBoxText(int resId) {
        getCheckBox().setText(resId);
        return this;
    }

    /**
     * False while no check box was ever created.
     */
    public boolean isCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        keyListener = listener;
        if (dialog != null) {
            dialog.setOnKeyListener(listener);
        }
    }

    public AlertDialog build() {
        // A showing dialog is returned as is; otherwise a fresh one is built from the current
        // fields and replaces the old one.
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(iconRes);
        if (positiveText != null) {
            // A null click listener here keeps the default click, which closes the dialog;
            // bindButton replaces it only when a listener was given.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        if (checkBox != null) {
            // A View can have only one parent; adding the check box to the new dialog while it
            // still sits in the old one throws IllegalStateException.
            if (checkBox.getParent() instanceof ViewGroup) {
                ((ViewGroup) checkBox.getParent()).removeView(checkBox);
            }
            builder.setView(checkBox);
        }
        dialog = builder.create();
        // The new dialog gets the flags and listeners set so far; later setters change it
        // directly.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnKeyListener(keyListener);
        // create() lays out the buttons; a listener given here replaces the closing click.
        dialog.create();
        bindButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
        bindButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
        return dialog;
    }

    private void bindButton(Button button, View.OnClickListener listener) {
        // Buttons that were given no text, and buttons without a listener, are skipped.
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void show() {
        // Only the first show() builds; a dialog dismissed earlier is shown again without the
        // button changes made since.
        if (dialog == null) {
            build();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
