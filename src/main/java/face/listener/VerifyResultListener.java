/*
 * Declares five callbacks for reporting a verification outcome: success, three kinds of error, or
 * a result that carries an id.
 */
package face.listener;

/**
 * 结果回调
 */
public interface VerifyResultListener {

    void onSuccess();

    void onError(String resultCode, String resultMsg);

    void onCodeError(int errorCode, String tip);

    void onServerError(String resultCode, String resultMsg);

    void onResult(String resultCode, String resultMsg, String id);
}
