/*
 * Builds the search box's right-hand button inside a RelativeLayout parent and keeps its width,
 * text size and colour consistent; the label defaults to the platform cancel string. Configuration
 * set before getView is stored in fields and applied by onViewCreated, which ends with
 * updateWidth. Later setters change the widget directly, and most of them call updateWidth again.
 * In fixed-width mode the button is capped at a third of the screen, its margin comes from a
 * dimension resource, its colour follows the theme colour, and an ellipsized label is shrunk to a
 * smaller size. The measured width plus margins feeds setTranslationByWidth for slide offsets.
 */
package app.search.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import resources.AttrIds;
import resources.DimenIds;
import resources.ViewIds;

/**
 * 功能：搜索框右按钮辅助管理类。
 */
public class SearchRightButtonHelper extends SearchViewHelper<Button> {
    private final String logTag = "vsearchview_6.0.1.13_VSearchRightButtonHelper";
    private CharSequence text;
    private int textSizeUnit;
    private float textSizeValue;
    /**
     * Passed to VFontSizeLimitUtils.resetFontsizeIfneeded at creation and on refresh; stays 6
     * unless initConfig or a setter changes it.
     */
    private int fontSizeLevel = 6;
    /**
     * textColor is the last colour requested, and themeColor is the colour resetTextColor returns
     * to. A value of 0 in either means unset when the fixed-width colour is chosen.
     */
    private int textColor;
    private int themeColor;
    private int marginStart;
    /**
     * Pixel text size captured after font-size limiting; setText restores it in fixed-width mode
     * to undo any shrink made by updateWidth.
     */
    private float textSize;
    private Drawable background;
    private boolean fixedWidth = false;
    /**
     * Reported by getWidth; it holds 100 only until updateWidth first measures the button.
     */
    private int width = 100;
    /**
     * Width plus start margin plus the parent's end padding. It is kept only in fixed-width mode
     * and otherwise stays 0, which makes setTranslationByWidth move nothing.
     */
    private int widthWithMargin = 0;

    public SearchRightButtonHelper(Context context, ViewGroup parent, boolean isDarkMode, View.OnClickListener clickListener) {
        super(context, parent, isDarkMode, clickListener);
    }

    @Override
    protected Button createView() {
        return createButton();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (widget == null) {
            return;
        }
        // A null or empty text falls back to the platform cancel label.
        if (text != null && text.length() != 0) {
            widget.setText(text);
        } else {
            widget.setText(android.R.string.cancel);
        }
        // Needs both a unit and a non-zero value; with either at 0 the style's size is kept.
        if (textSizeUnit != 0 && 0f != textSizeValue) {
            widget.setTextSize(textSizeUnit, textSizeValue);
        }
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, widget, fontSizeLevel);
        // Read after resetFontsizeIfneeded so the cached size already includes any font-level
        // limit.
        textSize = widget.getTextSize();

