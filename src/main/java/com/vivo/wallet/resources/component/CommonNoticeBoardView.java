/*
 * A notice bar view that inflates its own layout, reads styled attributes, and applies a
 * background, an icon, the content text, an optional action label and an optional close icon, then
 * gives itself an 8 dp corner radius. Construction runs initView, which finds the child views and
 * sets listeners, then calls readAttributes before any apply step, since those steps read the
 * fields it fills. The public setters change one setting at runtime and reuse the same apply
 * helpers, so the container and the right-hand layer keep matching colours. Taps on the action
 * label and the close icon go through onClick to an optional ClickListener. Each non-trivial
 * method first calls PatchProxy with its own number and returns early when the result reports
 * isSupported.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import animation5.ViewPressUtils;
import app.ids2.DimenIds;
import ids.LayoutIds;
import app.ids2.ViewIds;
import app.ids2.ColorIds;
import app.ids2.ResourceIds;

/**
 * 黄条组件
 */
public class CommonNoticeBoardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method number and
     * the argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 容器
     */
    private View container;
    /**
     * 头像/ic
     */
    private ImageView iconView;

    /**
     * 文字
     */
    private MarqueeTextView contentText;

    /**
     *右侧按钮
     */
    private TextView actionText;

    /**
     *关闭按钮
     */
    private ImageView closeButton;

    /**
     * 右侧图层
     */
    private NoticeBoardGradientView gradientView;

    /**
     * 背景色
     */
    private int backgroundColor;

    /**
     * 图标大小
     */
    private int iconSize;

    /**
     * 图标背景色
     */
    @ColorRes
    private int iconBackgroundResId;

    /**
     * 图标
     */
    @DrawableRes
    private int iconResId;

    /**
     * 内容
     */
    private String content;

    /**
     * 内容颜色
     */
    private int contentColor;

    /**
     * 右侧按钮内容
     */
    private String actionLabel;

    /**
     * 右侧按钮颜色
     */
    private int actionColor;

    /**
     * 内容是否居中显示，默认否
     */
    private boolean centered;

    /**
     * 关闭按钮图标
     */
    @DrawableRes
    private int closeIconResId;

    /**
     * 回调
     */
    private ClickListener clickListener;

    public CommonNoticeBoardView(Context context) {
        this(context,null);
    }

    public CommonNoticeBoardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    /**
     * The shorter constructors chain here with a null AttributeSet and style 0, so initView runs
     * once for every way the view is built.
     */
    public CommonNoticeBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Fills the configuration fields from the commonNoticeBoardView styleable. Colours fall back
     * to the notice background and text colours. Resource ids and the icon size fall back to -1,
     * and the apply steps act only on values above 0, so -1 means not set. A missing text
     * attribute leaves content or actionLabel null.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 10400, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.commonNoticeBoardView);
        backgroundColor = typedArray.getColor(ResourceIds.noticeBackgroundColor,
                ContextCompat.getColor(context,ColorIds.noticeBackground));
        content = typedArray.getString(ResourceIds.noticeContent);
        contentColor = typedArray.getColor(ResourceIds.noticeContentColor,
                ContextCompat.getColor(context,ColorIds.noticeText));
        iconBackgroundResId = typedArray.getResourceId(ResourceIds.noticeContentColor, -1);
        actionColor = typedArray.getColor(ResourceIds.noticeActionColor,
                ContextCompat.getColor(context,ColorIds.noticeText));
        actionLabel = typedArray.getString(ResourceIds.noticeActionText);
        iconResId = typedArray.getResourceId(ResourceIds.noticeIcon,-1);
        closeIconResId = typedArray.getResourceId(ResourceIds.noticeCloseIcon, -1);
        centered = typedArray.getBoolean(ResourceIds.noticeContentCenter, false);
        iconSize = typedArray.getDimensionPixelSize(ResourceIds.noticeIconSize, -1);
        // Recycling has to come after the last read, because the TypedArray must not be used once
        // recycled.
        typedArray.recycle();
    }

    /**
     * Replaces the top byte of an ARGB colour with alpha scaled to 0..255 and keeps the low 24 RGB
     * bits. Example: alpha 0.5 and 0xFF336699 give (int) 127.5 = 127, so the result is 0x7F336699.
     * Alpha 0 gives 0x00336699, the same colour fully transparent. Alpha outside 0..1 is clamped
     * first. 255 shifted left by 24 becomes a negative int, which is still a valid ARGB value.
     */
    private int withAlpha(float alpha, int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(alpha), new Integer(color)}, this, changeQuickRedirect, false, 10412, new Class[]{Float.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (Math.min(255, Math.max(0, (int) (alpha * 255.0f))) << 24) + (16777215 & color);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 10398, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating into this view must come first, because every findViewById below reads the
        // inflated children and applyBackgroundColor reads the container's drawable.
        LayoutInflater.from(context).inflate(LayoutIds.commonNoticeBoardView, this);
        container = findViewById(ViewIds.noticeContainer);
        iconView = findViewById(ViewIds.noticeIcon);
        contentText = findViewById(ViewIds.noticeContent);
        actionText = findViewById(ViewIds.noticeAction);
        closeButton = findViewById(ViewIds.noticeClose);
        AccessibilityUtils.setCustomClassName(closeButton, Button.class.getName());
        gradientView = findViewById(ViewIds.noticeGradient);
        actionText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ViewPressUtils.setPressEffect(actionText, 1, 0.6f, 0f);
        ViewPressUtils.enablePressEffect(actionText, 1);
        // Attributes are read only after the children are found, and before any apply step below,
        // since each of those steps reads the fields filled here.
        readAttributes(context,attrs);
        // 背景
        applyBackgroundColor();
        // 右侧图层
        int translucentColor = withAlpha(0, backgroundColor);
        // The right-hand layer gets the background colour at alpha 0 and the solid background
        // colour. setNoticeBackgroundColor recomputes the same pair, so the layer and the
        // container stay in step.
        gradientView.setColors(translucentColor, backgroundColor);
        applyIcon();
        // Without a positive close icon id the button is set to GONE, which removes it from layout
        // instead of only hiding it.
        if (closeIconResId > 0){
            // 关闭
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setImageResource(closeIconResId);
        }else {
            closeButton.setVisibility(View.GONE);
        }
        // 内容
        if (! TextUtils.isEmpty(content)){
            // A null or empty content attribute leaves the text from the inflated layout in place.
            contentText.setText(content);
        }
        contentText.setTextColor(contentColor);
        // Only a boolean attribute is read here, so the choice is START or CENTER.
        // setNoticeContentGravity can apply any gravity later.
        contentText.setGravity(centered ? Gravity.CENTER : Gravity.START);
        // 右侧
        if (! TextUtils.isEmpty(actionLabel)){
            // The label and its colour are applied only when the label text is non-empty.
            // Otherwise the view is GONE and actionColor is not used.
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(actionLabel);
            actionText.setTextColor(actionColor);
        } else {
            actionText.setVisibility(View.GONE);
        }
        // The radius is given in dp and converted to pixels for the current display before it is
        // applied to this view.
        float cornerRadius = WalletUtils.dpToPx(context, 8f);
        WG2CornerUtil.setViewsOutlineRadius(cornerRadius,this);
    }

    /**
     * Recolours the container's existing background drawable in place instead of replacing it, so
     * the drawable's other settings, such as its shape, are kept. Only ShapeDrawable,
     * GradientDrawable and ColorDrawable are handled. A null or any other background is left
     * unchanged.
     */
    private void applyBackgroundColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable background = container.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(this.backgroundColor);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(this.backgroundColor);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(this.backgroundColor);
        }
    }

    /**
     * Chooses between two icon paths. When both an icon id and an icon background id are set,
     * ViewStyleUtils styles the icon view with the chosen size, the background and the icon. When
     * only an icon id is set, the image is set directly and the view is resized when iconSize is
     * positive. With no icon id nothing changes, so the image from the layout or from an earlier
     * call stays.
     */
    private void applyIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (iconResId > 0 && iconBackgroundResId > 0) {
            int lastIconSize;
            // A positive iconSize is already in pixels and is used as is, as in the plain branch
            // below.
            if (iconSize > 0) {
                lastIconSize = iconSize;
            } else {
                lastIconSize = DimenIds.noticeIconSize;
            }
            int iconSize2;
            if (iconSize > 0) {
                iconSize2 = iconSize;
            } else {
                iconSize2 = DimenIds.noticeIconSize;
            }
            // Width and height receive the same value, because both locals are derived from
            // iconSize in the same way.
            ViewStyleUtils.applyViewStyle(iconView, 1073268, 13, 400, -1, lastIconSize, iconSize2, iconBackgroundResId,
                    iconResId);
        } else if (iconResId > 0) {
            iconView.setImageResource(iconResId);
            if (iconSize > 0) {
                // Any exception here, such as from null layout params, is logged. The image stays
                // set but keeps its old layout size.
                try {
                    ViewGroup.LayoutParams params = iconView.getLayoutParams();
                    params.width = iconSize;
                    params.height = iconSize;
                    iconView.setLayoutParams(params);
                } catch (Exception e) {
                    LogUtils2.error("CommonNoticeBoardView", "initView iconSize " + iconSize + " Exception: ", e);
                }
            }
        }
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returns the PatchProxy result when supported. Otherwise RelativeLayout builds the params
        // from attrs, so children get RelativeLayout params.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10413, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        // Same early return. Otherwise this falls back to the standard ViewGroupOverlay.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10414, new Class[0], ViewOverlay.class);
        if (proxyResult.isSupported) {
            return (ViewGroupOverlay) proxyResult.result;
        }
        return super.getOverlay();
    }

    /**
     *动态设置关闭按钮图标
     */
    public void setCloseBtnIconResId(int iconResId){
        // A positive id shows the close button with that image. Zero or negative hides it with
        // GONE, and setCloseBtnBroadcast then ignores calls until the button is shown again.
        if (PatchProxy.proxy(new Object[]{new Integer(iconResId)}, this, changeQuickRedirect, false, 10410, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (iconResId > 0) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeButton.setImageResource(iconResId);
            return;
        }
        this.closeButton.setVisibility(View.GONE);
    }

    /**
     *动态设置关闭按钮的无障碍广播语
     */
    public void setCloseBtnBroadcast(String broadcast){
        // Because only a visible button is changed, this has to be called after a close icon has
        // been set in XML or through setCloseBtnIconResId.
        if (PatchProxy.proxy(new Object[]{broadcast}, this, changeQuickRedirect, false, 10411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a visible button is changed. An empty text makes it unfocusable and hidden from
        // accessibility (2 is "no"); otherwise it becomes focusable and important (1 is "yes") and
        // reads the given text.
        if (this.closeButton.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(broadcast)) {
                this.closeButton.setFocusable(false);
                this.closeButton.setImportantForAccessibility(2);
                return;
            }
            this.closeButton.setFocusable(true);
            this.closeButton.setImportantForAccessibility(1);
            this.closeButton.setContentDescription(broadcast);
        }
    }

    /**
     *动态设置黄条背景色
     */
    public void setNoticeBackgroundColor(@ColorRes int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 10403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // colorId is a colour resource, resolved with this view's context. The container and the
        // right-hand layer's colour pair are then both updated, as in initView.
        backgroundColor = ContextCompat.getColor(getContext(), colorId);
        applyBackgroundColor();
        int translucentColor = withAlpha(0, backgroundColor);
        gradientView.setColors(translucentColor, backgroundColor);
    }

    /**
     *动态设置黄条图标icon
     */
    public void setNoticeIcon(@DrawableRes int drawableId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableId)}, this, changeQuickRedirect, false, 10405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the icon id changes. The icon background id and the icon size from the attributes
        // still decide which branch of applyIcon runs. A non-positive id makes applyIcon do
        // nothing, so the previous image stays.
        iconResId = drawableId;
        applyIcon();
    }

    /**
     *动态设置文案颜色
     */
    public void setContentTextColor(@ColorRes int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 10406, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentColor = colorId;
        // The resource is resolved to a colour through BaseLib.getContext() before it is applied.
        // applyIcon then reapplies the current icon settings.
        contentText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), colorId));
        applyIcon();
    }


    /**
     *动态设置黄条文案
     */
    public void setNoticeContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10408, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty string is ignored, so this cannot clear the text, and the current text
        // stays.
        if (! TextUtils.isEmpty(content)){
            contentText.setText(content);
        }
    }

    /**
     *动态设置黄条文案展示模式
     */
    public void setNoticeContentGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 10409, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // centered becomes true only for exactly Gravity.CENTER. For example, CENTER_VERTICAL or
        // CENTER_HORIZONTAL store false, but the given gravity is still applied to the text.
        centered = Gravity.CENTER == gravity;
        contentText.setGravity(gravity);
    }

    /**
     * Passing null turns off both callbacks, because onClick returns early when there is no
     * listener.
     */
    public void setClickListener(ClickListener listener){
        clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10407, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the action label and the close button register this listener, so the id tells which
        // of the two was tapped.
        int id = view.getId();
        // A tap is dropped before dispatch when there is no listener or when DoubleClickHelper
        // reports a fast repeat on the same id.
        if (clickListener == null || DoubleClickHelper.isFastDoubleClickWithId(id)){
            return;
        }
        if (ViewIds.noticeAction == id){
            // 文本
            clickListener.onAction();
        } else if (ViewIds.noticeClose == id) {
            // 关闭
            clickListener.onClose();
        }
    }

    /**
     * Callbacks for the two tappable parts. They are invoked from onClick, on the UI thread that
     * delivers view clicks.
     */
    public interface ClickListener{
        /**
         * 点击文本
         */
        void onAction();

        /**
         * 点击关闭
         */
        void onClose();
    }
}
