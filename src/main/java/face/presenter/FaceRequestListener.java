/*
 * Callback contract reporting, per request tag, a start and a result code.
 */
package face.presenter;

public interface FaceRequestListener {
    void onStart(String tag);
    void onResult(String tag, String code);
}
