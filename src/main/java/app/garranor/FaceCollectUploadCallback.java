/*
 * Bridges the j callbacks back into FaceCollectUploadTask: the two-argument a uploads the given
 * path tagged with the first face's frame rotation, and the no-argument a runs the upload with no
 * file and rotation 0.
 */
package app.garranor;

import com.dtf.toyger.base.face.ToygerPairFaceInfo;

import faceverify.j;

public class FaceCollectUploadCallback implements j {
    public final FaceCollectUploadTask task;

    public FaceCollectUploadCallback(FaceCollectUploadTask faceCollectUploadTask) {
        this.task = faceCollectUploadTask;
    }

    @Override
    public void a(String path, String name) {
        FaceCollectUploadTask faceCollectUploadTask = this.task;
        faceCollectUploadTask.uploadFaceCollect(path, ((ToygerPairFaceInfo) faceCollectUploadTask.pairInfos.get(0)).faceInfos.get(0).frame.rotation);
    }

    @Override
    public void a() {
        this.task.uploadFaceCollect(null, 0);
    }
}
