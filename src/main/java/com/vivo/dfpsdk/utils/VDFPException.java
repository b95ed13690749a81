/*
 * Exception carrying an integer error code, either one of the constants listed or any value passed
 * in. The platform wrapper passes backend result codes through unchanged. The message is built
 * once at construction from the code and up to three causes. errorCode2Str separately gives short
 * text for a few codes.
 */
package com.vivo.dfpsdk.utils;

import android.text.TextUtils;

public class VDFPException extends Exception {
    /**
     * Zero means success; the platform wrapper compares reply codes against it.
     */
    public static final int VDFP_ERROR_OK = 0;
    public static final int VDFP_ERROR_NOT_INIT = 2;
    public static final int VDFP_ERROR_NOT_HARDWARE_BACKEND = 3;
    public static final int VDFP_ERROR_INPUT_NULL = 100;
    public static final int VDFP_ERROR_JSON_ERROR = 101;
    public static final int VDFP_ERROR_JSON_FORMAT = 1001;
    public static final int VDFP_ERROR_UNKNOWN = 1000;
    public static final int VDFP_ERROR_INPUT_PARAMETER_NULL = -1;
    public static final int VDFP_ERROR_INPUT_PARAMETER_LEN = -2;
    public static final int VDFP_ERROR_OUTPUT_PARAMETER_NULL = -3;
    public static final int VDFP_ERROR_OUTPUT_PARAMETER_LEN = -4;
    public static final int VDFP_ERROR_MELLOC_MEMORY_FAIL = -5;
    public static final int VDFP_ERROR_FREE_MEMORY_FAIL = -6;
    public static final int VDFP_ERROR_CMD_ID_NOT_EXIST = -7;
    public static final int VDFP_ERROR_SET_BANDWIDTH_FAIL = -8;
    public static final int VDFP_ERROR_AES_ENCRYPT_FAIL = -9;
    public static final int VDFP_ERROR_AES_DECRYPT_FAIL = -10;
    public static final int VDFP_ERROR_RSA_ENCRYPT_FAIL = -11;
    public static final int VDFP_ERROR_RSA_DECRYPT_FAIL = -12;
    public static final int VDFP_ERROR_RSA_SIGN_FAIL = -13;
    public static final int VDFP_ERROR_RSA_VERIFY_FAIL = -14;
    public static final int VDFP_ERROR_WRITE_SFS_FAIL = -15;
    public static final int VDFP_ERROR_READ_SFS_FAIL = -16;
    public static final int VDFP_ERROR_HASH_NOT_MATCH = -17;
    public static final int VDFP_ERROR_RAED_UNIQUE_ID = -18;
    public static final int VDFP_ERROR_RAED_ROOT_KEY = -19;
    public static final int VDFP_ERROR_DEVICE_CONTEXT_NULL = -20;
    public static final int VDFP_ERROR_UNKNOWN_ENCRYPT_TYPE = -21;
    public static final int VDFP_ERROR_UNKNOWN_OPERATE_TYPE = -22;
    public static final int VDFP_ERROR_REGISTER_SHARE_BUFFER = -23;
    public static final int VDFP_ERROR_CREATE_LINK_FAIL = -24;
    public static final int VDFP_ERROR_FIND_KEY_FAIL = -25;
    public static final int VDFP_ERROR_OPEN_SFS_FILE_FAIL = -26;
    public static final int VDFP_ERROR_READ_RPMB_FAIL = -27;
    public static final int VDFP_ERROR_CACULATE_HASH_FAIL = -28;
    public static final int VDFP_ERROR_KEY_VERSION_NOT_MATCH = -29;
    public static final int VDFP_ERROR_DATA_SIZE_OVER_2K = -30;
    public static final int VDFP_ERROR_APP_COUNT_FULL = -31;
    public static final int VDFP_ERROR_CHECK_PLAIN_KEY = -32;

    public static final int VDFP_ERROR_TOKEN_VERIFY_FAIL = -301;

    /**
     * Can be changed by setErrorCode, but the message keeps the code given at construction.
     */
    private int mErrorCode;

    private VDFPException(final int errorCode, String msg, final Throwable e) {
        super(msg(errorCode, msg, e), e);
        mErrorCode = errorCode;
    }

    /**
     * Both public constructors pass a null message, so the text holds only the code and any
     * causes.
     */
    public VDFPException(final int errorCode) {
        this(errorCode, (Throwable) null);
    }

    public VDFPException(final int errorCode, final Throwable e) {
        this(errorCode, null, e);
    }

    static String msg(int errorCode, String msg, Throwable e) {
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append("err: ").append(errorCode);
        // An empty or null message is left out.
        if (!TextUtils.isEmpty(msg)) {
            errorMsg.append(", msg: ").append(msg);
        }
        // At most three causes are appended. Example: code 101 wrapping a JSONException with no
        // cause gives err: 101, caused by: followed by that exception's toString.
        int max = 3;
        Throwable cause = e;
        while (cause != null && max-- > 0) {
            errorMsg.append(", caused by: ").append(cause.toString());
            cause = cause.getCause();
        }
        return errorMsg.toString();
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Maps a code to fixed text, independent of the message built in the constructor.
     */
    public static String errorCode2Str(int errorCode) {
        String errorMsg;
        switch (errorCode) {
            case VDFPException.VDFP_ERROR_OK:
                errorMsg = "OK";
                break;
            case VDFPException.VDFP_ERROR_TOKEN_VERIFY_FAIL:
                errorMsg = "token verify fail";
                break;
            case VDFPException.VDFP_ERROR_JSON_FORMAT:
                errorMsg = "json format error";
                break;
            case VDFPException.VDFP_ERROR_INPUT_NULL:
                errorMsg = "input null or size is 0";
                break;
            case VDFPException.VDFP_ERROR_JSON_ERROR:
                errorMsg = "json error";
                break;
            // Unique-ID and root-key read failures share one message.
            case VDFP_ERROR_RAED_ROOT_KEY:
            case VDFP_ERROR_RAED_UNIQUE_ID:
                errorMsg = "read root of trust fail";
                break;
            case VDFP_ERROR_NOT_INIT:
                errorMsg = "not init";
                break;
            case VDFP_ERROR_NOT_HARDWARE_BACKEND:
                errorMsg = "not hardware backend";
                break;
            default:
                // Codes without a case, including most negative codes, fall here; the text ends
                // with a space.
                errorMsg = "unknown error ";
                break;
        }
        return errorMsg;
    }
}
