/*
 * Holds integer resource ids as public static fields for lookups elsewhere in the app. The
 * numbered resIdN fields carry fixed literals, while the permission-related fields take their
 * values from a generated R.string class when this class is initialized. None of the fields is
 * final, so any code can reassign them at run time, and later readers see the new value.
 */
package app.resources2;

/**
 * Resource id constants.
 */

public final class ResourceIds {
    /**
     * These are literals rather than references to a generated R class, so they keep these exact
     * values even if the resources are renumbered.
     */
    public static int resId1 = 2131821298;

    public static int resId2 = 2131821289;

    public static int resId3 = 2131821290;

    public static int resId4 = 2131821291;

    public static int resId5 = 2131821293;

    /**
     * Values do not rise with the field number: resId6 holds 2131821295 and resId7 holds
     * 2131821294. An id therefore cannot be computed from a neighbour by adding one.
     */
    public static int resId6 = 2131821295;

    public static int resId7 = 2131821294;

    public static int resId8 = 2131821296;

    public static int resId9 = 2131821297;

    public static int resId10 = 2131821299;

    public static int resId11 = 2131821300;

    public static int resId12 = 2131821302;

    public static int resId13 = 2131821304;

    public static int resId14 = 2131821303;

    public static int resId15 = 2131821305;

    public static int resId16 = 2131821306;

    public static int resId17 = 2131821308;

    public static int resId18 = 2131821307;

    public static int resId19 = 2131821309;

    /**
     * Gaps appear too. resId19 is 2131821309 but resId20 is 2131821316, seven higher, while
     * resId21 and resId22 fall back between those two values.
     */
    public static int resId20 = 2131821316;

    public static int resId21 = 2131821311;

    public static int resId22 = 2131821310;

    public static int resId23 = 2131821312;

    public static int resId24 = 2131821313;

    public static int resId25 = 2131821319;

    public static int resId26 = 2131821318;

    public static int resId27 = 2131821320;

    public static int resId28 = 2131821323;

    public static int resId29 = 2131821321;

    public static int resId30 = 2131821324;

    public static int resId31 = 2131821325;

    public static int resId32 = 2131821331;

    public static int resId33 = 2131821327;

    public static int resId34 = 2131821328;

    public static int resId35 = 2131821330;

    /**
     * resId36 ends the literal block; the fields below read from R.string instead.
     */
    public static int resId36 = 2131821332;


    // Permission dialog strings that app.permission.PermissionManager reads by name.
    public static int settingMessageRom14 = com.vivo.pay.R.string.permission_setting_message_rom14;
    /**
     * Static initializers run in declaration order when the class is first used. Each of these
     * fields copies its R.string value at that moment, not when it is later read.
     */
    public static int settingMessageNew = com.vivo.pay.R.string.permission_setting_message_new;
    public static int settingMessageOld = com.vivo.pay.R.string.permission_setting_message_old;
    public static int appLabel = com.vivo.pay.R.string.permission_app_label;
    public static int appLabelAlt = com.vivo.pay.R.string.permission_app_label_alt;
    public static int settingMessageAlt = com.vivo.pay.R.string.permission_setting_message_alt;
    public static int settingDialogTitle = com.vivo.pay.R.string.permission_setting_dialog_title;
    public static int settingDialogConfirm = com.vivo.pay.R.string.permission_setting_dialog_confirm;
    public static int settingDialogCancel = com.vivo.pay.R.string.permission_setting_dialog_cancel;
    public static int notificationDialogTitle = com.vivo.pay.R.string.permission_notification_dialog_title;
    public static int notificationDialogMessage = com.vivo.pay.R.string.permission_notification_dialog_message;
    public static int notificationDialogConfirm = com.vivo.pay.R.string.permission_notification_dialog_confirm;
    public static int notificationDialogCancel = com.vivo.pay.R.string.permission_notification_dialog_cancel;
    /**
     * The name fields and the desc fields further down are separate entries, and not every name
     * has a desc partner: nameSms, for example, has no descSms.
     */
    public static int nameReadPhoneState = com.vivo.pay.R.string.permission_name_read_phone_state;
    public static int nameMediaFiles = com.vivo.pay.R.string.permission_name_media_files;
    public static int nameStorage = com.vivo.pay.R.string.permission_name_storage;
    public static int namePhotosAndVideos = com.vivo.pay.R.string.permission_name_photos_and_videos;
    public static int nameAudio = com.vivo.pay.R.string.permission_name_audio;
    public static int nameCamera = com.vivo.pay.R.string.permission_name_camera;
    public static int nameContacts = com.vivo.pay.R.string.permission_name_contacts;
    public static int nameCallLog = com.vivo.pay.R.string.permission_name_call_log;
    public static int nameSms = com.vivo.pay.R.string.permission_name_sms;
    public static int nameFingerprint = com.vivo.pay.R.string.permission_name_fingerprint;
    public static int nameCallPhone = com.vivo.pay.R.string.permission_name_call_phone;
    public static int nameLocation = com.vivo.pay.R.string.permission_name_location;
    public static int nameMicrophone = com.vivo.pay.R.string.permission_name_microphone;
    public static int nameCalendar = com.vivo.pay.R.string.permission_name_calendar;
    public static int nameNotification = com.vivo.pay.R.string.permission_name_notification;
    public static int descriptionItemFormat = com.vivo.pay.R.string.permission_description_item_format;
    public static int descMediaFiles = com.vivo.pay.R.string.permission_desc_media_files;
    public static int descStorage = com.vivo.pay.R.string.permission_desc_storage;
    public static int descCamera = com.vivo.pay.R.string.permission_desc_camera;
    public static int descContacts = com.vivo.pay.R.string.permission_desc_contacts;
    public static int descLocation = com.vivo.pay.R.string.permission_desc_location;
    public static int descMicrophone = com.vivo.pay.R.string.permission_desc_microphone;
    public static int descCalendar = com.vivo.pay.R.string.permission_desc_calendar;
}
