/*
 * Callback that reports, as one boolean, whether a blur succeeded.
 */
package app.blur;

public interface BlurResultListener
{
    void isBlurSuccess(boolean isBlurSuccess);
}
