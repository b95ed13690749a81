/*
 * Tracks the device's current network class, its network name and the SIM operator in static
 * atomic fields filled from ConnectivityManager, WifiManager and TelephonyManager.
 * updateNetworkType and updateNetworkName query the active NetworkInfo and store the results,
 * while the getters and checks only read the stored values and see the initial ones until those
 * updates have run. The SIM operator code is mapped to one of four operator constants and kept for
 * up to CACHE_TIMEOUT_MILLIS, and getOperatorType re-reads it when stale. Helpers also format an
 * int IPv4 address and a network-type constant as text.
 */
package com.vivo.httpdns.k;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.httpdns.log.Logger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class OperatorUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * Stored when there is no active network. The disconnected and unavailable states below use
     * smaller values, so hasNetworkType, which tests for greater than NETWORK_TYPE_NONE, treats
     * those as no network too.
     */
    public static final int NETWORK_TYPE_NONE  = -1;

    /** wifi network */
    public static final int NETWORK_TYPE_WIFI = 1;
    /** "2G" networks */
    public static final int NETWORK_TYPE_2G = 2;
    /** "3G" networks */
    public static final int NETWORK_TYPE_3G = 3;
    /** "4G" networks */
    public static final int NETWORK_TYPE_4G = 4;
    /** Unknown network class. */
    public static final int NETWORK_TYPE_MOBILE = 5;

    public static final int NETWORK_TYPE_5G = 6;

    private static final int STATE_DISCONNECTED = -4;

    private static final int STATE_UNAVAILABLE = -5;

    /**
     * These hold the same values as the TelephonyManager network-type constants of the matching
     * names.
     */
    private static final int SUBTYPE_HSPA   = 10;
    private static final int SUBTYPE_GSM    = 16;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_NR     = 20;

    public static final int OPERATOR_CMCC = 1;

    public static final int OPERATOR_UNICOM = 2;

    public static final int OPERATOR_TELECOM = 3;

    public static final int OPERATOR_OTHER = 4;

    /**
     * Written only by updateNetworkType and setNetworkTypeMobile. Every getter and check in this
     * class reads this one value without querying the system.
     */
    private static AtomicInteger networkType = new AtomicInteger( NETWORK_TYPE_NONE);

    private static AtomicReference<String> networkAddress = new AtomicReference<>(null);
    private static AtomicReference<String> networkName = new AtomicReference<>(null);

    public static final long CACHE_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(60);

    /**
     * Zero means the SIM operator has never been read, which makes the first getOperatorType call
     * read it. operatorType starts at 0, a value none of the OPERATOR_ constants use.
     */
    private static AtomicLong lastOperatorUpdateTime = new AtomicLong(0);
    private static AtomicInteger operatorType = new AtomicInteger(0);

    public static String intToIp( int i ) {
        return ( i & 0xFF ) + "." +
                ( ( i >> 8 ) & 0xFF ) + "." +
                ( ( i >> 16 ) & 0xFF ) +
                "." + ( i >> 24 & 0xFF );
    }

    public static void updateNetworkName( Context context, boolean checkWifiname ) {
        final NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // With no active network the name becomes an empty string rather than null.
        if (networkInfo == null) {
            networkName.set("");
        } else {
            networkName.set(getNetworkNameDetail(networkInfo, context, checkWifiname));
        }
    }

    public static String getNetworkOperatorName( Context context ) {
        // Gives null when the telephony service is unavailable, and getPhoneType gives -1 in the
        // same case.
        TelephonyManager tm = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
        if( tm != null ) {
            return tm.getNetworkOperatorName();
        }
        return null;
    }

    public static int getPhoneType( Context context ) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
        if( tm != null ) {
            return tm.getPhoneType();
        }
        return -1;
    }

    /**
     * NETWORK_TYPE_MOBILE is the fallback resolveNetworkType uses for unrecognized mobile subtypes
     * and for connections that are neither Wi-Fi nor mobile, so it marks an unknown class.
     */
    public static boolean isNetworkUnknown() {
        return networkType.get() == NETWORK_TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return networkType.get() > NETWORK_TYPE_NONE && networkType.get() != OPERATOR_CMCC;
    }

    private static boolean isWifiNetwork() {
        return networkType.get() == NETWORK_TYPE_WIFI;
    }

    public static boolean isWifi() {
        return networkType.get() == OPERATOR_CMCC;
    }


    public static boolean isFiveG() {
        return networkType.get() == NETWORK_TYPE_5G;
    }

    public static String getNetworkAddress() {
        return networkAddress.get();
    }

    public static String getNetworkName() {
        return networkName.get();
    }

    /**
     * This and getNetworkType both return the stored value; neither re-reads the active network.
     */
    public static int getCachedNetworkType() {
        return networkType.get();
    }

    public static int getNetworkType() {
        return networkType.get();
    }

    public static boolean hasNetworkType() {
        return networkType.get() > NETWORK_TYPE_NONE;
    }

    public static int getOperatorType( Context context ) {
        long current = System.currentTimeMillis();
        long prevTime = lastOperatorUpdateTime.get();

        //超时才更新
        if( Math.abs( current - prevTime ) > CACHE_TIMEOUT_MILLIS ) {
            updateSimOperator( context );
        }

        return operatorType.get();
    }

    public static void refreshNetwork( Context context, boolean checkWifiName ) {
    }

    /**
     * Maps a non-null NetworkInfo to a NETWORK_TYPE_ value or a negative state. Checks run from
     * connection state to availability to transport to mobile subtype, and the first match wins.
     */
    public static int resolveNetworkType( NetworkInfo networkInfo ) {

        //连接出错
        if( !networkInfo.isConnected() ) {
            return STATE_DISCONNECTED;
        }

        //可用性
        if( !networkInfo.isAvailable() ) {
            return STATE_UNAVAILABLE;
        }

        //wifi、wimax网络
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            return NETWORK_TYPE_WIFI;
        }

        //基于subType归类
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtype codes not listed here fall through to the name-based check below.
            switch ( networkInfo.getSubtype() ) {
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case SUBTYPE_TD_SCDMA:
                    return NETWORK_TYPE_3G;

                case SUBTYPE_NR:
                    return NETWORK_TYPE_5G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NETWORK_TYPE_4G;

                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case SUBTYPE_GSM:
                    return NETWORK_TYPE_2G;
                default:
            }
            //基于字符串做一层兜底判断
            String subType = networkInfo.getSubtypeName();
            // Names are compared ignoring case, so an unlisted subtype code named, say, "wcdma"
            // still counts as 3G; anything else is the unknown mobile class.
            if( subType.equalsIgnoreCase("TD-SCDMA") ||
                    subType.equalsIgnoreCase("WCDMA") ||
                    subType.equalsIgnoreCase("CDMA2000") ){
                return NETWORK_TYPE_3G;
            }
            return NETWORK_TYPE_MOBILE;
        }
        // Connections that are not Wi-Fi, WiMAX or mobile, such as Ethernet, also get
        // NETWORK_TYPE_MOBILE.
        return NETWORK_TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo( Context context ) {
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = null;
        try {
            // getSystemService failures are caught and logged in debug builds, so callers just see
            // a null NetworkInfo.
            connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        } catch (Throwable t) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "get net systemService exception", t);
            }
        }
        if (connectivityManager == null) {
            return null;
        }
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (Logger.DEBUG) {
                Logger.warn(TAG, "get getActiveNetworkInfo exception", e);
            }
        }

        return networkInfo;
    }

    private static String getNetworkNameDetail(NetworkInfo info, Context context, boolean checkWifiName) {
        // Any state other than CONNECTED, including CONNECTING, gives an empty name.
        if (info.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }

        String name;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            name = "wifi";
            // With the flag set, the SSID replaces "wifi". If the Wi-Fi service or its connection
            // info is missing, or the call throws, the plain "wifi" label stays.
            if (checkWifiName) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (null == wifiManager) {
                        return name;
                    }

                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (null == wifiInfo) {
                        return name;
                    }
                    name = wifiInfo.getSSID();
                } catch (Exception e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "getNetworkTypeName wifiManager has exception!" + e);
                    }
                }
            }
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // The same flag switches mobile names to extra info plus subtype name, such as
            // "x_LTE"; a null extra info is joined as the text "null".
            if (!checkWifiName) {
                name = "mobile";
            } else {
                name = info.getExtraInfo() + "_" + info.getSubtypeName();
            }
        } else {
            name = "other";
        }
        if (Logger.DEBUG) {
            Logger.debug(TAG, "network name: " + name);
        }
        return name;
    }

    public static void updateNetworkType(Context context) {
        final NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // With no active network NETWORK_TYPE_NONE is stored; otherwise the resolved class or
        // negative state replaces the previous value.
        if (networkInfo == null) {
            networkType.set(NETWORK_TYPE_NONE);
        } else {
            networkType.set(resolveNetworkType(networkInfo));
        }
    }

    public static void setNetworkTypeMobile() {
        // Forces the unknown mobile class without querying the system.
        networkType.set(NETWORK_TYPE_MOBILE);
    }

    public static void updateSimOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
            if( manager != null ) {
                String operator = manager.getSimOperator();
                // The timestamp is set only after the operator has been read. A missing service or
                // a thrown error leaves the cache stale, so the next getOperatorType call tries
                // again.
                lastOperatorUpdateTime.set( System.currentTimeMillis() );
                operatorType.set( operatorToType( operator ) );
                if( Logger.DEBUG ) {
                    Logger.debug( TAG, "update operator: " + operator );
                }
            }
        } catch( Throwable e ) {
            Logger.error( TAG, "updateCurrentOperator throwable", e );
        }
    }

    /** Whether the SIM's operator has been read (updateSimOperator), so that carrier answers can be told apart. */
    public static boolean isSupported() {
        return lastOperatorUpdateTime.get() > 0;
    }

    public static int operatorToType( String operator ) {
        // The listed SIM operator codes map to OPERATOR_CMCC, OPERATOR_UNICOM or OPERATOR_TELECOM.
        // Any other code, and an empty or null one, gives OPERATOR_OTHER.
        if (!TextUtils.isEmpty(operator)) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return OPERATOR_CMCC;
                case "46001":
                case "46006":
                case "46009":
                    return OPERATOR_UNICOM;
                case "46003":
                case "46005":
                case "46011":
                    return OPERATOR_TELECOM;
                default:
                    return OPERATOR_OTHER;
            }
        } else {
            return OPERATOR_OTHER;
        }
    }

    public static String networkTypeName (int networkType) {
        // STATE_DISCONNECTED, STATE_UNAVAILABLE and NETWORK_TYPE_MOBILE all fall to
        // "NETWORK_UNKNOWN", as does any other value.
        switch (networkType) {
            case OperatorUtils.NETWORK_TYPE_NONE:
                return "NETWORK_NO";
            case OperatorUtils.NETWORK_TYPE_WIFI:
                return "NETWORK_WIFI";
            case OperatorUtils.NETWORK_TYPE_2G:
                return "NETWORK_2G";
            case OperatorUtils.NETWORK_TYPE_3G:
                return "NETWORK_3G";
            case OperatorUtils.NETWORK_TYPE_4G:
                return "NETWORK_4G";
            case OperatorUtils.NETWORK_TYPE_5G:
                return "NETWORK_5G";
            default:
                return "NETWORK_UNKNOWN";
        }
    }
}
