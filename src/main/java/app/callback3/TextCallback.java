/*
 * Receives either a text result or an error message from an operation.
 */
package app.callback3;

public interface TextCallback {
    void onFailure(String errorMessage);

    void onSuccess(String result);
}
