package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;

import app.ui.ViewIds;

/**
 * The library's dialog: an icon and title, a subtitle, a scrolling message, the caller's view and
 * up to three buttons (negative, neutral, positive). DialogController lays it out from what VAlertDialogBuilder
 * collected (or, for a dialog made without it, from the setters, when it is first shown) and calls a
 * clicked button's listener, then dismisses the dialog.
 */
public class VAlertDialog extends Dialog {

    /** DialogController.ButtonHandler's message that dismisses the dialog after a button click. */
    private static final int MSG_DISMISS_DIALOG = 1;

    private final DialogController controller;
    private boolean dismissible = true;
    private boolean autoStyleEnabled = true;
    private boolean installed;

    public VAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        controller = new DialogController(getContext(), this, window);
        // The controller posts each click and then the dismiss to its handler; a dialog that is not
        // dismissible on click lets the click through and keeps itself open.
        final DialogController.ButtonHandler buttons = new DialogController.ButtonHandler(this);
        controller.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DISMISS_DIALOG && !dismissible) {
                    return;
                }
                buttons.handleMessage(msg);
            }
        };
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /** The controller's view tree from the builder's values; the views exist once this returns. */
    void apply(DialogController.AlertParams params) {
        params.apply(controller);
        install();
    }

    private void install() {
        if (!installed) {
            installed = true;
            controller.installContent();
        }
    }

    /** The day or night card behind the content, with the system's fillet. */
    private void applyBackground() {
        View panel = getDialogRootView();
        if (panel == null) {
            return;
        }
        Context ctx = getContext();
        GradientDrawable background = new GradientDrawable();
        background.setColor(VThemeIconUtils.isNightMode(ctx) ? Color.rgb(0x26, 0x26, 0x26) : Color.WHITE);
        background.setCornerRadius(VThemeIconUtils.getFilletByStyle(ctx, 103, VThemeIconUtils.getFollowSystemFillet()));
        panel.setBackground(background);
    }

    /** Whether each show sets the card background again; off, the caller's background stays. */
    public void setAutoStyleEnabled(boolean enabled) {
        autoStyleEnabled = enabled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (autoStyleEnabled) {
            applyBackground();
        }
    }

    /** Styles the card again after a configuration change, such as a day/night switch, that its owner forwards. */
    public void onConfigurationChanged(Configuration newConfig) {
        applyBackground();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        install();
        Window window = getWindow();
        if (window != null) {
            int margin = VPixelUtils.dp2Px(getContext(), 16);
            window.getDecorView().setPadding(margin, margin, margin, margin);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Sets, or with a null text hides, the button of DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
    void putButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        controller.setButton(which, text, listener, null, null);
        VButton button = controller.getButton(which);
        if (button != null) {
            button.setText(text);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            View container = findViewById(ViewIds.buttonContainer);
            if (container != null && text != null) {
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The caller's view in place of what was set before. */
    public void setCustomView(View view) {
        controller.setCustomView(view);
        FrameLayout frame = findViewById(ViewIds.customFrame);
        if (frame == null) {
            return;
        }
        frame.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((View) frame.getParent()).setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    /** A dialog that is not dismissible stays on back, outside touches and button clicks. */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        setCancelable(dismissible);
    }

    @Override
    public void setTitle(CharSequence title) {
        controller.setTitle(title);
        TextView titleView = controller.getTitleView();
        if (titleView != null) {
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                ((View) titleView.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMessage(CharSequence message) {
        controller.setMessage(message);
        // The content was installed at create; a message set after it puts back the view that
        // the controller took out for want of one, as putButton does for its buttons.
        TextView messageView = controller.getMessageView();
        ViewGroup panel = findViewById(ViewIds.contentPanel);
        if (message != null && messageView != null && messageView.getParent() == null && panel != null) {
            panel.addView(messageView);
            messageView.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
        }
    }

    /** The button of DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL, or null if not shown. */
    public VButton getButton(int whichButton) {
        VButton button = controller.getButton(whichButton);
        return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    }

    /** The title view. */
    public TextView getTitleView() {
        return controller.getTitleView();
    }

    /** The message view. */
    public TextView getMessageView() {
        return controller.getMessageView();
    }

    /** The panel that holds the whole content. */
    public View getDialogRootView() {
        return findViewById(ViewIds.parentPanel);
    }

    /** The scroll view of the title and message. */
    public VCustomScrollView getTitleScrollView() {
        return controller.getTitleScrollView();
    }

    /** Lays the content out again after its views were changed. */
    public void requestContentLayout() {
        View panel = getDialogRootView();
        if (panel != null) {
            panel.requestLayout();
        }
    }

    /** Sets, or with a null text hides, a button, as putButton does. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        putButton(whichButton, text, listener);
    }

    /** Whether a button click closes the dialog by itself; cancelling stays as set. */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissible = dismissOnClick;
    }

    /** Sets the title icon from a drawable resource; 0 removes it. */
    public void setIcon(int iconId) {
        controller.setIconResId(iconId);
    }
}
