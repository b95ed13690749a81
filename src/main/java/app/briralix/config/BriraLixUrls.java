/*
 * Builds two endpoint URLs by appending fixed paths to AppConfig's fallback host, read once when
 * this class initialises.
 */
package app.briralix.config;

import app.api.AppConfig;

public class BriraLixUrls {

    private static String baseUrl = AppConfig.getFallbackHost();

    // 银行卡OCR预处理接口
    public static final String preProcessUrl = baseUrl + "/api/identify/ocr/bankCard/preProcess";

    // 银行卡OCR校验接口
    public static final String verifyUrl = baseUrl + "/api/identify/ocr/bankCard/verify";
}
