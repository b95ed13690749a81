package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.widget.selection.VRadioButton;

import app.ui.DialogUtils;

public class VDialogCustomRadioButton extends VRadioButton {

    // region Fields

    // Tracks the last known UI mode to detect configuration changes (e.g., Dark Mode).
    // Used to avoid unnecessary updates when the configuration hasn't truly changed.
    private int lastUiMode = 0;

    // Stores a custom text color resource ID, reapplied when the appearance or UI mode changes.
    private int textColorResId = 0;

    // endregion

    // region Constructors

    // Constructor for programmatic instantiation
    public VDialogCustomRadioButton(Context context) {
        this(context, null);
    }

    // Constructor for XML inflation without a style
    public VDialogCustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Constructor for XML inflation with a default style
    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Store the initial UI mode to detect changes later (e.g., Light/Dark mode)
        lastUiMode = context.getResources().getConfiguration().uiMode;

        // If global theme is applied, take the text color from theme resources.
        if (DialogUtils.isGlobalThemeApplied(context)) {
            // A zero id means the theme has no such color and the widget keeps its default text
            // color.
            textColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            if (textColorResId != 0) {
                setTextColor(context.getResources().getColor(textColorResId));
            }
        }
    }

    // endregion

    // region Overridden Methods

    /**
     * Called when the configuration changes (e.g., switching from light to dark mode).
     * Resets the colors only if the UI mode has changed since the last configuration.
     *
     * This helps avoid unnecessary work when the configuration does not impact the theme.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Color resets on configuration change happen only in split screen; otherwise uiMode
        // changes are ignored and lastUiMode is not updated.
        if (DialogUtils.getSplitScreenActive()) {
            // Check if the UI mode has changed compared to our stored value
            int uiMode = newConfig.uiMode;
            if (lastUiMode != uiMode) {
                // Update the last UI mode to the new one
                lastUiMode = uiMode;

                // Reset default color based on new UI mode (e.g., theme-based text color changes)
                resetDefaultColor(getContext(), true, true, true);
                // Reapplied after resetDefaultColor, which would otherwise replace the theme text
                // color.
                if (textColorResId != 0) {
                    setTextColor(getResources().getColor(textColorResId));
                }
            }
        }
    }

    /**
     * Override the setTextAppearance method to re-apply the custom text color if needed.
     */
    @Override
    public void setTextAppearance(Context context, int resId) {
        // A text appearance can carry its own color, so the custom color is set again afterwards
        // to win.
        super.setTextAppearance(context, resId);

        // Reapply the custom text color if it was previously set
        if (textColorResId != 0) {
            setTextColor(context.getResources().getColor(textColorResId));
        }
    }

    // endregion

    // region Public Methods

    /**
     * Allows external setting of a custom text color resource ID.
     *
     * @param colorResId The color resource ID.
     */
    public void setTextColorResId(int colorResId) {
        // Only stores the id; the color is applied on the next text appearance or qualifying UI
        // mode change, not immediately.
        this.textColorResId = colorResId;
    }

    // endregion
}
