package com.vivo.ic.crashsdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int vivo_crash_btn_background = 2130970639;
        public static int vivo_crash_btn_background_color = 2130970640;
        public static int vivo_crash_btn_cancel_background = 2130970641;
        public static int vivo_crash_btn_margin_top_to_subtitle = 2130970642;
        public static int vivo_crash_btn_padding_top_and_bottom = 2130970643;
        public static int vivo_crash_btn_text_color = 2130970644;
        public static int vivo_crash_btn_text_size = 2130970645;
        public static int vivo_crash_dialog_background = 2130970646;
        public static int vivo_crash_dialog_content_margin = 2130970647;
        public static int vivo_crash_dialog_content_text_color = 2130970648;
        public static int vivo_crash_dialog_content_text_size = 2130970649;
        public static int vivo_crash_line_color = 2130970650;
        public static int vivo_crash_sub_title_background_color = 2130970651;
        public static int vivo_crash_sub_title_margin_top = 2130970652;
        public static int vivo_crash_sub_title_text_color = 2130970653;
        public static int vivo_crash_sub_title_text_size = 2130970654;
        public static int vivo_crash_title_background_color = 2130970655;
        public static int vivo_crash_title_margin_left = 2130970656;
        public static int vivo_crash_title_margin_top = 2130970657;
        public static int vivo_crash_title_text_color = 2130970658;
        public static int vivo_crash_title_text_size = 2130970659;

        private attr() {
        }
    }

    public static final class color {
        public static int vivo_crash_black = 2131101817;
        public static int vivo_crash_blue = 2131101818;
        public static int vivo_crash_btn_bg_color_pressed_vos = 2131101819;
        public static int vivo_crash_btn_bg_color_vos = 2131101820;
        public static int vivo_crash_btn_text_color_vos = 2131101821;
        public static int vivo_crash_clear_blue = 2131101822;
        public static int vivo_crash_clear_blue_pressed = 2131101823;
        public static int vivo_crash_dialog_background_vos = 2131101824;
        public static int vivo_crash_dialog_content_text_color_vos = 2131101825;
        public static int vivo_crash_gray = 2131101826;
        public static int vivo_crash_gray_list = 2131101827;
        public static int vivo_crash_line = 2131101828;
        public static int vivo_crash_line_color_vos = 2131101829;
        public static int vivo_crash_sub_title_text_color_vos = 2131101830;
        public static int vivo_crash_title_text_color_vos = 2131101831;
        public static int vivo_crash_white = 2131101832;

        private color() {
        }
    }

    public static final class dimen {
        public static int vivo_crash_dialog_clear_tip_title_height = 2131168473;
        public static int vivo_crash_dialog_list_height = 2131168474;
        public static int vivo_crash_dialog_list_title_height = 2131168475;
        public static int vivo_crash_dialog_text_size_common = 2131168476;
        public static int vivo_crash_dialog_text_size_tip = 2131168477;
        public static int vivo_crash_dialog_text_size_title = 2131168478;
        public static int vivo_crash_dp_10 = 2131168479;
        public static int vivo_crash_dp_11 = 2131168480;
        public static int vivo_crash_dp_114 = 2131168481;
        public static int vivo_crash_dp_12 = 2131168482;
        public static int vivo_crash_dp_14 = 2131168483;
        public static int vivo_crash_dp_16 = 2131168484;
        public static int vivo_crash_dp_17 = 2131168485;
        public static int vivo_crash_dp_18 = 2131168486;
        public static int vivo_crash_dp_20 = 2131168487;
        public static int vivo_crash_dp_328 = 2131168488;
        public static int vivo_crash_dp_4 = 2131168489;
        public static int vivo_crash_dp_5 = 2131168490;
        public static int vivo_crash_dp_52 = 2131168491;
        public static int vivo_crash_dp_54 = 2131168492;
        public static int vivo_crash_dp_64 = 2131168493;
        public static int vivo_crash_dp_7 = 2131168494;
        public static int vivo_crash_dp_8 = 2131168495;
        public static int vivo_crash_dp_9 = 2131168496;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int vivo_crash_btn_cancel_bg = 2131232314;
        public static int vivo_crash_btn_cancel_bg_vos = 2131232315;
        public static int vivo_crash_btn_text_bg = 2131232316;
        public static int vivo_crash_dialog_bg_fos = 2131232317;
        public static int vivo_crash_dialog_bg_vos = 2131232318;
        public static int vivo_crash_dialog_cancel_bg = 2131232319;
        public static int vivo_crash_dialog_cancel_bg_pressed = 2131232320;
        public static int vivo_crash_dialog_cancel_bg_pressed_vos = 2131232321;
        public static int vivo_crash_dialog_cancel_bg_vos = 2131232322;
        public static int vivo_crash_list_center_background = 2131232323;
        public static int vivo_crash_list_center_background_vos = 2131232324;

        private drawable() {
        }
    }

    public static final class id {
        public static int cancel = 2131362105;
        public static int clear = 2131362204;
        public static int line = 2131362730;
        public static int msg = 2131362880;
        public static int reInstallLayout = 2131363307;
        public static int sub_title = 2131363598;
        public static int title = 2131363706;
        public static int title_content = 2131363717;
        public static int update = 2131363942;
        public static int updateLayout = 2131363943;
        public static int vivo_crash_update_recommend = 2131364057;

        private id() {
        }
    }

    public static final class layout {
        public static int vivo_crash_clear_tip_dialog = 2131558893;
        public static int vivo_crash_main_dialog = 2131558894;
        public static int vivo_crash_otherphone_clear_dialog = 2131558895;
        public static int vivo_crash_vos_clear_dialog = 2131558896;

        private layout() {
        }
    }

    public static final class string {
        public static int vivo_crash_cancel = 2131822623;
        public static int vivo_crash_check_update = 2131822624;
        public static int vivo_crash_clear = 2131822625;
        public static int vivo_crash_clear_data = 2131822626;
        public static int vivo_crash_clear_done = 2131822627;
        public static int vivo_crash_clear_error = 2131822628;
        public static int vivo_crash_loading = 2131822629;
        public static int vivo_crash_no_update = 2131822630;
        public static int vivo_crash_recommend = 2131822631;
        public static int vivo_crash_reinstall = 2131822632;
        public static int vivo_crash_risk_warning = 2131822633;
        public static int vivo_crash_try_to_save = 2131822634;
        public static int vivo_crash_useless = 2131822635;

        private string() {
        }
    }

    public static final class style {
        public static int vivo_crash_FOS_Theme = 2131887544;
        public static int vivo_crash_VOS2_Theme = 2131887545;
        public static int vivo_crash_dialog = 2131887546;
        public static int vivo_crash_dialog_sytle = 2131887547;
        public static int vivo_crash_other_os_Theme = 2131887548;
        public static int vivo_crash_vivo_pad_Theme = 2131887549;

        private style() {
        }
    }

    public static final class xml {
        public static int vivo_crash_file_paths = 2132082721;

        private xml() {
        }
    }
}
