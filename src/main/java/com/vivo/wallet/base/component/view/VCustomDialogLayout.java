/*
 * Makes a RelativeLayout measure itself at full display size whatever height its parent offers.
 * After the PatchProxy check, onMeasure asks for an exact height from getFullScreenHeight and,
 * when the configured screen width in pixels is no larger than the display width, an exact width
 * equal to the display width; otherwise the parent's width spec is kept. Every constructor funnels
 * into the four-argument one, passing 0 for any missing style values.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class VCustomDialogLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VCustomDialogLayout(Context context) {
        this(context,null);
    }

    public VCustomDialogLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VCustomDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public VCustomDialogLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private float getFullScreenHeight(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3144, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Resources sys = getResources();
        Configuration cfg = sys.getConfiguration();

        // 取配置中的屏幕高度与显示高度中的较大值
        float fullScreenHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cfg.screenHeightDp, sys.getDisplayMetrics());

        return Math.max(sys.getDisplayMetrics().heightPixels,fullScreenHeight);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 3143, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        Resources system = getResources();
        Configuration configuration = system.getConfiguration();
        float screenWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, configuration.screenWidthDp, system.getDisplayMetrics());
        int width = widthMeasureSpec;
        // E.g. screenWidthDp 392 at density 2.75 is 1078 px, not above a widthPixels of 1080, so
        // the width becomes exactly 1080.
        if (screenWidth <= system.getDisplayMetrics().widthPixels) {
            width = MeasureSpec.makeMeasureSpec(system.getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);
        }
        // The float height is cast to int, dropping any fraction, and EXACTLY makes children see
        // that height whatever the parent asked for.
        super.onMeasure(width, MeasureSpec.makeMeasureSpec((int) getFullScreenHeight(), MeasureSpec.EXACTLY));
    }
}
