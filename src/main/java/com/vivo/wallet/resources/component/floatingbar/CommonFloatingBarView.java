/*
 * A dismissible floating bar that inflates a layout holding an icon, title, subtitle, action
 * button and close icon, then fills them from a FloatingBarConfig through setData or from the
 * separate setters. Each text setter hides its view when the text is empty. The resource-id
 * overloads resolve the string through BaseLib's context and fall back to empty text if that
 * fails. Clicks on the container, the button or the close icon all reach onClick, which reports
 * them to one OnCustomClickListener with a ClickEvent. When autoDismissAfterClick is set, onClick
 * then runs dismissWithAnimation, which hides the bar partway through a press-scale animation and
 * reports progress to a DismissProgressListener.
 */
package com.vivo.wallet.resources.component.floatingbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;

import animation5.AnimUtils;

import res.LayoutIds;
import app.ids2.ViewIds;
import app.ids2.ColorIds;
import res.StringIds;

import app.floatingbar.FloatingBarConfig;

import org.greenrobot.eventbus.EventBus;

/*
 * 通用浮动栏：图标、标题、副标题、按钮与关闭图标
 */
public class CommonFloatingBarView extends LinearLayout implements View.OnClickListener {
    private View container;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private WalletButton actionButton;
    private ImageView closeIcon;
    private OnCustomClickListener clickListener;
    /**
     * Off by default, so clicks only notify the listener and the bar stays shown unless a caller
     * turns this on.
     */
    private boolean autoDismissAfterClick = false;
    /**
     * Source string taken from the last config given to setData; a close click posts it in a
     * CloseEvent only when it is non-empty.
     */
    private String closeEventData;

    /**
     * Receives every fraction of the dismiss animation, including those reported after the bar has
     * already been hidden.
     */
    public interface DismissProgressListener {
        void onProgress(float progress);
    }

    private DismissProgressListener dismissListener;

    public CommonFloatingBarView(Context context) {
        this(context, null);
    }

