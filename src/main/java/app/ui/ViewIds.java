package app.ui;

import com.vivo.pay.R;

public final class ViewIds {

    /**
     * Filled in from R at class load, so these track the build's own view ids.
     */
    public static  int viewIdRes1 = R.id.abortSync;
    public static  int viewIdRes2 = R.id.areaTitleView;
    public static  int viewIdRes3 = R.id.button1;
    public static  int viewIdRes4 = R.id.button2;
    public static  int viewIdRes5 = R.id.contentView;
    public static  int viewIdRes6 = R.id.controller_toolbar;
    public static  int viewIdRes7 = R.id.controller_layout;
    public static  int viewIdRes8 = R.id.editbox;
    public static  int viewIdRes9 = R.id.editboxLayout;
    public static  int viewIdRes10 = R.id.editboxTitle;
    public static  int viewIdRes11 = R.id.editboxUnit;
    public static  int viewIdRes12 = R.id.editboxUnit_layout;
    public static  int viewIdRes13 = R.id.error_tips_view;
    public static  int viewIdRes14 = R.id.error_imageview;
    public static  int viewIdRes15 = R.id.error_linearlayout;
    public static  int viewIdRes16 = R.id.footerLayout;
    public static  int viewIdRes17 = R.id.footerScroll;
    public static  int viewIdRes18 = R.id.headerLayout;
    public static  int viewIdRes19 = R.id.main_title;
    public static  int viewIdRes20 = R.id.message;
    public static  int viewIdRes21 = R.id.expand_image;
    public static  int viewIdRes22 = R.id.expand_image1;
    public static  int viewIdRes23 = R.id.expand_message_layout;
    public static  int viewIdRes24 = R.id.message1;
    public static  int viewIdRes25 = R.id.message_layout;
    public static  int viewIdRes26 = R.id.message_layout1;
    public static  int viewIdRes27 = R.id.message_layout2;
    public static  int viewIdRes28 = R.id.message_line_view;
    public static  int viewIdRes29 = R.id.message_view2;
    public static  int viewIdRes30 = R.id.message_line_view2;
    public static  int viewIdRes31 = R.id.pane_line_view;
    public static  int viewIdRes32 = R.id.row_view;
    public static  int viewIdRes33 = R.id.spectator;
    public static  int viewIdRes34 = R.id.spectator1;
    public static  int viewIdRes35 = R.id.splashImageView;
    public static  int viewIdRes36 = R.id.txtCustomCentralBox;
    public static  int viewIdRes37 = R.id.txtCustomCentralButton1;
    /** The content panel of an upgrade dialog's window, whose margins the phone dialogs adjust. */
    public static  int dialogContentPanel = R.id.dialogContentPanel;

    public ViewIds() {
    }



    public static int title = R.id.title;
    public static int subtitle = R.id.subtitle;
}
