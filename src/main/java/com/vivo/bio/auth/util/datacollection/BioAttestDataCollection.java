/*
 * Reports the outcome of a biometric command to an analytics service reached through
 * VivoAnalysisReflector. collectData first requires both data permissions, then gets the reflector
 * instance and asks whether EVENT_ID is enabled. If it is, it fills a map with the caller package,
 * result code, count and command name, and writes it under an action type derived from the
 * command. Commands outside the six mapped ones are logged but not written. Any exception along
 * the way is caught and logged, so reporting never throws to the caller.
 */
package com.vivo.bio.auth.util.datacollection;

import android.content.Context;
import android.util.Log;

import com.vivo.bio.auth.BioConstantDef.RequestCmdDef;
import com.vivo.bio.auth.RequestSpec;

import java.util.HashMap;
import java.util.Map;

public class BioAttestDataCollection {
    /**
     * Action types run consecutively from ACTIONTYPE_BASE + 1 (2611) to 2620, but cmd2ActionType
     * produces only 2611 to 2616.
     */
    private static final int ACTIONTYPE_AUTHENTICATE = 2614;
    private static final int ACTIONTYPE_AUTHENTICATE_PRESS_TEST = 2619;
    private static final int ACTIONTYPE_BASE = 2610;
    private static final int ACTIONTYPE_DEREGISTER = 2615;
    private static final int ACTIONTYPE_EXPROT_ATTK = 2617;
    private static final int ACTIONTYPE_GET_DEVICE_ID = 2611;
    private static final int ACTIONTYPE_GET_STATUS = 2612;
    private static final int ACTIONTYPE_GET_SUPPORTED_BIO_TYPE = 2620;
    private static final int ACTIONTYPE_REGISTER = 2613;
    private static final int ACTIONTYPE_REGISTER_PRESS_TEST = 2618;
    private static final int ACTIONTYPE_SUPPORTED = 2616;
    private static final int DATA_COLLECTION_MAX_ERR_MSG_SIZE = 64;
    private static final String EVENT_ID = "261";
    private static final String PERMISSION_READ_DATA = "com.evmerel.iqoo.logsystem.permission.READ_DATA";
    private static final String PERMISSION_WRITE_DATA = "com.evmerel.iqoo.logsystem.permission.WRITE_DATA";
    private static final String TAG = "BioAuth.DataCollection";

    private static boolean checkPermission(Context context) {
        // A return of 0 is PackageManager.PERMISSION_GRANTED; both permissions must be granted,
        // and a null context counts as denied.
        if (context == null || context.checkCallingOrSelfPermission(PERMISSION_READ_DATA) != 0 || context.checkCallingOrSelfPermission(PERMISSION_WRITE_DATA) != 0) {
            Log.e(TAG, "check collect data permisson: PERMISSION_DENIED");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps the six collected commands to action types 2611 to 2616, matching the ACTIONTYPE
     * constants; any other command yields -1.
     */
    private static final int cmd2ActionType(int cmd) {
        switch (RequestCmdDef.get(cmd)) {
        case GET_DEVICE_ID:
            return 2611;
        case GET_STATUS:
            return 2612;
        case REGISTER:
            return 2613;
        case AUTHENTICATE:
            return 2614;
        case DEREGISTER:
            return 2615;
        case SUPPORTED:
            return 2616;
        default:
            return -1;
        }
    }

    public static void collectData(Context context, int count, int cmd, int resultCode, String errMsg) {
        try {
            if (checkPermission(context)) {
                VivoAnalysisReflector bioAttestAnalysis = VivoAnalysisReflector.getInstance(context);
                Map<String, String> params = new HashMap();
                if (bioAttestAnalysis != null) {
                    // Nothing is recorded unless the service reports this event as enabled.
                    if (bioAttestAnalysis.getControlInfo(EVENT_ID)) {
                        params.put("p_n", context.getPackageName());
                        params.put("ret", Integer.toString(resultCode));
                        params.put("count", Integer.toString(count));
                        params.put("type", RequestCmdDef.get(cmd).name());
                        // The map is logged before the command check, so even rejected commands
                        // appear in the debug log.
                        Log.d(TAG, "Data collection:" + params.toString());
                        // isValidCmdForCollectData accepts exactly the commands that
                        // cmd2ActionType maps, so the -1 action type never reaches writeData here.
                        if (!isValidCmdForCollectData(cmd)) {
                            Log.d(TAG, "not writeData due to Invalid cmd: " + cmd);
                            return;
                        }
                        int actionType = cmd2ActionType(cmd);
                        Log.d(TAG, "collectData actiontype=" + mapActionType2String(actionType));
                        // Start and end times are both taken at the moment of writing.
                        bioAttestAnalysis.writeData(EVENT_ID, Integer.toString(actionType), System.currentTimeMillis(), System.currentTimeMillis(), 0, 1, params);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Data collection Exception: " + e.getMessage());
        }
    }

    private static String getValidMsg(String errMsg) {
        String ret = errMsg;
        // Text longer than 64 characters is cut to its first 63. The text is then cut before the
        // first line feed (char 10) and, after that, before the first carriage return (char 13),
        // each searched in the already shortened text.
        if (errMsg.length() > DATA_COLLECTION_MAX_ERR_MSG_SIZE) {
            ret = errMsg.substring(0, 63);
        }
        int pos = ret.indexOf(10);
        if (pos != -1) {
            ret = errMsg.substring(0, pos);
        }
        pos = ret.indexOf(13);
        if (pos != -1) {
            return errMsg.substring(0, pos);
        }
        return ret;
    }

    private static boolean isValidCmdForCollectData(int cmd) {
        switch (RequestCmdDef.get(cmd)) {
        case GET_DEVICE_ID:
        case GET_STATUS:
        case REGISTER:
        case AUTHENTICATE:
        case DEREGISTER:
        case SUPPORTED:
            return true;
        default:
            return false;
        }
    }

    /**
     * Covers all ten action types, including the four that cmd2ActionType never returns; any other
     * value logs a warning and gives "unknown".
     */
    public static String mapActionType2String(int actionType) {
        switch (actionType) {
        case 2611:
            return "GET_DEVICE_ID";
        case 2612:
            return "GET_STATUS";
        case 2613:
            return "REGISTER";
        case 2614:
            return "AUTHENTICATE";
        case 2615:
            return "DEREGISTER";
        case 2616:
            return "SUPPORTED";
        case 2617:
            return "EXPROT_ATTK";
        case 2618:
            return "REGISTER_PRESS_TEST";
        case 2619:
            return "AUTHENTICATE_PRESS_TEST";
        case 2620:
            return "GET_SUPPORTED_BIO_TYPE";
        default:
            Log.w(TAG, "unknown actiontype: " + actionType);
            return "unknown";
        }
    }

    /**
     * Records a single occurrence (count 1) of the request's command, with no error message.
     */
    public static void collectData(Context context, RequestSpec request, int resultCode) {
        collectData(context, 1, request.getCmd().value(), resultCode, null);
    }
}
