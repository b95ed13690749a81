package org.apache.weex.common;

/**
 * Stand-in for the Weex engine's error codes (the engine is not served): the codes that the app's
 * page loading and so loading report, each with its kind and message.
 */
public enum WXErrorCode {
    WX_ERR_LOAD_SO("-2001", "so load failed", ErrorType.NATIVE_ERROR),
    WX_ERR_BAD_SO("-2002", "so is unusable", ErrorType.NATIVE_ERROR),
    WX_JS_FRAMEWORK_INIT_FAILED_PARAMS_NULL("-2003", "framework init params null", ErrorType.JS_ERROR),
    WX_ERR_JSBUNDLE_EMPTY("-2004", "page bundle is empty", ErrorType.JS_ERROR),
    WX_KEY_EXCEPTION_JS_DOWNLOAD("-2005", "page bundle download", ErrorType.DOWN_LOAD_ERROR),
    WX_KEY_EXCEPTION_JS_DOWNLOAD_FAILED("-2006", "page bundle download failed", ErrorType.DOWN_LOAD_ERROR),
    WX_ERR_TEST("-test", "test", ErrorType.NATIVE_ERROR);

    public enum ErrorType {
        JS_ERROR, NATIVE_ERROR, DOWN_LOAD_ERROR, DEGRAD_ERROR
    }

    private final String errorCode;
    private final String errorMsg;
    private final ErrorType errorType;
    private String args;

    WXErrorCode(String errorCode, String errorMsg, ErrorType errorType) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorType = errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getArgs() {
        return args;
    }

    /** The detail of the error as it last happened. */
    public void setArgs(String args) {
        this.args = args;
    }

    /** Adds a detail to the error's arguments. */
    public void appendErrMsg(String msg) {
        this.args = args == null ? msg : args + msg;
    }
}
