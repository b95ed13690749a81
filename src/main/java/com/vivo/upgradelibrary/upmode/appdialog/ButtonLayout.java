/*
 * Inflates one of several button row layouts into itself at construction. The ROM checks are
 * tested top to bottom and the first one that matches wins, so a device matching several of them
 * gets the earliest layout. Only vivo devices that match none of the ROM checks reach the ROM
 * version test.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.vivostyledialog.common.VersionUtil;

/*
 * 依据手机系统类型，获取不同的button样式
 */
public class ButtonLayout extends LinearLayout {
    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(VivoRomUtils.isFuntouchOs12Only()){
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_os11_button, this);
        } else if(VivoRomUtils.isFuntouchOs13()){
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_os20_button, this);
        } else if(VivoRomUtils.isVosVersion5OrAbove()){
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_oversea_vos50_button, this);
        } else if(VivoRomUtils.isVos2()){
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_normal_oversea_vos_button, this);
        } else if (DeviceUtils2.isVivoDevice()) {
            // 首先判断是不是vivo设备
            float version = VersionUtil.getRomVersion();
            // A negative ROM version selects the horizontal button layout; any other value, like a
            // non-vivo device, gets the normal oversea layout.
            if (version < 0) {
                LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_horizontal_button,this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_normal_oversea_button,this);
            }
        } else {
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_normal_oversea_button, this);
        }
    }
}
