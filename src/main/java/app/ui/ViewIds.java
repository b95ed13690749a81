/*
 * Non-final static int fields holding view IDs, all taken from the generated R class. None is a
 * literal, so each follows R when resources are rebuilt, and a removed ID breaks compilation here.
 * Any caller can reassign a field at runtime.
 */
package app.ui;

import com.vivo.pay.R;

public final class ViewIds {

    /**
     * The viewIdRes numbers follow declaration order, not ID value or resource name; viewIdRes6
     * and viewIdRes7, for example, break alphabetical order.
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

    /**
     * Instances hold no state, since every field is static.
     */
    public ViewIds() {
    }



    /**
     * R.id.title is one app-wide ID: every layout that declares a view with this name shares it,
     * so a lookup must start from the right parent view.
     */
    public static int title = R.id.title;
    public static int subtitle = R.id.subtitle;

    // the library dialog's views (DialogController, layout vdialog_layout)
    public static int parentPanel = R.id.parentPanel;
    /**
     * Field and resource names often differ, as with topScrollView and vdialog_top_scroll, so
     * trace a layout by the resource name.
     */
    public static int topScrollView = R.id.vdialog_top_scroll;
    public static int topPanel = R.id.topPanel;
    /**
     * contentPanel is a different ID from dialogContentPanel above, though the names are close.
     */
    public static int contentPanel = R.id.contentPanel;
    public static int customPanel = R.id.customPanel;
    public static int customFrame = R.id.vdialog_custom_frame;
    public static int scrollDivider = R.id.vdialog_scroll_divider;
    public static int topDivider = R.id.topDivider;
    public static int buttonScrollView = R.id.vdialog_button_scroll;
    public static int buttonContainer = R.id.vdialog_button_container;
    public static int buttonPanel = R.id.buttonPanel;
    public static int closeButton = R.id.closeButton;
    public static int boundsCoverView = R.id.vdialog_bounds_cover;
    public static int contentSpacer = R.id.vdialog_content_spacer;
    public static int contentScroll = R.id.vdialog_content_scroll;
    public static int contentMessage = R.id.vdialog_content_message;
    public static int contentLabel = R.id.vdialog_content_label;
    public static int contentSummary = R.id.vdialog_content_summary;
    public static int inputEdit = R.id.vdialog_input_edit;
    public static int itemDivider = R.id.itemDivider;
    /**
     * Named as tag keys; View.setTag(int, Object) accepts such a key only when it is an
     * application resource ID, which these R.id values are.
     */
    public static int multiChoiceItemConfigTag = R.id.vdialog_multi_choice_config_tag;
    public static int listItemConfigTag = R.id.vdialog_list_item_config_tag;
}
