/*
 * Callback interface that delivers one string result through onStringResult.
 */
package wallet.resources.ids;

/*
 * @Description: 字符串结果回调接口
 */
public interface StringCallback {
    void onStringResult(String result);
}
