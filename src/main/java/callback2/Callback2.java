/*
 * Callback with one no-argument hook, onComplete; OrderView.showOrder receives one alongside its
 * value and text.
 */
package callback2;

public interface Callback2 {
    void onComplete();
}
