/*
 * Holds the files and settings for one verification upload: files queued for object storage
 * upload, backup files, path/index parameters and the verify context. VerifyTask reads the file
 * lists to fill the shared uploader, uses the uploadEnabled flag to decide whether backup files
 * are sent, and updates the context's OCR flag after the upload. getFileMessage maps a file index
 * back to its name, searching upload files first and then backup files.
 */
package verify;

import face.params.VerifyParams2;

import upload.OssUploader;

import android.text.TextUtils;
import android.util.Pair;

import com.dtf.face.config.OSSConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadParams {

    public String taskId;

    public String token;
    public VerifyParams2 context;
    /**
     * Read through isUploadEnabled; only when true does VerifyTask.uploadFiles queue the backup
     * files as well.
     */
    public boolean uploadEnabled;
    // 上传的OSS文件
    public List<OssUploader.UploadFile> ossFiles;
    public List<OssUploader.UploadFile> backupFiles;
    public List<Pair<String, Integer>> params;

    /**
     * With an empty taskId every field stays at its default, so ossFiles and backupFiles are null
     * and addOssFile would throw.
     */
    public UploadParams(String taskId, String token) {
        if (!TextUtils.isEmpty(taskId)) {
            this.taskId = taskId;
            this.token = token;
            ossFiles = new CopyOnWriteArrayList<>();
            backupFiles = new CopyOnWriteArrayList<>();
        }
    }

    public UploadParams setContext(VerifyParams2 ctx) {
        context = ctx;
        return this;
    }

    /**
     * The list is created lazily under a lock on this object and rechecked inside the lock, so
     * concurrent first calls create only one list.
     */
    public UploadParams addParam(String path, int idx) {
        if (params == null) {
            synchronized (this) {
                if (params == null) {
                    params = new CopyOnWriteArrayList<>();
                }
            }
        }

        params.add(new Pair<>(path, idx));

        return this;
    }

    public void addOssFile(int idx, String annotation, String path, byte[] content, OSSConfig ossConfig, boolean useOss) {
        ossFiles.add(new OssUploader.UploadFile(idx, annotation, path, content, ossConfig, useOss));
    }

    public List<Pair<String, Integer>> getParams() {
        return params;
    }

    /**
     * Returns the first match by id, searching upload files before backup files, and an empty
     * string when neither list holds the index.
     */
    public String getFileMessage(int idx) {
        if (ossFiles != null) {
            for (OssUploader.UploadFile ossFile : ossFiles) {
                if (ossFile.id == idx) {
                    return ossFile.fileName;
                }
            }
        }

        if (backupFiles != null) {
            for (OssUploader.UploadFile backupFile : backupFiles) {
                if (backupFile.id == idx) {
                    return backupFile.fileName;
                }
            }
        }

        return "";
    }

    public List<OssUploader.UploadFile> getOssFiles() {
        return ossFiles;
    }

    public List<OssUploader.UploadFile> getBackupFiles() {
        return backupFiles;
    }

    public VerifyParams2 getContext() {
        return context;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }
}
