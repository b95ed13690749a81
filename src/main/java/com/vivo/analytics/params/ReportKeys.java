/*
 * Defines the string keys used as parameter names in reported data. As interface fields, they are
 * implicitly public static final compile-time constants. Their values are therefore inlined into
 * every class that reads them, and a changed value reaches such a class only when that class is
 * recompiled.
 */
package com.vivo.analytics.params;

/**
 * 请不要修改或删除以下任何字段!!!
 */
public interface ReportKeys {
    /**
     * The values mix camelCase, snake_case and single words, so each must be used exactly as
     * spelled rather than derived from the constant's name.
     */
    String VAID = "vaid";
    String AAID = "aaid";
    String UDID = "udid";
    String GUID = "guid";
    String DEBUG = "debug";
    String S_APP_ID = "s_appId";
    String ID_LIST = "idList";
    String REPORT_COUNT = "reportCount";
    String SOURCE = "source";
    String UT = "ut";
    String OS_TYPE = "os_type";
    String DTYPE = "dtype";
    String PT_V = "pt_v";
    String PT = "pt";
    String PN = "pn";
    String PID = "pid";
    String VID = "vid";
    String CONF_VER = "confVer";
    String EXT_COM = "ext_com";
    String OS_NAME = "os_name";
    String SELECTED_COUNTRY = "selected_country";
    String SIM_CARD_COUNTRY = "sim_card_country";
    String STATION_BASED_COUNTRY = "station_based_country";
    String DSN = "dsn";
    String DEV_TYPE = "dev_type";
    String SDK_VERSION = "sdkversion";
    String ANDROID_VERSION = "android_version";
    String MODEL = "model";
    String APP_VERSION_CODE = "app_version_code";
    String APP_PACKAGE = "app_package";
    String PIXEL = "pixel";
    String EVENT_KEY = "e";
    String SYS_VERSION = "sysversion";
    String PRODUCT = "product";
    String CM = "cm";
    String ELAPSED_TIME = "elapsedtime";
    String ST1 = "st1";
    String ST2 = "st2";
    String SN1 = "sn1";
    String SN2 = "sn2";
    String MS = "ms";
    String IMEI = "imei";
    String APP_VERSION_NAME = "app_version_name";
    String APP_ID = "appId";
    String SESSION_ID = "session_id";
    String SE = "se";
    String COMMON = "common";
    String APP_COM = "app_com";
    String GAID = "gaid";
    String ID_LIMITED = "id_limited";
    String OAID = "oaid";
}
