/*
 * Builds and runs the edit-mode bar of a toolbar: a left and a right button group at the edges, a
 * center title, an optional subtitle created on first use, and an optional custom view that
 * replaces the title. The constructor hides the layout, loads title and subtitle color resources,
 * then creates the title and both buttons. onMeasure sizes the buttons first and gives the titles
 * whatever width is left. onLayout places the buttons first, stacks or centers the titles, and
 * then re-applies the number-only title rule. Theme flags, font scaling, text weights and
 * callbacks come from the owning VToolbar through VToolbarUtils.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VEditButtonViewGroup;
import androidx.appcompat.widget.view.VFontLimitedTextView;
import androidx.appcompat.widget.view.VToolbarFrameLayoutMergVCheckBox;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

import app.marquee.CollapseUtils;

/**
 * 编辑模式版本的自定义layout
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VEditLayout extends ViewGroup implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Log tag used by the debug output in drawChild.
     */
    private static final String TAG = "VEditLayout";
    private final Context mContext;
    /**
     * Owning toolbar. It supplies theme flags, font metrics, the title callback and the rules that
     * VToolbarUtils applies to this layout's children.
     */
    private final VToolbar mVToolbar;
    private VEditButtonViewGroup mLeftButton;
    private VEditButtonViewGroup mRightButton;
    /**
     * Created in the constructor and never reassigned, so it is non-null afterwards;
     * setEditCustomTitleView can detach it from the layout while this field keeps it.
     */
    private VFontLimitedTextView mTitleTextView;
    /**
     * Stays null until the first non-empty subtitle arrives; an empty subtitle later removes it
     * from the layout but keeps the instance for reuse.
     */
    private VFontLimitedTextView mSubtitleTextView;
    private final boolean showHighlightLine = false;
    // 左右按钮偏移
    private int mDeltaTopBtn;
    // 标题主副偏移
    private int mTitleAndSubtitleVerOffset;
    /**
     * Recomputed on every title layout pass from whether a subtitle is shown; it is the gap added
     * under the main title when stacking.
     */
    private int mTitleAndSubtitleVerMargin;
    // 自定义标题view
    private View mCustomTitleView;
    // 中间主标题、副标题左对齐还是居中
    private boolean isTitleCenter;

    // 颜色相关
    private Paint mPaint;
    /**
     * Starts from a boolean resource; setSecondTitleHorLineVisibility changes it and invalidates
     * only when the value differs.
     */
    private boolean drawInEdit;
    private int mSecondTitleHorLineHeight;
    /**
     * Alpha taken from the color passed to updateSecondTitleHorLineColor;
     * setSecondTitleHorLineAlpha scales this value to produce the current alpha.
     */
    private int mOriginAlphaSecondTitleHorLine;
    private int mSecondTitleHorLineColor;
    /**
     * Current line alpha, kept equal to round(origin alpha × requested factor).
     */
    private int mCurAlphaSecondTitleHorLine;

    //老标题颜色
    private int mTitleTextColorResId = 0;
    /**
     * Resource id, not a color value; 0 until loadThemeColorFromAttrs runs, which the constructor
     * does before any child is created.
     */
    private int mSubTitleTextColorResId = 0;

    private boolean isApplyGlobalTheme = false;
    // 如果标题过长，只显示数字部分
    private boolean mOnlysShowNumber = false;
    /**
     * When non-null, this overrides the automatic MIDDLE/END choice made by
     * refreshCenterTitleEllpsized.
     */
    private TextUtils.TruncateAt centerTitleEllpsizedCustom;
    
    /**
     * Holds only the night-mode bits of uiMode, so onConfigurationChanged reacts to day/night
     * switches and ignores other uiMode changes.
     */
    private int mCurrentUiMode;
    
    //上次的标题
    private CharSequence mLastTitleContent;

    /**
     * The order here matters. initDefStyle loads mTitleTextColorResId, and
     * ensureChildViews_initStep0 then reads it to color the new title, so the two calls cannot be
     * swapped.
     */
    public VEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar toolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;

        isApplyGlobalTheme = toolbar.isApplyGlobalTheme();

        this.mVToolbar = toolbar;
        // Masking keeps only the night flags, for comparison with later configurations.
        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        
        this.isTitleCenter = VToolbarUtils.romMergeTitleCenter_Edit(context);

        initEditlayoutParams();
        initDefStyle(attrs);

        ensureChildViews_initStep0();
    }

    /**
     * 当标题过长时，是否需要仅显示数字
     */
    private void checkIfOnlyShowNumbers(CharSequence oldData) {
        // Runs on every onLayout with the last full title. The percent-style number is tried first
        // and the plain first number second; nothing changes when no number is found or when the
        // number is already the whole text.
        if (!mOnlysShowNumber) return;
        String num = VStringUtils.getFirstNumberPercentNumberString(oldData);
        if (null == num) {
            num = VStringUtils.getFirstNumber(oldData);
        }
        if (null != num && !num.contentEquals(oldData)) {
            showTitleWithNumber(oldData, num);
        }
        VLogUtils.d("TAG", "checkIfOnlyShowNumbers");
    }

    private void drawTitleTextLine(Canvas canvas) {

    }

    /**
     * Runs only once per title view. The view tag records that the text weight was applied, and an
     * invisible title is skipped so the work waits until a title is actually shown.
     */
    private void ensureCenterTitle_initStep1(TextView title) {
        if (!VViewUtils.isVisibility(title)) return;

        Object tagValue = VViewUtils.getTag(title, R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0);
        if (VStringUtils.safeUnboxBoolean(tagValue, false)) return;

        VViewUtils.setTag(title, R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0, true);
        VToolbarUtils.romMergeTextWeight_title_Edit(title, this.mVToolbar);
    }

    /**
     * Creates the title, then the left button, then the right button. Because of this add order,
     * the buttons are drawn after the title and sit above it.
     */
    private void ensureChildViews_initStep0() {
        // Vertical padding for the title. It is dropped to 0 only when the domestic style 16 is
        // active and the language is Burmese.
        int paddingTopBottom = VResUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vtoolbar_edit_center_margin_topbottom_rom13_5);
        // 缅语下去掉标题上下padding
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            if (VResUtils.isLanguageBurmese(getContext())) {
                paddingTopBottom = 0;
            }
        }
        this.mTitleTextView = new VFontLimitedTextView(this.mContext, null, R.attr.vToolBarEditCenterTitleStyle);
        this.mTitleTextView.setId(R.id.torviria_vtoolbar_edit_center_title_rom14_0);
        VViewUtils.setGravity(this.mTitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        // Font scale level is applied before the text size so that the size resource is resolved
        // under the current level.
        VToolbarUtils.romMergeFontScaleLevel_edit(this.mVToolbar, this);
        this.refreshTitleViewDefaultTextSize(true);
        // Depends on mTitleTextColorResId having been filled by initDefStyle earlier in the
        // constructor.
        VViewUtils.setTextColor(this.mTitleTextView, VResUtils.getColor(this.mContext, this.mTitleTextColorResId));
        this.mTitleTextView.setPadding(this.mTitleTextView.getPaddingLeft(), paddingTopBottom, this.getPaddingRight(), paddingTopBottom);
        this.mTitleTextView.setMaxLines(VResUtils.getInteger(this.mContext, R.integer.torviria_vtoolbar_title_maxlines_rom13_5));

        // The text is still empty here, so this only sets the starting ellipsize;
        // setCenterTitleText makes the choice again once real text arrives.
        this.refreshCenterTitleEllpsized();
        // -2 is WRAP_CONTENT for both dimensions, so the children report their own size and
        // measureChild caps the width.
        LayoutParams params = new LayoutParams(-2, -2);
        this.addView(this.mTitleTextView, params);
        this.mLeftButton = new VEditButtonViewGroup(this.mContext, this.mVToolbar);
        this.mLeftButton.setId(R.id.torviria_vtoolbar_edit_left_button_rom14_0);
        params = new LayoutParams(-2, -2);
        this.addView(this.mLeftButton, params);
        this.mRightButton = new VEditButtonViewGroup(this.mContext, this.mVToolbar);
        this.mRightButton.setId(R.id.torviria_vtoolbar_edit_right_button_rom14_0);
        params = new LayoutParams(-2, -2);
        this.addView(this.mRightButton, params);
    }

    //左右按钮最大宽度取可用宽度的30%，再加回按钮内边距，取两者较大值
    private int getButtonWidth_setMaxWidth() {
        int[] lMargin = VViewUtils.getMarginStartEnd(this);
        int totalWidth = this.mVToolbar.getWidth();
        if (totalWidth <= 0) {
            totalWidth = this.mVToolbar.getMeasuredWidth();
        }
        totalWidth = totalWidth <= 0 ? this.getMeasuredWidth() + lMargin[0] + lMargin[1] : totalWidth;

        int lMaxWidth = 0;
        if (shouldLayout(mLeftButton)) {
            lMaxWidth = totalWidth - (lMargin[0] + lMargin[1]) - mLeftButton.getCurChildPaddingStartEndCount();
            lMaxWidth = Math.round(lMaxWidth * 0.3f);
            // 加回按钮内边距
            lMaxWidth = lMaxWidth + mLeftButton.getCurChildPaddingStartEndCount();
        }

        int rMaxWidth = 0;
        if (shouldLayout(mRightButton)) {
            rMaxWidth = totalWidth - (lMargin[0] + lMargin[1]) - mRightButton.getCurChildPaddingStartEndCount();
            rMaxWidth = Math.round(rMaxWidth * 0.3f);
            // 加回按钮内边距
            rMaxWidth = rMaxWidth + mRightButton.getCurChildPaddingStartEndCount();
        }
        return Math.max(lMaxWidth, rMaxWidth);
    }

    /**
     * Every non-true argument selects the right group. Both groups are assigned only in the
     * constructor, so the null checks in callers do not trigger after construction.
     */
    private VEditButtonViewGroup getVEditButtonViewGroup(boolean isLeftBtn) {
        return isLeftBtn ? this.mLeftButton : this.mRightButton;
    }

    /**
     * The paint gets dither and anti-alias. Attributes are read through the edit center title
     * style attribute with no fallback style resource, and false is passed because no child exists
     * yet to recolor.
     */
    private void initDefStyle(AttributeSet attrs) {
        this.drawInEdit = VResUtils.getBoolean(this.mContext, R.bool.torviria_vtoolbar_drawInEdit_rom13_5);
        this.mSecondTitleHorLineHeight = VResUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vtoolbar_horizontal_line_height_rom13_5);
        this.mPaint = new Paint();
        this.mPaint.setDither(true);
        this.mPaint.setAntiAlias(true);
        int[] declareStyleable = R.styleable.VToolbarTitleView;
        int defStyleResId = R.attr.vToolBarEditCenterTitleStyle;
        int defStyleResId2 = 0;
        TypedArray typedArray = this.mContext.obtainStyledAttributes(attrs, declareStyleable, defStyleResId, defStyleResId2);
        this.loadThemeColorFromAttrs(typedArray, false);
        // This method obtained the array, so it recycles it here.
        typedArray.recycle();
    }

    private void initEditlayoutParams() {
        // The tablet and phone vertical offset for the buttons come from different dimension
        // resources.
        this.mDeltaTopBtn = VResUtils.getDimensionPixelSize(this.mContext, VDeviceUtils.isPad() ? R.dimen.torviria_vtoolbar_padtablet_editbtn_delta_veroffset_rom13_5 : R.dimen.torviria_vtoolbar_editbtn_delta_veroffset_rom13_5);
        // The layout starts GONE and fills its parent; some other code must make it visible.
        this.setVisibility(GONE);
        this.setLayoutParams(new LayoutParams(-1, -1));
        // ViewGroup skips onDraw by default; clearing this flag makes onDraw run.
        this.setWillNotDraw(false);
        this.setId(R.id.torviria_vtoolbar_veditlayout_container_rom14_0);
        this.setBackground(null);
    }

    /**
     * A button is centered in the measured height and then moved down by mDeltaTopBtn. For
     * example, height 168 and child 96 give (168 − 96) / 2 = 36, plus the delta. The left group
     * goes to the start edge (right side in RTL) and the right group to the end edge. The bounds
     * use plain left/right padding.
     */
    private void layoutChildBtn(View child) {
        if (!shouldLayout(child)) {
            return;
        }

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int startPosition = this.getPaddingLeft();
        int endPosition = width - this.getPaddingRight();
        int childHeight = child.getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        Rect layoutRect = new Rect();
        layoutRect.top = (height - childHeight) / 2 + this.mDeltaTopBtn;
        layoutRect.bottom = layoutRect.top + childHeight;
        boolean isLtr = this.getLayoutDirection() == LAYOUT_DIRECTION_LTR;
        if (child == this.mLeftButton) {
            layoutRect.left = isLtr ? startPosition : endPosition - childWidth;
            layoutRect.right = isLtr ? (startPosition + childWidth) : endPosition;
        } else if (child == this.mRightButton) {
            layoutRect.left = isLtr ? (endPosition - childWidth) : startPosition;
            layoutRect.right = isLtr ? endPosition : (startPosition + childWidth);
        }

        child.layout(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
    }

    /**
     * Two cases. If a subtitle is shown together with the title or custom view, both are stacked
     * and the whole block moves by mTitleAndSubtitleVerOffset; otherwise the child alone is
     * centered vertically. Horizontally, a child is either centered or placed after the left
     * button, which is why onLayout places the buttons first.
     */
    private void layoutChildTitle_Sub(View child) {
        if (!shouldLayout(child)) {
            return;
        }

        boolean mTitleVisibility = shouldLayout(this.mTitleTextView);
        boolean mSubtitleVisibility = shouldLayout(this.mSubtitleTextView);
        boolean mCustomTitleViewVisibility = shouldLayout(this.mCustomTitleView);
        this.mTitleAndSubtitleVerMargin = VToolbarUtils.romMergeTitleAndSubtitle_verMargin_edit(this.mVToolbar, mSubtitleVisibility);
        this.mTitleAndSubtitleVerOffset = VToolbarUtils.romMergeTitleAndSubtitle_verOffset_edit(this.mVToolbar, mSubtitleVisibility);
        int containerWidth = this.getMeasuredWidth();
        int containerHeight = this.getMeasuredHeight();
        // The width is at least the child's minimum width, even when it was measured smaller.
        int childRealWidth = Math.max(child.getMeasuredWidth(), child.getMinimumWidth());
        int childRealHeight = child.getMeasuredHeight();
        Rect layoutRect = new Rect();
        // The main title is the custom view when one is set, otherwise the built-in title.
        if (mSubtitleVisibility && (mTitleVisibility || mCustomTitleViewVisibility)) {// 主副标题
            View mainTitleView = this.mCustomTitleView == null ? this.mTitleTextView : this.mCustomTitleView;
            int titleViewHeight = VViewUtils.getViewWidthHeight(mainTitleView)[1] + this.mTitleAndSubtitleVerMargin;
            int subTitleViewHeight = VViewUtils.getViewWidthHeight(this.mSubtitleTextView)[1];
            int totalHeight = titleViewHeight + subTitleViewHeight;
            float fontMetricsHeight = VToolbarUtils.getFontMetricsHeight(this.mVToolbar, mainTitleView);
            // When the stack is taller than the container, it starts above the top edge by 13% of
            // the font metrics height. For example, 60 gives −(int)7.8 = −7. Otherwise the stack
            // is centered: container 168, stack 120 gives round(24) = 24.
            if (fontMetricsHeight != 0.0F && containerHeight < totalHeight) {
                layoutRect.top = 0 - (int) (0.13F * fontMetricsHeight);
            } else {
                layoutRect.top = Math.round((float) (containerHeight - totalHeight) / 2.0F);
            }

            if (child != this.mTitleTextView && child != this.mCustomTitleView) {
                if (child == this.mSubtitleTextView) {
                    if (fontMetricsHeight != 0.0F) {
                        if (containerHeight < totalHeight) {
                            // When the stack overflows, the subtitle goes down by the larger of
                            // (container − subtitle height) and 1.25 × font height. With container
                            // 100, subtitle 40 and font 60: max(60, 75) = 75, so top = −7 + 75 =
                            // 68.
                            layoutRect.top = layoutRect.top + Math.max(containerHeight - subTitleViewHeight, (int) (fontMetricsHeight * 1.25F));
                        } else {
                            // When everything fits and metrics are available, the subtitle sits
                            // directly under the main title without the vertical margin; only the
                            // zero-metrics branch below adds the margin.
                            layoutRect.top = layoutRect.top + VViewUtils.getViewWidthHeight(mainTitleView)[1];
                        }
                    } else {
                        layoutRect.top = layoutRect.top + VViewUtils.getViewWidthHeight(mainTitleView)[1] + this.mTitleAndSubtitleVerMargin;
                    }

                    layoutRect.bottom = layoutRect.top + childRealHeight;
                }
            } else {
                layoutRect.bottom = layoutRect.top + childRealHeight;
            }

            layoutRect.offset(0, this.mTitleAndSubtitleVerOffset);
        } else {
            layoutRect.top = Math.round((float) (containerHeight - childRealHeight) / 2.0F);
            layoutRect.bottom = layoutRect.top + childRealHeight;
            layoutRect.offset(0, 0);
        }

        if (this.isTitleCenter) {
            // Both edges are rounded separately. With width 1080 and child 401: left =
            // round(339.5) = 340, right = round(740.5) = 741, which keeps the width at 401.
            layoutRect.left = Math.round((float) (containerWidth - childRealWidth) / 2.0F);
            layoutRect.right = Math.round((float) (containerWidth + childRealWidth) / 2.0F);
        } else {
            VEditButtonViewGroup targetBtn = this.mLeftButton;
            if (this.getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
                // Uses the left button's right edge from this layout pass. The value is read even
                // when that button is hidden.
                layoutRect.left = targetBtn.getRight();
                layoutRect.right = layoutRect.left + childRealWidth;
            } else {
                // In RTL the title ends at the left button's left edge, or at the container edge
                // when that button is not laid out.
                layoutRect.right = shouldLayout(targetBtn) ? targetBtn.getLeft() : containerWidth;
                layoutRect.left = layoutRect.right - childRealWidth;
            }
        }

        child.layout(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
    }

    /**
     * Without a custom setting, titles that contain a number get MIDDLE truncation and all others
     * get END. A custom setting is left untouched.
     */
    private void refreshCenterTitleEllpsized() {
        if (this.mTitleTextView == null) return;
        if (this.centerTitleEllpsizedCustom == null) {
            if (VStringUtils.hasNumber(this.mTitleTextView.getText())) {
                this.mTitleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else {
                this.mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Buttons stay separately focusable. When needTitleAssembleTitle is true, this layout carries
     * title + "\n" + subtitle as its description and the title is hidden from accessibility, so
     * the two read as one node; for example "Select" and "2 items" become "Select\n2 items". When
     * false, that description is cleared and the title goes back to AUTO.
     */
    private void refreshTalkback(boolean needTitleAssembleTitle) {
        View mainTitleView = this.mCustomTitleView == null ? this.mTitleTextView : this.mCustomTitleView;
        View mainTitleTextView = mainTitleView;
        VViewUtils.setFocusable(this, true);
        VViewUtils.setFocusable(mainTitleTextView, false);
        VViewUtils.setFocusable(this.mSubtitleTextView, false);
        VViewUtils.setFocusable(this.mLeftButton, true);
        VViewUtils.setFocusable(this.mRightButton, true);
        VViewUtils.setImportantForAccessibility(this.mLeftButton, IMPORTANT_FOR_ACCESSIBILITY_YES);
        VViewUtils.setImportantForAccessibility(this.mRightButton, IMPORTANT_FOR_ACCESSIBILITY_YES);
        CharSequence contentDes = VViewUtils.getTalkbackContentDes(mainTitleTextView);
        // A missing title description becomes an empty string, so the subtitle part can still be
        // appended.
        String titleAssembleText = contentDes != null ? String.valueOf(contentDes) : "";
        if (this.mSubtitleTextView != null) {
            CharSequence talkbackContentDes = VViewUtils.getTalkbackContentDes(this.mSubtitleTextView);
            CharSequence subTitleText2 = talkbackContentDes;
            if (talkbackContentDes != null) {
                titleAssembleText = titleAssembleText + "\n" + subTitleText2;
            }
        }
        VViewUtils.setImportantForAccessibility(mainTitleTextView, needTitleAssembleTitle ? IMPORTANT_FOR_ACCESSIBILITY_NO : IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        VViewUtils.setContentDescription(this, needTitleAssembleTitle ? titleAssembleText : null);
    }

    /**
     * Does nothing while this layout is not visible. The layout request is posted to the next
     * animation frame instead of being made during the current measure pass.
     */
    private void requestLayoutNextFrame() {
        if (!VViewUtils.isVisibility(this)) return;
        // 下一帧重新布局
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Every title color change goes through here, so the toolbar's title callback always receives
     * the color list the view actually ended up with.
     */
    private void setCenterTitleTextColorFinal(ColorStateList color) {
        this.mTitleTextView.setTextColor(color);
        this.mVToolbar.getTitleCallBack().callbackUpdateTitleColor(this.mTitleTextView.getTextColors());
    }

    /**
     * 仅显示数字：标题过长
     */
    private void showTitleWithNumber(CharSequence oldData, String showNumber) {
        // The title is swapped for just the number only when the full text is wider than the
        // title's max width minus its horizontal padding. The last title keeps the full text, so
        // later passes can show it again once it fits.
        if (mTitleTextView.getPaint().measureText(oldData.toString()) > mTitleTextView.getMaxWidth() - mTitleTextView.getPaddingLeft() - mTitleTextView.getPaddingRight()) {
            // setText on a TextView can request a new layout; since this runs from onLayout, these
            // equality checks keep it from being re-requested on every pass.
            if (!TextUtils.equals(mTitleTextView.getText(), showNumber)) {
                mTitleTextView.setText(showNumber);
            }
        } else if (!TextUtils.equals(mTitleTextView.getText(), oldData)) {
            mTitleTextView.setText(oldData);
        }
    }

    /**
     * The default drawing runs first. When debugging is on, the call is logged, and when the
     * toolbar asks for it, the child is invalidated after each draw so it draws again on the next
     * frame.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (CollapseUtils.debugEnabled) {
            StringBuffer sb = new StringBuffer();
            sb.append(" drawChild = " + result + ";");
            sb.append(" canvas = " + VStringUtils.getObjectSimpleName(canvas) + "@" + canvas.hashCode() + ";");
            sb.append(" child = " + VResUtils.getIdResEntryNameByValue(child) + ";");
            sb.append(" drawingTime = " + drawingTime + ";");
            VLogUtils.d(TAG, "drawChild: sb = " + sb);
        }

        if (this.mVToolbar.isDrawableChildInvalidate()) {
            child.invalidate();
        }

        return result;
    }

    /**
     * Passes the finishing text to the right button group.
     */
    public void finishRightButtonLoading(CharSequence finishText) {
        this.mRightButton.finishButtonLoading(finishText);
    }

    /**
     * May return null before any non-empty subtitle has been set.
     */
    public TextView getCenterSubTitleView() {
        return this.mSubtitleTextView;
    }

    public CharSequence getCenterSubTitleViewText() {
        return VViewUtils.getText(this.mSubtitleTextView);
    }

    public TextView getCenterTitle() {
        return this.mTitleTextView;
    }

    /**
     * Returns the text currently displayed, which can be the number-only form and not the last
     * text given to setCenterTitleText.
     */
    public CharSequence getCenterTitleViewText() {
        return this.mTitleTextView.getText();
    }

    /**
     * true reads the left group and false reads the right group.
     */
    @MenuViewUIMode
    public int getEditBtnViewUIMode(boolean leftButton) {
        return leftButton ? this.mLeftButton.getEditBtnViewUIMode() : this.mRightButton.getEditBtnViewUIMode();
    }

    public int getEditButtonGroupUIMode(boolean isLeftBtn) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        // 0 is returned only when no group exists.
        return (buttonGroup == null ? 0 : buttonGroup.getViewGroupUIMode());
    }

    public int getEditButtonVCheckBoxSelectType(boolean isLeftBtn) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        // The fallback 30 is returned only when no group exists.
        return (buttonGroup == null ? 30 : buttonGroup.getVCheckBoxSelectType());
    }

    public Drawable getImageButtonIcon(boolean isLeftBtn) {
        VEditButtonViewGroup buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        return (buttonGroup == null ? null : buttonGroup.getImageDrawable());
    }

    public TextView getLeftButton() {
        // Returns the text view inside the group, not the group itself.
        return this.mLeftButton.getChildView();
    }

    public CharSequence getLeftButtonText() {
        return this.mLeftButton.getButtonText();
    }

    @MenuViewUIMode
    public int getLeftButtonViewUIMode() {
        return this.getEditBtnViewUIMode(true);
    }

    public TextView getRightButton() {
        return this.mRightButton.getChildView();
    }

    public CharSequence getRightButtonText() {
        return this.mRightButton.getButtonText();
    }

    @MenuViewUIMode
    public int getRightButtonViewUIMode() {
        return this.getEditBtnViewUIMode(false);
    }

    public View getVCheckBox(boolean isLeftBtn) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        return (buttonGroup == null ? null : buttonGroup.getVCheckBox());
    }

    public boolean isEditTitleCenter() {
        return this.isTitleCenter;
    }

    public boolean isRightButtonLoading() {
        return this.mRightButton.isButtonLoading();
    }

    /**
     * With a null array, this method obtains one from the default edit title style and recycles
     * it; an array passed in by the caller is left for the caller to recycle. The title color
     * comes from the textColor attribute, with a fallback resource; the subtitle uses a fixed
     * resource. Both go through the toolbar's ROM-merge rules.
     */
    public void loadThemeColorFromAttrs(TypedArray typedArray, boolean needRefreshSystemColor) {
        boolean isNull = typedArray == null;
        TypedArray attrsArray = isNull ? this.mContext.obtainStyledAttributes(null, R.styleable.VToolbarTitleView, R.attr.vToolBarEditCenterTitleStyle, 0) : typedArray;
        this.mTitleTextColorResId = VToolbarUtils.romMergeTitle_textcolorResId_Edit(this.mVToolbar, attrsArray.getResourceId(R.styleable.VToolbarTitleView_android_textColor, R.color.torviria_vtoolbar_title_text_color_rom13_5));
        this.mSubTitleTextColorResId = VToolbarUtils.romMergeSubTitle_textcolorResId(this.mVToolbar, R.color.torviria_vtoolbar_subtitle_text_color_rom15_0);
        if (isNull) {
            attrsArray.recycle();
        }

        // The constructor passes false because the children do not exist yet; later callers pass
        // true to recolor right away.
        if (needRefreshSystemColor) {
            VToolbarUtils.refreshSystemColor(this.mContext, this.mVToolbar, this);
        }

    }

    /**
     * Skips children that are not laid out, so they keep whatever measured size they had before.
     * The height spec is the exact height left after vertical padding, resolved against the
     * child's own layout height.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (!shouldLayout(child)) {
            return;
        }

        int[] padding = VViewUtils.getPaddingStartEnd(this);
        int[] verticalPadding = VViewUtils.getPaddingTopBottom(this);
        int parentAvailableWidth = MeasureSpec.getSize(parentWidthMeasureSpec) - padding[0] - padding[1];
        int parentAvailableHeight = MeasureSpec.getSize(parentHeightMeasureSpec) - verticalPadding[0] - verticalPadding[1];
        int[] parentMargin = VViewUtils.getMarginStartEnd(child);
        LayoutParams childLp = child.getLayoutParams();
        int childHeightMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parentAvailableHeight, MeasureSpec.EXACTLY), 0, childLp.height);
        if (child == this.mLeftButton || child == this.mRightButton) {
            // The button group is told its max width before it is measured, so the text inside can
            // respect that cap.
            int curMaxChildWidth = this.getButtonWidth_setMaxWidth();
            ((VEditButtonViewGroup)child).setChildViewMaxWidth(curMaxChildWidth);
            int twoSideSum = parentMargin[0] + parentMargin[1];
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(curMaxChildWidth, MeasureSpec.EXACTLY), twoSideSum, childLp.width);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            // 两侧按钮宽度超出可用宽度时，下一帧重新布局
            if (curMaxChildWidth * 2 > parentAvailableWidth) {
                requestLayoutNextFrame();
            }
        } else if (child == this.mTitleTextView || child == this.mSubtitleTextView || child == this.mCustomTitleView) {
            // The title width is the available width minus twice the wider button, so the space
            // reserved on each side is equal. Available 1032 with buttons 358 and 200 gives 1032 −
            // 716 = 316. This relies on onMeasure measuring the buttons first.
            int maxChildWidth = parentAvailableWidth - Math.max(this.mLeftButton.getMeasuredWidth(), this.mRightButton.getMeasuredWidth()) * 2;
            VViewUtils.setMaxWidth(child, maxChildWidth);
            // 剩余空间不足时，下一帧重新布局
            if (maxChildWidth < 0) {
                requestLayoutNextFrame();
            }
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY), 0, childLp.width);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        // Font scale is reapplied on attach, in case it changed while the view was detached.
        super.onAttachedToWindow();
        VToolbarUtils.romMergeFontScaleLevel_edit(this.mVToolbar, this);
        // Children may draw outside this layout's bounds, for example a title placed with a
        // negative top when the stack overflows.
        this.setClipChildren(false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ellipsize choice is refreshed on every configuration change.
        refreshCenterTitleEllpsized();
        int mcurrentUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Colors are recomputed only when the toolbar follows configuration night mode and the
        // night bits have actually changed; the stored bits are updated only then.
        if (mVToolbar.isNightModeFollowwConfigurationChange() && mCurrentUiMode != mcurrentUiMode) {
        	mCurrentUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            VToolbarUtils.refreshSystemColor(this.mContext, this.mVToolbar, this);
        }
        VToolbarUtils.romMergeFontScaleLevel_edit(this.mVToolbar, this);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitleTextLine(canvas);
    }

    /**
     * Buttons are placed before the titles because a non-centered title reads the left button's
     * bounds. The number-only check runs last, after measureChild has set the title's max width.
     */
    @Override
    protected void onLayout(boolean hasChange, int l, int t, int r, int b) {
        this.layoutChildBtn(this.mLeftButton);
        this.layoutChildBtn(this.mRightButton);
        this.layoutChildTitle_Sub(this.mTitleTextView);
        this.layoutChildTitle_Sub(this.mSubtitleTextView);
        this.layoutChildTitle_Sub(this.mCustomTitleView);
        checkIfOnlyShowNumbers(mLastTitleContent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this layout's own size from the specs. The buttons are then
        // measured before the titles because the title width is derived from the buttons' measured
        // widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.mLeftButton, widthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.mRightButton, widthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.mTitleTextView, widthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.mSubtitleTextView, widthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.mCustomTitleView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Colors are refreshed on every visibility change of this view or an ancestor.
        super.onVisibilityChanged(changedView, visibility);
        if (this.mVToolbar != null) {
            VToolbarUtils.refreshSystemColor(this.mContext, this.mVToolbar, this);
        }

    }

    /**
     * Does nothing when false; when true, the toolbar's text size rule is applied to the title.
     */
    public void refreshTitleViewDefaultTextSize(boolean needAutoSet) {
        if (!needAutoSet) {
            return;
        }
        VToolbarUtils.romMergeTextSizeResId_titleView_edit(this.mVToolbar, this.mTitleTextView);
    }

    public void restartRightButtonLoading() {
        this.mRightButton.restartButtonLoading();
    }

    public void setCenterSubTitleContentDescription(String subTitleContentDescription) {
        VViewUtils.setContentDescription(this.mSubtitleTextView, subTitleContentDescription);
    }

    /**
     * The subtitle is created once: single line, END ellipsize, no font padding, font limit level
     * 3 overseas and 4 otherwise. Gravity, zero padding and text weight are applied again on every
     * non-empty call. Empty text removes the view from the layout but keeps the instance.
     */
    public void setCenterSubTitleText(CharSequence subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            if (this.mSubtitleTextView == null) {
                this.mSubtitleTextView = new VFontLimitedTextView(this.mContext);
                this.mSubtitleTextView.setId(R.id.torviria_vtoolbar_normal_sub_title_rom14_0);
                this.mSubtitleTextView.setSingleLine();
                this.mSubtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
                this.mSubtitleTextView.setIncludeFontPadding(false);
                this.mSubtitleTextView.setFontLimitedLevel(VReflectionUtils.isOverSeas() ? 3 : 4);
                VToolbarUtils.romMergeTextSizeResId_subTitle_edit(this.mVToolbar, this.mSubtitleTextView);
            }

            VViewUtils.setGravity(this.mSubtitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
            VViewUtils.setPaddingRelative(this.mSubtitleTextView, 0, 0, 0, 0);
            VToolbarUtils.romMergeTextWeight_subtitle_Edit(this.mSubtitleTextView, this.mVToolbar);
            VViewUtils.addView(this, this.mSubtitleTextView);
        } else {
            VViewUtils.removeView(this, this.mSubtitleTextView);
        }

        VViewUtils.setText(this.mSubtitleTextView, subTitle);
        VViewUtils.setGravity(this.mSubtitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        this.refreshTalkback(true);
        if (this.mTitleTextView != null) {
            // The title keeps its font padding only while there is no subtitle, which tightens a
            // stacked pair.
            this.mTitleTextView.setIncludeFontPadding(TextUtils.isEmpty(subTitle));
        }
        if (this.mVToolbar != null) {
            // The subtitle is recolored whenever its text changes, including when it was just
            // created.
            VToolbarUtils.refreshSystemColor(this.mContext, this.mVToolbar, this);
        }

    }

    public void setCenterTitleContentDescription(String contentDescription) {
        // The layout's combined description is rebuilt, because it includes the title's
        // description.
        this.mTitleTextView.setContentDescription(contentDescription);
        this.refreshTalkback(true);
    }

    public void setCenterTitleEllpsizedCustom(TextUtils.TruncateAt truncateAt) {
        // The choice is stored even when no title exists, and passing null brings back the
        // automatic MIDDLE/END choice.
        this.centerTitleEllpsizedCustom = truncateAt;
        if (this.mTitleTextView == null) return;
        if (null == this.centerTitleEllpsizedCustom) {
            this.refreshCenterTitleEllpsized();
        } else {
            this.mTitleTextView.setEllipsize(this.centerTitleEllpsizedCustom);
        }
    }

    public void setCenterTitleShadowLayer(float radius, float dx, float dy, int color) {
        this.mTitleTextView.setShadowLayer(radius, dx, dy, color);
    }

    public void setCenterTitleText(CharSequence oldData) {
        // The full text is kept here, because the displayed text may later be replaced by just the
        // number; onLayout and setEditOnlyShowNumber read this field.
        mLastTitleContent = oldData;
        VViewUtils.setVisibility(this.mTitleTextView, VStringUtils.isEmpty(String.valueOf(oldData)) ? GONE : VISIBLE);
        // This runs after the visibility is set, because the one-time init skips invisible titles.
        this.ensureCenterTitle_initStep1(this.mTitleTextView);
        this.mTitleTextView.setText(oldData);
        if (!mOnlysShowNumber) {
            // 仅显示数字时在这里会被覆盖，无法显示数字
            this.refreshCenterTitleEllpsized();
        }
        this.refreshTalkback(true);
        // The toolbar's callback receives the full text, even if only the number is displayed
        // later.
        this.mVToolbar.getTitleCallBack().callbackUpdateCenterTitle(oldData);
    }

    public void setCenterTitleTextAppearance(int textAppearanceResId) {
        this.mTitleTextView.setTextAppearance(this.mContext, textAppearanceResId);
    }

    public void setCenterTitleTextColor(int color) {
        this.setCenterTitleTextColorFinal(ColorStateList.valueOf(color));
    }

    public void setCenterTitleViewAplha(float alpha) {
        // The new alpha is also forwarded to the toolbar's title callback.
        VViewUtils.setViewAlpha(this.mTitleTextView, alpha);
        this.mVToolbar.getTitleCallBack().callbackUpdateCenterTitleViewAplha(alpha);
    }

    /**
     * true targets the left group and false the right group.
     */
    public void setEditBtnContentDes(boolean leftOrRight, CharSequence contentDes) {
        if (leftOrRight) {
            VViewUtils.setContentDescription(this.mLeftButton, contentDes);
        } else {
            VViewUtils.setContentDescription(this.mRightButton, contentDes);
        }

    }

    public void setEditBtnIcon(boolean isLeftBtn, int resourceId) {
        VEditButtonViewGroup buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }

        buttonGroup.setBtnIcon(resourceId);
    }

    public void setEditBtnText(boolean isLeftBtn, CharSequence textId) {
        VEditButtonViewGroup buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }

        // Only in button UI mode does empty text hide the group; other modes keep their
        // visibility.
        if (VToolbarUtils.isViewGropUIModeBtn(buttonGroup.getViewGroupUIMode())) {
            VViewUtils.setVisibility(buttonGroup, VStringUtils.isEmpty(String.valueOf(textId)) ? GONE : VISIBLE);
        }

        buttonGroup.setButtonText(textId, true);
    }

    public void setEditBtnViewUIMode(boolean isLeftBtn, @MenuViewUIMode int uiMode) {
        if (isLeftBtn) {
            this.mLeftButton.setCurMenuViewUIMode(uiMode);
        } else {
            this.mRightButton.setCurMenuViewUIMode(uiMode);
        }
    }
    
    /* 
     * "文字+checkbox按钮”类型的自定义勾选背景颜色
     * */
    public void setEditButtonCheckBoxCustomCheckBackgroundColor(boolean isLeftBtn, int customCheckBackgroundColor) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }
        buttonGroup.setCustomCheckBackgroundColor(customCheckBackgroundColor);
    }

    public void setEditButtonCheckTypeChangedListener(boolean isLeftBtn, VToolbarCheckBox.OnCheckTypeChangedListener vCheckTypeChangedListener) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }
        buttonGroup.setVCheckTypeChangedListener(vCheckTypeChangedListener);
    }

    public void setEditButtonClickListener(boolean isLeftBtn, View.OnClickListener onClickListener) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }
        buttonGroup.setOnClickListener(onClickListener);
    }

    /**
     * The group is made visible before its mode changes, so switching mode also shows a previously
     * hidden group.
     */
    public void setEditButtonGroupUIMode(boolean isLeftBtn, int editButtonGroupUIMode) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }
        VViewUtils.setVisibility(buttonGroup, VISIBLE);
        buttonGroup.setViewGroupUIMode(editButtonGroupUIMode);
    }

    public void setEditButtonIconColor(boolean isLeftBtn, ColorStateList iconColor) {
        VEditButtonViewGroup buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }
        buttonGroup.setButtonIconColor(iconColor);
    }

    /**
     * The marquee count is applied to both groups, whichever exist.
     */
    public void setEditButtonMarqueeCount(int value) {
        if (this.mRightButton != null) {
            this.mRightButton.setEditButtonMarqueeCount(value);
        }
        if (this.mLeftButton != null) {
            this.mLeftButton.setEditButtonMarqueeCount(value);
        }
    }
    
	/* 
     * "文字+checkbox按钮”类型的自定义勾选边框颜色
     * */
    public void setEditButtonVCheckBoxCustomCheckFrameColor(boolean isLeftBtn, int checkFrameColor) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }

        buttonGroup.setCustomCheckFrameColor(checkFrameColor);
    }

    public void setEditButtonVCheckBoxSelectType(boolean isLeftBtn, @VCheckboxSelectType int vCheckBoxSelectType, VToolbarCheckBox.OnCheckTypeChangedListener vCheckTypeChangedListener) {
        VToolbarFrameLayoutMergVCheckBox buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        if (buttonGroup == null) {
            return;
        }
        buttonGroup.setVCheckBoxSelectType(vCheckBoxSelectType, vCheckTypeChangedListener);
    }

    /**
     * The visibility value is passed through unchecked to the chosen group.
     */
    public void setEditButtonVisibility(boolean isLeftBtn, int visibility) {
        VEditButtonViewGroup buttonGroup = this.getVEditButtonViewGroup(isLeftBtn);
        VViewUtils.setVisibility(buttonGroup, visibility);
    }

    /**
     * Null or the view already set is ignored. The built-in title is detached but kept, the new
     * view is added, and then any previous custom view is removed from whatever parent holds it.
     * The accessibility description is rebuilt from the new view.
     */
    public void setEditCustomTitleView(View child) {
        if (child == null || child == this.mCustomTitleView) {
            return;
        }
        VViewUtils.removeView(this, this.mTitleTextView);
        VViewUtils.addView(this, child);
        if (this.mCustomTitleView != null) {
            ViewParent parent = this.mCustomTitleView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.mCustomTitleView);
            }
        }
        this.mCustomTitleView = child;
        this.refreshTalkback(true);
        this.invalidate();
    }
    
	/**
	 * Re-running setCenterTitleText with the stored full text refreshes visibility, ellipsize and
	 * the callback. The actual number swap happens on the next onLayout.
	 */
	public void setEditOnlyShowNumber(boolean flag) {
        mOnlysShowNumber = flag;
        setCenterTitleText(mLastTitleContent);
    }
    
    /**
     * A no-op when the value is unchanged. Otherwise the gravity of the title and subtitle flips
     * and their relative padding is reset to zero, which also clears the title's top/bottom
     * padding from construction. A layout is then requested because the horizontal placement
     * changes.
     */
    public void setEditTitleCenter(boolean mTitleCenter) {// 居中
        if (isTitleCenter == mTitleCenter) {
            return;
        }
        this.isTitleCenter = mTitleCenter;
        VViewUtils.setGravity(mTitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        VViewUtils.setPaddingRelative(mTitleTextView, 0, 0, 0, 0);
        VViewUtils.setGravity(mSubtitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        VViewUtils.setPaddingRelative(mSubtitleTextView, 0, 0, 0, 0);
        requestLayout();
    }
    
    /**
     * Does nothing until the subtitle has been created.
     */
    public void setFontScaleLevel_CenterSubTitle(int level) {
        if (this.mSubtitleTextView == null) return;
        this.mSubtitleTextView.setFontLimitedLevel(level);
    }

    public void setFontScaleLevel_CenterTitle(int level) {
        if (this.mTitleTextView == null) return;
        this.mTitleTextView.setFontLimitedLevel(level);
    }

    public void setFontScaleLevel_LeftButton(int level) {
        if (this.mLeftButton == null) return;
        this.mLeftButton.setFontLimitedLevel(level);
    }

    public void setFontScaleLevel_RightButton(int level) {
        if (this.mRightButton == null) return;
        this.mRightButton.setFontLimitedLevel(level);
    }

    public void setLeftButtonAlpha(float alpha) {
        this.mLeftButton.setAlpha(alpha);
    }

    public void setLeftButtonBackground(int backgroundId) {
        this.mLeftButton.setButtonBackground(backgroundId);
    }

    public void setLeftButtonClickListener(View.OnClickListener clickListener) {
        this.setEditButtonClickListener(true, clickListener);
    }

    public void setLeftButtonContentDescription(String contentDescription) {
        this.setEditBtnContentDes(true, contentDescription);
    }

    public void setLeftButtonEnable(boolean enable) {
        this.mLeftButton.setEnabled(enable);
    }

    /**
     * For the left button, the padding resource goes in the fourth argument and -1 in the fifth;
     * setRightButtonStyle swaps the two.
     */
    public void setLeftButtonStyle(int textAppearanceResId, int fontSizeResId, int fontWeight, int paddingHorResId) {
        this.mLeftButton.setButtonStyle(textAppearanceResId, fontSizeResId, fontWeight, paddingHorResId, -1);
    }

    public void setLeftButtonText(CharSequence text) {
        this.setEditBtnText(true, text);
    }

    public void setLeftButtonTextAppearance(int textAppearance) {
        this.mLeftButton.setButtonAppearance(textAppearance);
    }

    public void setLeftButtonTextColor(int color) {
    	// A single color is expanded into a state list, and the contrast flag is passed as false.
    	ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(color);
    	this.setLeftButtonTextColor(colorStateList, false);
    }

    public void setLeftButtonViewUIMode(@MenuViewUIMode int leftBtnViewUIMode) {
        this.setEditBtnViewUIMode(true, leftBtnViewUIMode);
    }

    public void setLeftButtonVisibility(int visibility) {
        this.setEditButtonVisibility(true, visibility);
    }

    public void setMaxEms(int maxEms) {
        mTitleTextView.setMaxEms(maxEms);
    }

    /**
     * Zero or negative values are ignored, so the current max line count stays.
     */
    public void setMaxLines(int maxLines) {
        if (maxLines > 0) {
            this.mTitleTextView.setMaxLines(maxLines);
        }
    }

    @Override
    public void setMyDynamicColor() {
        // Two neutral dynamic tones are read: index 10 for the title and index 70 for the
        // subtitle. Both are applied only while the toolbar uses its default title colors.
        int neturalIndex_10 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int neturalIndex_70 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        if (this.mVToolbar.isTitleColorUseDefault()) {
            this.setCenterTitleTextColorFinal(ColorStateList.valueOf(neturalIndex_10));
            VViewUtils.setTextColor(mSubtitleTextView, neturalIndex_70);
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // In night mode the title goes back to its resource color and only the subtitle uses the
        // dynamic neutral tone, index 50.
        int neturalIndex_50 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        if (this.mVToolbar.isTitleColorUseDefault()) {
            this.setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(this.mContext, this.mTitleTextColorResId)));
            VViewUtils.setTextColor(mSubtitleTextView, neturalIndex_50);
        }
    }

    public void setRightButtonAlpha(float alpha) {
        this.mRightButton.setAlpha(alpha);
    }

    public void setRightButtonBackground(int backgroundId) {
        this.mRightButton.setButtonBackground(backgroundId);
    }

    public void setRightButtonClickListener(View.OnClickListener clickListener) {
        this.setEditButtonClickListener(false, clickListener);
    }

    public void setRightButtonContentDescription(String contentDescription) {
        this.setEditBtnContentDes(false, contentDescription);
    }

    public void setRightButtonEnable(boolean enable) {
        this.mRightButton.setEnabled(enable);
    }

    public void setRightButtonLoadingDrawableHeight(int height) {
        this.mRightButton.setRightButtonLoadingDrawableHeight(height);
    }

    public void setRightButtonLoadingDrawableWidth(int width) {
        this.mRightButton.setButtonLoadingDrawableWidth(width);
    }

    public void setRightButtonStyle(int textAppearanceResId, int fontSizeResId, int fontWeight, int paddingHorResId) {
        this.mRightButton.setButtonStyle(textAppearanceResId, fontSizeResId, fontWeight, -1, paddingHorResId);
    }

    public void setRightButtonText(CharSequence text) {
        this.setEditBtnText(false, text);
    }

    public void setRightButtonTextAppearance(int textAppearance) {
        this.mRightButton.setButtonAppearance(textAppearance);
    }

    public void setRightButtonTextColor(int color) {
    	ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(color);
    	this.setRightButtonTextColor(colorStateList, false);
    }

    public void setRightButtonViewUIMode(@MenuViewUIMode int buttonUIMode) {
        this.setEditBtnViewUIMode(false, buttonUIMode);
    }

    public void setRightButtonVisibility(int visibility) {
        this.setEditButtonVisibility(false, visibility);
    }

    /**
     * Factors outside 0..1 are ignored. The factor scales the original alpha: origin 200 with 0.5
     * gives 100. A redraw happens only when the rounded result changes.
     */
    public void setSecondTitleHorLineAlpha(float alpha) {
        if (alpha < 0.0F) {
            return;
        }

        if (alpha > 1.0F) {
            return;
        }

        int newAlpha = Math.round((float) this.mOriginAlphaSecondTitleHorLine * alpha);
        if (this.mCurAlphaSecondTitleHorLine == newAlpha) {
            return;
        }
        this.mCurAlphaSecondTitleHorLine = newAlpha;
        invalidate();
    }

    /**
     * Invalidates only when the color changes, and unlike updateSecondTitleHorLineColor it leaves
     * the stored alphas as they are.
     */
    public void setSecondTitleHorLineColor(int color) {
        if (this.mSecondTitleHorLineColor == color) {
            return;
        }
        this.mSecondTitleHorLineColor = color;
        invalidate();
    }

    public void setSecondTitleHorLineVisibility(boolean drawInEdit) {
        if (this.drawInEdit == drawInEdit) {
            return;
        }
        this.drawInEdit = drawInEdit;
        invalidate();
    }

    /**
     * The title gets its resource color only when the toolbar uses default title colors; the
     * subtitle always gets its resource color.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        if (this.mVToolbar.isTitleColorUseDefault()) {
            this.setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(this.mContext, this.mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        if (this.mVToolbar.isTitleColorUseDefault()) {
            this.setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(this.mContext, this.mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    @Override
    public void setSystemColorRom13AndLess(float brightnessDegree) {
        if (this.mVToolbar.isTitleColorUseDefault()) {
            this.setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(this.mContext, this.mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    /**
     * Runs 200 ms later. Title-first order: a visible non-empty title or a visible custom view
     * targets this layout, then the left button, then the right button, and each button needs a
     * non-empty description. The other order puts the left button first. If nothing qualifies,
     * nothing happens.
     */
    public void setTalkbackAutoFoucusDefaultView(final boolean isFocusTitle) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                View titleView = null;
                if (isFocusTitle) {
                    if (VViewUtils.isVisibility(mTitleTextView) && !VStringUtils.isEmpty("" + mTitleTextView.getText())) {
                        titleView = VEditLayout.this;
                    } else if (VViewUtils.isVisibility(mCustomTitleView)) {
                        titleView = VEditLayout.this;
                    } else if (VViewUtils.isVisibility(mLeftButton) && !VStringUtils.isEmpty("" + VViewUtils.getTalkbackContentDes(mLeftButton))) {
                        titleView = mLeftButton;
                    } else if (VViewUtils.isVisibility(mRightButton) && !VStringUtils.isEmpty("" + VViewUtils.getTalkbackContentDes(mRightButton))) {
                        titleView = mRightButton;
                    }
                } else {
                    if (VViewUtils.isVisibility(mLeftButton) && !VStringUtils.isEmpty("" + VViewUtils.getTalkbackContentDes(mLeftButton))) {
                        titleView = mLeftButton;
                    } else if (VViewUtils.isVisibility(mTitleTextView) && !VStringUtils.isEmpty("" + mTitleTextView.getText())) {
                        titleView = VEditLayout.this;
                    } else if (VViewUtils.isVisibility(mCustomTitleView)) {
                        titleView = VEditLayout.this;
                    } else if (VViewUtils.isVisibility(mRightButton) && !VStringUtils.isEmpty("" + VViewUtils.getTalkbackContentDes(mRightButton))) {
                        titleView = mRightButton;
                    }
                }
                if (titleView == null) return;
                // The combined title description is kept only when title-first mode picked this
                // layout; every other choice clears it.
                VEditLayout.this.refreshTalkback(isFocusTitle && titleView == VEditLayout.this);
                titleView.sendAccessibilityEvent(128);
            }
        }, 200);
    }

    @Override
    public void setViewDefaultColor() {
        if (this.mVToolbar.isTitleColorUseDefault()) {
            this.setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(this.mContext, this.mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    public boolean shouldLayout(View view) {
        // Every measure and layout decision in this class goes through this check.
        return VToolbarUtils.shouldLayout(this, view);
    }

    public void startRightButtonLoading(Drawable logodrawable) {
        this.mRightButton.startRightButtonLoading(logodrawable);
    }

    public void stopRightButtonLoading() {
        this.mRightButton.stopButtonLoading();
    }

    /**
     * The title moves half as far as the left button: 40 px for the button gives 20 px for the
     * title.
     */
    public void translateXForLeftSide(float translateX) {
    	this.mLeftButton.setTranslationX(translateX);
        this.mTitleTextView.setTranslationX(translateX / 2.0F);
    }

    /**
     * Both the original and the current alpha take the color's alpha, so later factors scale from
     * it: alpha 128 with factor 0.5 gives 64. This method does not invalidate.
     */
    public void updateSecondTitleHorLineColor(int color) {
        this.mSecondTitleHorLineColor = color;
        this.mOriginAlphaSecondTitleHorLine = this.mCurAlphaSecondTitleHorLine = Color.alpha(color);
    }

    /**
     * The state list and contrast flag go unchanged to the left group.
     */
    public void setLeftButtonTextColor(ColorStateList colors, boolean textColorContrastTrans) {
    	this.mLeftButton.setButtonTextColor(colors,textColorContrastTrans);
    }

    /**
     * The state list and contrast flag go unchanged to the right group.
     */
    public void setRightButtonTextColor(ColorStateList colors, boolean textColorContrastTrans) {
    	this.mRightButton.setButtonTextColor(colors, textColorContrastTrans);
    }
}