        // Dark mode takes a fixed colour from the global theme and also saves it as theme colour,
        // so resetTextColor returns to it. Fixed-width mode uses an explicit textColor if one is
        // set, otherwise the theme colour, fetching the theme main colour when none was saved.
        if (isDarkMode) {
            setTextColorAndTheme(VResUtils.getColorStateList(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_title_btn_text_internet_dark", "color", "vivo")).getDefaultColor(), true);
        } else if (fixedWidth) {
            //搜索框对应的搜索按钮根据主题色显示
            if (themeColor == 0) {
                themeColor = VThemeIconUtils.getThemeMainColor(context);
            }
            int color = textColor == 0 ? themeColor : textColor;
            setTextColor(color);
        }
        if (background != null) {
            widget.setBackground(background);
        }
        // Measures only after text, size, colour and background are final, so the stored width
        // matches what is shown.
        updateWidth();
    }

    /**
     * 创建RightButton。
     *
     * @return 创建的按钮
     */
    private Button createButton() {
        Button button = new Button(context, null, AttrIds.attrId2);
        button.setId(ViewIds.viewId9);
        //跨境文本字重适配
        if (VDeviceUtils.isAarOverSeas()) {
            // Overseas builds use a custom weight of 500; others use the weight-70 preset.
            VTextWeightUtils.setTextWeightCustom(button, 500);
        } else {
            VTextWeightUtils.setTextWeight70(button);
        }
        button.setOnClickListener(clickListener);
        VViewUtils.setClickAnimByTouchListener(button);
        button.setVisibility(View.GONE);
        // The cap is a third of the screen; for example, a 1080 px wide screen gives 360 px. The
        // margin read here replaces any value given to initConfig. Horizontal padding is removed
        // so the label can use the whole capped width.
        if (fixedWidth) {
            button.setMaxWidth(VDeviceUtils.getScreenWidth(context) / 3);
            //搜索框中输入框和按钮的间距
            marginStart = VResUtils.getDimensionPixelSize(context, DimenIds.dimenId21);
            button.setPaddingRelative(0, button.getPaddingTop(), 0, button.getPaddingBottom());
        }


        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top and bottom are aligned with the sibling view viewId5, and the button is pinned to
        // the parent's end with the start margin in front of it.
        buttonLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayout.addRule(RelativeLayout.ALIGN_TOP, ViewIds.viewId5);
        buttonLayout.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.viewId5);
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
        buttonLayout.setMarginStart(marginStart);
        parent.addView(button, buttonLayout);
        return button;
    }

    //-----------------------------------------------------------------------------
    // getter方法
    //-----------------------------------------------------------------------------

    public int getMarginStart() {
        // Forces creation first, because createButton may replace marginStart in fixed-width mode.
        if (widget == null) {
            getView();
        }
        return marginStart;
    }

    public int getWidth() {
        // Forces creation so the value comes from measuring rather than being the initial 100.
        if (widget == null) {
            getView();
        }
        return width;
    }

    //-----------------------------------------------------------------------------
    // 配置方法 方便代码可读和批量设置。
    //-----------------------------------------------------------------------------

