/*
 * A TextView that records its textColor resource and the uiMode it was created under. If the
 * global-theme flag was set at construction, it reloads that color from resources whenever a
 * configuration change brings a different uiMode.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VNightModeUtils;

public class VBlankTextView extends TextView {

    private int textColorResId = 0;
    private int uiMode = 0;
    private boolean nightModeEnabled = false;
    /**
     * 是否设置过自定义Gravity的标识
     */
    private boolean hasCustomGravity = false;

    public VBlankTextView(Context context) {
        this(context, null);
    }

    public VBlankTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlankTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once here, so later changes to the global theme state do not affect this view.
        nightModeEnabled = BlankThemeState.isGlobalThemeApplied();
        uiMode = context.getResources().getConfiguration().uiMode;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrBlankStyleable);
        // 0 means no resource reference was given for android:textColor; in that case a uiMode
        // change reloads nothing.
        textColorResId = typedArray.getResourceId(R.styleable.attrBlankStyleable_android_textColor, 0);
        VNightModeUtils.setNightMode(this, 0);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (nightModeEnabled) {
            //uiMode变化时重新加载文字颜色
            if (uiMode != newConfig.uiMode) {
                // Storing the new mode makes later changes compare against it, so a repeat of the
                // same uiMode skips the reload.
                uiMode = newConfig.uiMode;
                if (textColorResId != 0) {
                    setTextColor(getContext().getResources().getColor(textColorResId));
                }
            }
        }
    }

    /**
     * @param hasCustomGravity 是否设置过Gravity
     */
    @Deprecated
    public void setHasSetCustomGravity(boolean hasCustomGravity) {
        this.hasCustomGravity = hasCustomGravity;
    }
}
