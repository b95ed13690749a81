/*
 * Builds a guide block that shows an image above a text label. The constructors inflate a layout
 * into this RelativeLayout and read the label text and drawable from XML attributes. They then
 * place the text below the image, aligned to its start edge, with the image centred horizontally.
 * The image size is set at construction and set again on each configuration change: a fold or pad
 * screen outside split-screen gets a fixed 176 by 108 dp image, and every other case wraps
 * content. The public setters replace the text or image afterwards.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.MultiWindowUtils;

import resources.DatePickerUtils;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 描述 ： 查询指引控件
 */
public class QueryGuideView extends RelativeLayout {

    /**
     * Passed to each PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 文本描述
     **/
    private TextView textLabel;

    /**
     * 图形描述
     **/
    private ImageView imageLabel;

    /**
     * Chains to the three-argument constructor with null attributes and style 0, so every
     * construction path reaches initView.
     */
    public QueryGuideView(Context context) {
        this(context, null);
    }

    public QueryGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QueryGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super, so the inflated children are attached to a fully constructed
        // layout.
        initView(context, attrs);
    }

    /**
     * Adds RelativeLayout rules to the params of the inflated children: the image is centred
     * horizontally, and the text sits below the image and aligns to its start edge.
     */
    private void layoutLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParamsText = textLabel.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsImg = imageLabel.getLayoutParams();
        // Both params must be RelativeLayout.LayoutParams for any rule to be added; if either is
        // not, the positions from the inflated layout are left unchanged.
        if (layoutParamsText instanceof LayoutParams && layoutParamsImg instanceof LayoutParams) {
            ((LayoutParams) (layoutParamsImg)).addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((LayoutParams) (layoutParamsText)).addRule(RelativeLayout.BELOW, ViewResourceIds.queryGuideImage);
            ((LayoutParams) (layoutParamsText)).addRule(RelativeLayout.ALIGN_START, ViewResourceIds.queryGuideImage);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1822, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children directly under this
        // RelativeLayout, which lets findViewById below find them.
        LayoutInflater.from(context).inflate(ResourceIds.queryGuideLayout, this);
        // With the one-argument constructor attrs is null, so the attributes are not set and both
        // values read here come back null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DatePickerUtils.queryGuideView);
        String textLabelStr = typedArray.getString(DatePickerUtils.queryGuideViewText);
        Drawable imageLabelSrc = typedArray.getDrawable(DatePickerUtils.queryGuideViewDrawable);
        // The TypedArray is recycled before the views are touched; the two values it held are
        // already copied into locals.
        typedArray.recycle();
        imageLabel = findViewById(ViewResourceIds.queryGuideImage);
        DeviceInfo.setNightMode(imageLabel, DeviceInfo.featureFlagA);
        textLabel = findViewById(ViewResourceIds.queryGuideText);
        // A null drawable keeps the image given by the inflated layout, whereas the text is set
        // even when the string is null.
        if (imageLabelSrc != null) {
            imageLabel.setImageDrawable(imageLabelSrc);
        }
        textLabel.setText(textLabelStr);
        // Both helpers read the layout params of the two view fields, so they must run after those
        // fields are assigned.
        layoutLabels();
        updateImageSize();
    }

    /**
     * 折叠屏或Pad且非分屏时，使用固定的图片尺寸
     */
    private void updateImageSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same params object is edited and then passed back to setLayoutParams, which makes
        // the new size take effect.
        ViewGroup.LayoutParams params = imageLabel.getLayoutParams();
        // Example: when isFoldAndScreenAsPad is true and the app is not in split-screen, the image
        // becomes 176 x 108 dp converted to pixels, and FIT_XY stretches the drawable to that box.
        // Entering split-screen later takes the else branch on the next configuration change,
        // restoring wrap content with FIT_CENTER.
        if ((DeviceTypeHelper.isFoldAndScreenAsPad() && !MultiWindowUtils.isSplitScreenMode(getContext()))) {
            params.width = DisplayUtils.dpToPx(getContext(), 176f);
            params.height = DisplayUtils.dpToPx(getContext(), 108f);
            imageLabel.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // 恢复为包裹内容的尺寸
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageLabel.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageLabel.setLayoutParams(params);
    }

    /**
     * Returns the superclass result typed as RelativeLayout.LayoutParams, so children built from
     * XML carry relative-layout rules.
     */
    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1829, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (RelativeLayout.LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    /**
     * Returns the superclass overlay unchanged once the PatchProxy check declines the call.
     */
    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1830, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }

    /**
     * The image size is reapplied after the superclass has handled the change, so folding,
     * unfolding or entering split-screen switches between the fixed size and wrap content.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1826, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        updateImageSize();
    }

    /**
     * 设置查询指引图形描述
     *
     * @param res0
     */
    public void setDrawableLabel(@DrawableRes int res0) {
        if (PatchProxy.proxy(new Object[]{new Integer(res0)}, this, changeQuickRedirect, false, 1825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The call does nothing if the image view has not been assigned.
        if (imageLabel != null) {
            imageLabel.setImageDrawable(ContextCompat.getDrawable(getContext(), res0));
        }
    }

    /**
     * 设置查询指引文本描述
     *
     * @param labelStr
     */
    public void setTextLabel(String labelStr) {
        if (PatchProxy.proxy(new Object[]{labelStr}, this, changeQuickRedirect, false, 1823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The call does nothing if the text view has not been assigned; a null string is passed
        // straight to setText.
        if (textLabel != null) {
            textLabel.setText(labelStr);
        }
    }

    /**
     * 设置查询指引文本描述
     *
     * @param res0
     */
    public void setTextLabel(@StringRes int res0) {
        if (PatchProxy.proxy(new Object[]{new Integer(res0)}, this, changeQuickRedirect, false, 1824, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Takes a string resource id, which the TextView resolves itself.
        if (textLabel != null) {
            textLabel.setText(res0);
        }
    }


}
