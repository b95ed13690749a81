package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;

/**
 * The library's dialog: an icon and title, a subtitle, a scrolling message, the caller's view and
 * up to three buttons (negative, neutral, positive). A button click calls its listener and then
 * dismisses the dialog. OooO_2 builds it.
 */
public class OooO0o_2 extends Dialog {

    /** What the builder collected. */
    static class Params {
        Drawable icon;
        CharSequence title;
        CharSequence subtitle;
        CharSequence message;
        View view;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener neutralListener;
        DialogInterface.OnKeyListener keyListener;
        boolean cancelable = true;
    }

    private final LinearLayout panel;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final VCustomScrollView messageScrollView;
    private final VDialogContentMessageTextView messageView;
    private final LinearLayout customPanel;
    private final LinearLayout buttonPanel;
    private VButton positiveButton;
    private VButton negativeButton;
    private VButton neutralButton;
    private boolean dismissible = true;
    private boolean autoStyleEnabled = true;

    public OooO0o_2(Context context, int themeResId) {
        super(context, themeResId);
        Context ctx = getContext();
        int padding = VPixelUtils.dp2Px(ctx, 24);
        panel = new LinearLayout(ctx);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding / 2);
        applyBackground();
        int textColor = VThemeIconUtils.isNightMode(ctx) ? Color.WHITE : Color.BLACK;

        LinearLayout titleRow = new LinearLayout(ctx);
        titleRow.setGravity(Gravity.CENTER);
        iconView = new ImageView(ctx);
        iconView.setVisibility(View.GONE);
        int iconSize = VPixelUtils.dp2Px(ctx, 24);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(VPixelUtils.dp2Px(ctx, 8));
        titleRow.addView(iconView, iconParams);
        titleView = new TextView(ctx);
        titleView.setId(android.R.id.title);
        titleView.setTextSize(18);
        titleView.setTextColor(textColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        VTextWeightUtils.setTextWeight75(titleView);
        titleRow.addView(titleView);
        panel.addView(titleRow, matchWrap());

        subtitleView = new TextView(ctx);
        subtitleView.setTextSize(13);
        subtitleView.setTextColor(Color.GRAY);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setVisibility(View.GONE);
        VTextWeightUtils.setTextWeight55(subtitleView);
        panel.addView(subtitleView, matchWrap());

        messageScrollView = new VCustomScrollView(ctx);
        messageView = new VDialogContentMessageTextView(ctx);
        messageView.setId(android.R.id.message);
        messageView.setTextSize(15);
        messageView.setTextColor(textColor);
        messageView.setPadding(0, VPixelUtils.dp2Px(ctx, 12), 0, 0);
        messageScrollView.addView(messageView);
        messageScrollView.setVisibility(View.GONE);
        panel.addView(messageScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        customPanel = new LinearLayout(ctx);
        customPanel.setOrientation(LinearLayout.VERTICAL);
        customPanel.setVisibility(View.GONE);
        panel.addView(customPanel, matchWrap());

        buttonPanel = new LinearLayout(ctx);
        buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
        buttonPanel.setPadding(0, VPixelUtils.dp2Px(ctx, 16), 0, 0);
        buttonPanel.setVisibility(View.GONE);
        panel.addView(buttonPanel, matchWrap());
    }

    /** The day or night card behind the content, with the system's fillet. */
    private void applyBackground() {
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

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(panel);
        if (window != null) {
            int margin = VPixelUtils.dp2Px(getContext(), 16);
            window.getDecorView().setPadding(margin, margin, margin, margin);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    void apply(Params params) {
        if (params.icon != null) {
            iconView.setImageDrawable(params.icon);
            iconView.setVisibility(View.VISIBLE);
        }
        setTitle(params.title);
        if (!TextUtils.isEmpty(params.subtitle)) {
            subtitleView.setText(params.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        setMessage(params.message);
        if (params.view != null) {
            setCustomView(params.view);
        }
        negativeButton = addButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        neutralButton = addButton(DialogInterface.BUTTON_NEUTRAL, params.neutralText, params.neutralListener);
        positiveButton = addButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
    }

    /** Sets, or with a null text removes, the button of DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
    void putButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        VButton old = OooOO0O(which);
        if (old != null) {
            buttonPanel.removeView(old);
        }
        VButton button = addButton(which, text, listener);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            positiveButton = button;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            negativeButton = button;
        } else {
            neutralButton = button;
        }
        buttonPanel.setVisibility(buttonPanel.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private VButton addButton(final int which, CharSequence text, final DialogInterface.OnClickListener listener) {
        if (text == null) {
            return null;
        }
        VButton button = new VButton(getContext());
        button.setText(text);
        int mainColor = VThemeIconUtils.getThemeMainColor(getContext());
        if (which == DialogInterface.BUTTON_POSITIVE) {
            button.setFillColor(mainColor);
            button.setStrokeColor(mainColor);
            button.setTextColor(Color.WHITE);
            VTextWeightUtils.setTextWeight70(button.getButtonTextView());
        } else {
            VTextWeightUtils.setTextWeight60(button.getButtonTextView());
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(OooO0o_2.this, which);
                }
                if (dismissible) {
                    dismiss();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        int gap = VPixelUtils.dp2Px(getContext(), 6);
        params.setMargins(gap, 0, gap, 0);
        buttonPanel.addView(button, params);
        buttonPanel.setVisibility(View.VISIBLE);
        return button;
    }

    /** The caller's view in place of what was set before. */
    public void setCustomView(View view) {
        customPanel.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customPanel.addView(view, matchWrap());
        }
        customPanel.setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    /** A dialog that is not dismissible stays on back, outside touches and button clicks. */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        setCancelable(dismissible);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageScrollView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /** The button of DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL, or null if not set. */
    public VButton OooOO0O(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    /** The title view. */
    public TextView OooOOO() {
        return titleView;
    }

    /** The message view. */
    public TextView OooOOO0() {
        return messageView;
    }

    /** The panel that holds the whole content. */
    public View OooOO0o() {
        return panel;
    }

    /** The scroll view of the message. */
    public VCustomScrollView OooOOOo() {
        return messageScrollView;
    }

    /** Lays the content out again after its views were changed. */
    public void OooOO0() {
        panel.requestLayout();
    }

    /** Sets the message, as setMessage does. */
    public void OooOoo0(CharSequence message) {
        setMessage(message);
    }

    /** Sets, or with a null text removes, a button, as putButton does. */
    public void OooOo(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        putButton(whichButton, text, listener);
    }

    /** Whether a button click may close the dialog, as setDismissible. */
    public void OooOoO(boolean dismissible) {
        setDismissible(dismissible);
    }

    /** Whether a button click closes the dialog by itself; cancelling stays as set. */
    public void OooOoO0(boolean dismissOnClick) {
        this.dismissible = dismissOnClick;
    }

    /** Sets the title icon from a drawable resource; 0 removes it. */
    public void OooOoOO(int iconId) {
        iconView.setImageResource(iconId);
        iconView.setVisibility(iconId == 0 ? View.GONE : View.VISIBLE);
    }
}
