/*
 * Implements a tips card view: a rounded card with a title, content text, a close icon and a row
 * of two buttons, inflated from one of three layouts. The constructor first asks isNewStyle. When
 * that is false, it builds a TipsCardBase delegate and inflates nothing, and most public setters,
 * getters and lifecycle hooks then forward to that delegate. Otherwise attributes are read into
 * fields, the layout is inflated and seeded from those fields, and grid attributes are registered.
 * Title, content and button-row changes run updateLayoutParams to move the content text and close
 * icon. Each time the view turns visible, applyCardStyle rebuilds background, stroke, radius and
 * colours, and applyDynamicColor may then override the colours.
 */
package com.torviria.widget.tipscard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;

import grid.GridManager;

import app.resource.AttrIds;
import app.resource.CardStyleUtils;
import app.resource.ColorIds;
import app.resource.DimenAccessor;
import app.resource.DimenIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

public class TipsCard extends FrameLayout implements GridRuleProvider {
    /**
     * The context returned by ResMapManager.byRomVer; most resource lookups go through it, while
     * getContext() still returns the context given to the super constructor.
     */
    private final Context context;
    private ImageView closeView;
    private LinearLayout containerView;
    private RelativeLayout cardView;
    private TextView titleView;
    private TextView contentView;
    /**
     * Card background resource id from the cardBackground attribute, where 0 means none;
     * setCardBackgroundRes ignores 0, so the colour callbacks that reapply this id leave the
     * current background alone in that case.
     */
    private int cardBackgroundRes;
    private String contentText;
    private String titleText;
    private int contentTextSize;
    private int titleTextSize;
    private int closeButtonRes;
    /**
     * Resolved inside applyCardStyle, either to a plain colour id or to an id looked up in the
     * global theme, and then used to tint the close icon.
     */
    private int closeIconColorRes;
    /**
     * Colour id for the card fill; applyCardStyle switches it between the global-theme id and the
     * OS4 or default id on every run.
     */
    private int backgroundColorRes;
    /**
     * Title and content colours applied at start-up and restored by setViewDefaultColor;
     * applyCardStyle overwrites both when a global theme is applied.
     */
    private int contentTextColor;
    private int titleTextColor;
    /**
     * Passed to LinearLayout.setOrientation on the button container; the attribute default 0 is
     * LinearLayout.HORIZONTAL.
     */
    private int orientation;
    private boolean isOs4Rom;
    private VButton mainButton;
    private VButton secondaryButton;
    /**
     * Starts at 12dp and is recalculated by applyCardStyle from the system fillet setting on each
     * run.
     */
    private int cornerRadius = VPixelUtils.dp2Px(12);
    /**
     * Button text colours set through setMainButton and setSecondaryButton; 0 means unset, and
     * setBottomColor then uses the theme default.
     */
    private int secondaryButtonColor;
    private int mainButtonColor;
    /**
     * Created once, on the first applyCardStyle run; later runs only update its stroke, colour and
     * radius.
     */
    private VRoundedCornerDrawable cardDrawable;
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    //是否为6.0新样式
    private boolean isNewRom = false;
    protected boolean globalThemeApplied;
    /**
     * Only created when isNewStyle was false in the constructor; the new-style fields stay null in
     * that case.
     */
    private TipsCardBase legacyDelegate;

    public TipsCard(Context context) {
        this(context, null);
    }

    public TipsCard(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Order matters: isNewRom must be known before initViews because applyCardPadding reads it,
     * and readAttributes must run first because initViews pushes the field values into the
     * inflated views.
     */
    public TipsCard(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = ResMapManager.byRomVer(context);
        // The legacy path returns before any inflation, so every later method must branch on
        // isNewStyle before touching the view fields.
        if (!isNewStyle(context)) {
            legacyDelegate = new TipsCardBase(context, attributeSet, defStyleAttr, this);
            return;
        }
        VLogUtils.i(TAG, "init");
        // The new card metrics are used when the merged ROM version is at least 15 or
        // isGreaterThanVos6_0 reports true.
        isNewRom = VRomVersionUtils.getMergedRomVersion(this.context) >= 15 || VRomVersionUtils.isGreaterThanVos6_0(this.context);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(this.context);
        readAttributes(this.context, attributeSet, defStyleAttr);
        initViews(this.context);
        applyGridAttributes(attributeSet, defStyleAttr, 0);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, VERSION_NAME);
    }

