/*
 * Inflates the progress bar layout at construction. It uses the vigour style when isFuntouchOs13
 * or isVosVersion5OrAbove returns true, and the origin style otherwise.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;

/*
 * 依据手机系统类型，获取不同的progressBar样式
 */
public class ProgressBarLayout extends LinearLayout {
    public ProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!VivoRomUtils.isFuntouchOs13() && !VivoRomUtils.isVosVersion5OrAbove()){
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_origin_progressbar, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_vigour_progressbar, this);
        }
    }
}
