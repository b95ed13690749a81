package payevent;

/*
 * @Description: 支付未登录跳转事件
 */
public class ToPayUnLoginEvent {
    /**
     * Kept as given, null included, and never changed after construction.
     */
    private final String errorCode;
    private final String errorMsg;

    public ToPayUnLoginEvent(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
