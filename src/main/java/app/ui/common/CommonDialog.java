/*
 * Builds a reusable dialog from one fixed layout with a title, message, content text, custom view,
 * checkbox, icon, image and up to four text buttons. Setters only store text, spans, drawables and
 * listeners in fields. refreshContent then copies that state into the cached views and sets each
 * view's visibility, so it must run after the setters and before show. show runs
 * setupAccessibility to pick a spoken target before the window appears, and dismiss calls the
 * nested OnDismissListener before closing. Both do nothing while the host Activity is finishing or
 * destroyed.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.MaxHeightScrollView;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TalkbackUtils;

import app.res3.IdRes2;
import app.res3.LayoutRes2;
import app.res3.ResIdsMain;

/**
 * 通用弹窗：支持标题、提示文案、内容、复选框、自定义布局及按钮
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Static redirect object passed to each PatchProxy call in this class. When PatchProxy reports
     * a call as supported, the method returns at once, with the proxy's result where it has a
     * return value, and the rest of its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so the setters can read string resources, and so show and dismiss can check whether an
     * Activity host is finishing or destroyed.
     */
    private Context context;
    private Resources resources;

    // title
    private LinearLayout titleContainer; //标题容器
    private TextView titleView;

    private TextView subtitleView;

    // customView
    private FrameLayout customViewContainer;
    private View customView;

    // message
    private TextView messageView;
    private MaxHeightScrollView scrollView;
    /**
     * Takes priority over messageSpanned in refreshContent whenever it is non-empty.
     */
    private String messageText;
    /**
     * Used only when messageText is null or empty.
     */
    private SpannableString messageSpanned;

    // content
    private boolean linkEnabled = false; //链接
    private TextView contentView;
    private CharSequence contentText;

    // checkbox
    private CheckBox checkBox; //checkbox
    /**
     * A non-empty value makes refreshContent show the checkbox with this label; null or empty
     * hides it.
     */
    private String checkBoxText;

    // button
    private LinearLayout buttonContainer;
    private TextView positiveButton; //正按钮
    private TextView negativeButton; //负按钮
    private TextView neutralButton;
    private TextView thirdButton;

    /**
     * This is the nested CommonDialog.OnDismissListener. dismiss calls it just before the window
     * is closed.
     */
    private OnDismissListener dismissListener;

    private String titleText;
    /**
     * Used only when titleText is null or empty.
     */
    private SpannableString titleSpanned;

    private ImageView closeIconView;
    private ImageView iconView;
    private ImageView imageView;
    /**
     * Non-null shows iconView and null hides it. imageDrawable below follows the same rule for
     * imageView.
     */
    private Drawable iconDrawable;
    private Drawable imageDrawable;
    private RecyclerView recyclerView;

    //positiveButton button
    private View.OnClickListener positiveListener;
    /**
     * The positive and negative texts together decide whether buttonContainer is shown; see
     * refreshContent.
     */
    private String positiveText;


    //negativeButton button
    private View.OnClickListener negativeListener;
    private String negativeText;

    //neutralButton button
    private View.OnClickListener neutralListener;
    private String neutralText;

    private View.OnClickListener thirdListener;
    private String thirdText;

    private boolean dismissing = false;
    private boolean showing = false;

    /**
     * Starts at -1 and is set to the index of a default ButtonClickListener when one fires. It is
     * not updated when a caller-supplied listener handles the click.
     */
    private int clickedButton = -1;

    /**
     * Becomes true the first time the accessibility target is focused, so the spoken prefix is
     * added only once per showing. dismiss resets it to false.
     */
    protected boolean accessibilityAnnounced = false;
    /**
     * When false, setupAccessibility returns without changing the window title or adding a
     * delegate.
     */
    protected boolean accessibilityEnabled = true;

    /**
     * Views are found and cached right away, so the setters can be chained straight after
     * construction. Nothing appears until refreshContent copies the stored state into the views.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    /**
     * Inflates the layout and caches each view once, so the layout must contain every id looked up
     * here. Later methods dereference these views without null checks, except isCheckBoxChecked.
     */
    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2879, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        resources = context.getResources();
        setContentView(LayoutRes2.common_dialog);
        // Touching outside the window does not cancel the dialog. Closing depends on a button, the
        // back key or a direct dismiss call.
        setCanceledOnTouchOutside(false);

        titleContainer = findViewById(IdRes2.title_layout);
        titleView = findViewById(IdRes2.title);
        // refreshContent applies the same weight again each time it sets a title.
        titleView.setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight75, FontUtils.index0));

        customViewContainer = findViewById(IdRes2.custom_view_container);

        //message container
        messageView = findViewById(IdRes2.message);
        scrollView = findViewById(IdRes2.message_scroll_view);

        contentView = findViewById(IdRes2.content);
        checkBox = findViewById(IdRes2.check_box);
        buttonContainer = findViewById(IdRes2.button_layout);
        positiveButton = findViewById(IdRes2.positive_button);
        negativeButton = findViewById(IdRes2.negative_button);
        neutralButton = findViewById(IdRes2.neutral_button);
        thirdButton = findViewById(IdRes2.third_button);

        //扩展的icon
        closeIconView = findViewById(IdRes2.close_icon);
        iconView = findViewById(IdRes2.icon);
        imageView = findViewById(IdRes2.image);

        recyclerView = findViewById(IdRes2.recycler_view);

        // The title, message, positive and negative views get night-mode value 1. The checkbox,
        // content, neutral and third button views are not given one here.
        DeviceInfo.setNightMode(titleContainer, 1);
        DeviceInfo.setNightMode(titleView, 1);
        DeviceInfo.setNightMode(messageView, 1);
        DeviceInfo.setNightMode(positiveButton, 1);
        DeviceInfo.setNightMode(negativeButton, 1);

        // The four text buttons are registered with Button's class name through
        // AccessibilityUtils. refreshContent repeats this through TalkbackUtils for each button it
        // shows.
        AccessibilityUtils.setCustomClassName(positiveButton, Button.class.getName());
        AccessibilityUtils.setCustomClassName(negativeButton, Button.class.getName());
        AccessibilityUtils.setCustomClassName(neutralButton, Button.class.getName());
        AccessibilityUtils.setCustomClassName(thirdButton, Button.class.getName());
    }

    /**
     * Picks the first of the title, message and subtitle views that is visible and has text, and
     * returns early if none qualify. show calls it before super.show, so it sees the visibilities
     * from the last refreshContent call.
     */
    private void setupAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!accessibilityEnabled) {
            return;
        }
        TextView targetView = null;
        if (titleView != null && titleView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(titleView.getText())) {
            targetView = titleView;
        } else if (messageView != null && messageView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(messageView.getText())) {
            targetView = messageView;
        } else if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(subtitleView.getText())) {
            targetView = subtitleView;
        } else {
            return;
        }
        setTitle(",");
        AccessibilityUtils.interruptAccessibilityFeedback(context);
        TalkbackUtils.resetPaneTitleAndFocus(targetView);
        final TextView finalTarget = targetView;
        // Replaces any delegate already on the target, so each show attaches a fresh one that
        // reads the shared accessibilityAnnounced flag.
        targetView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                if (PatchProxy.proxy(new Object[]{host, event}, this, changeQuickRedirect, false, 2917, new Class[]{View.class, AccessibilityEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPopulateAccessibilityEvent(host, event);
                if (event == null) {
                    return;
                } else if ((event.getEventType() == 128 || event.getEventType() == 32768) && accessibilityAnnounced) {
                    finalTarget.setContentDescription(finalTarget.getText().toString());
                } else if (!accessibilityAnnounced && event.getEventType() == 32768) {
                    accessibilityAnnounced = true;
                    finalTarget.setContentDescription(BaseLib.getContext().getString(ResIdsMain.dialog_accessibility_prefix) + finalTarget.getText().toString());
                }
            }
        });
    }

    /**
     * 设置提示文案
     */
    public CommonDialog setMessageText(int resId) {
        // If the resource is missing, the error is logged and the previous messageText is kept.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2882, new Class[]{Integer.TYPE}, CommonDialog.class);
        if (proxy.isSupported) {
            return (CommonDialog) proxy.result;
        }
        try {
            messageText = resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils2.e("CommonDialog", e.getMessage());
        }
        return this;
    }

    /**
     * 刷新内容布局
     */
    public void refreshContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /*设置标题
         * 优先设置String类型的标题，其次才是设置SpannableString的标题
         */
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
            titleView.setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight75, FontUtils.index0));
        } else if (titleSpanned != null) {
            titleView.setText(titleSpanned);
            titleView.setVisibility(View.VISIBLE);
            titleView.setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight75, FontUtils.index0));
        } else {
            titleView.setVisibility(View.GONE);
        }

        //message view
        if (!TextUtils.isEmpty(messageText)) {
            // The scroll view is shown and hidden together with messageView, so an absent message
            // leaves no empty scroll area.
            scrollView.setVisibility(View.VISIBLE);
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        } else if (messageSpanned != null) {
            scrollView.setVisibility(View.VISIBLE);
            messageView.setText(messageSpanned);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }

        //content view
        if (linkEnabled) {
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        //custom View
        if (customView != null) {
            // Removing the view first lets refreshContent run more than once without adding the
            // same child to this container twice.
            customViewContainer.removeView(customView);
            customViewContainer.addView(customView);
            customViewContainer.setVisibility(View.VISIBLE);
        } else {
            customViewContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(checkBoxText)) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(checkBoxText);
            checkBox.setOnClickListener(this);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (imageDrawable != null) {
            imageView.setImageDrawable(imageDrawable);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The line count is only known after layout, so the gravity is chosen in a post: two or
        // more lines align to start, one line is centered.
        messageView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2916, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int line = messageView.getLineCount();
                LogUtils2.d("CommonDialog", "mMessageView line=" + line);
                if (line > 1) {
                    messageView.setGravity(Gravity.START);
                } else {
                    messageView.setGravity(Gravity.CENTER);
                }
            }
        });

        //buttons
        if (positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        } else {
            positiveButton.setOnClickListener(new ButtonClickListener(0));
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        } else {
            negativeButton.setOnClickListener(new ButtonClickListener(1));
        }
        if (neutralListener != null) {
            neutralButton.setOnClickListener(neutralListener);
        } else {
            neutralButton.setOnClickListener(new ButtonClickListener(2));
        }
        if (thirdListener != null) {
            thirdButton.setOnClickListener(thirdListener);
        } else {
            // The default listener for the third button records the same index, 2, as the neutral
            // button.
            thirdButton.setOnClickListener(new ButtonClickListener(2));
        }

        // The positive and negative blocks both control the shared button container, and the
        // negative one runs last; an empty negative text hides the whole container only when
        // positive text is empty as well.
        if (!TextUtils.isEmpty(positiveText)) {
            buttonContainer.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
            positiveButton.setVisibility(View.VISIBLE);
            TalkbackUtils.setCustomClassName(positiveButton, Button.class.getName());
        } else {
            positiveButton.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            buttonContainer.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            // The negative button uses the "sans-serif-medium" family, while the positive one uses
            // the default bold typeface.
            Typeface tf = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            negativeButton.setTypeface(tf);
            negativeButton.setVisibility(View.VISIBLE);
            TalkbackUtils.setCustomClassName(negativeButton, Button.class.getName());
        } else {
            negativeButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(positiveText)) {
                buttonContainer.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(neutralText)) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralText);
            TalkbackUtils.setCustomClassName(neutralButton, Button.class.getName());
        } else {
            neutralButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(thirdText)) {
            thirdButton.setVisibility(View.VISIBLE);
            thirdButton.setText(thirdText);
            TalkbackUtils.setCustomClassName(thirdButton, Button.class.getName());
        } else {
            thirdButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the cached view directly, so callers can change its checked state or listener.
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * checkBox是否被选中
     */
    public boolean isCheckBoxChecked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2894, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A hidden checkbox reports false even if its checked flag is true. With checkBoxText
        // empty after refreshContent, the result is false whatever the user did before.
        return checkBox != null && checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked();
    }

    /**
     * If the resource is missing, the error is logged and the previous label is kept.
     */
    public CommonDialog setCheckBoxText(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2901, new Class[]{Integer.TYPE}, CommonDialog.class);
        if (proxy.isSupported) {
            return (CommonDialog) proxy.result;
        }
        try {
            checkBoxText = resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils2.e("CommonDialog", e.getMessage());
        }
        return this;
    }

    /**
     * 设置提示文案
     */
    public CommonDialog setMessageText(String text) {
        this.messageText = text;
        return this;
    }

    @Deprecated
    public CommonDialog setDeprecatedOption(int type) {
        return this;
    }

    /**
     * Unlike the two-argument overload, a missing resource is not caught here, so
     * Resources.NotFoundException reaches the caller. The listener is set to null, so the default
     * dismissing listener is used.
     */
    public CommonDialog setNegativeButton(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2892, new Class[]{Integer.TYPE}, CommonDialog.class);
        if (proxy.isSupported) {
            return (CommonDialog) proxy.result;
        }
        setNegativeButton(resources.getString(resId), null);
        return this;
    }

    /**
     * On a missing resource the error is logged and the old text is kept, but the listener is
     * still replaced.
     */
    public CommonDialog setNegativeButton(int resId, View.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 2893, new Class[]{Integer.TYPE, View.OnClickListener.class}, CommonDialog.class);
        if (proxy.isSupported) {
            return (CommonDialog) proxy.result;
        }
        try {
            negativeText = resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils2.e("CommonDialog", e.getMessage());
        }
        this.negativeListener = listener;
        return this;
    }

    /**
     * On a missing resource the error is logged and the old text is kept, but the listener is
     * still replaced.
     */
    public CommonDialog setPositiveButton(int resId, View.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 2889, new Class[]{Integer.TYPE, View.OnClickListener.class}, CommonDialog.class);
        if (proxy.isSupported) {
            return (CommonDialog) proxy.result;
        }
        try {
            positiveText = resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils2.e("CommonDialog", e.getMessage());
        }
        this.positiveListener = listener;
        return this;
    }

    /**
     * A null listener makes refreshContent install the default listener, which records index 1 and
     * dismisses.
     */
    public CommonDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * A null listener makes refreshContent install the default listener, which records index 0 and
     * dismisses.
     */
    public CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * Same pattern as the positive and negative overloads. The neutral text is shown independently
     * of the container rule those two share.
     */
    public CommonDialog setNeutralButton(int resId, View.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 2897, new Class[]{Integer.TYPE, View.OnClickListener.class}, CommonDialog.class);
        if (proxy.isSupported) {
            return (CommonDialog) proxy.result;
        }
        try {
            neutralText = resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils2.e("CommonDialog", e.getMessage());
        }
        this.neutralListener = listener;
        return this;
    }

    /**
     * If the resource is missing, the error is logged and the previous titleText is kept.
     */
    public CommonDialog setTitleText(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2880, new Class[]{Integer.TYPE}, CommonDialog.class);
        if (proxy.isSupported) {
            return (CommonDialog) proxy.result;
        }
        try {
            titleText = resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils2.e("CommonDialog", e.getMessage());
        }
        return this;
    }

    public CommonDialog setNeutralButton(String text, View.OnClickListener listener) {
        neutralText = text;
        neutralListener = listener;
        return this;
    }

    public CommonDialog setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context != null && isShowing()) {
            if ((context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                LogUtils2.e("CommonDialog", "show cancel,because activity is finished");
                return;
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            accessibilityAnnounced = false;
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !isShowing()) {
            if ((context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                LogUtils2.e("CommonDialog", "show cancel,because activity is finished");
                return;
            }
            setupAccessibility();
            super.show();
        }
    }

    /**
     * The default button action: it stores its fixed index in the outer clickedButton, then closes
     * the dialog through the outer dismiss, including its Activity checks and listener call.
     */
    public class ButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int buttonIndex;

        public ButtonClickListener(int index) {
            buttonIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2921, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            clickedButton = buttonIndex;
            CommonDialog.this.dismiss();
        }
    }

    /**
     * Declared inside CommonDialog, so within this class it is used in place of the
     * OnDismissListener inherited through Dialog. Its callback takes no arguments.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
