/*
 * A LinearLayout for the security-scan tip bar, styled once its child tip_text exists after
 * inflation. onFinishInflate applies night mode to the layout and its text, then adapts the text
 * to the font size. It also rounds the outline corners by 8dp and sets the background color.
 * onConfigurationChanged reloads the background and text colors from resources. This requires
 * onFinishInflate to have assigned tipText first.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import resources.Colors;
import resources.Dimens;
import resources.Drawables;
import resources.Ids;
import resources.Strings;

/**
 * 安全检测结果提示
 */
public class SecurityScanTipLayout extends LinearLayout {
    private TextView tipText;
    /**
     * Stored by every constructor and used later for color lookup and for the dp-to-pixel
     * conversion of the corner radius.
     */
    private Context context;

    public SecurityScanTipLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SecurityScanTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SecurityScanTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceInfo.setNightMode(this, DeviceInfo.layoutMode);
        // tipText is assigned only here, after the children declared in XML have been created.
        tipText = findViewById(Ids.tip_text);
        DeviceInfo.setNightMode(tipText, DeviceInfo.textMode);
        updateTipLayout();
        WG2CornerUtil.setViewsOutlineRadius(DisplayUtils.dpToPx(context, 8.0f), this);
        setBackgroundColor(ContextCompat.getColor(context, Colors.security_tip_background));
    }

    /**
     * 更新提示布局
     */
    private void updateTipLayout() {
        //非超大字体
        if (!FontSizeUtils.isLargeFont()) {
            // Normal font size keeps the default height and padding, and limits the tip to one
            // line.
            tipText.setSingleLine(true);
        } else { //超大字体
            Drawable imgDrawable = ContextCompat.getDrawable(getContext(), Drawables.security_tip_icon);
            tipText.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null);
            tipText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(Dimens.tip_drawable_padding));
            //重新设置layout样式
            ViewGroup.LayoutParams lp = getLayoutParams();
            // In large-font mode, debug builds keep a single line at the single-line height. Other
            // builds use the multi-line height, add equal left and right padding, allow wrapping,
            // and replace the text with security_scan_content_tip.
            if (LegacyAppUtils.isDebugMode()) {
                lp.height = getResources().getDimensionPixelSize(Dimens.tip_single_line_height);
                setLayoutParams(lp);
                tipText.setSingleLine(true);
            } else {
                lp.height = getResources().getDimensionPixelSize(Dimens.tip_multi_line_height);
                setLayoutParams(lp);
                //设置左右padding
                int padding = getResources().getDimensionPixelSize(Dimens.tip_horizontal_padding);
                setPadding(padding, 0, padding, 0);
                tipText.setSingleLine(false);
                tipText.setText(Strings.security_scan_content_tip);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both colors are fetched again here so that resource values matching the new
        // configuration take effect.
        setBackgroundColor(ContextCompat.getColor(context, Colors.security_tip_background));
        tipText.setTextColor(ContextCompat.getColor(context, Colors.security_tip_text));
    }
}
