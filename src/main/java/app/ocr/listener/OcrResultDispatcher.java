/*
 * Relays the OCR SDK's finish callback, with its success flag, error and result object, to one
 * replaceable listener through a shared dispatcher. Callers register a target with setListener on
 * the getInstance object, and a finish event that arrives with no listener set is discarded.
 */
package app.ocr.listener;

import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudOcrRecognizedResultListener;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class OcrResultDispatcher implements WbCloudOcrRecognizedResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WbCloudOcrRecognizedResultListener listener;

    public static OcrResultDispatcher getInstance() {
        return Holder.getInstance();
    }

    public void setListener(WbCloudOcrRecognizedResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish(boolean result, WbCloudOcrError error, Object bankCardResult) {
        // The boolean is boxed as Byte 1 or 0 for the proxy argument array, and a supported proxy
        // result skips forwarding.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), error, bankCardResult}, this, changeQuickRedirect, false, 14104, new Class[]{Boolean.TYPE, WbCloudOcrError.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onFinish(result, error, bankCardResult);
    }

    public static class Holder {
        private static final OcrResultDispatcher instance = new OcrResultDispatcher();

        static OcrResultDispatcher getInstance() {
            return instance;
        }
    }

}
