/*
 * Builds the verify-result endpoint URL once, from the fallback host read when the class loads.
 */
package app.ocr.config;

import app.api.AppConfig;

public class OcrApi {
    private static final String host = AppConfig.getFallbackHost();

    public static final String verifyResultUrl = host + "/api/identify/ocr/getVerifyResult";
}
