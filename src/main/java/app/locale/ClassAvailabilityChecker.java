/*
 * Probes, via Class.forName, whether groups of classes can be loaded at runtime, with one static
 * method per group. Each method tries its class names in order, stops at the first that fails, and
 * returns that exception's message. An empty string means every class in the group loaded. The
 * methods share no state and can be called in any order.
 */
package app.locale;

public class ClassAvailabilityChecker {
    /**
     * Only ClassNotFoundException is caught here. Errors raised while linking or initializing
     * these classes, such as ExceptionInInitializerError, propagate to the caller instead of
     * becoming a message.
     */
    public static String checkToygerClasses() {
        StringBuilder s = new StringBuilder();
        try {
            s.append("com.dtf.toyger.").append("base.").append("algorithm.").append("IToygerDelegate");
            Class.forName(s.toString());
            // The builder is cleared before each new name is appended. Without the reset, the next
            // probe would be concatenated onto the previous class name.
            s.setLength(0);
            s.append("com.dtf.toyger.").append("base.").append("doc.").append("ToygerDocAlgorithmConfig");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf.toyger.").append("base.").append("ToygerLogger");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf.toyger.").append("base.").append("ToygerLog");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf.toyger.").append("base.").append("face.").append("FaceBlobManager");
            Class.forName(s.toString());
        } catch (ClassNotFoundException e) {
            return e.getMessage();
        }
        return "";
    }

    /**
     * The message goes into a builder that is returned after the try instead of from the catch.
     * The result matches the other methods: empty when all three classes load, otherwise the first
     * failure's message. The probed classes span three unrelated packages.
     */
    public static String checkEidLinkClasses() {
        StringBuilder s = new StringBuilder();
        try {
            Class.forName("com.eidlink.idocr.sdk.EidLinkSE");
            Class.forName("org.jmrtd.cbeff.BiometricDataBlock");
            Class.forName("org.ejbca.cvc.PublicKeyEC");
        } catch (ClassNotFoundException e) {
            s.append(e.getMessage());
        }
        return s.toString();
    }

    /**
     * Catching Exception turns ClassNotFoundException into a returned message. Errors such as a
     * failed static initializer still reach the caller.
     */
    public static String checkDtfFaceOcrClasses() {
        try {
            StringBuilder s = new StringBuilder();
            s.append("com.dtf.face.").append("verify.").append("IOcrResultCallback");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf.face.").append("ocr.").append("verify.").append("DTFOcrFacade");
            Class.forName(s.toString());
        } catch (Exception e) {
            return e.getMessage();
        }
        return "";
    }

    /**
     * Catching Throwable also converts linkage and initializer errors into a returned message. The
     * value is whatever getMessage() yields, which can be null rather than empty for a Throwable
     * built without a message.
     */
    public static String checkWishClasses() {
        try {
            StringBuilder s = new StringBuilder();
            s.append("com.dtf").append(".wish").append(".api").append(".WishResponse");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf").append(".wish").append(".ui").append(".WishFragment");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf").append(".voice").append(".api").append(".IVoiceCallBack");
            Class.forName(s.toString());
        } catch (Throwable e) {
            return e.getMessage();
        }
        return "";
    }

    /**
     * Same pattern as the Throwable-catching probe above. The three classes are loaded in order
     * and the first failure's message is returned.
     */
    public static String checkDtfFaceApiClasses() {
        try {
            StringBuilder s = new StringBuilder();
            s.append("com.dtf.face.").append("api.").append("IDTCrashCallback");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf.face.").append("network.").append("APICallback");
            Class.forName(s.toString());
            s.setLength(0);
            s.append("com.dtf.face.").append("config.").append("DeviceSetting");
            Class.forName(s.toString());
        } catch (Throwable e) {
            return e.getMessage();
        }
        return "";
    }

    /**
     * Single-class probe: empty string if the class loads, otherwise the Throwable's message.
     */
    public static String checkNetworkEnvClass() {
        try {
            StringBuilder s = new StringBuilder();
            s.append("com.dtf.face.").append("network.").append("model.").append("NetworkEnv");
            Class.forName(s.toString());
        } catch (Throwable e) {
            return e.getMessage();
        }
        return "";
    }
}
