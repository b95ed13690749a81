/*
 * Builds a button from an inflated layout whose ImageView receives the backgrounds set through
 * setBackground, setBackgroundDrawable and setBackgroundResource. Every constructor calls initView
 * after the superclass constructor. A background applied before the icon exists is parked in
 * pendingBackground and applied once the icon is found.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;

public class VHotspotButton extends RelativeLayout {

    private ImageView buttonIcon;

    /**
     * Has no initialiser, so a value stored while the superclass constructor runs is not reset
     * before initView reads it.
     */
    private Drawable pendingBackground;

    private Context context;

    public VHotspotButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VHotspotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VHotspotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context)
                .inflate(SheetLayoutRes.HOTSPOT_BUTTON, this);
        buttonIcon = (ImageView) findViewById(SheetIdRes.HOTSPOT_ICON);
        if (pendingBackground != null) {
            buttonIcon.setBackground(pendingBackground);
        }

        // On the fallback path with a newer OS, the icon becomes a 30dp square; at density 3.0
        // that is 90 by 90 pixels, with the int cast truncating any fraction.
        if (SheetCompatUtils.shouldUseFallback(context)) {
            if (SheetCompatUtils.isNewerOsVersion(context)) {
                // 设置ImageView的宽高为30dp
                int widthInDp = 30;
                int heightInDp = 30;
                int widthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp, getResources().getDisplayMetrics());
                int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());

                // 获取ImageView的布局参数
                ViewGroup.LayoutParams layoutParams = buttonIcon.getLayoutParams();
                layoutParams.width = widthInPx;
                layoutParams.height = heightInPx;
                buttonIcon.setLayoutParams(layoutParams);
            }
        }
        // Touch feedback is attached to the whole button, not just the icon.
        VViewUtils.setClickAnimByTouchListener(this);
        VReflectionUtils.setNightMode(buttonIcon, 0);
        // Keeps the icon out of the platform's automatic force-dark conversion.
        buttonIcon.setForceDarkAllowed(false);
    }

    public ImageView getButtonIcon() {
        return buttonIcon;
    }


    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports the Button class so accessibility services present it as a button rather than a
        // layout.
        info.setClassName(Button.class.getName());
    }

    @Override
    public void setBackground(Drawable background) {
        if (buttonIcon == null) {
            pendingBackground = background;
            return;
        }
        buttonIcon.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        buttonIcon.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        buttonIcon.setBackgroundResource(resid);
    }
}
