package app.face.callback;

/**
 * Receives a single Result2 value; Result2 itself declares no members.
 */
public interface FaceCallback {

    void onResult(Result2 result);

    interface Result2 {

    }
}
