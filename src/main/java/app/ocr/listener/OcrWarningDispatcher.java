/*
 * Passes OCR SDK warnings to whichever listener was last given to the shared dispatcher, and
 * discards them while none is set.
 */
package app.ocr.listener;

import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrWarningListener;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class OcrWarningDispatcher implements WbCloudSimpleOcrWarningListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WbCloudSimpleOcrWarningListener listener;

    public static OcrWarningDispatcher getInstance() {
        return Holder.getInstance();
    }

    public void setListener(WbCloudSimpleOcrWarningListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWarning(WbCloudOcrError error) {
        // When PatchProxy reports the call as supported, the warning is not forwarded at all.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14106, new Class[]{WbCloudOcrError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onWarning(error);
    }

    /**
     * Holding the instance in a nested class defers its creation until getInstance first runs, and
     * class initialization makes it happen once.
     */
    public static class Holder {
        private static final OcrWarningDispatcher instance = new OcrWarningDispatcher();

        static OcrWarningDispatcher getInstance() {
            return instance;
        }
    }

}
