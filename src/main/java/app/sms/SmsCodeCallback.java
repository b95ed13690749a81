/*
 * Receives a six-digit code taken from the newest inbox SMS.
 */
package app.sms;

public interface SmsCodeCallback {
    void onSmsCode(String code);
}
