/*
 * Sends device initialisation, verification and device-info requests through PopNetHelper, uploads
 * files to OSS storage, and turns each result into an APICallback call. initDevice starts a
 * session and, on success, builds an OSSConfig from the reply and stores it in VerifyState.
 * uploadFile expects such a config in its input map. verifyDevice submits the certify data and
 * passes back the server's result object. Before each PopNetHelper request, the host, app key and
 * app secret are copied from the NetworkEnv set by configure into PopNetHelper's static fields, so
 * those values are shared by all callers.
 */
package network;

import app.garranor.VerifyState;

import app.locale.IoUtils;
import utils.OssFileHelper;

import upload.OssUploader;

import face.params.VerifyParams2;

import security.SecurityDeviceHelper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.network.PopNetHelper;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.network.model.ZimInitRes;
import com.dtf.face.network.model.ZimValidateRes;
import com.dtf.face.utils.LogUtils;

import facadeverify.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceVerifyHandler implements RequestHandler {
    /**
     * Used as it is until configure supplies a replacement.
     */
    private NetworkEnv networkEnv = new NetworkEnv();

    @Override // network.RequestHandler
    public boolean uploadDeviceInfo(final Map<String, Object> map, final APICallback<Map<String, Object>> callback) {
        if (map == null) {
            return false;
        }
        // Each entry is a comma-separated record, and its field at index 15 is used as the log
        // key. A record with fewer than 16 fields, or a null list, throws inside the inner try;
        // the error is recorded, logging of the remaining entries stops, and the request below is
        // still sent.
        List<String> logs = (List) map.get("logs");
        try {
            if (LogUtils.needLog()) {
                try {
                    for (String log : logs) {
                        LogUtils.save(VerifyState.getInstance().getChannelName(), log.split(",")[15], log);
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordException(e);
                }
            }
        } catch (Throwable th) {
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("BizType", "ALIYUN_CLOUD_AUTH");
        params.put("AppVersion", "2020-11-12");
        params.put("UploadInfos", IoUtils.toJsonString(logs));
        PopNetHelper.HOST = this.networkEnv.safHost;
        PopNetHelper.appKey = this.networkEnv.appKey;
        PopNetHelper.appSecret = this.networkEnv.appSecret;
        // On success the callback receives the caller's own input map, not the server reply. On
        // error the numeric code is passed as a string with no detail object.
        PopNetHelper.sendAsynRequest(this.networkEnv, "UploadDeviceInfos", "2020-11-12", params, null, new a() {
            @Override // facadeverify.a
            public void onSuccess(int i, String s, Object o, String s1) {
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }

            @Override // facadeverify.a
            public void onError(int erCode, String errMsg, Object object, String s1) {
                if (callback != null) {
                    callback.onError(String.valueOf(erCode), errMsg, null);
                }
            }
        });
        // true means only that the request was queued.
        return true;
    }

    @Override // network.RequestHandler
    public boolean uploadFile(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        // A missing or non-OSSConfig "ossConfig" entry is the only case that returns false, and
        // the callback is sent "NULL" first.
        if (data == null || !data.containsKey("ossConfig")) {
            if (callback != null) {
                callback.onError(null, "NULL", null);
                return false;
            }
            return false;
        }
        Object ossConfigObj = data.get("ossConfig");
        if (!(ossConfigObj instanceof OSSConfig)) {
            if (callback != null) {
                callback.onError(null, "NULL", null);
                return false;
            }
            return false;
        }
        OSSConfig ossConfig = (OSSConfig) ossConfigObj;
        // fileName must be a String and fileContent a byte array, or these casts throw
        // ClassCastException.
        String file = (String) data.get("fileName");
        byte[] content = (byte[]) data.get("fileContent");
        // The upload result is returned directly, so the callback is always invoked before this
        // method returns.
        OssFileHelper.UploadResult result = OssFileHelper.upload(ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, file, content);
        if (result != null) {
            if (callback != null) {
                if (result.success) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(null, result.message, null);
                }
            }
        } else if (callback != null) {
            callback.onError(null, "NULL", null);
        }
        // Returns true even when the upload failed; failure is reported only through the callback.
        return true;
    }

    @Override // network.RequestHandler
    public void configure(Context context, Map<String, Object> configMap) {
        if (configMap != null) {
            Object envObj = configMap.get("networkEnv");
            // The instanceof check also rejects null, so networkEnv is never set to null here.
            if (envObj != null && (envObj instanceof NetworkEnv)) {
                this.networkEnv = (NetworkEnv) envObj;
            }
        }
    }

    @Override // network.RequestHandler
    public boolean verifyDevice(final Map<String, Object> data, final APICallback<Map<String, Object>> callback) {
        if (data == null) {
            return false;
        }
        // Before the request is built, the security SDK receives the alternate scene code with no
        // id and is then refreshed. Both calls do nothing when SecurityDeviceHelper has not
        // resolved the SDK.
        SecurityDeviceHelper.applyParams(SecurityDeviceHelper.alternateSceneCode, null);
        SecurityDeviceHelper.refresh();
        // validateParams is required: without it the getToken call below throws
        // NullPointerException. A missing ossErrorRetry entry counts as false.
        final VerifyParams2 verifyParams = (VerifyParams2) data.get("validateParams");
        Boolean isOssErrorRetry = (Boolean) data.get("ossErrorRetry");
        HashMap<String, String> params = new HashMap<>();
        params.put("CertifyId", verifyParams.getToken());
        params.put("CertifyData", verifyParams.getAppName());
        final JSONObject ext = new JSONObject();
        if (verifyParams.getOcrInfo() != null) {
            ext.put("confirmCertName", verifyParams.getOcrInfo().name);
            ext.put("confirmCertNo", verifyParams.getOcrInfo().num);
        }
        if (!TextUtils.isEmpty(verifyParams.getBizNo())) {
            ext.put("videoFileName", verifyParams.getBizNo());
            ext.put("videoFileMd5", verifyParams.getIdName());
        }
        ext.put("finalBucket", VerifyState.getInstance().getVerifyToken());
        String metaInfo = verifyParams.getSessionId();
        if (!TextUtils.isEmpty(metaInfo)) {
            ext.put("metaInfo", metaInfo);
        }
        AndroidClientConfig clientInfo = VerifyState.getInstance().getAndroidClientConfig();
        // When the rare-character UI is enabled, the stored bizNo is sent as cert_name and then
        // cleared in VerifyState, so a later call sends an empty value.
        if (clientInfo != null && clientInfo.getNavi() != null && clientInfo.getNavi().isNeedRareCharUi()) {
            ext.put("cert_name", VerifyState.getInstance().getBizNo());
            VerifyState.getInstance().setBizNo("");
            ext.put("cert_no", VerifyState.getInstance().getVideoFrameCount());
            VerifyState.getInstance().setMerchantId("");
        }
        // On an OSS-retry attempt, the JPEG files of types 0, 3 and 4 held by OssUploader are sent
        // inline as Base64, keyed by file name. For example, a type-3 "a.jpeg" and a type-1
        // "b.jpeg" yield {"a.jpeg": Base64 of a}. base64Info is added whenever the list is
        // non-empty, so it is "{}" when no file matches.
        if (isOssErrorRetry != null && isOssErrorRetry.booleanValue()) {
            JSONObject base64Info = new JSONObject();
            ArrayList<OssUploader.UploadFile> files = OssUploader.getInstance().getFiles();
            if (files != null && !files.isEmpty()) {
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).type == 0 || files.get(i).type == 3 || files.get(i).type == 4) {
                        if (files.get(i).name != null && files.get(i).name.endsWith(".jpeg")) {
                            base64Info.put(files.get(i).name, IoUtils.toBase64(files.get(i).data));
                        }
                    }
                }
                params.put("base64Info", base64Info.toJSONString());
            }
        }
        params.put("ExtInfo", ext.toJSONString());
        PopNetHelper.HOST = this.networkEnv.safHost;
        PopNetHelper.appKey = this.networkEnv.appKey;
        PopNetHelper.appSecret = this.networkEnv.appSecret;
        String api = "VerifyDevice";
        // Certify ids that PopNetHelper does not treat as normal go to the Security variant of the
        // API with AppVersion 2021-07-01. The version argument passed to sendAsynRequest stays
        // 2019-03-07 in both cases.
        if (!PopNetHelper.isNormalCertifyId(verifyParams.getToken())) {
            api = "VerifyDeviceSecurity";
            params.put("AppVersion", "2021-07-01");
        }
        // Taken before sending so the success event can report the round-trip time as verifyCost.
        final long verifyStartTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(verifyParams.getToken(), api, params.toString());
            }
        } catch (Throwable th) {
        }
        // api may be reassigned above, so a final copy is needed for use inside the anonymous
        // callback.
        final String methodName = api;
        PopNetHelper.sendAsynRequest(this.networkEnv, api, "2019-03-07", params, null, new a() {
            @Override // facadeverify.a
            public void onSuccess(int i, String response, Object o, String s1) {
                RecordService.getInstance().recordEvent(2, "VerifyDeviceResOK", "status", "true", "content", response, "verifyCost", String.valueOf(System.currentTimeMillis() - verifyStartTime));
                try {
                    if (LogUtils.needLog()) {
                        LogUtils.save(verifyParams.getToken(), methodName, response);
                    }
                } catch (Throwable th) {
                }
                ZimValidateRes zimValidateRes = IoUtils.parse(response, ZimValidateRes.class);
                // Code 2003 is checked before validity and reported as an error tagged "SERVER",
                // with the raw response as the message.
                if (zimValidateRes != null && "2003".equals(zimValidateRes.Code)) {
                    if (callback != null) {
                        callback.onError("2003", response, "SERVER");
                        return;
                    }
                    return;
                }
                boolean isValid = zimValidateRes != null && zimValidateRes.isValid();
                if (isValid) {
                    Map<String, Object> hashMap = new HashMap<>();
                    // The success payload carries the server's ResultObject as a JSON string under
                    // "data". The sub code and message are stored in VerifyState as a custom
                    // parameter.
                    hashMap.put("data", JSON.toJSONString(zimValidateRes.ResultObject));
                    VerifyState.getInstance().putCustomParam(zimValidateRes.getRetCodeSub(), zimValidateRes.getRetMessageSub());
                    if (callback != null) {
                        callback.onSuccess(hashMap);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    // Any other reply, including one that fails to parse, yields Z1043 with the
                    // raw response as the third argument.
                    callback.onError("Z1043", "NET_RESPONSE_INVALID", response);
                }
            }

            @Override // facadeverify.a
            public void onError(int erCode, String errMsg, Object o, String s1) {
                if (callback != null) {
                    callback.onError(String.valueOf(erCode), errMsg, null);
                }
            }
        });
        return true;
    }

    @Override // network.RequestHandler
    public boolean initDevice(final Map<String, Object> data, final APICallback<Map<String, Object>> callback) {
        if (data == null) {
            return false;
        }
        final String zimId = (String) data.get("zimId");
        String metaInfo = (String) data.get("metaInfo");
        String deviceToken = (String) data.get("deviceToken");
        HashMap<String, String> params = new HashMap<>();
        // With no NetworkEnv, the method returns true without sending a request or calling back.
        if (this.networkEnv == null) {
            return true;
        }
        // DeviceToken is sent only when non-empty. CertifyId and MetaInfo are always put, even
        // when null.
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("DeviceToken", deviceToken);
        }
        params.put("CertifyId", zimId);
        params.put("MetaInfo", metaInfo);
        PopNetHelper.HOST = this.networkEnv.safHost;
        PopNetHelper.appKey = this.networkEnv.appKey;
        PopNetHelper.appSecret = this.networkEnv.appSecret;
        String api = "InitDevice";
        if (!PopNetHelper.isNormalCertifyId(zimId)) {
            api = "InitDeviceSecurity";
            params.put("AppVersion", "2021-07-01");
        }
        final long initStartTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(zimId, api, params.toString());
            }
        } catch (Throwable th) {
        }
        final String methodName = api;
        PopNetHelper.sendAsynRequest(this.networkEnv, api, "2019-03-07", params, null, new a() {
            @Override // facadeverify.a
            public void onSuccess(int i, String response, Object o, String s1) {
                // Runs on every transport success, before the reply is parsed, so the SDK receives
                // the certify id even when the server rejects the request.
                SecurityDeviceHelper.applyParams(SecurityDeviceHelper.sceneCode, zimId);
                RecordService.getInstance().recordEvent(2, "InitDeviceResOK", "status", "success", "initCost", String.valueOf(System.currentTimeMillis() - initStartTime));
                try {
                    if (LogUtils.needLog()) {
                        LogUtils.save(zimId, methodName, response);
                    }
                } catch (Throwable th) {
                }
                ZimInitRes zimInitRes = IoUtils.parse(response, ZimInitRes.class);
                // Uses the same 2003 handling as verifyDevice.
                if (zimInitRes != null && "2003".equals(zimInitRes.Code)) {
                    if (callback != null) {
                        callback.onError("2003", response, "SERVER");
                        return;
                    }
                    return;
                }
                boolean isValid = zimInitRes != null && zimInitRes.isValid();
                if (isValid) {
                    if (zimInitRes.resultObject != null) {
                        VerifyState.getInstance().putCustomParam(zimInitRes.resultObject.RetCodeSub, zimInitRes.resultObject.RetMessageSub);
                    }
                    // The OSS configuration is built and stored in VerifyState only when a
                    // callback is supplied. Without one, a valid reply changes only the custom
                    // parameter.
                    if (callback != null) {
                        OSSConfig ossConfig = new OSSConfig();
                        ossConfig.AccessKeyId = zimInitRes.getAccessKeyId();
                        ossConfig.AccessKeySecret = zimInitRes.getAccessKeySecret();
                        ossConfig.SecurityToken = zimInitRes.getSecurityToken();
                        // An empty bucket name is replaced with the literal "emptyBucketName", so
                        // the field is never empty.
                        if (TextUtils.isEmpty(zimInitRes.getBucketName())) {
                            ossConfig.BucketName = "emptyBucketName";
                        } else {
                            ossConfig.BucketName = zimInitRes.getBucketName();
                        }
                        ossConfig.FileNamePrefix = zimInitRes.getFileName();
                        ossConfig.OssEndPoint = zimInitRes.getOssEndPoint();
                        ossConfig.useOSSAsPossible = true;
                        ossConfig.backupOssEndPoint = zimInitRes.getBackupOssEndPoint();
                        ossConfig.backupBucketName = zimInitRes.getBackupBucketName();
                        VerifyState.getInstance().setOssConfig(ossConfig);
                        WishConfig wishConfig = WishConfig.parse(zimInitRes.getWishContent(), zimInitRes.getControlConfig());
                        if (zimInitRes.resultObject != null) {
                            // The wish and OSS settings are serialized into the result object so
                            // they reach the caller inside the "data" JSON. The OSS part includes
                            // the access key secret and the security token.
                            zimInitRes.resultObject.wishControlBiz = wishConfig != null ? JSON.toJSONString(wishConfig) : null;
                            zimInitRes.resultObject.ossConfigBiz = JSON.toJSONString(ossConfig);
                        }
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("data", JSON.toJSONString(zimInitRes.resultObject));
                        callback.onSuccess(hashMap);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    // Unlike verifyDevice, this error puts NET_RESPONSE_INVALID in the code
                    // argument and the raw response in the message.
                    callback.onError("NET_RESPONSE_INVALID", response, null);
                }
            }

            @Override // facadeverify.a
            public void onError(int erCode, String errMsg, Object object, String s1) {
                // Transport failures are recorded as an event and mapped to Z1012, and the numeric
                // code is dropped.
                RecordService.getInstance().recordEvent(4, "InitDeviceResFail", "status", "error", "errMsg", errMsg);
                if (callback != null) {
                    callback.onError("Z1012", errMsg, null);
                }
            }
        });
        return true;
    }
}
