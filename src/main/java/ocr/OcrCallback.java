/*
 * Declares no methods, so a class can implement it without adding any members.
 */
package ocr;

public interface OcrCallback {
}
