/*
 * Funnels every verification outcome into the abstract reportError(eventCode, msg) that subclasses
 * implement. onResult first records the meta info, or "NULL", as a previewTrace event, then
 * reports "VerifyError|" plus the result with the token as message. onSuccess reports Z5120 with a
 * null message, and the upload callbacks defer to the adapter.
 */
package face.verify;

import app.garranor.VerifyState;

import verify.VerifyTask;

import android.text.TextUtils;
import android.util.Pair;

import com.dtf.face.log.RecordService;

import java.util.List;

public abstract class VerifyResultCallback extends VerifyTask.VerifyListenerAdapter {
    @Override
    public void onResult(String result, String testedBizResult, String token) {
        String metaInfo = VerifyState.getInstance().getMetaInfo();
        RecordService.getInstance().recordEvent(2, "previewTrace", "msg",
                TextUtils.isEmpty(metaInfo) ? "NULL" : metaInfo);
        reportError("VerifyError|" + result, token);
    }

    @Override
    public void onCodeError(int eventCode, String msg) {
        reportError(eventCode + "", msg);
    }

    @Override
    public boolean onUploadFailed(VerifyTask xTask, List<Pair<Integer, String>> list) {
        return super.onUploadFailed(xTask, list);
    }

    @Override
    public void onUploadSuccess() {
        super.onUploadSuccess();
    }

    /**
     * Only Z1028 and Z6003 pass through unchanged; any other code, including null, is reported as
     * Z1027 with the original message.
     */
    @Override
    public void onError(String eventCode, String msg) {
        if ("Z1028".equals(eventCode))
            reportError(eventCode, msg);
        else
            if ("Z6003".equals(eventCode))
                reportError(eventCode, msg);
        else
            reportError("Z1027", msg);
    }

    @Override
    public void onServerError(String eventCode, String msg) {
        reportError(eventCode, msg);
    }

    @Override
    public void onSuccess() {
        reportError("Z5120", null);
    }

    public abstract void reportError(String eventCode, String msg);
}
