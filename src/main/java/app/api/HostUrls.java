/*
 * Builds bank-card, face-verification, live-detection and loan SMS endpoint URLs from two hosts
 * read from AppConfig at class initialization.
 */
package app.api;

public class HostUrls {
    static String apiHost = AppConfig.getFallbackHost();
    /**
     * Comes from getDefaultHost, which reads ApiUrls' pay base URL; only the loan SMS URLs below
     * use it.
     */
    static String loanHost = AppConfig.getDefaultHost();

    /**
     * Interface fields are implicitly static and final. Reading the first one initializes this
     * interface, whose initializers read apiHost and loanHost and so initialize HostUrls first.
     */
    public interface ApiEndpoints {
        public static final String bankCardVerifyUrl = apiHost + "/api/bankcard/verify";
        public static final String bankCardBindUrl = apiHost + "/api/bankcard/bindcard";
        public static final String faceProtocolGetUrl = apiHost + "/api/user/agreement/getFaceProtocol";
        public static final String faceInitUrl = apiHost + "/api/identify/face/init";
        public static final String faceProtocolSendUrl = apiHost + "/api/user/agreement/sendFaceProtocol";
        public static final String faceVerifyUrl = apiHost + "/api/identify/face/verify";
        public static final String faceQueryUrl = apiHost + "/api/identify/face/query";
        public static final String loanSmsCodeUrl = loanHost + "/loan-platform/loan/smsCode";
        public static final String loanGetSmsCodeUrl = loanHost + "/loan-platform/loan/getSmsCode";
        public static final String liveFaceInitUrl = apiHost + "/api/live/detection/initFaceVerify";
        public static final String liveFaceDescribeUrl = apiHost + "/api/live/detection/describeFaceVerify";
    }
}
