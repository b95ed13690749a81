/*
 * Holds the process-wide UI customization for face, guide, document and NFC screens in static
 * fields, and turns it into dialog styles and icon bitmaps. loadConfig reads JSON from an asset,
 * file or string, replaces the static configs and collects validation problems in the returned
 * config's error message; reset restores empty defaults. The dialog getters map event codes to
 * per-event styles, applyDialogStyle copies a style onto an overlay, and the icon getters decode
 * inline base64 or fall back to a file or asset path. All readers see whatever the last loadConfig
 * or reset installed.
 */
package app.locale;

import app.garranor.VerifyState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.CustomUIConfig;
import com.dtf.face.config.FaceConfig;
import com.dtf.face.config.GuideConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.ui.overlay.CommAlertOverlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UiConfigManager {
    /**
     * Replaced with new objects by loadConfig and reset, so a reference read earlier keeps
     * pointing at the old config.
     */
    public static FaceConfig faceConfig = new FaceConfig();
    public static GuideConfig guideConfig = new GuideConfig();
    public static JSONObject docConfig = new JSONObject();
    public static JSONObject nfcConfig = new JSONObject();

    public static void reset() {
        guideConfig = new GuideConfig();
        faceConfig = new FaceConfig();
        docConfig = new JSONObject();
        nfcConfig = new JSONObject();
    }

    /**
     * Picks the style for an event code from faceConfig, with several codes sharing one getter; a
     * code with no branch keeps a default DialogStyleConfig. Whatever is chosen, its
     * backgroundAlpha is then overwritten with faceConfig's dialog background alpha.
     */
    public static DialogStyleConfig getDialogConfig(Context context, String eventCode, int step, int liveType) {
        DialogStyleConfig dialogConfig = new DialogStyleConfig();
        if ("Z1046".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogInterruptConfig(context, step, liveType);
        } else if ("Z1008".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogExitConfig(context, step, liveType);
        } else if ("Z1025".equals(eventCode) || "Z1028".equals(eventCode) || "Z1026".equals(eventCode) || "Z1027".equals(eventCode) || "Z1011".equals(eventCode) || "Z1012".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogNetworkFailedConfig(context, step);
        } else if ("Z1001".equals(eventCode) || "Z1013".equals(eventCode) || "Z1023".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogSDKErrConfig(context, step);
        } else if ("Z1020".equals(eventCode) || "Z1021".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogCamOpenFailedConfig(context, step);
        } else if ("Z1004".equals(eventCode) || "Z1003".equals(eventCode) || "Z1002".equals(eventCode) || "Z1018".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogArchSysFailedConfig(context, step);
        } else if ("Z1005".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogTimeOutConfig(context, step);
        } else if ("Z1006".equals(eventCode)) {
            dialogConfig = faceConfig.getDialogTooManyRetriesConfig(context, step);
        }
        dialogConfig.backgroundAlpha = (float) faceConfig.getDialogBgAlpha();
        return dialogConfig;
    }

    /**
     * Same kind of mapping against the static guideConfig, but backgroundAlpha is left as the
     * chosen style holds it; liveType reaches only the exit getter.
     */
    public static DialogStyleConfig getGuideDialogConfig(Context context, String eventCode, int step, int liveType) {
        DialogStyleConfig dialogConfig = new DialogStyleConfig();
        GuideConfig guideConfig = UiConfigManager.guideConfig;
        if ("Z1030".equals(eventCode) || "Z1019".equals(eventCode)) {
            dialogConfig = guideConfig.getDialogPermissionFailedConfig(context, step);
        } else if ("Z1025".equals(eventCode) || "Z1011".equals(eventCode) || "Z1012".equals(eventCode) || "Z1028".equals(eventCode) || "Z1040".equals(eventCode)) {
            dialogConfig = guideConfig.getDialogNetworkFailedConfig(context, step);
        } else if ("Z1002".equals(eventCode) || "Z1021".equals(eventCode) || "Z1018".equals(eventCode) || "Z1004".equals(eventCode) || "Z1003".equals(eventCode)) {
            dialogConfig = guideConfig.getDialogSupportFailedConfig(context, step);
        } else if ("Z1008".equals(eventCode)) {
            dialogConfig = guideConfig.getDialogExitConfig(context, step, liveType);
        }
        return dialogConfig;
    }

    /**
     * Colors still holding the sentinel 1 are skipped; the background alpha has no sentinel and is
     * always applied.
     */
    public static void applyDialogStyle(CommAlertOverlay commAlertOverlay, DialogStyleConfig dialogStyleConfig) {

        int i = dialogStyleConfig.titleColor;
        if (1 != i)
            commAlertOverlay.setTitleColor(i);

        int i2 = dialogStyleConfig.msgColor;
        if (1 != i2)
            commAlertOverlay.setMsgColor(i2);

        int i3 = dialogStyleConfig.confirmColor;
        if (1 != i3)
            commAlertOverlay.setConfirmColor(i3);

        int i4 = dialogStyleConfig.cancelColor;
        if (1 != i4)
            commAlertOverlay.setCancelColor(i4);

        commAlertOverlay.setBackgroundShadowAlpha(dialogStyleConfig.backgroundAlpha);
    }


    /**
     * Returns null instead of throwing when the text is not valid base64 or the bytes are not a
     * decodable image.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] byteArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Throwable ignored) {
        }
        return bitmap;
    }


    public static Bitmap getNoticeIcon() {
        return loadBitmap(
                faceConfig.getNoticeIconBase64(),
                faceConfig.getNoticeIconPath());
    }

    public static Bitmap getExitIcon() {
        return loadBitmap(
                faceConfig.getExitIconBase64(),
                faceConfig.getExitIconPath());
    }

    public static Bitmap getSubmitLoadingIcon() {
        return loadBitmap(
                faceConfig.getSubmitLoadingIconBase64(),
                faceConfig.getSubmitLoadingIconPath());
    }

    public static Bitmap getAudioOnIcon() {
        return loadBitmap(
                faceConfig.getAudioOnIconBase64(),
                faceConfig.getAudioOnIconPath());
    }

    public static Bitmap getAudioOffIcon() {
        return loadBitmap(
                faceConfig.getAudioOffIconBase64(),
                faceConfig.getAudioOffIconPath());
    }

    public static Bitmap getTitleBackIcon() {
        return loadBitmap(
                guideConfig.getTitleBackBase64(),
                guideConfig.getTitleBackPath());
    }

    public static Bitmap getTitleCloseIcon() {
        return loadBitmap(
                guideConfig.getTitleCloseBase64(),
                guideConfig.getTitleClosePath());
    }

    /**
     * Tries the base64 text first, dropping a data-URI header by taking the second comma-separated
     * piece: "data:image/png;base64,AAAA" decodes "AAAA", while text without a comma is decoded
     * whole. Only when that yields no bitmap is the path used, read from the file system if such a
     * file exists and otherwise opened as an app asset of that name; any failure leaves null.
     */
    public static Bitmap loadBitmap(String iconBase64, String iconPath) {
        Bitmap iconBitmap = null;
        if (!TextUtils.isEmpty(iconBase64)) {
            String[] base64Values = iconBase64.split(",");
            iconBitmap = decodeBase64Bitmap(base64Values.length > 1 ? base64Values[1] : iconBase64);
        }
        if (iconBitmap == null) {
            if (!TextUtils.isEmpty(iconPath)) {
                try {
                    File bitmapFile = new File(iconPath);
                    iconBitmap = BitmapFactory.decodeStream(
                            bitmapFile.exists() ? new FileInputStream(bitmapFile)
                                    : VerifyState.getInstance().getAppContext().getAssets().open(iconPath));
                } catch (Exception ignored) {
                }
            }
        }
        return iconBitmap;
    }


    /**
     * Reads JSON by mode, parses it, installs it and then validates it, reporting problems as text
     * instead of exceptions. Each failure path returns a CustomUIConfig whose error message
     * describes it; on success the message holds the collected validation notes, so an empty
     * message means no check below complained.
     */
    public static CustomUIConfig loadConfig(int mode, String configPath) {

        CustomUIConfig customUIConfig = new CustomUIConfig();
        try {
            String jsonString;
            // mode: 2 = asset name, 1 = file path, 0 = raw JSON text
            if (2 == mode) {
                InputStream inputStream = VerifyState.getInstance().getAppContext().getAssets().open(configPath);
                if (inputStream == null) {
                    customUIConfig.setErrMsg("文件不存在");
                    return customUIConfig;
                }
                jsonString = StreamUtils.readToString(inputStream);
            } else {
                if (1 == mode) {
                    jsonString = StreamUtils.readToString(new FileInputStream(configPath));
                } else if (0 == mode) {
                    jsonString = configPath;
                } else {
                    customUIConfig.setErrMsg("参数类型非法");
                    return customUIConfig;
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            JSONObject jsonObject = new JSONObject();
            try {
                // A parse exception marks the config invalid and returns before any static field
                // is touched, so the previous configuration stays in force.
                jsonObject = JSON.parseObject(jsonString);
            } catch (Throwable throwable) {
                customUIConfig.setErrMsg(RecordService.getStackTraceString(throwable));
                customUIConfig.setValid(false);
                return customUIConfig;
            }
            try {
                if (jsonObject != null) {
                    // The four static configs are replaced before any key is checked, so values
                    // that fail validation below are still installed; a throw partway through
                    // leaves only the earlier assignments done.
                    customUIConfig = JSON.toJavaObject(jsonObject, CustomUIConfig.class);
                    faceConfig = customUIConfig.getFaceConfig();
                    guideConfig = customUIConfig.getGuideConfig();
                    docConfig = customUIConfig.getDocConfig();
                    nfcConfig = customUIConfig.getNfcConfig();
                    JSONObject faceJSONObject = jsonObject.getJSONObject("faceConfig");
                    if (faceJSONObject != null) {
                        // Face keys are matched against FaceConfig's declared field names; an
                        // unknown key is reported but stays in place.
                        Field[] declaredFields = FaceConfig.class.getDeclaredFields();
                        ArrayList<String> faceFields = new ArrayList<>();
                        for (Field field : declaredFields) {
                            faceFields.add(field.getName());
                        }
                        validateKeys(faceFields, faceJSONObject, stringBuilder);
                    }
                    JSONObject guideJSONObject = jsonObject.getJSONObject("guideConfig");
                    if (guideJSONObject != null) {
                        // Guide keys get no name check, but keys whose color, alpha or base64
                        // values fail are removed from this JSON before it goes to VerifyState;
                        // the guideConfig installed above came from the unfiltered JSON.
                        List<String> invalidKeys = validateKeys(null, guideJSONObject, stringBuilder);
                        for (String invalidKey : invalidKeys) {
                            guideJSONObject.remove(invalidKey);
                        }
                        VerifyState.getInstance().addExtra(guideJSONObject);
                    }
                    JSONObject docJSONObject = jsonObject.getJSONObject("docConfig");
                    if (docJSONObject != null) {
                        // Document keys are checked only to add messages; nothing is removed, and
                        // nfcConfig is not validated.
                        validateKeys(null, docJSONObject, stringBuilder);
                    }
                } else {
                    // Reached when parsing gave null without throwing; the config is marked
                    // invalid and no static field changes.
                    stringBuilder.append("格式非法.");
                    customUIConfig.setValid(false);
                }
            } catch (Throwable th) {
                stringBuilder.append(RecordService.getStackTraceString(th));
                RecordService.getInstance().recordException(th);
            }
            customUIConfig.setErrMsg(stringBuilder.toString());
        } catch (Throwable th) {
            customUIConfig.setErrMsg(RecordService.getStackTraceString(th));
        }
        return customUIConfig;
    }

    /**
     * Picks checks by case-sensitive substrings of each key: names containing Color, Alpha or
     * Base64 get the matching value check, and a key such as "bgColorAlpha" is checked twice and
     * can be listed twice. The name match against validKeys runs only when that list is non-null
     * and only adds a message. Returns the keys whose value check failed.
     */
    public static List<String> validateKeys(List<String> validKeys, JSONObject jsonObject, StringBuilder stringBuilder) {
        ArrayList<String> invalidKeys = new ArrayList<>();
        Set<String> jsonKeys = jsonObject.keySet();
        for (String key : jsonKeys) {
            if (validKeys != null && !validKeys.contains(key)) {
                stringBuilder.append(key + "没有匹配.\n");
            }
            if (key.contains("Color") && !validateColor(jsonObject, key, stringBuilder))
                invalidKeys.add(key);
            if (key.contains("Alpha") && !validateAlpha(jsonObject, key, stringBuilder))
                invalidKeys.add(key);
            if (key.contains("Base64") && !validateBase64Image(jsonObject, key, stringBuilder))
                invalidKeys.add(key);
        }
        return invalidKeys;
    }

    /**
     * Valid exactly when Color.parseColor accepts the value, which covers #RRGGBB, #AARRGGBB and a
     * set of color names; a missing key yields null, which throws and counts as invalid.
     */
    public static boolean validateColor(JSONObject object, String key, StringBuilder stringBuilder) {
        try {
            Color.parseColor(object.getString(key));
            return true;
        } catch (Throwable ignored) {
            stringBuilder.append(key + "非法.\n");
            return false;
        }
    }

    /**
     * Accepts any number from 0 to 1 inclusive: "0.5" passes, while "1.2" and "abc" both fail and
     * append the same message.
     */
    public static boolean validateAlpha(JSONObject object, String key, StringBuilder stringBuilder) {
        boolean valid = false;
        try {
            double alpha = Double.parseDouble(object.getString(key));
            if (alpha >= 0 && alpha <= 1)
                valid = true;
        } catch (Throwable ignored) {
        }
        if (!valid)
            stringBuilder.append(key + "非法.\n");
        return valid;
    }

    /**
     * Only the data-URI prefix is checked, not the encoded bytes; an empty or missing value counts
     * as valid.
     */
    public static boolean validateBase64Image(JSONObject object, String key, StringBuilder stringBuilder) {
        boolean valid = true;
        try {
            String base64Img = object.getString(key);
            if (!TextUtils.isEmpty(base64Img)) {
                if (base64Img.startsWith("data:image/jpeg;base64,")) {
                    return true;
                } else if (base64Img.startsWith("data:image/jpg;base64,")) {
                    return true;
                } else if (base64Img.startsWith("data:image/png;base64,")) {
                    return true;
                } else {
                    valid = false;
                    stringBuilder.append(key + "图片base64格式不支持.\n");
                }
            }
        } catch (Throwable ignored) {
        }
        return valid;
    }

    /**
     * Style values for one dialog, filled by the config getters and read by applyDialogStyle.
     */
    public static class DialogStyleConfig {
        // 1 means "not set": the overlay's default color is kept
        public int titleColor = 1;
        public int msgColor = 1;
        public int confirmColor = 1;
        public int cancelColor = 1;
        /**
         * Survives only on the guide path; getDialogConfig always overwrites it.
         */
        public float backgroundAlpha = 0.25f;
    }

}