    public CommonFloatingBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here, so the child views are bound before any setter runs;
     * the setters use the view fields without null checks.
     */
    public CommonFloatingBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with this as the root and attaches the result, so the layout's views become
        // children of this LinearLayout and findViewById can find them.
        LayoutInflater.from(context).inflate(LayoutIds.commonFloatingBar, this);
        container = findViewById(ViewIds.floatingBarContainer);
        iconView = findViewById(ViewIds.floatingBarIcon);
        titleView = findViewById(ViewIds.floatingBarTitle);
        subtitleView = findViewById(ViewIds.floatingBarSubtitle);
        actionButton = findViewById(ViewIds.floatingBarButton);
        closeIcon = findViewById(ViewIds.floatingBarClose);
        // All three click targets share this view as their listener, and onClick tells them apart
        // by id.
        container.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // Makes accessibility services announce the close icon as a button rather than as an
        // image.
        TalkbackUtils.setCustomClassName(closeIcon, Button.class.getName());
        DeviceInfo.setNightMode(closeIcon, DeviceInfo.nightModeIconFlag);
        closeIcon.setContentDescription(BaseLib.getContext().getString(StringIds.closeDescription));
        WG2CornerUtil.setViewsOutlineDefaultRadius(container);
    }

    public void setAutoDismissAfterClick(boolean autoDismissAfterClick) {
        this.autoDismissAfterClick = autoDismissAfterClick;
    }

    public void setOnCustomClickListener(OnCustomClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null config is ignored, so the previous content stays. Otherwise the title, button and
     * subtitle are each hidden when their text is empty, and the icon is loaded by Glide only when
     * a URL is present.
     */
    public void setData(FloatingBarConfig floatingBarConfig) {
        if (floatingBarConfig != null) {
            setTitleText(floatingBarConfig.getTitle());
            setButtonText(floatingBarConfig.getButtonText());
            setSubtitleText(floatingBarConfig.getSubTitle());
            if (TextUtils.isEmpty(floatingBarConfig.getIconUrl())) {
                iconView.setVisibility(GONE);
            } else {
                iconView.setVisibility(VISIBLE);
                Glide.with(this).load(floatingBarConfig.getIconUrl()).into(iconView);
            }
            // Overwritten on every non-null config, so a config without a source clears the close
            // event payload of an earlier one.
            closeEventData = floatingBarConfig.getSource();
        }
    }

    /**
     * 设置标签文本
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            LogUtils2.i("CommonFloatingBarView", "setTitleText not visible because title is empty");
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    /**
     * For example, an id that is not a string resource makes getString throw. The exception is
     * logged, titleStr stays empty, and the title view ends up hidden.
     */
    public void setTitleText(@StringRes int titleRes) {
        String titleStr = "";
        try {
            titleStr = BaseLib.getContext().getString(titleRes);
        } catch (Exception e) {
            LogUtils2.e("CommonFloatingBarView", "setTitleText exception ", e);
        }
        setTitleText(titleStr);
    }

    /**
     * 设置次级标签文本
     */
    public void setSubtitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            LogUtils2.i("CommonFloatingBarView", "setSubtitleText not visible because title is empty");
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(title);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Same fallback as the title overload: a failed lookup leaves the text empty, which hides the
     * subtitle.
     */
    public void setSubtitleText(@StringRes int titleRes) {
        String titleStr = "";
        try {
            titleStr = BaseLib.getContext().getString(titleRes);
        } catch (Exception e) {
            LogUtils2.e("CommonFloatingBarView", "setSubtitleText exception ", e);
        }
        setSubtitleText(titleStr);
    }


    /**
     * 设置按钮文本
     */
    public void setButtonText(String buttonText) {
        if (!TextUtils.isEmpty(buttonText)) {
            actionButton.setText(buttonText);
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(GONE);
        }
    }

    /**
     * A failed lookup leaves buttonStr empty, so the button is hidden rather than shown with stale
     * text.
     */
    public void setButtonText(@StringRes int buttonRes) {
        String buttonStr = "";
        try {
            buttonStr = BaseLib.getContext().getString(buttonRes);
        } catch (Exception e) {
            LogUtils2.e("CommonFloatingBarView", "setButtonText exception ", e);
        }
        setButtonText(buttonStr);
    }

    /**
     * 用于加载url类型的图标资源
     */
    public void setIconViewImageUrl(String iconViewImageUrl) {
        // An empty URL hides the icon. setIconViewDrawableRes, by contrast, always shows it.
        if (TextUtils.isEmpty(iconViewImageUrl)) {
            iconView.setVisibility(GONE);
        } else {
            Glide.with(this).load(iconViewImageUrl).into(iconView);
            iconView.setVisibility(VISIBLE);
        }
    }

    public void setFloatingBarBackground(Drawable drawable) {
        container.setBackground(drawable);
    }

    public void setFloatingBarBackground(@DrawableRes int reId) {
        container.setBackgroundResource(reId);
    }

    /**
     * Reads both colors from the current context each time it is called, so calling it again picks
     * up colors for the current configuration.
     */
    public void applyTextColors() {
        titleView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.floatingBarTitleColor));
        subtitleView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.floatingBarSubtitleColor));
    }

    public void setIconViewDrawableRes(@DrawableRes int drawableRes) {
        iconView.setImageResource(drawableRes);
        iconView.setVisibility(VISIBLE);
    }

    public void setCloseIconDrawableRes(@DrawableRes int drawableRes) {
        closeIcon.setImageResource(drawableRes);
        closeIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.i("CommonFloatingBarView", "onConfigurationChanged " + newConfig);
        // Asks for a fresh measure and layout so the bar adapts to the new configuration.
        requestLayout();
    }

    public String getTitleText() {
        // String.valueOf converts the CharSequence to a String, which also covers spanned text.
        return String.valueOf(titleView.getText());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public String getSubTitleText() {
        return String.valueOf(subtitleView.getText());
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public String getButtonName() {
        // Reads the label from the WalletButton's inner text view, which is where setButtonText's
        // text is expected to appear.
        return String.valueOf(actionButton.getButtonTextView().getText());
    }

    public WalletButton getActionButton() {
        return actionButton;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Resets alpha and scale whenever the bar is made visible, so state left over from an
        // animation does not carry over when the bar is shown again.
        if (visibility == VISIBLE) {
            setAlpha(1f);
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    public void setAnimatorDismissListener(DismissProgressListener listener) {
        dismissListener = listener;
    }

    public void dismissWithAnimation() {
        // Does nothing for a bar that is not currently visible.
        if (getVisibility() != VISIBLE) {
            return;
        }
        AnimUtils.animatePressScale(this, new AnimUtils.FractionCallback() {
            @Override
            public void onFraction(float fraction) {
                // Hides the bar once the fraction passes 0.9 instead of waiting for the end. The
                // visibility check makes this happen once: with fractions 0.85, 0.92 and 0.97, the
                // bar hides at 0.92 and the call at 0.97 skips it.
                if (fraction > 0.9f && getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
                if (dismissListener != null) {
                    dismissListener.onProgress(fraction);
                }
            }

            @Override
            public void onEnd() {
                // Covers runs whose reported fractions never go above 0.9, so the bar is still
                // hidden when the animation ends.
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.floatingBarContainer) {
            if (clickListener != null) {
                clickListener.onCustomClick(OnCustomClickListener.ClickEvent.CLICK_EVENT_LAYOUT, this);
            }
            if (autoDismissAfterClick) {
                dismissWithAnimation();
            }
        } else if (v.getId() == ViewIds.floatingBarButton) {
            if (clickListener != null) {
                clickListener.onCustomClick(OnCustomClickListener.ClickEvent.CLICK_EVENT_BUTTON, this);
            }
            if (autoDismissAfterClick) {
                dismissWithAnimation();
            }
        } else if (v.getId() == ViewIds.floatingBarClose) {
            // The close event is posted before the listener callback, and only when setData
            // supplied a non-empty source.
            if (!TextUtils.isEmpty(closeEventData)) {
                EventBus.getDefault().post(new CloseEvent(closeEventData));
            }
            if (clickListener != null) {
                clickListener.onCustomClick(OnCustomClickListener.ClickEvent.CLICK_EVENT_CLOSE, this);
            }
            // Dismissal starts after the listener has run, so the listener still sees the bar as
            // visible.
            if (autoDismissAfterClick) {
                dismissWithAnimation();
            }
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return super.getOverlay();
    }

    /**
     * Carries the config's source string to EventBus subscribers when the close icon is tapped.
     */
    public static class CloseEvent {
        final String payload;

        public CloseEvent(String payload) {
            this.payload = payload;
        }

        public String getPayload() {
            return payload;
        }
    }

    public interface OnCustomClickListener {
        /**
         * One value for each click target: the container, the action button and the close icon.
         */
        enum ClickEvent {
            CLICK_EVENT_LAYOUT,
            CLICK_EVENT_BUTTON,
            CLICK_EVENT_CLOSE,
        }

        /**
         * Receives the clicked target and this bar, so a single listener can serve several bars.
         */
        void onCustomClick(CommonFloatingBarView.OnCustomClickListener.ClickEvent event, CommonFloatingBarView view);
    }
}
