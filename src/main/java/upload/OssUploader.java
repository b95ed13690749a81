/*
 * Uploads a batch of files in three groups, one after another, through ChainedHandler. Files are
 * registered on the shared instance with addFile. startUpload then sorts them into a prefixed
 * group, a required group and an optional group, and runs these as stages 0, 1 and 2. Each stage
 * uploads its files one at a time on an AsyncExecutor thread, blocking up to 20 seconds per file
 * for the API callback, then hands its counts to the stepper, which starts the next stage. If the
 * required group does not fully succeed, the backup bucket and endpoint are written into the
 * config once and that group is retried, and the run ends in reportSummary.
 */
package upload;

import network.ChainedHandler;

import app.concurrent2.AsyncExecutor;

import android.text.TextUtils;

import com.dtf.face.config.OSSConfig;
import com.dtf.face.network.APICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OssUploader {

    /**
     * Decides what follows a finished stage; step is the stage number, and the two counts are
     * compared only for step 1.
     */
    public interface UploadStepper {
        public void runStep(int step,int totalTaskCount,int currentProgress, UploadCallback callback);
    }


    public interface UploadCallback {
        /**
         * Called for a file whose upload failed or timed out, with errorMsg set to the external
         * error code or null; the return value for the last file in a group decides whether
         * onComplete is skipped.
         */
        public boolean onFileResult(int id,String file_path,String file_name,String errorMsg);
        /**
         * Called for each file that uploaded successfully; as with onFileResult, a true return for
         * the last file in a group suppresses onComplete.
         */
        public boolean onFileProgress(int id,String file_path,String file_name);
        public void onMessage(String[] args);
        public void onComplete(int fileCount, int successCount, String errorMsg,String[] extra_info);
    }

    public static class UploadFile {
        public int id;
        public String filePath;
        public String fileName;
        public byte[] fileContent;
        /**
         * Only the first file's config in each group is used to upload the whole group, and
         * startUpload reads its chameleonFileNamePrefix, so it must not be null.
         */
        public OSSConfig ossConfig;
        /**
         * Files that do not match the prefix go to the required group when this is true, and to
         * the optional group otherwise.
         */
        public boolean required;

        public UploadFile(int id,String file_path,String file_name,byte[] file_content,OSSConfig ossConfig,boolean required){
            this.id = id;
            this.filePath = file_path;
            this.fileName = file_name;
            this.fileContent = file_content;
            this.ossConfig = ossConfig;
            this.required = required;
        }
    }

    private static OssUploader instance = new OssUploader();

    /**
     * allFiles holds every registered file; the next three lists are filled from it by startUpload
     * and are emptied only by clearFiles.
     */
    private ArrayList<UploadFile> allFiles = new ArrayList<UploadFile>();
    private ArrayList<UploadFile> prefixedFiles = new ArrayList<UploadFile>();
    private ArrayList<UploadFile> optionalFiles = new ArrayList<UploadFile>();
    private ArrayList<UploadFile> requiredFiles = new ArrayList<UploadFile>();

    /**
     * Starts at 1000, so the first nextId returns 1001.
     */
    private AtomicInteger idCounter = new AtomicInteger(1000);

    /**
     * Guards adding to and replacing the file lists, and the scheduling of an upload task.
     */
    private final Object lock = new Object();

    /**
     * Running total across stages, reset by startUpload; required files are counted only when the
     * whole group succeeds in one pass.
     */
    private int successCount = 0;

    /**
     * File names that failed in the latest pass of the required or optional stage; each list is
     * cleared when its stage starts.
     */
    private List<String> failedRequiredFiles = new ArrayList<String>();
    private List<String> failedOptionalFiles = new ArrayList<String>();
    /**
     * Set once the backup bucket has been applied, so a second failing required pass moves on
     * instead of retrying again.
     */
    private boolean useBackup = false;

    public static OssUploader getInstance() {
        return instance;
    }



    /**
     * Returns at once and uploads the group on a background thread, one file after another. The
     * callback gets a per-file event for each file, then onComplete with the group size, the
     * success count and the first file's bucket name as errorMsg, unless the last per-file call
     * returned true. The list must not be empty, because the first element's config is read.
     */
    private void uploadFiles(ArrayList<UploadFile> files,UploadCallback callback){

        synchronized (lock){

            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final int[] successCount = {0};
                    // Every file in the group is uploaded with this one config, which is why
                    // switchToBackup only edits the first file's config.
                    OSSConfig ossConfig = files.get(0).ossConfig;
                    final Object waitLock = new Object();
                    Map<String,Object> resultMap = new HashMap<String, Object>();
                    final Map<String, Object> resultAlias = resultMap;

                    boolean interrupted = false;

                    for (UploadFile file : files) {
                        // The map is reused for each file and starts as a failure, so a file whose
                        // callback does not arrive within the wait is reported as failed.
                        resultMap.clear();
                        resultMap.put("result",false);
                        //上传文件
                        Map<String, Object> params1 = new HashMap<String, Object>();
                        params1.put("fileName", file.fileName);
                        params1.put("fileContent", file.fileContent);
                        params1.put("ossConfig", ossConfig);

                        APICallback<Map<String, Object>> uploadCallback = new APICallback<Map<String, Object>> () {
                            @Override
                            public void onSuccess(Map<String, Object> data) {
                                resultAlias.put("result",true);
                                notifyWaiter();
                            }

                            @Override
                            public void onError(String innerErrorCode, String externErrorCode, String errorMsg) {
                                resultAlias.put("result",false);
                                if(!TextUtils.isEmpty(externErrorCode)) resultAlias.put("msg",externErrorCode);
                                notifyWaiter();
                            }

                            // Sets done and wakes the worker under waitLock; the worker checks
                            // done under the same lock, so a callback that fires before the worker
                            // starts waiting is not lost.
                            private void notifyWaiter(){
                                synchronized (waitLock) {
                                    resultAlias.put("done",true);
                                    try {
                                        waitLock.notifyAll();
                                    }catch (Throwable ignore){}
                                }
                            }

                        };

                        params1.put("callback", uploadCallback);
                        ChainedHandler.getInstance().uploadFile(params1, uploadCallback);

                        // Blocks for at most 20 seconds per file; if the callback has already set
                        // done, the wait is skipped.
                        synchronized (waitLock) {
                            if (!resultMap.containsKey("done")) {
                                try {
                                    waitLock.wait(20000);
                                }catch (Throwable ignore){}
                            }
                        }

                        Object result = resultMap.get("result");
                        // Only a Boolean true counts as success; msg is present only when the
                        // error callback had a non-empty external code.
                        if (result != null && result instanceof Boolean && (boolean) result) {
                            successCount[0]++;
                            // interrupted is overwritten for each file, so only the last file's
                            // return value decides whether onComplete is sent.
                            if(callback != null) interrupted = callback.onFileProgress(file.id,file.filePath,file.fileName);
                        }else {
                            if(callback != null) interrupted = callback.onFileResult(file.id,file.filePath,file.fileName,(String)resultMap.get("msg"));
                        }
                    }

                    if(callback != null && !interrupted) callback.onComplete(files.size(), successCount[0], ossConfig.BucketName,null);
                }
            });

        }

    }

    public OssUploader() {
    }

    /**
     * Keeps nextId ahead of caller-chosen ids: with the counter at 1000, adding id 1005 sets it to
     * 1006, so nextId then returns 1007.
     */
    public void addFile(UploadFile uploadFile){
        if(uploadFile == null) return;
        synchronized (lock){
            allFiles.add(uploadFile);
        }
        if(uploadFile.id > idCounter.get()) idCounter.set(uploadFile.id + 1);
    }

    /**
     * Sends onComplete with the number of all registered files, the accumulated successCount, and
     * extra_info as five key/value pairs. An empty failure list is sent as the string "null", and
     * a non-empty one in List.toString form such as [a.jpg, b.jpg].
     */
    public void reportSummary(UploadCallback uploadCallback, String errorMsg){
        String[] extra_info = new String[10];
        extra_info[0] = "optionalsCount";
        extra_info[1] = String.valueOf(optionalFiles.size());
        extra_info[2] = "requiredsCount";
        extra_info[3] = String.valueOf(requiredFiles.size());
        extra_info[4] = "failedRequiredFiles";
        extra_info[5] = failedRequiredFiles.size()==0 ? "null" : failedRequiredFiles.toString();
        extra_info[6] = "failedOptionalFiles";
        extra_info[7] = failedOptionalFiles.size()==0 ? "null" : failedOptionalFiles.toString();
        extra_info[8] = "useBackup";
        extra_info[9] = useBackup ? "YES" : "NO";

        uploadCallback.onComplete(allFiles.size(), successCount, errorMsg,extra_info);
    }

    public int nextId(){
        return idCounter.incrementAndGet();
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes affect later uploads.
     */
    public ArrayList<UploadFile> getFiles() {
        return allFiles;
    }

    /**
     * Only the four lists are replaced; successCount and useBackup are reset by startUpload, and
     * the failure lists at the start of their stage.
     */
    public void clearFiles(){
        synchronized (lock){
            allFiles = new ArrayList<UploadFile>();
            prefixedFiles = new ArrayList<UploadFile>();
            requiredFiles = new ArrayList<UploadFile>();
            optionalFiles = new ArrayList<UploadFile>();
        }
    }

    public void reset(){
        clearFiles();
    }

    /**
     * Reads the backup bucket and endpoint from the first required file's config. Only when both
     * are non-empty does it write them over the first required and first optional configs, which
     * are the configs those groups upload with. It returns false and changes nothing when there is
     * no required file or either value is empty.
     */
    public boolean switchToBackup(){

        String backupBucketName = "";
        String backupOssEndPoint = "";
        if(requiredFiles.size() > 0 && requiredFiles.get(0).ossConfig != null) {
            backupBucketName = requiredFiles.get(0).ossConfig.backupBucketName;
            backupOssEndPoint = requiredFiles.get(0).ossConfig.backupOssEndPoint;
        }
        if( TextUtils.isEmpty(backupBucketName) || TextUtils.isEmpty(backupOssEndPoint)) return false;

        if(requiredFiles.size() > 0 && requiredFiles.get(0).ossConfig != null) {
            requiredFiles.get(0).ossConfig.BucketName = backupBucketName;
            requiredFiles.get(0).ossConfig.OssEndPoint = backupOssEndPoint;
        }

        if(optionalFiles.size() > 0 && optionalFiles.get(0).ossConfig != null) {
            optionalFiles.get(0).ossConfig.BucketName = backupBucketName;
            optionalFiles.get(0).ossConfig.OssEndPoint = backupOssEndPoint;
        }
        useBackup = true;
        return true;
    }


    /**
     * The groups are appended to, not rebuilt, so clearFiles must run between uploads or earlier
     * files are sent again.
     */
    public void startUpload(UploadCallback uploadCallback){
        successCount = 0;
        useBackup = false;
        //预处理文件组
        for(UploadFile file : allFiles){
            OSSConfig ossConfig = file.ossConfig;
            // A name that starts with its own config's prefix puts the file in the prefixed group
            // whatever its required flag; a null name or null prefix falls through to the required
            // flag.
            if(file.fileName != null && ossConfig.chameleonFileNamePrefix != null && file.fileName.startsWith(ossConfig.chameleonFileNamePrefix)){
                prefixedFiles.add(file);
            }else if(file.required) {
                requiredFiles.add(file);
            }else {
                optionalFiles.add(file);
            }
        }

        uploadStage(0,this.stepper,uploadCallback);
    }

    /**
     * Maps stage 0 to the prefixed group, 1 to the required group and anything else to the
     * optional group. The wrapper callback records failures and forwards per-file events to the
     * caller only for the optional stage.
     */
    public void uploadStage(final int stage,final UploadStepper stepper, final UploadCallback callback){
        ArrayList<UploadFile> files;
        if (stage == 0 ) {
            files = prefixedFiles;
        } else if (stage == 1) {
            files = requiredFiles;
            failedRequiredFiles.clear();
        } else {
            files = optionalFiles;
            failedOptionalFiles.clear();
        }

        // An empty group goes straight to the stepper with zero counts: for stage 1, 0 equals 0,
        // so it counts as full success, and for stage 2 the stepper sends the summary.
        if (files == null || files.size() == 0) {
            stepper.runStep(stage,0,0, callback);
            return;
        }

        uploadFiles(files, new UploadCallback() {
            @Override
            public boolean onFileResult(int id, String file_path,String file_name,String errorMsg) {
                if(stage == 2) {
                    callback.onFileResult(id,file_path, file_name,errorMsg);
                    failedOptionalFiles.add(file_name);
                }else if(stage == 1){
                    failedRequiredFiles.add(file_name);
                }
                // Always false, so the upload loop always reaches onComplete for the group.
                return false;
            }

            @Override
            public boolean onFileProgress(int id, String file_path,String file_name) {
                if(stage ==2) {
                    callback.onFileProgress(id,file_path, file_name);
                }
                return false;
            }

            @Override
            public void onMessage(String[] args) {
            }

            @Override
            public void onComplete(int fileCount, int successCount_, String errorMsg,String[] extra_info) {
                if(stage == 2) {
                    // The optional stage ends the run itself, passing on the bucket name that
                    // uploadFiles sent as errorMsg.
                    successCount += successCount_;
                    reportSummary(callback,errorMsg);
                }else if(stage == 1){
                    // The stepper receives successes, then group size, and compares them. For
                    // example, 3 files with 2 successes gives runStep(1, 2, 3), so nothing is
                    // added and a backup retry may follow.
                    if(fileCount == successCount_) successCount += successCount_;
                    stepper.runStep(stage, successCount_,fileCount, callback);
                }else if(stage == 0){
                    successCount += successCount_;
                    // Prefixed successes always count; step 0 ignores the numbers and moves on to
                    // stage 1.
                    stepper.runStep(stage, fileCount,successCount_, callback);
                }
            }
        });
    }

    /**
     * Step 0 always leads to stage 1. Step 1 leads to stage 2 when every required file succeeded
     * or the backup was already tried; otherwise it switches to the backup and repeats stage 1,
     * or, with no backup config, sends a message and moves on. Other steps send the summary, which
     * uploadStage triggers only when the optional group is empty.
     */
    public UploadStepper stepper = new UploadStepper() {
        @Override
        public void runStep(int step, int totalTaskCount, int currentProgress, final UploadCallback callback) {
            if(step == 0){
                uploadStage(1,stepper,callback);
            }else if(step == 1){
                if(totalTaskCount == currentProgress){
                    uploadStage(2,stepper,callback);
                }else if(OssUploader.this.useBackup){
                    uploadStage(2,stepper,callback);
                }else if(!OssUploader.this.switchToBackup()){
                    callback.onMessage(new String[]{"errMsg","backup config is null"});
                    uploadStage(2,stepper,callback);
                }else {
                    uploadStage(1,stepper,callback);
                }
            }else{
                OssUploader.this.reportSummary(callback, "");
            }
        }
    };


}
