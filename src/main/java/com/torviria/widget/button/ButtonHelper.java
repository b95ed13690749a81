/*
 * Extends BaseButtonHelper with overrides for the click fade, accessibility and color reset of the
 * button view held in mView. During the click animation the alpha value goes to the whole view,
 * except for a white-text Button of draw type 3, where it goes into mButtonAnimColorAlpha instead.
 * Accessibility setup installs a delegate whose node info depends on draw type, progress and
 * animation type. The color reset restores the default stroke, fill, text and state-button colors.
 * The deprecated STYLE_ID constants alias values in ButtonStyleResIds.
 */
package com.torviria.widget.button;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;

public class ButtonHelper extends BaseButtonHelper {
    private static final String TAG = "vbutton_6.0.1.8";

    /**
     * @see ButtonStyleResIds#styleVbutton
     */
    @Deprecated
    public final static int STYLE_ID_VBUTTON = ButtonStyleResIds.styleVbutton;
    /**
     * @see ButtonStyleResIds#styleVbuttonS
     */
    @Deprecated
    public final static int STYLE_ID_VBUTTON_S = ButtonStyleResIds.styleVbuttonS;
    /**
     * @see ButtonStyleResIds#styleVbuttonL
     */
    @Deprecated
    public final static int STYLE_ID_VBUTTON_L = ButtonStyleResIds.styleVbuttonL;
    /**
     * @see ButtonStyleResIds#styleVbuttonM
     */
    @Deprecated
    public final static int STYLE_ID_VBUTTON_M = ButtonStyleResIds.styleVbuttonM;
    /**
     * @see ButtonStyleResIds#styleVbuttonXl
     */
    @Deprecated
    public final static int STYLE_ID_VBUTTON_XL = ButtonStyleResIds.styleVbuttonXl;
    /**
     * @see ButtonStyleResIds#styleAnimLayoutSmall
     */
    @Deprecated
    public final static int STYLE_ID_AnimLayout_Small = ButtonStyleResIds.styleAnimLayoutSmall;
    /**
     * @see ButtonStyleResIds#styleAnimLayoutScaleSmall
     */
    @Deprecated
    public final static int STYLE_ID_AnimLayout_Scale_Small = ButtonStyleResIds.styleAnimLayoutScaleSmall;
    /**
     * @see ButtonStyleResIds#styleAnimLayoutAlpha
     */
    @Deprecated
    public final static int STYLE_ID_AnimLayout_Alpha = ButtonStyleResIds.styleAnimLayoutAlpha;
    /**
     * @see ButtonStyleResIds#styleAnimLayoutShadow
     */
    @Deprecated
    public final static int STYLE_ID_AnimLayout_Shadow = ButtonStyleResIds.styleAnimLayoutShadow;
    /**
     * @see ButtonStyleResIds#styleAnimLayoutScaleShadow
     */
    @Deprecated
    public final static int STYLE_ID_AnimLayout_Scale_Shadow = ButtonStyleResIds.styleAnimLayoutScaleShadow;
    /**
     * @see ButtonStyleResIds#styleAnimLayoutScaleStroke
     */
    @Deprecated
    public final static int STYLE_ID_AnimLayout_Scale_Stroke = ButtonStyleResIds.styleAnimLayoutScaleStroke;
    /**
     * @see ButtonStyleResIds#styleAnimLayoutAlphaStroke
     */
    @Deprecated
    public final static int STYLE_ID_AnimLayout_Alpha_Stroke = ButtonStyleResIds.styleAnimLayoutAlphaStroke;
    private LinearLayout mTitleLayout;

    /**
     * 点按动画中alpha值更新
     */
    @Override
    protected void clickAnimAlphaUpdate(ValueAnimator animation) {
        // Color.parseColor of #ffffff yields opaque white 0xFFFFFFFF. A translucent white such as
        // 0x80FFFFFF does not match, so the whole view fades instead.
        if ((mView instanceof Button) && mDrawType == 3 && mTextColor == Color.parseColor("#ffffff")) {
            mButtonAnimColorAlpha = (float) animation.getAnimatedValue("alpha");
        } else {
            mView.setAlpha((float) animation.getAnimatedValue("alpha"));
        }
    }

    /**
     * 按压状态的透明度
     */
    @Override
    protected float clickAnimDownAlpha() {
        // Returning 1 keeps the pressed state fully opaque, so pressing produces no fade through
        // this value.
        return 1f;
    }

    /**
     * 设置无障碍部分
     */
    @Override
    protected void initAccessibilityDelegate() {
        super.initAccessibilityDelegate();
        // The title layout is made unfocusable and unimportant for accessibility, so it is not
        // reported separately from mView.
        if (mTitleLayout != null) {
            mTitleLayout.setFocusable(false);
            mTitleLayout.setFocusableInTouchMode(false);
            mTitleLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        mView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                // The default event fields are filled in before the framework's own initialization
                // of the event runs.
                setDefaultAccessibilityEvent(event);
                super.onInitializeAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Example: draw type 4 with mProgress 0.5 gets download info and with 1.0 gets
                // download-finished info. Animation type 5 gets state-button info, and everything
                // else gets default info. Click info is added in every case.
                if (mDrawType == 4 && mProgress < 1) {
                    setDownloadAccessibility(info);
                } else if (mDrawType == 4 && mProgress >= 1) {
                    setDownloadFinishAccessibility(info);
                } else if (mAnimType == 5) {
                    setStateButtonAccessibility(info);
                } else {
                    setDefaultButtonAccessibility(info);
                }
                setButtonClickAccessibility(info);
            }
        });
    }

    @Override
    protected void updateColorAndFilletDefaultColor() {
        // Stroke and fill are assigned directly while text goes through setTextColor. The subtitle
        // color is applied only when a subtitle view exists.
        mStrokeColor = mDefaultStrokeColor;
        mFillColor = mDefaultFillColor;
        setTextColor(mDefaultTextColor);
        if (mVSubTitleView != null) {
            setSubTextColor(mSubTitleColor);
        }
        if (mAnimType == 5) {
            // All four state-button colors go back to their defaults before initStateButton runs,
            // so the state button is rebuilt from those defaults.
            mStateButtonUnSelectedTextColor = mStateButtonUnSelectedTextColorDef;
            mStateButtonSelectedTextColor = mStateButtonSelectedTextColorDef;
            mStateButtonUnSelectedColor = mStateButtonUnSelectedColorDef;
            mStateButtonSelectedColor = mStateButtonSelectedColorDef;
            initStateButton();
        }
    }

    /**
     * Equals the draw type 4 that the accessibility delegate checks for download and
     * download-finished info.
     */
    public static final int DRAW_DOWN = 4; // 进度按钮
}
