/*
 * Uploads one face-collection result to the collect OSS bucket and records the outcome as an
 * event. run checks that the first pair's first face has frame data; if it has none, run calls
 * uploadFaceCollect at once with no file. Otherwise run hands the faces to a k whose
 * FaceCollectUploadCallback later calls uploadFaceCollect with a path. uploadFaceCollect puts that
 * file as an mp4 object and the metaInfo entry as a json object, records faceCaseCollect, and
 * decrements the manager's pendingUploads, which onNativeDataUpdate raised before queuing the
 * task.
 */
package app.garranor;

import app.locale.FileUtils;
import app.locale.IoUtils;
import app.locale.OssUploader;

import app.executor.AsyncExecutor;

import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.photinus.VideoFormatConfig;
import com.dtf.toyger.base.face.ToygerPairFaceInfo;

import faceverify.a;
import faceverify.h;
import faceverify.k;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FaceCollectUploadTask implements Runnable {
    public final FaceVerifyManager manager;
    public final List pairInfos;
    public final Map metaInfo;

    public FaceCollectUploadTask(FaceVerifyManager owner, List list, Map map) {
        this.manager = owner;
        this.pairInfos = list;
        this.metaInfo = map;
    }

    /**
     * With a null config nothing is uploaded, but the event is still recorded and the counter
     * still decremented, so pendingUploads stays paired with the increment in onNativeDataUpdate.
     */
    public void uploadFaceCollect(String filePath, int rotation) {
        OSSConfig config = VerifyState.getInstance().getCollectOssConfig();
        String videoName = null;
        String metaName = "NULL";
        OssUploader.UploadResult videoResult = null;
        OssUploader.UploadResult metaResult = null;
        if (config != null) {
            if (filePath != null) {
                videoName = IoUtils.buildFileName(config.FileNamePrefix, "faceCollect_" + rotation, "mp4");
                videoResult = OssUploader.putObject(config.OssEndPoint, config.AccessKeyId, config.AccessKeySecret, config.SecurityToken, config.BucketName, videoName, FileUtils.readFile(new File(filePath)));
            }
            // The json name is built even when metaInfo is absent; the log still shows Null for it
            // because both meta slots key off metaResult, not metaName.
            metaName = IoUtils.buildFileName(config.FileNamePrefix, "faceCollect", "json");
            if (this.metaInfo.get("metaInfo") != null) {
                metaResult = OssUploader.putObject(config.OssEndPoint, config.AccessKeyId, config.AccessKeySecret, config.SecurityToken, config.BucketName, metaName, ((String) this.metaInfo.get("metaInfo")).getBytes());
            }
        }
        // Flat key/value pairs for recordEvent: even slots hold keys and odd slots their values,
        // e.g. bucketName followed by the bucket or NULL.
        String[] strArr = new String[10];
        strArr[0] = "bucketName";
        strArr[1] = config != null ? config.BucketName : "NULL";
        strArr[2] = "videoFileName";
        strArr[3] = videoName == null ? "Null" : videoName;
        strArr[4] = "isVideoSuccess";
        strArr[5] = videoResult == null ? "Null" : String.valueOf(videoResult.success);
        strArr[6] = "metaInfoFileName";
        strArr[7] = metaResult == null ? "Null" : metaName;
        strArr[8] = "isMetaInfoSuccess";
        strArr[9] = metaResult == null ? "Null" : String.valueOf(metaResult.success);
        RecordService.getInstance().recordEvent(2, "faceCaseCollect", strArr);
        this.manager.pendingUploads.decrementAndGet();
        FaceVerifyManager faceVerifyManager = this.manager;
        AsyncExecutor.schedule(new a(faceVerifyManager));
        RecordService.getInstance().flush(false);
    }

    @Override
    public void run() {
        // Without faces or frame bytes the upload still runs, only without video. pairInfos.get(0)
        // needs a non-empty list, which onNativeDataUpdate checks before creating this task.
        if (((ToygerPairFaceInfo) this.pairInfos.get(0)).faceInfos == null || ((ToygerPairFaceInfo) this.pairInfos.get(0)).faceInfos.size() <= 0 || ((ToygerPairFaceInfo) this.pairInfos.get(0)).faceInfos.get(0).frame.data == null || ((ToygerPairFaceInfo) this.pairInfos.get(0)).faceInfos.get(0).frame.data.length <= 0) {
            uploadFaceCollect(null, 0);
            return;
        }
        // The current time as text is the k's second argument; the first frame's width and height
        // are set on the k before b() is called.
        k encoder = new k(h.a(((ToygerPairFaceInfo) this.pairInfos.get(0)).faceInfos), System.currentTimeMillis() + "", new FaceCollectUploadCallback(this));
        int width = ((ToygerPairFaceInfo) this.pairInfos.get(0)).faceInfos.get(0).frame.width;
        int height = ((ToygerPairFaceInfo) this.pairInfos.get(0)).faceInfos.get(0).frame.height;
        encoder.d = 0;
        encoder.e = width;
        encoder.f = height;
        encoder.j = VideoFormatConfig.S;
        encoder.b();
    }
}
