/*
 * Forwards recognition-progress callbacks to one replaceable listener through a single shared
 * dispatcher. Callers fetch the instance with getInstance, register a target with setListener, and
 * hand the dispatcher itself to the OCR SDK. Each progress event then reaches whichever listener
 * was set last, or is dropped when none is set.
 */
package app.ocr.listener;

import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrProgressListener;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class OcrProgressDispatcher implements WbCloudSimpleOcrProgressListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds one target at a time: setListener replaces it, and null stops forwarding.
     */
    private WbCloudSimpleOcrProgressListener listener;

    public static OcrProgressDispatcher getInstance() {
        return Holder.getInstance();
    }

    public void setListener(WbCloudSimpleOcrProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRecognizingProcess(boolean isShowMask, boolean isShowClose, boolean isResetCameraParam) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowMask ? (byte) 1 : (byte) 0), new Byte(isShowClose ? (byte) 1 : (byte) 0), new Byte(isResetCameraParam ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14105, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onRecognizingProcess(isShowMask, isShowClose, isResetCameraParam);
    }

    /**
     * The instance is created when Holder is first initialized, on the first getInstance call, and
     * class initialization makes that happen once.
     */
    public static class Holder {
        private static final OcrProgressDispatcher instance = new OcrProgressDispatcher();

        static OcrProgressDispatcher getInstance() {
            return instance;
        }
    }

}
