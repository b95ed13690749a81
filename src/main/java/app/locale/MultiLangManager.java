/*
 * Resolves user-facing strings for several UI areas from three layers: a remote override map, a
 * flat map built from cached language JSON files, and Android resources, either localized or
 * default. Language files live in the cache under dtf/lang, named DTF_PREFIX_LANG_VERSION.json.
 * downloadAllLanguages and updateAllLanguages fetch missing files asynchronously, rename downloads
 * that carry the placeholder version to their embedded version, and delete older versions. The
 * target language is the value stored through VerifyState.setUuid, which applyAppLanguage sets
 * from business params. langMap, resources and remoteConfig are static state built lazily and
 * shared by all lookups; reset clears them only once the session is no longer valid.
 */
package app.locale;

import res.LangConstants;
import res.LanguageCodes;

import executor.AsyncExecutor;

import session.SessionState;

import app.garranor.VerifyState;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.AndroidDocConfig;
import com.dtf.face.config.Coll;
import com.dtf.face.log.RecordService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MultiLangManager {
    /**
     * Flat language strings keyed PREFIX_key from the cached JSON files; null means not yet
     * loaded, and an empty map means loading ran but some area lacked files.
     */
    private static Map<String, Object> langMap;
    /**
     * Remote overrides keyed with the GUIDE_, FACE_, DOC_ and NFC_ prefixes below; getConfigString
     * checks them before langMap.
     */
    private static Map<String, Object> remoteConfig;

    private static String guidePrefix = "GUIDE_";
    private static String facePrefix = "FACE_";
    private static String docPrefix = "DOC_";
    private static String nfcPrefix = "NFC_";

    /**
     * Latched to true once the requested language is null or equals the system tag; from then on
     * the app's default resources are used directly.
     */
    private static boolean useDefaultLanguage = false;
    private static List<String> languageList = null;
    /**
     * Language whose files filled langMap, or "en" when any area lacked files; read by
     * getCurrentLanguage.
     */
    private static String currentLanguage = "en";
    /**
     * Resources for the requested language, built the first time they are needed; null until then
     * and after reset.
     */
    private static Resources resources;

    /**
     * Reads the downloaded file and, if it has a "version" field, renames it by replacing
     * "v000000" in its path with that version, e.g. DTF_GUIDE_EN_v000000.json becomes
     * DTF_GUIDE_EN_v3.json. Returns the version only when the rename succeeds, else "".
     */
    private static String renameByVersion(File filePath) {

        try {
            // 从 JSON 文件加载语言映射
            JSONObject languageJson = readJsonFile(filePath);
            if (languageJson.containsKey("version")) {
                String version = languageJson.getString("version");
                // 定义新文件名
                File newFile = new File(filePath.getAbsolutePath().replace("v000000", version));
                // 重命名文件
                if (filePath.renameTo(newFile)) {
                    return version;
                }
            }
        } catch (com.alibaba.fastjson.JSONException e) {

        }
        return "";
    }

    public static String getVersion(File filePath) {
        return renameByVersion(filePath);
    }

    public static void cleanStaleFiles(Context context, String language, String version, String prefix) {
        deleteStaleFiles(context, language, version, prefix);
    }

    /**
     * Copies one JSON object's entries into langMap as prefix_key; values that are themselves
     * objects are stored as they are, without further flattening. Does nothing until langMap
     * exists.
     */
    public static void putFlattened(JSONObject nested, String prefix) {
        if (langMap != null) {
            Map<String, Object> map = nested.getInnerMap();
            for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
                langMap.put(prefix + "_" + stringObjectEntry.getKey(), stringObjectEntry.getValue());
            }
        }
    }

    /**
     * Type 0 parses content as JSON text, type 1 reads it as a file path and type 2 opens it as an
     * asset name; any other type returns an error and leaves the overrides untouched. Returns the
     * collected error text, which is "" on success.
     */
    public static String loadConfig(int type, String content) {
        RecordService.getInstance().recordEvent(2, "customContent", "type", "text");
        JSONObject remoteConfigContent = new JSONObject();
        StringBuilder exceptionBuilder = new StringBuilder();
        if (type == 0) {
            try {
                remoteConfigContent = JSON.parseObject(content);
            } catch (Throwable e2) {
                // Setting null keeps the existing overrides when the inline text is malformed.
                remoteConfigContent = null;
                exceptionBuilder.append("格式非法");
            }
        } else if (2 == type) {
            try {
                Context context = VerifyState.getInstance().getAppContext();
                AssetManager assets = context.getAssets();
                InputStream open = assets.open(content);
                remoteConfigContent = JSON.parseObject(StreamUtils.readStream(open));
            } catch (Throwable e) {
                exceptionBuilder.append(RecordService.getStackTraceString(e));
                RecordService.getInstance().recordException(e);
            }
        } else if (1 == type) {
            try {
                remoteConfigContent = readJsonFile(new File(content));
            } catch (Throwable e) {
                exceptionBuilder.append(RecordService.getStackTraceString(e));
                RecordService.getInstance().recordException(e);
            }
        } else {
            return exceptionBuilder.append("参数类型非法").toString();
        }
        // If an asset or file load fails, or the file is missing, the still-empty object reaches
        // setRemoteConfig and replaces any previous overrides with an empty map.
        if (remoteConfigContent != null) {
            setRemoteConfig(remoteConfigContent);
        }
        return exceptionBuilder.toString();

    }

    /**
     * Deletes cached files of this area whose language matches the requested one (uppercased) but
     * whose version segment differs, so only the version just fetched survives; e.g. keeping v3
     * removes DTF_GUIDE_EN_v2.json.
     */
    private static void deleteStaleFiles(Context context, String lang, String version, String prefix) {
        // 获取文件目录路径
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "/dtf/lang/");
        // 获取目录中的所有文件
        File[] files = dir.listFiles();
        // 遍历目录中的每个文件
        if (files != null) {
            for (File file : files) {
                String historyFileName = file.getName();
                String historyVersion = extractLanguageFromName(historyFileName);

                String historyLang = parseFileLang(historyFileName, prefix);
                if (lang.toUpperCase().equals(historyLang) && !historyVersion.equals(version)) {
                    FileUtils.deleteFile(file);
                }
            }
        }
    }

    /**
     * Only en, in, ja, ko, zh-CN, zh-HK and zh-TW are accepted. Every non-empty string value is
     * logged with its caller and whether it was accepted.
     */
    public static void applyAppLanguage(Map<String, Object> bizParams, String from) {
        if (bizParams != null && bizParams.containsKey("ext_params_key_languageFromApp")) {
            boolean acceptConfig = false;
            Object obj = bizParams.get("ext_params_key_languageFromApp");
            if (obj instanceof String) {
                String lang = (String) obj;
                if (!TextUtils.isEmpty(lang)) {
                    if (Locale.ENGLISH.getLanguage().equals(lang) || "in".equals(lang)
                            || Locale.JAPANESE.getLanguage().equals(lang) || Locale.KOREAN.getLanguage().equals(lang)
                            || "zh-CN".equals(lang) || "zh-HK".equals(lang)
                            || "zh-TW".equals(lang)) {
                        acceptConfig = true;
                    }
                    String caller = "NONE";
                    if (from != null) {
                        caller = from;
                    }
                    RecordService.getInstance().recordEvent(4, "zimLan", "status", "init", "caller", caller, "acceptConfig", acceptConfig ? "1" : "0", "value", lang);
                    if (acceptConfig) {
                        // The accepted tag is stored as VerifyState's uuid, which every lookup and
                        // download in this class reads as the target language.
                        VerifyState.getInstance().setUuid(lang);
                    }
                }

            }
        }

    }

    private static void downloadLanguage(Context context, String version, String language, String prefix) {
        // 无效的版本号，默认v000000
        if (StringUtils.isEmpty(version)) {
            version = "v000000";
        }
        // With the placeholder version, any cached file for the language counts as present; a
        // concrete version requires that exact file.
        if (!langFileExists(context, version, language, prefix)) {
            // 下载对应语言
            if (context == null) {
                return;
            }
            // The configured URL is a format string filled with the lowercased prefix and the
            // language, e.g. "guide" and "en".
            String dowloadUrl = ResourceUtils.getResourceString(context, LangConstants.LANG_CONFIG_KEY);
            if (TextUtils.isEmpty(dowloadUrl)) {
                return;
            }
            // The language is uppercased in the name, e.g. DTF_GUIDE_ZH-TW_v000000.json for
            // "zh-TW"; parseFileLang and langFileExists depend on this layout.
            final String fileName = String.format("DTF_%s_%s_%s.json", prefix, language.toUpperCase(), version);
            final String url = String.format(dowloadUrl, prefix.toLowerCase(), language);
            File mkdir = new File(context.getCacheDir() + "/dtf/lang/");
            if (!mkdir.exists()) {
                mkdir.mkdirs();
            }

            final File file = new File(mkdir.getAbsolutePath(), fileName);

            try {
                final String errLang = prefix;
                final String fileVersion = version;
                // The download runs on the executor, so this method returns at once and
                // loadLanguageMap only sees the file later.
                AsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean downloadSucc = FileDownloader.download(url, context.getCacheDir() + "/dtf/lang/", fileName, null, 0);
                        if (downloadSucc) {
                            // A placeholder download is renamed to its embedded version before
                            // older versions are deleted; if the file has no version it keeps the
                            // placeholder name and nothing is deleted.
                            if ("v000000".equals(fileVersion)) {
                                String cloudVersion = MultiLangManager.getVersion(file);
                                if (!StringUtils.isEmpty(cloudVersion)) {
                                    MultiLangManager.cleanStaleFiles(context, language, cloudVersion, errLang);
                                }
                            } else {
                                MultiLangManager.cleanStaleFiles(context, language, fileVersion, errLang);
                            }
                            // The PREFIX_lang status flag is cleared on success and set on
                            // failure; ensureLanguage downloads again while it is set.
                            MultiLangStatus.setStatus(String.format("%s_%s", errLang, language), false);

                        } else {
                            MultiLangStatus.setStatus(String.format("%s_%s", errLang, language), true);
                            RecordService.getInstance().recordEvent(4, "MultiLanException", "downloadErrMsg", url);
                        }
                    }
                });
            } catch (Exception e) {
                // Reached only if submitting the task throws; the target file is removed and the
                // language is flagged as failed.
                FileUtils.deleteFile(file);
                RecordService.getInstance().recordEvent(4, "MultiLanException", "DownloadErrMsg", e.getMessage());
                MultiLangStatus.setStatus(String.format("%s_%s", prefix, language), true);
            }
        }
    }

    /**
     * Top-level scalars become prefix_key, while a nested object's own entries become
     * prefix_innerKey without the outer key, e.g. {"tips":{"title":"Hi"}} under GUIDE yields
     * GUIDE_title. langMap must already exist.
     */
    private static void flattenInto(JSONObject nested, String prefix) {
        for (String key : nested.keySet()) {
            Object value = nested.get(key);
            if (value instanceof JSONObject) {
                putFlattened((JSONObject) value, prefix);
            } else {
                langMap.put(prefix + "_" + key, value);
            }
        }

    }

    /**
     * Never returns null: a missing file, a read error or content that does not parse yields an
     * empty object, and read errors are logged.
     */
    private static JSONObject readJsonFile(File filePath) {
        JSONObject languageJson = null;
        try {
            if (filePath.exists()) {
                InputStream inputStream = new FileInputStream(filePath);
                languageJson = JSON.parseObject(StreamUtils.readStream(inputStream));
                inputStream.close();
            }
        } catch (Exception e) {
            // 捕获其他异常
            RecordService.getInstance().recordEvent(4, "MultiLanException", "errMsg", RecordService.getStackTraceString(e));
        }
        if (languageJson == null) {
            languageJson = new JSONObject();
        }
        return languageJson;
    }

    /**
     * Remote overrides win over language files and resources, and are turned into text with
     * String.valueOf.
     */
    public static String getConfigString(Context context, String id, int defaultId) {

        if (remoteConfig != null && remoteConfig.containsKey(id)) {
            return String.valueOf(remoteConfig.get(id));
        }
        return resolveString(context, id, defaultId);
    }

    /**
     * Face ids get FACE_ prepended; remote overrides apply only while VerifyState has no wish
     * config.
     */
    public static String getFaceString(Context context, String id, int defaultId) {
        id = facePrefix + id;
        if (VerifyState.getInstance().getWishConfig() == null) {
            return MultiLangManager.getConfigString(context, id, defaultId);
        }
        return resolveString(context, id, defaultId);
    }

    /**
     * Returns the version segment of the first cached file found for this area and language, or ""
     * if there is none; with several versions cached, the one returned depends on listFiles order.
     */
    private static String findLangFileVersion(Context context, String language, String prefix) {
        if (context == null || language == null) {
            return "";
        }
        File dir = new File(context.getCacheDir(), "/dtf/lang/");
        // 获取目录中的所有文件
        File[] files = dir.listFiles();
        // 遍历目录中的每个文件
        if (files != null) {
            for (File file : files) {
                String historyFileName = file.getName();
                String cacheVersion = parseFileLang(historyFileName, prefix);
                if (language.toUpperCase().equals(cacheVersion)) {
                    return MultiLangManager.extractLanguageFromName(historyFileName);
                }
            }
        }
        return "";
    }


    public static String getGuideString(Context context, int resId, String id) {

        // Same rule as getFaceString, with GUIDE_ as the prefix.
        id = guidePrefix + id;
        if (VerifyState.getInstance().getWishConfig() == null) {
            return getConfigString(context, id, resId);
        }
        return MultiLangManager.resolveString(context, id, resId);
    }


    /**
     * Strips "DTF_PREFIX_" and the last "_" segment, e.g. "DTF_GUIDE_EN_v3.json" gives "EN"; a
     * name that does not contain the prefix gives "".
     */
    private static String parseFileLang(String name, String prefix) {

        if (name.contains(prefix)) {
            String trim = name.replace("DTF_" + prefix + "_", "");
            int index = trim.lastIndexOf("_");
            if (index > 0) {
                return trim.substring(0, index);
            }
        }
        return "";

    }


    /**
     * Looks up the id unchanged and never consults remote overrides.
     */
    public static String getString(Context context, int resId, String id) {
        return resolveString(context, id, resId);
    }

    /**
     * Prefers a non-empty multiLangVer from the client config; otherwise it returns the doc
     * config's value as it is, and otherwise "".
     */
    public static String getMultiLangVersion(String prefix) {
        AndroidClientConfig clientConfig = VerifyState.getInstance().getAndroidClientConfig();
        if (clientConfig != null) {
            Coll coll = clientConfig.getColl();
            if (coll != null) {
                String version = coll.multiLangVer;
                if (!TextUtils.isEmpty(version)) {
                    return version;
                }
            }
        }
        AndroidDocConfig androidDocConfig = VerifyState.getInstance().getProtocolDocConfig();
        if (androidDocConfig != null) {
            Coll coll = androidDocConfig.getColl();
            if (coll != null) {
                return coll.multiLangVer;
            }
        }
        return "";
    }

    /**
     * Tries langMap first, loading it on first use, then falls back to the resource id; a resId of
     * -1 means there is no fallback and gives "".
     */
    public static String resolveString(Context context, String id, int resId) {
        if (!TextUtils.isEmpty(id)) {
            if (langMap == null) {
                loadLanguageMap(context);
            }
            if (langMap != null && langMap.containsKey(id)) {
                try {
                    return langMap.get(id).toString();
                } catch (com.alibaba.fastjson.JSONException e) {

                }
            }
        }
        if (resId == -1) {
            return "";
        }
        // Decided once: if the requested language is null or equals the simplified system tag,
        // default resources are enough; otherwise resources localized to it are built and cached.
        if (!useDefaultLanguage) {
            if (resources == null) {
                String uuid = VerifyState.getInstance().getUuid();
                if (uuid == null || uuid.equals(DeviceUtils2.getSimplifiedLanguageTag())) {
                    useDefaultLanguage = true;
                } else {
                    resources = DeviceUtils2.createLocalizedResources(context, VerifyState.getInstance().getUuid());
                }
            }

        }
        if (useDefaultLanguage) {
            return ResourceUtils.getResourceString(context, resId);
        }
        // The localized resources could not be built, so "" is returned rather than
        // default-language text.
        if (resources == null) {
            return "";
        }
        return resources.getString(resId);

    }


    /**
     * Double-checked lazy load of the area prefixes from LanguageCodes.ALL; reset does not clear
     * this list, so it lasts for the life of the process.
     */
    private static List<String> getLanguageList(Context context) {
        if (languageList == null) {
            synchronized (MultiLangManager.class) {
                if (languageList == null) {
                    String[] languages = ResourceUtils.getStringArray(context, LanguageCodes.ALL);
                    languageList = Arrays.asList(languages);
                }
            }
        }
        return languageList;
    }

    /**
     * Downloads again when an earlier attempt was flagged as failed or no file exists for the
     * language; English is ensured too, because loadLanguageMap falls back to it.
     */
    private static void ensureLanguage(Context context, String language, String prefix) {
        if (MultiLangStatus.getStatus(String.format("%s_%s", prefix, language), false)
                || !MultiLangManager.langFileExists(context, null, language, prefix)) {
            MultiLangManager.downloadLanguage(context, "v000000", language, prefix);
        }
        if (!MultiLangManager.langFileExists(context, null, Locale.ENGLISH.getLanguage(), prefix)) {
            MultiLangManager.downloadLanguage(context, "v000000", Locale.ENGLISH.getLanguage(), prefix);
        }

    }

    /**
     * Returns the segment after the last "_" with the extension removed, e.g.
     * "DTF_GUIDE_EN_v3.json" gives "v3"; a name without "." is logged and gives "".
     */
    private static String extractLanguageFromName(String fileName) {
        try {
            String baseName = fileName.substring(0, fileName.lastIndexOf("."));
            return baseName.substring(fileName.lastIndexOf("_") + 1);
        } catch (StringIndexOutOfBoundsException e) {
            RecordService.getInstance().recordEvent(4, "MultiLanException", "errMsg", RecordService.getStackTraceString(e));
        }
        return "";
    }

    public static String getCurrentLanguage(Context context) {
        List<String> supportLanguages = MultiLangManager.getLanguageList(context);
        // Loads the map early when exactly three areas are configured and nothing is loaded yet.
        if (supportLanguages != null && supportLanguages.size() == 3 && langMap == null) {
            loadLanguageMap(context);
        }
        // When the loaded language equals the system tag, the region-aware system answer is used.
        // Otherwise a two-part tag gives its region for TW or HK ("zh-TW" gives "TW") and its
        // language for any other region ("zh-CN" gives "zh"); any other tag is returned as stored.
        if (DeviceUtils2.getSimplifiedLanguageTag().equals(currentLanguage)) {
            return DeviceUtils2.getRegionLanguage(VerifyState.getInstance().getAppContext());
        }
        String[] languages = currentLanguage.split("-");
        if (languages.length == 2) {
            if ("TW".equals(languages[1]) || "HK".equals(languages[1])) {
                return languages[1].toUpperCase();
            }
            return languages[0];
        }

        return currentLanguage;
    }

    private static boolean langFileExists(Context context, String version, String language, String prefix) {
        if (context == null) {
            return false;
        }
        if (StringUtils.isEmpty(version) || "v000000".equals(version)) {
            File dir = new File(context.getCacheDir() + "/dtf/lang/");

            // 检查是否有此目录
            if (!dir.exists()) {
                return false;
            }

            // 获取目录中的文件和文件夹
            File[] files = dir.listFiles();

            if (files != null) {
                // 遍历文件，查找对应语言的文件
                for (File file : files) {
                    // 获取文件名
                    String fileName = file.getName();
                    String targetLang = parseFileLang(fileName, prefix);
                    if (targetLang.equals(language.toUpperCase())) {
                        return true;
                    }

                }
            }
            return false;
        }
        // Exact-version check, using the same name layout as downloadLanguage.
        File file = new File(context.getCacheDir() + "/dtf/lang/", String.format("DTF_%s_%s_%s.json", prefix, language.toUpperCase(), version));
        return file.exists();
    }

    /**
     * Ensures every area has some file, of any version, for the requested language and for
     * English.
     */
    public static void updateAllLanguages(Context appContext) {
        String uuid = VerifyState.getInstance().getUuid();
        for (String prefix : MultiLangManager.getLanguageList(appContext)) {
            MultiLangManager.ensureLanguage(appContext, uuid, prefix);
        }
    }


    /**
     * Rebuilds the override map from scratch on each call. Only object-valued nodes named
     * guideConfig, faceConfig, docConfig or nfcConfig contribute, each key prefixed with its area,
     * e.g. faceConfig.title becomes FACE_title; guideConfig is also passed to
     * VerifyState.addExtra.
     */
    public static void setRemoteConfig(JSONObject remoteConfig) {
        MultiLangManager.remoteConfig = new HashMap<String, Object>();
        if (remoteConfig != null) {
            for (String nodeName : remoteConfig.keySet()) {
                JSONObject subJSONObject;
                try {
                    subJSONObject = remoteConfig.getJSONObject(nodeName);
                } catch (RuntimeException e) {
                    continue;
                }
                if (subJSONObject == null) {
                    continue;
                }
                if ("guideConfig".equals(nodeName)) {
                    VerifyState.getInstance().addExtra(subJSONObject);
                    Set<String> stringObjectMap = subJSONObject.getInnerMap().keySet();
                    for (String subNodeName : stringObjectMap) {
                        MultiLangManager.remoteConfig.put(guidePrefix + subNodeName, subJSONObject.get(subNodeName));
                    }

                } else if ("faceConfig".equals(nodeName)) {
                    Set<String> stringObjectMap = subJSONObject.getInnerMap().keySet();
                    for (String subNodeName : stringObjectMap) {
                        MultiLangManager.remoteConfig.put(facePrefix + subNodeName, subJSONObject.get(subNodeName));
                    }

                } else if ("docConfig".equals(nodeName)) {
                    Set<String> stringObjectMap = subJSONObject.getInnerMap().keySet();
                    for (String subNodeName : stringObjectMap) {
                        MultiLangManager.remoteConfig.put(docPrefix + subNodeName, subJSONObject.get(subNodeName));
                    }

                } else if ("nfcConfig".equals(nodeName)) {
                    Set<String> stringObjectMap = subJSONObject.getInnerMap().keySet();
                    for (String subNodeName : stringObjectMap) {
                        MultiLangManager.remoteConfig.put(nfcPrefix + subNodeName, subJSONObject.get(subNodeName));
                    }

                }
            }

        }

    }

    /**
     * Clears the loaded map, localized resources and overrides only when the session is not valid;
     * useDefaultLanguage and languageList are kept.
     */
    public static void reset() {
        if (!SessionState.getInstance().isValid()) {
            langMap = null;
            resources = null;
            remoteConfig = null;
        }
    }

    /**
     * The first pass checks that every area has a cached file. A miss for the requested language
     * switches to English for the remaining areas and for the second pass, which then reads
     * English for every area; a miss in English stops the check. If any area is missing, langMap
     * stays empty but non-null, so resolveString does not try again until reset.
     */
    private static JSONObject loadLanguageMap(Context context) {
        if (langMap == null) {
            synchronized (MultiLangManager.class) {
                if (langMap == null) {
                    langMap = new HashMap<String, Object>();
                }
            }
        }

        String uuid = VerifyState.getInstance().getUuid();
        boolean allLanguageReady = true;
        for (String prefix : MultiLangManager.getLanguageList(context)) {
            String fileVersion = MultiLangManager.findLangFileVersion(context, uuid, prefix);
            if (StringUtils.isEmpty(fileVersion)) {
                uuid = Locale.ENGLISH.getLanguage();
                fileVersion = MultiLangManager.findLangFileVersion(context, Locale.ENGLISH.getLanguage(), prefix);
            }
            if (StringUtils.isEmpty(fileVersion)) {
                allLanguageReady = false;
                break;
            }
        }
        JSONObject languageJson = new JSONObject();
        if (allLanguageReady && context != null) {
            for (String prefix : MultiLangManager.getLanguageList(context)) {
                try {
                    String fileVersion = MultiLangManager.findLangFileVersion(context, uuid, prefix);

                    // Rebuilds the exact file name from the version found, uppercasing the
                    // language as downloads do.
                    File filePath = new File(context.getCacheDir() + "/dtf/lang/", String.format("DTF_%s_%s_%s.json", prefix, uuid.toUpperCase(), fileVersion));
                    languageJson = readJsonFile(filePath);
                    flattenInto(languageJson, prefix);

                } catch (com.alibaba.fastjson.JSONException e) {

                }
            }
            MultiLangManager.currentLanguage = uuid;
        } else {
            MultiLangManager.currentLanguage = Locale.ENGLISH.getLanguage();
        }


        return languageJson;
    }

    public static void downloadLanguageFor(Context appContext, String language, String prefix) {
        // Uses the configured version, so a cached file of a different version does not count and
        // a new download starts; English is fetched alongside unless it is the requested language.
        String multiLangVersion = getMultiLangVersion(prefix);
        MultiLangManager.downloadLanguage(appContext, multiLangVersion, language, prefix);
        if (!Locale.ENGLISH.getLanguage().equals(language)) {
            MultiLangManager.downloadLanguage(appContext, multiLangVersion, Locale.ENGLISH.getLanguage(), prefix);
        }
    }

    public static void downloadAllLanguages(Context appContext) {
        // Starts versioned downloads of the requested language, plus English, for every configured
        // area.
        String uuid = VerifyState.getInstance().getUuid();
        for (String prefix : MultiLangManager.getLanguageList(appContext)) {
            MultiLangManager.downloadLanguageFor(appContext, uuid, prefix);
        }
    }
}