    private void readAttributes(Context ctx, AttributeSet attrs, int defStyleAttr) {
        // The OS4 flag picks alternate colours, drawables, dimensions and layout throughout the
        // class; it is true only for an OS4.0 ROM version that is not overseas.
        isOs4Rom = VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(ctx)) && !VReflectionUtils.isOverSeas();


        // Each read below falls back to a resource default, and the default content colour, close
        // icon and fill colour id depend on isOs4Rom.
        TypedArray typedArray = ResMapManager.obtainTypedArray(context, attrs, AttrIds.tipsCardAttrs, defStyleAttr, 0);
        titleTextColor = typedArray.getInt(AttrIds.titleTextColor, ContextCompat.getColor(ctx, ColorIds.titleTextColor));
        contentTextColor = typedArray.getInt(AttrIds.contentTextColor, isOs4Rom ? ContextCompat.getColor(ctx, ColorIds.contentTextColorOs4) : ContextCompat.getColor(ctx, ColorIds.contentTextColor));
        cardBackgroundRes = typedArray.getResourceId(AttrIds.cardBackground, 0);
        backgroundColorRes = isOs4Rom ? ColorIds.cardBackgroundColorOs4 : ColorIds.cardBackgroundColor;
        titleTextSize = typedArray.getDimensionPixelSize(AttrIds.titleTextSize, ctx.getResources().getDimensionPixelSize(DimenIds.titleTextSize));
        contentTextSize = typedArray.getDimensionPixelSize(AttrIds.contentTextSize, ctx.getResources().getDimensionPixelSize(DimenIds.contentTextSize));
        titleText = typedArray.getString(AttrIds.titleText);
        contentText = typedArray.getString(AttrIds.contentText);
        orientation = typedArray.getInt(AttrIds.orientation, 0);
        closeButtonRes = typedArray.getResourceId(AttrIds.closeButton, isOs4Rom ? DrawableIds.closeButtonOs4 : DrawableIds.closeButton);
        // Recycling must come after the last read, since the TypedArray can't be used afterwards.
        typedArray.recycle();
    }

    private void initViews(Context ctx) {
        View itemView;
        // The OS4 layout wins over the pad layout, so an OS4 pad gets the OS4 layout; inflating
        // with this as root attaches the views to the card.
        if (isOs4Rom) {
            itemView = LayoutInflater.from(ctx).inflate(LayoutIds.tipsCardOs4, this);
        } else if (VDeviceUtils.isPad()) {
            itemView = LayoutInflater.from(ctx).inflate(LayoutIds.tipsCardPad, this);
        } else {
            itemView = LayoutInflater.from(ctx).inflate(LayoutIds.tipsCard, this);
        }
        cardView = itemView.findViewById(ViewIds.cardLayout);
        titleView = itemView.findViewById(ViewIds.title);
        contentView = itemView.findViewById(ViewIds.content);
        // Overseas builds take explicit weights of 500 for the title and 400 for the content;
        // other builds use setTextWeightRom14 with 50 for both.
        if (VRomVersionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(titleView, 500);
        } else {
            VTextWeightUtils.setTextWeightRom14(titleView, 50);
        }
        if (VRomVersionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(contentView, 400);
        } else {
            VTextWeightUtils.setTextWeightRom14(contentView, 50);
        }
        closeView = itemView.findViewById(ViewIds.closeButton);
        // The description comes from a framework string found by name; if getIdentifier returns 0,
        // getString throws NotFoundException, which is logged and leaves the icon without a
        // description.
        try {
            String closeDescription = getContext().getString(getContext().getResources().getIdentifier("close_button_text", "string", "android"));
            closeView.setContentDescription(closeDescription);
        }catch (Resources.NotFoundException e){
            VLogUtils.e(TAG,"closeDescription: NotFoundException");
        }
        // The container must be looked up before the setters below, because setTitleText and
        // setContentText call updateLayoutParams, which reads the container's visibility.
        containerView = itemView.findViewById(ViewIds.buttonContainer);
        mainButton = itemView.findViewById(ViewIds.mainButton);
        secondaryButton = itemView.findViewById(ViewIds.secondaryButton);
        setTitleText(titleText);
        setTitleTextColor(titleTextColor);
        setTitleTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        setContentText(contentText);
        setContentTextColor(contentTextColor);
        setContentTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        setOrientation(orientation);
        setCardBackgroundRes(cardBackgroundRes);
        // A null listener is passed, but the call still sets the icon and installs the click
        // animation.
        setCloseButtonWithListener(closeButtonRes, null);
        // Padding and colours come last, so they act on fully populated views.
        applyCardPadding();
        applyDynamicColor();
    }

    /**
     * Positions the content text and the close icon from the title state. With no title, the
     * content sits to the start of the close icon with the no-title end margin, and the icon is
     * centred vertically only when the button row is GONE. With a title, that rule is removed and
     * the icon is pinned to the top.
     */
    private void updateLayoutParams() {
        if (contentView == null) {
            VLogUtils.d(TAG, "mContentView is null");
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        boolean isEmpty = TextUtils.isEmpty(titleText);
        if (isEmpty) {
            params.addRule(RelativeLayout.START_OF, ViewIds.closeButton);
            params.setMarginEnd(context.getResources().getDimensionPixelSize(DimenIds.contentMarginEndNoTitle));
            contentView.setLayoutParams(params);
            setCloseRule(containerView.getVisibility() == GONE ? true : false);
        } else {
            params.removeRule(RelativeLayout.START_OF);
            // OS4 and pad devices use the large end margin, others the value DimenAccessor
            // supplies.
            int dimenId = isOs4Rom || VDeviceUtils.isPad() ? DimenIds.marginEndLarge : DimenAccessor.getMarginEnd();
            params.setMarginEnd(context.getResources().getDimensionPixelSize(dimenId));
            contentView.setLayoutParams(params);
            setCloseRule(false);
        }
    }

    /**
     * Only the new style changes padding; the current end padding is kept, so only start, top and
     * bottom are replaced.
     */
    private void applyCardPadding() {
        if (isNewRom) {
            int start = context.getResources().getDimensionPixelOffset(DimenAccessor.getCardPaddingStart());
            int top = context.getResources().getDimensionPixelOffset(DimenAccessor.getCardPaddingTop());
            int bottom = context.getResources().getDimensionPixelSize(DimenAccessor.getCardPaddingBottom());
            cardView.setPaddingRelative(start, top, cardView.getPaddingEnd(), bottom);
            int bottomMargin = context.getResources().getDimensionPixelSize(DimenAccessor.getButtonContainerTopMargin());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
            layoutParams.topMargin = (bottomMargin);
        }
    }

    private void applyCardStyle() {
        //定义裁切
        if (isNewRom) {
            cornerRadius = VThemeIconUtils.getFilletByStyle(context, 100, followSystemFillet);
        } else {
            int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
            switch (systemFilletLevel) {
                case 0:
                    cornerRadius = VPixelUtils.dp2Px(4);
                    break;
                case 2:
                    cornerRadius = VPixelUtils.dp2Px(17);
                    break;
                case 3:
                    cornerRadius = VPixelUtils.dp2Px(24);
                    break;
                default:
                    cornerRadius = VPixelUtils.dp2Px(12);
                    break;
            }
        }
        //配置样式
        if (cardView != null) {
            //非动态取色的颜色配置
            int strokeColorRes;
            int bottomBtnTextColor;
            if (isOs4Rom) {
                strokeColorRes = ColorIds.strokeColorOs4;
            } else {
                strokeColorRes = ColorIds.strokeColor;
            }
            int strokeWidth = VResUtils.getDimensionPixelSize(context, DimenIds.strokeWidth);
            int contentColorRes = isOs4Rom ? ColorIds.contentTextColorOs4 : ColorIds.contentTextColor;
            if (isOs4Rom) {
                bottomBtnTextColor = ColorIds.buttonTextColorOs4;
            } else {
                bottomBtnTextColor = ColorIds.buttonTextColor;
            }
            if (isOs4Rom) {
                closeIconColorRes = ColorIds.closeIconColorOs4;
            } else {
                closeIconColorRes = ColorIds.closeIconColor;
            }

            if (cardDrawable == null) {
                // The first run builds the drawable from the current fill and stroke colours; if
                // the same view is styled again, this object is reused.
                cardDrawable = new VRoundedCornerDrawable(cornerRadius, VResUtils.getColor(context, backgroundColorRes), VResUtils.getColor(context, strokeColorRes), strokeWidth);
            }
            //判断全局取色
            if (globalThemeApplied) {
                //这里老版本的全局取色需要进行区分
                backgroundColorRes = ColorIds.cardBackgroundColorGlobal;
                int backgroundColor = VResUtils.getColor(context, backgroundColorRes);
                if (backgroundColor == 0) {
                    VLogUtils.d(TAG, "OS4.0 theme");
                    //卡片背景色的颜色由全局取色
                    int titleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo");
                    int titleColor = VResUtils.getColor(context, titleColorResId);
                    backgroundColor = CardStyleUtils.getCardColor(context, titleColor);
                    // The fields are updated along with the views, so setViewDefaultColor later
                    // restores these theme colours rather than the attribute values.
                    titleTextColor = titleColor;
                    setTitleTextColor(titleColor);
                    int contentColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, contentColorRes, globalThemeApplied, "preference_summary_text_color"));
                    contentTextColor = contentColor;
                    setContentTextColor(contentColor);
                    closeIconColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, closeIconColorRes, globalThemeApplied, "vigour_title_horizontal_line_color_light");
                    bottomBtnTextColor = VGlobalThemeUtils.getGlobalIdentifier(context, bottomBtnTextColor, globalThemeApplied, "title_btn_text_defualt_normal_light");
                    cardDrawable.setStroke(strokeWidth, backgroundColor);
                } else {
                    VLogUtils.d(TAG, "OS5.0 theme");
                    titleTextColor = VResUtils.getColor(context, ColorIds.titleTextColor);
                    setTitleTextColor(titleTextColor);
                    contentTextColor = VResUtils.getColor(context, ColorIds.contentTextColor);
                    setContentTextColor(contentTextColor);
                    closeIconColorRes = ColorIds.closeIconColor;
                    bottomBtnTextColor = ColorIds.buttonTextColor;
                    cardDrawable.setStroke(strokeWidth, VResUtils.getColor(context, ColorIds.strokeColor));
                }
                cardDrawable.setColor(backgroundColor);
            } else {
                // Without a global theme the fill id is reset, so a theme that was applied and
                // then removed does not leave the global colour behind.
                backgroundColorRes = isOs4Rom ? ColorIds.cardBackgroundColorOs4 : ColorIds.cardBackgroundColor;
                cardDrawable.setStroke(strokeWidth, VResUtils.getColor(context, strokeColorRes));
                cardDrawable.setColor(VResUtils.getColor(context, backgroundColorRes));
            }
            // Tinting and button colours come after both branches, because either branch may have
            // replaced the ids.
            closeView.setColorFilter(VResUtils.getColor(context, closeIconColorRes));
            setBottomColor(VResUtils.getColor(context, bottomBtnTextColor));
            // The radius is set on every run because cornerRadius can change when the system
            // fillet setting changes.
            cardDrawable.setRadius(cornerRadius);
            cardView.setBackground(cardDrawable);
        }
    }

    /**
     * 仅在新样式中使用，设置两个main和secondary两个底部按钮的配色
     */
    private void setBottomColor(int bottomTextDefaultNormalColor) {
        /*传入旧样式的布局层级，不进行配色*/
        if (!isNewStyle(context)) return;

        // The theme colour wins when no custom colour was set (0) or a global theme is applied.
        // For example, after setMainButton(red) without a global theme the button stays red; with
        // a global theme it takes the passed default.
        if (mainButton != null) {
            mainButton.setTextColor(mainButtonColor == 0 || globalThemeApplied ? bottomTextDefaultNormalColor : mainButtonColor);
        }

        if (secondaryButton != null) {
            secondaryButton.setTextColor(secondaryButtonColor == 0 || globalThemeApplied ? bottomTextDefaultNormalColor : secondaryButtonColor);
        }
    }

    /**
     * Builds fresh layout params each call, so any other rules the layout gave the close icon are
     * dropped. OS4 takes its own end margin ahead of the pad check; when centred, the top margin
     * is 0, and when pinned to the top it uses closeMarginTop.
     */
    private void setCloseRule(boolean close) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int dimenId = isOs4Rom ? DimenIds.closeMarginEndOs4 : VDeviceUtils.isPad() ? DimenIds.marginEndLarge : DimenAccessor.getMarginEnd();
        int endMarginPx = context.getResources().getDimensionPixelSize(dimenId);
        if (close) {
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);

            lp.topMargin = 0;
            lp.setMarginEnd(endMarginPx);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);

            lp.topMargin = context.getResources().getDimensionPixelSize(DimenIds.closeMarginTop);
            lp.setMarginEnd(endMarginPx);
        }
        closeView.setLayoutParams(lp);
    }

    /**
     * Dynamic colours apply only when VRomVersionUtils.isOverSeas is true; otherwise the colours
     * from applyCardStyle stay.
     */
    protected void applyDynamicColor() {
        if (!VRomVersionUtils.isOverSeas()) {
            return;
        }
        // Only three of the callbacks do any work: day and night dynamic colours, and restoring
        // the default colours.
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] colorSet) {
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colorSet) {
            }

            @Override
            public void setMyDynamicColor() {
                // Day mode takes neutral tones 10, 70 and 99 for the title, the content and the
                // card fill.
                int firstTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                int secondTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
                int cardBackgroundColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
                titleView.setTextColor(firstTextColor);
                contentView.setTextColor(secondTextColor);
                //设置卡片背景色。
                Drawable cardViewBg = cardView.getBackground();
                // The fill is recoloured only while the background is still the rounded drawable;
                // a resource or drawable set by the caller is left as it is.
                if (cardViewBg instanceof VRoundedCornerDrawable) {
                    VRoundedCornerDrawable d = (VRoundedCornerDrawable) cardViewBg;
                    d.setColor(cardBackgroundColor);
                    cardView.setBackground(d);
                }
            }

            @Override
            public void setMyDynamicColorNightMode() {
                // Night mode recolours only the text, with neutral tones 90 and 50, and reapplies
                // the stored background resource.
                int firstTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int secondTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
                titleView.setTextColor(firstTextColor);
                contentView.setTextColor(secondTextColor);
                setCardBackgroundRes(cardBackgroundRes);
            }

            @Override
            public void setViewDefaultColor() {
                // Restores the colours held in the fields, which applyCardStyle may have replaced
                // with theme colours.
                setTitleTextColor(titleTextColor);
                setContentTextColor(contentTextColor);
                setCardBackgroundRes(cardBackgroundRes);
            }

            @Override
            public void setSystemColorRom13AndLess(float ratio) {

            }
        });
    }

    /**
     * Registers this view with the GridManager singleton; getGridRule later reads that same
     * registration.
     */
    public void applyGridAttributes(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().initFromAttributes(getView(), attributeSet, defStyleAttr, defStyleRes);
    }

    //设置卡片背景图
    public void setCardBackgroundRes(int resid) {
        if (!isNewStyle(context)) {
            legacyDelegate.setIconResource(resid);
            return;
        }
        // An id of 0 or a missing card view only logs, and the stored id stays unchanged.
        if (cardView != null && resid != 0) {
            cardBackgroundRes = resid;
            cardView.setBackgroundResource(resid);
        } else {
            VLogUtils.i(TAG, "setCardBackgroundRes resid is null");
        }
    }

    /**
     * True when not overseas, or when overseas with a merged ROM version above 6; an overseas
     * version of 6 returns false and selects the legacy delegate. The check runs again on every
     * call.
     */
    public boolean isNewStyle(Context context) {
        return !VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6);
    }

    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setCardType(boolean isNewCard) {
        if (!isNewStyle(context)) {
            legacyDelegate.setPrimaryButtonVisible(isNewCard);
            return;
        }

    }

    /**
     * Replaces the card background without updating cardBackgroundRes, so the night and default
     * colour callbacks may later reapply the stored resource over it.
     */
    public void setCardBackgroundDrawable(Drawable drawable) {
        if (!isNewStyle(context)) {
            legacyDelegate.setIconDrawable(drawable);
            return;
        }
        if (cardView != null)
            cardView.setBackground(drawable);
    }

    public void setCloseButton(int resid) {
        if (!isNewStyle(context)) {
            legacyDelegate.setTitleRes(resid);
            return;
        }
        if (closeView != null) {
            closeButtonRes = resid;
            closeView.setImageResource(resid);
        }
    }

    public void setCloseButtonDrawable(Drawable drawable) {
        if (!isNewStyle(context)) {
            legacyDelegate.setImageDrawable(drawable);
            return;
        }
        if (closeView != null) {
            closeView.setImageDrawable(drawable);
        }
    }

    /**
     * The listener may be null; the touch-listener click animation is installed either way.
     */
    public void setCloseButtonWithListener(int resid, View.OnClickListener closeListener) {
        if (!isNewStyle(context)) {
            legacyDelegate.setPrimaryButton(resid, closeListener);
            return;
        }
        if (closeView != null) {
            closeButtonRes = resid;
            closeView.setImageResource(resid);
            closeView.setOnClickListener(closeListener);
            VViewUtils.setClickAnimByTouchListenerNoConsume(closeView);
        }
    }

    public void setCloseButtonClick(View.OnClickListener closeListener) {
        if (!isNewStyle(context)) {
            legacyDelegate.setCloseClickListener(closeListener);
            return;
        }
        if (closeView != null) {
            closeView.setOnClickListener(closeListener);
        }
    }

    /**
     * If the view is missing, the method returns without storing the text. Otherwise the text is
     * stored and the layout updated, because an empty title changes where the content sits.
     */
    public void setContentText(String text) {
        if (!isNewStyle(context)) {
            legacyDelegate.setTitle(text);
            return;
        }
        if (contentView == null)
            return;
        contentText = text;
        contentView.setText(text);
        updateLayoutParams();
    }

    public void setContentText(int textId) {
        if (!isNewStyle(context)) {
            legacyDelegate.setContentRes(textId);
            return;
        }
        if (contentView == null) return;
        // Resolves the string through the view's own getResources(), unlike setTitleText(int),
        // which uses the mapped context.
        contentText = getResources().getString(textId);
        contentView.setText(contentText);
        updateLayoutParams();
    }

    public void setContentTextColor(@ColorInt int color) {
        if (!isNewStyle(context)) {
            legacyDelegate.setTitleColor(color);
            return;
        }

        if (contentView != null)
            contentView.setTextColor(color);
    }

    /**
     * The plain TextView.setTextSize(float) treats the value as sp; use setContentTextSizeWithUnit
     * for pixels.
     */
    public void setContentTextSize(float textSize) {
        if (!isNewStyle(context)) {
            legacyDelegate.setCornerRadius(textSize);
            return;
        }

        if (contentView != null)
            contentView.setTextSize(textSize);
    }

    public void setContentTextSizeWithUnit(int unit, float textSize) {
        if (!isNewStyle(context)) {
            legacyDelegate.setTitleTextSize(unit, textSize);
            return;
        }

        if (contentView != null)
            contentView.setTextSize(unit, textSize);
    }

    /**
     * The flag is stored, passed to both buttons, and the dynamic colours are re-run at once so
     * the change shows without waiting for a visibility change.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (!isNewStyle(context)) {
            legacyDelegate.setDividerVisible(followSystemColor);
            return;
        }
        VLogUtils.d(TAG, "follow = " + followSystemColor);
        this.followSystemColor = followSystemColor;
        if (mainButton != null)
            mainButton.setFollowColor(followSystemColor);
        if (secondaryButton != null)
            secondaryButton.setFollowColor(this.followSystemColor);
        applyDynamicColor();
    }

    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setLeftIcon(int type) {
        if (!isNewStyle(context)) {
            legacyDelegate.setTitleGravity(type);
        }
    }

    /**
     * The colour is kept so setBottomColor preserves it on later style runs, unless a global theme
     * is applied.
     */
    public void setMainButton(@ColorInt int color) {
        if (!isNewStyle(context)) {
            legacyDelegate.setDescriptionColor(color);
            return;
        }
        if (mainButton != null) {
            mainButtonColor = color;
            mainButton.setTextColor(color);
        }
    }

    public void setOrientation(int orientation) {
        if (!isNewStyle(context)) {
            legacyDelegate.setButtonHeight(orientation);
            return;
        }
        if (containerView != null) {
            containerView.setOrientation(orientation);
        }

    }

    /**
     * In the new style the padding goes to the inner card, not to this FrameLayout; the arguments
     * are applied as start, top, end and bottom.
     */
    @Override
    public void setPaddingRelative(int left, int top, int right, int bottom) {
        if (!isNewStyle(context)) {
            legacyDelegate.setPaddings(left, top, right, bottom);
            return;
        }
        if (cardView != null)
            cardView.setPaddingRelative(left, top, right, bottom);
    }

    public void setSecondaryButton(@ColorInt int color) {
        if (!isNewStyle(context)) {
            legacyDelegate.setIconTint(color);
            return;
        }
        if (secondaryButton != null) {
            secondaryButtonColor = color;
            secondaryButton.setTextColor(color);
        }
    }

    /**
     * Visibility follows the resolved string, so a resource that resolves to an empty string hides
     * the title, which makes updateLayoutParams place the content beside the close icon.
     */
    public void setTitleText(int resid) {
        if (!isNewStyle(context)) {
            legacyDelegate.setDescriptionRes(resid);
            return;
        }
        if (titleView != null) {
            titleText = context.getString(resid);
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(resid);
            updateLayoutParams();
        }
    }

    /**
     * A null or empty title hides the view and is stored as the title, which updateLayoutParams
     * then treats as no title.
     */
    public void setTitleText(String title) {
        if (!isNewStyle(context)) {
            legacyDelegate.setDescription(title);
            return;
        }
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(title);
            titleText = title;
            updateLayoutParams();
        }
    }

    public void setTitleTextColor(@ColorInt int color) {
        if (!isNewStyle(context)) {
            legacyDelegate.setBackgroundColor(color);
            return;
        }
        if (titleView != null)
            titleView.setTextColor(color);
    }

    public void setTitleTextSize(float textSize) {
        if (!isNewStyle(context)) {
            legacyDelegate.setDescriptionSize(textSize);
            return;
        }

        if (titleView != null)
            titleView.setTextSize(textSize);
    }

    public void setTitleTextSizeWithUnit(int unit, float textSize) {
        if (!isNewStyle(context)) {
            legacyDelegate.setDescriptionTextSize(unit, textSize);
            return;
        }

        if (titleView != null)
            titleView.setTextSize(unit, textSize);
    }

    public ImageView getCloseView() {
        if (!isNewStyle(context)) {
            return legacyDelegate.getIconView();
        }
        return closeView;
    }

    public LinearLayout getContainerView() {
        if (!isNewStyle(context)) {
            return legacyDelegate.getContentLayout();
        }
        return containerView;
    }

    public TextView getContentView() {
        if (!isNewStyle(context)) {
            return legacyDelegate.getTitleView();
        }
        return contentView;
    }

    /**
     * Reads the configuration that GridManager recorded for this view in applyGridAttributes.
     */
    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    @Nullable
    @Deprecated(since = "仅在外销版本6.0以下返回view，高版本返回null")
    public ImageView getLeftIconView() {
        // The new style has no left icon, so it returns null there.
        if (!isNewStyle(context)) {
            return legacyDelegate.getImageView();
        }
        return null;
    }

    public VButton getMainButton() {
        if (!isNewStyle(context)) {
            return legacyDelegate.getSecondaryButton();
        }
        return mainButton;
    }

    public VButton getSecondaryButton() {
        if (!isNewStyle(context)) {
            return legacyDelegate.getPrimaryButton();
        }
        return secondaryButton;
    }

    public TextView getTitleView() {
        if (!isNewStyle(context)) {
            return legacyDelegate.getDescriptionView();
        }
        return titleView;
    }

    public View getView() {
        return TipsCard.this;
    }

    /**
     * A configuration change, such as a night-mode switch, re-runs only the dynamic colours; the
     * card style is rebuilt on the next visibility change.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isNewStyle(context)) {
            legacyDelegate.onConfigChanged(newConfig);
            return;
        }
        applyDynamicColor();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isNewStyle(context)) {
            legacyDelegate.onChildBound(changedView, visibility);
            return;
        }

        // Each change to VISIBLE rebuilds the card style and then the dynamic colours; that order
        // lets the overseas dynamic colours override the theme colours.
        if (visibility == VISIBLE) {
            VLogUtils.d(TAG, "onVisibilityChanged VISIBLE");
            applyCardStyle();
            applyDynamicColor();
        }
    }

    public void setBottomButtonVisible(boolean visible) {
        if (!isNewStyle(context)) {
            legacyDelegate.setCloseVisible(visible);
            return;
        }
        if (containerView == null) {
            return;
        }
        VLogUtils.d(TAG, "setBottomButtonVisible " + visible);
        // GONE takes the row out of the layout, which lets updateLayoutParams centre the close
        // icon vertically when there is no title.
        if (visible) {
            //可见
            containerView.setVisibility(VISIBLE);
        } else {
            //不可见
            containerView.setVisibility(GONE);
        }
        updateLayoutParams();
    }

    /**
     * Used in the log tag and passed to TorviRiaDebugUtils in the constructor.
     */
    private static final String VERSION_NAME = "6.0.0.6";

    private static final String TAG = "vtipscard_" + VERSION_NAME + "_TipsCard";
}
