package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.ui.ColorIds;
import app.ui.DialogUtils;

public class VDialogButtonDivider extends View implements VThemeIconUtils.ISystemColorRom14 {

    // region Fields

    // Tracks the current UI mode (e.g., light/dark theme) to detect changes
    private int currentUiMode;

    // Stores the last UI mode that was applied to avoid redundant updates
    private int appliedUiMode;

    // endregion

    // region Constructors

    public VDialogButtonDivider(Context context) {
        this(context, null);
    }

    public VDialogButtonDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogButtonDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDialogButtonDivider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Night mode is set to 0 and force dark disabled so the system does not recolor the
        // divider; its colors are set explicitly.
        VReflectionUtils.setNightMode(this, 0);
        setForceDarkAllowed(false);
    }

    // endregion

    // region Overridden Methods

    // Applies the default divider color when the UI mode has changed
    @Override
    public void setViewDefaultColor() {
        VLogUtils.d("VDialogButtonDivider", "setViewDefaultColor uiMode = " + appliedUiMode + ", newUiMode = " + currentUiMode);
        if (DialogUtils.getSplitScreenActive()) {
            // Only while split screen is active, and only once per UI mode change; appliedUiMode
            // guards against resetting the same mode twice.
            if (appliedUiMode != currentUiMode) {
                appliedUiMode = currentUiMode;
                setBackgroundColor(getResources().getColor(ColorIds.dividerColor));
            }
        }
    }

    // Handles configuration changes, such as switching between light/dark themes
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d("VDialogButtonDivider", "onConfigurationChanged newConfig = " + newConfig);
        // The new mode is recorded before the system color callback so the setters below store the
        // current mode as applied.
        currentUiMode = newConfig.uiMode;
        if (VThemeIconUtils.getFollowSystemColor()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor(), this);
        }
    }

    @Override
    public void setMyDynamicColor() {
        // Marks this mode as applied so setViewDefaultColor will not overwrite the dynamic color
        // until the UI mode changes again.
        appliedUiMode = currentUiMode;
        // High lightness divider color
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        appliedUiMode = currentUiMode;
        int dynamicColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        // Divider color with 20% opacity (alpha = 51)
        setBackgroundColor(withAlpha(dynamicColor, 51));
    }

    // Sets the color alpha value
    private int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        } else {
            // Keeps the low 24 RGB bits and replaces the top byte; alpha 51 is 51/255, i.e. 20%
            // opacity.
            return color & 16777215 | alpha << 24;
        }
    }
    // endregion
}
