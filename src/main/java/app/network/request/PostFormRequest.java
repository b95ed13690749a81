/*
 * Builds the body and the POST request for a form submission. buildBody picks the encoding: when
 * any file inputs are present it makes a multipart form holding every text parameter, followed by
 * each file with a MIME type guessed from its name; otherwise it makes a URL-encoded form from the
 * parameters alone. buildRequest posts the finished body through the inherited request builder,
 * and transformBody passes the body through unchanged.
 */
package app.network.request;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import network.callback.ResponseCallback;

import request.PostRequest;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Post表单请求(包含文件上传)
 */
public class PostFormRequest extends OkHttpRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PostRequest.FileInput> fileParams;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<PostRequest.FileInput> fileParams, int i) {
        super(url, tag, params, headers, i);
        this.fileParams = fileParams;
    }

    private void addFormFields(FormBody.Builder builder) {
        // Null params give an empty URL-encoded body rather than an error.
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 4751, new Class[]{FormBody.Builder.class}, Void.TYPE).isSupported || this.params == null) {
            return;
        }
        for (String str : this.params.keySet()) {
            builder.add(str, this.params.get(str));
        }
    }

    private void addMultipartFields(MultipartBody.Builder builder) {
        // Each text field becomes a part whose only header is a Content-Disposition naming it,
        // with a null media type, so no Content-Type is written for that part.
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 4750, new Class[]{MultipartBody.Builder.class}, Void.TYPE).isSupported || this.params == null || this.params.isEmpty()) {
            return;
        }
        for (String str : this.params.keySet()) {
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + str + "\""), RequestBody.create((MediaType) null, this.params.get(str)));
        }
    }

    private String guessMimeType(String str) {
        String contentType;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4749, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The platform table maps a name by its extension. The name is URL-encoded as UTF-8 first,
        // so a b.png becomes a+b.png and still ends in .png.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        try {
            contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(str, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils2.error("PostFormRequest", "guessMimeType: " + e);
            contentType = null;
        }
        // A name the table does not recognise falls back to application/octet-stream.
        return contentType == null ? "application/octet-stream" : contentType;
    }

    @Override
    public RequestBody transformBody(RequestBody requestBody, ResponseCallback responseCallback) {
        // The callback is not used; the body goes out exactly as buildBody produced it.
        return requestBody;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 4748, new Class[]{RequestBody.class}, Request.class);
        return proxy.isSupported ? (Request) proxy.result : this.builder.post(requestBody).build();
    }

    @Override
    public RequestBody buildBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4747, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        // An empty file list is treated like no list and produces a URL-encoded form.
        if (this.fileParams != null && !this.fileParams.isEmpty()) {
            MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
            addMultipartFields(type);
            for (int i = 0; i < this.fileParams.size(); i++) {
                PostRequest.FileInput fileInput = this.fileParams.get(i);
                // Files are appended in list order, after all the text parts, each under its own
                // key and file name.
                type.addFormDataPart(fileInput.key, fileInput.fileName, RequestBody.create(MediaType.parse(guessMimeType(fileInput.fileName)), fileInput.file));
            }
            return type.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        addFormFields(builder);
        return builder.build();
    }
}
