/*
 * A lazily created singleton maps toolbar icon type codes, each paired with a ROM version, to
 * drawable resource ids. The constructor seeds a fixed table through the inherited
 * putDefaultIconInfos. The first call to getDefaultIconInfos runs ensureMergOs, which may add
 * system-provided drawables for three codes under the caller's ROM version. Every lookup then
 * scans all registered entries. It prefers an exact ROM-version match and otherwise falls back to
 * the matching entry with the highest version.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;

import java.util.Collection;

public class VToolbarDefaultIconUtils extends VToolbarDefaultIconBaseUtils implements VToolBarDefaultIcon {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock in get() also sees
     * the fields the constructor wrote.
     */
    private static volatile VToolbarDefaultIconUtils instance;
    // 首次使用时才会去请求系统图标，因此需要标记请求过了，后续不需要再请求
    private boolean hasAddMergOsIcon = false;

    /**
     * Only get() calls this, and it does so once. Entries are registered against version 14 or
     * 13.5, and lookups for other versions fall back to these values.
     */
    protected VToolbarDefaultIconUtils() {
        //原版本默认资源图标
        putDefaultIconInfos(3907, 14, R.drawable.torviria_vtoolbar_icon_edit_rom13_5);//编辑图标
        // The same three drawables are registered under two different codes each, so either code
        // resolves to the same edit, back or add icon.
        putDefaultIconInfos(3909, 14, R.drawable.torviria_toolbar_icon_back_rom13_5);//返回箭头图标
        putDefaultIconInfos(3908, 14, R.drawable.torviria_vtoolbar_icon_add_rom13_5);//新建图标
        putDefaultIconInfos(3857, 14, R.drawable.torviria_vtoolbar_icon_edit_rom13_5);//编辑图标
        putDefaultIconInfos(3859, 14, R.drawable.torviria_toolbar_icon_back_rom13_5);//返回箭头图标
        putDefaultIconInfos(3874, 14, R.drawable.torviria_vtoolbar_icon_add_rom13_5);//新建图标

        putDefaultIconInfos(3856, 13.5f, R.drawable.torviria_vtoolbar_icon_save_rom13_5);//保存
        putDefaultIconInfos(3858, 13.5f, R.drawable.torviria_vtoolbar_icon_menu_rom13_5);//菜单
        putDefaultIconInfos(3860, 13.5f, R.drawable.torviria_vtoolbar_icon_share_rom13_5);//分享
        putDefaultIconInfos(3861, 13.5f, R.drawable.torviria_vtoolbar_icon_more_rom13_5);//更多
        putDefaultIconInfos(3862, 13.5f, R.drawable.torviria_vtoolbar_icon_timer_rom13_5);//闹钟
        putDefaultIconInfos(3863, 13.5f, R.drawable.torviria_vtoolbar_icon_unlock_rom13_5);//解锁
        putDefaultIconInfos(3864, 13.5f, R.drawable.torviria_vtoolbar_icon_contact_rom13_5);//联系人
        putDefaultIconInfos(3865, 13.5f, R.drawable.torviria_vtoolbar_icon_list_rom13_5);//列表
        putDefaultIconInfos(3866, 13.5f, R.drawable.torviria_vtoolbar_icon_sort_rom13_5);//排序
        putDefaultIconInfos(3867, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_rom13_5);//扫描
        putDefaultIconInfos(3868, 13.5f, R.drawable.torviria_vtoolbar_icon_delete_rom13_5);//删除
        putDefaultIconInfos(3869, 13.5f, R.drawable.torviria_vtoolbar_icon_previous_rom13_5);//上一个
        putDefaultIconInfos(3870, 13.5f, R.drawable.torviria_vtoolbar_icon_next_rom13_5);//下一个
        putDefaultIconInfos(3871, 13.5f, R.drawable.torviria_vtoolbar_icon_settings_rom13_5);//设置
        putDefaultIconInfos(3872, 13.5f, R.drawable.torviria_vtoolbar_icon_video_rom13_5);//视频
        putDefaultIconInfos(3873, 13.5f, R.drawable.torviria_vtoolbar_icon_search_rom13_5);//搜索
        putDefaultIconInfos(3875, 13.5f, R.drawable.torviria_vtoolbar_icon_complete_rom13_5);//完成
        putDefaultIconInfos(3876, 13.5f, R.drawable.torviria_vtoolbar_icon_message_rom13_5);//消息
        putDefaultIconInfos(3877, 13.5f, R.drawable.torviria_vtoolbar_icon_option_rom13_5);//选项
        putDefaultIconInfos(3878, 13.5f, R.drawable.torviria_vtoolbar_icon_choose_rom13_5);//选择
        putDefaultIconInfos(3879, 13.5f, R.drawable.torviria_vtoolbar_icon_email_rom13_5);//邮箱
        putDefaultIconInfos(3880, 13.5f, R.drawable.torviria_vtoolbar_icon_voice_rom13_5);//声音
        putDefaultIconInfos(3881, 13.5f, R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5);//字体调整
        putDefaultIconInfos(3884, 13.5f, R.drawable.torviria_vtoolbar_icon_camera_rom13_5);//相机
        putDefaultIconInfos(3885, 13.5f, R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5);// 转换文档
        putDefaultIconInfos(3886, 13.5f, R.drawable.torviria_vtoolbar_icon_delivery_rom13_5);// 已投递
        putDefaultIconInfos(3887, 13.5f, R.drawable.torviria_vtoolbar_icon_details_rom13_5);// 详情
        putDefaultIconInfos(3888, 13.5f, R.drawable.torviria_vtoolbar_icon_export_rom13_5);// 导出
        putDefaultIconInfos(3889, 13.5f, R.drawable.torviria_vtoolbar_icon_filter_rom13_5);// 过滤
        putDefaultIconInfos(3890, 13.5f, R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5);// 功能说明
        putDefaultIconInfos(3891, 13.5f, R.drawable.torviria_vtoolbar_icon_game_data_rom13_5);// 游戏数据
        putDefaultIconInfos(3892, 13.5f, R.drawable.torviria_vtoolbar_icon_help_rom13_5);// 帮助
        putDefaultIconInfos(3893, 13.5f, R.drawable.torviria_vtoolbar_icon_history_rom13_5);// 历史记录
        putDefaultIconInfos(3894, 13.5f, R.drawable.torviria_vtoolbar_icon_home_rom13_5);// 主页
        putDefaultIconInfos(3895, 13.5f, R.drawable.torviria_vtoolbar_icon_label_rom13_5);// 标签
        putDefaultIconInfos(3896, 13.5f, R.drawable.torviria_vtoolbar_icon_like_rom13_5);// 喜欢
        putDefaultIconInfos(3897, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5);//关闭收听状态
        putDefaultIconInfos(3898, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5);//打开收听状态
        putDefaultIconInfos(3899, 13.5f, R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5);//音乐识别
        putDefaultIconInfos(3900, 13.5f, R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5);//九宫格
        putDefaultIconInfos(3901, 13.5f, R.drawable.torviria_vtoolbar_icon_picture_rom13_5);//图片
        putDefaultIconInfos(3902, 13.5f, R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5);//投屏
        putDefaultIconInfos(3903, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5);//名片扫描
        putDefaultIconInfos(3904, 13.5f, R.drawable.torviria_vtoolbar_icon_schedule_rom13_5);//日程
        putDefaultIconInfos(3905, 13.5f, R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5);//购物车
        putDefaultIconInfos(3906, 13.5f, R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5);//切换流量
        putDefaultIconInfos(3910, 13.5f, R.drawable.torviria_vtoolbar_icon_ring_bell_rom13_5);//铃声
        putDefaultIconInfos(3913, 13.5f, R.drawable.torviria_vtoolbar_icon_close_x_rom13_5);//关闭X

        // These entries store resource id 0, so a lookup that hits them returns 0, the same value
        // getDefaultIconInfos returns when nothing matches.
        putDefaultIconInfos(3882, 13.5f, 0);//优化按钮：暂无资源图标
        putDefaultIconInfos(3883, 13.5f, 0);//教程：暂无资源图标
        putDefaultIconInfos(3920, 13.5f, 0);//热点地图：暂无资源图标
        putDefaultIconInfos(3921, 13.5f, 0);//卫星地图：暂无资源图标
        putDefaultIconInfos(3922, 13.5f, 0);//街景地图：暂无资源图标
        putDefaultIconInfos(3911, 13.5f, 0);//+编辑
        putDefaultIconInfos(3912, 13.5f, 0);//X 关闭
    }

    /**
     * Synchronized so concurrent first lookups cannot both run the system lookup. The flag is set
     * before the version check, so the first call's romVer decides for the whole process. For
     * example, a first call with 14 returns early, and a later call with 13 never adds the system
     * icons.
     */
    private synchronized void ensureMergOs(Context context, float romVer) {
        if (get().hasAddMergOsIcon) {
            return;
        }
        get().hasAddMergOsIcon = true;
        // System drawables are used only for ROM versions up to 13.5. For a version such as 15,
        // lookups of these codes fall back to the constructor's entries.
        if (romVer > 13.5f) {
            return;
        }
        int editIconRes;
        int backRes;
        int addRes;
        // Each drawable is looked up by name, and its id is only used if VResUtils reports it as
        // available.
        int editIconRes_sys_merg = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_create_center_internet_light", "drawable", "vivo");
        int backRes_sys_merg = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_back_center_internet_light", "drawable", "vivo");
        int addRes_sys_merg = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_new_center_internet_light", "drawable", "vivo");
        // When the system id is not available, the bundled drawable from the constructor table is
        // used, so the entry added for romVer always holds a usable id.
        if (VResUtils.isAvailableResId(editIconRes_sys_merg)) {
            editIconRes = editIconRes_sys_merg;
        } else {
            editIconRes = R.drawable.torviria_vtoolbar_icon_edit_rom13_5;
        }
        if (VResUtils.isAvailableResId(backRes_sys_merg)) {
            backRes = backRes_sys_merg;
        } else {
            backRes = R.drawable.torviria_toolbar_icon_back_rom13_5;
        }
        if (VResUtils.isAvailableResId(addRes_sys_merg)) {
            addRes = addRes_sys_merg;
        } else {
            addRes = R.drawable.torviria_vtoolbar_icon_add_rom13_5;
        }

        get().putDefaultIconInfos(3907, romVer, editIconRes);
        get().putDefaultIconInfos(3909, romVer, backRes);
        get().putDefaultIconInfos(3908, romVer, addRes);
    }

    /**
     * Double-checked locking: the unsynchronized null test avoids locking after creation, and the
     * second test inside the lock stops two threads from both constructing.
     */
    public static VToolbarDefaultIconUtils get() {
        if (instance == null) {
            synchronized (VToolbarDefaultIconUtils.class) {
                if (instance == null) {
                    instance = new VToolbarDefaultIconUtils();
                }
            }
        }
        return instance;
    }

    // 获取默认资源id
    @Override
    public int getDefaultIconInfos(int iconType, Context context, float romVer) {
        //确保合并OS
        ensureMergOs(context, romVer);
        // wantIcon holds an exact version match. pre_wantIcon holds the best fallback, which is
        // the matching entry with the highest ROM version, not the one nearest to romVer.
        VToolbarDefaultIconInfo wantIcon = null;
        VToolbarDefaultIconInfo pre_wantIcon = null;
        Collection<VToolbarDefaultIconInfo> collection = defaultIconMaps.values();
        for (VToolbarDefaultIconInfo iconinfo : collection) {
            // iconType is also compared with each entry's resource id, so passing a registered
            // resource id finds its entry as well.
            if (iconType == iconinfo.getIconType() || iconType == iconinfo.getIconResId()) {
                // Exact float equality: 13.5f matches only an entry registered with 13.5f. An
                // exact match ends the scan at once.
                if(iconinfo.getRomversion() == romVer){
                    wantIcon = iconinfo;
                    break;
                }else{
                    if(pre_wantIcon == null){
                        pre_wantIcon = iconinfo;
                    }else{
                        // On equal versions the later entry in the map's iteration order wins. For
                        // example, when asking for 3856 with romVer 14, the only entry is at 13.5,
                        // so it is kept as the fallback and its save drawable is returned.
                        if(iconinfo.getRomversion() >= pre_wantIcon.getRomversion()){
                            pre_wantIcon = iconinfo;
                        }
                    }
                }
            }
        }
        if (wantIcon != null) {
            return wantIcon.getIconResId();
        }else if(pre_wantIcon != null){
            return pre_wantIcon.getIconResId();
        }
        // 0 means no entry matched either by type or by resource id.
        return 0;
    }
}