    /**
     * 初始化Button的布局参数。
     *
     * @param marginStart      起始边界值
     * @param fontSizeLevel    部分字体大小限制逻辑
     * @param applyEllipsisFix 是否使能部分文字有长度限制的逻辑
     */
    public void initConfig(int marginStart, int fontSizeLevel, boolean applyEllipsisFix) {
        // Ignored once the button exists, because margin and fixed-width mode are read by
        // createButton; it only logs, when debug logging is on.
        if (widget != null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(logTag, "当前按钮已完成初始化，请调用setXXX()设置");
            }
            return;
        }
        setMarginStart(marginStart);
        setFontSizeLevel(fontSizeLevel);
        setFixedWidth(applyEllipsisFix);
    }

    //-----------------------------------------------------------------------------
    // setter方法
    //-----------------------------------------------------------------------------

    /**
     * 设置字体颜色及设置字体颜色保存；颜色一般为Button的属性，但在有特殊需要时会设置Button的字体的颜色保存
     *
     * @param textColor    button文字颜色
     * @param isSaveResult 文字颜色是否作为特殊要求保存
     */
    public void setTextColorAndTheme(int textColor, boolean isSaveResult) {
        // With isSaveResult the colour also becomes the one resetTextColor restores.
        setTextColor(textColor);
        if (isSaveResult) {
            setThemeColor(textColor);
        }
    }

    /**
     * 设置字体颜色
     *
     * @param textColor button文字颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (widget == null) {
            return;
        }
        // Avoids a redundant setTextColor when the widget already shows this colour.
        if (textColor != widget.getCurrentTextColor()) {
            widget.setTextColor(textColor);
        }
    }

    /**
     * 保存字体颜色特殊要求的色值。
     *
     * @param themeColor 要保存的色值
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * 重置字体颜色
     */
    public void resetTextColor() {
        setTextColor(themeColor);
    }

    /**
     * 设置是否限制按钮宽度并使字体颜色跟随主题色。
     *
     * @param fixedWidth true：限制最大宽度，字体颜色跟随主题色；默认：false
     */
    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    /**
     * 更新width，如果文字被省略，则重置字号大小
     */
    public void updateWidth() {
        if (widget == null) {
            return;
        }
        // Natural width, measured without constraints by measureWidth.
        int mW = measureWidth(widget);
        // Shrinking applies only when all of these hold: fixed-width mode is on, the last line is
        // ellipsized, the width has reached the max-width cap, and the text is not already at the
        // target size. After setting the target size in pixels the method runs again. That pass
        // finds the text at the target size, does not shrink again, and stores the new width.
        if (fixedWidth && isEllipsized(widget)) {
            float target = VResUtils.getDimensionPixelSize(context, DimenIds.dimenId23);
            if (mW == widget.getMaxWidth() && target != widget.getTextSize()) {
                widget.setTextSize(TypedValue.COMPLEX_UNIT_PX, target);
                updateWidth();
                return;
            }
        }
        if (width != mW) {
            width = mW;
            if (fixedWidth) {
                // Example: a 120 px button with a 24 px start margin, in a parent with 16 px end
                // padding, gives 160.
                widthWithMargin = width + marginStart + parent.getPaddingEnd();
            }
        }
        // Pins the layout width to the measured value so the parent lays the button out at that
        // size; requestLayout runs only when the width changed.
        if (widget.getLayoutParams().width != width) {
            widget.getLayoutParams().width = width;
            widget.requestLayout();
        }
    }

    /**
     * 设置大字体等级。
     *
     * @param fontSizeLevel 大字体等级。
     */
    public void setFontSizeLevel(int fontSizeLevel) {
        this.fontSizeLevel = fontSizeLevel;
    }

    /**
     * 更新字体等级。
     *
     * @param fontSizeLevel 大字体等级。
     */
    public void setFontSizeLevelAndRefresh(int fontSizeLevel) {
        setFontSizeLevel(fontSizeLevel);
        if (widget == null) {
            return;
        }
        // A different font level can change the text size and so the width, which is why the
        // button is remeasured.
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, widget, fontSizeLevel);
        updateWidth();
    }

    /**
     * 设置透明度。
     *
     * @param progress 透明度。
     */
    public void setAlpha(float progress) {
        if (widget != null) {
            widget.setAlpha(progress);
        }
    }

    /**
     * 设置Button起始边界值。
     *
     * @param marginStart 起始边界值
     */
    public void setMarginStart(int marginStart) {
        this.marginStart = marginStart;
    }

    /**
     * 设置button背景。
     *
     * @param background button背景
     */
    public void setBackground(Drawable background) {
        this.background = background;
        if (widget == null) {
            return;
        }
        // A new background can bring different padding, so the width is measured again.
        widget.setBackground(background);
        updateWidth();
    }

    /**
     * 设置按钮文字
     *
     * @param text 按钮文字
     */
    public void setText(CharSequence text) {
        // Before creation the text is only stored for onViewCreated. Afterwards it goes straight
        // to the widget and the field is not updated.
        if (widget == null) {
            this.text = text;
            return;
        }
        widget.setText(text);
        if (fixedWidth) {
            // Restores the size cached at creation, so a label shrunk earlier starts from full
            // size before updateWidth checks for ellipsis again.
            widget.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        updateWidth();
    }

    /**
     * 设置要修改translationX的宽度值。
     *
     * @param isLtr                   内容是不是从左向右显示
     * @param rightButtonOffsetFactor 该值用来面板切换的缩放
     */
    public void setTranslationByWidth(boolean isLtr, float rightButtonOffsetFactor) {
        if (widget == null) {
            return;
        }
        // Example: widthWithMargin 160 and factor 0.5 give 80 px, applied as -80 for left-to-right
        // layouts and +80 otherwise.
        float rightButtonOffsetXValue = widthWithMargin * rightButtonOffsetFactor;
        widget.setTranslationX(isLtr ? -rightButtonOffsetXValue : rightButtonOffsetXValue);
    }

    /**
     * 设置按钮的可见性。
     *
     * @param visibility 按钮的可见性
     */
    public void setVisibility(int visibility) {
        if (widget != null) {
            widget.setVisibility(visibility);
        }
    }
}
