/*
 * Builds a POST form call. addParam and addHeader collect entries, and the base prepare merges
 * them with shared parameters. PostFormRequest then receives params, headers and the file inputs.
 */
package request;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.network.request.RequestCall;
import app.network.request.PostFormRequest;

public class PostRequest extends BaseRequest<PostRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty and is passed as is to PostFormRequest.
     */
    private List<FileInput> fileInputs = new ArrayList<FileInput>();

    @Override
    public RequestCall prepare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4662,
                new Class[0], RequestCall.class);
        if (result.isSupported) {
            return (RequestCall) result.result;
        }
        super.prepare();
        return new PostFormRequest(url, tag, params, headers, fileInputs, requestType).build();
    }

    /**
     * 添加post请求的参数
     */
    public PostRequest addParam(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                4665, new Class[]{String.class, String.class}, PostRequest.class);
        if (result.isSupported) {
            return (PostRequest) result.result;
        }
        // The lazily created LinkedHashMap keeps insertion order; a repeated key overwrites its
        // value in place.
        if (params == null) {
            params = new LinkedHashMap<>();
        }

        params.put(key, value);

        return this;
    }

    /**
     * 添加post请求的参数
     */
    public PostRequest addHeader(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                4666, new Class[]{String.class, String.class}, PostRequest.class);
        if (result.isSupported) {
            return (PostRequest) result.result;
        }
        // Stores into extraParams, not headers, so these pairs reach the body params only through
        // the base merge, which runs only when shared parameters exist and are not skipped.
        if (extraParams == null) {
            extraParams = new LinkedHashMap<>();
        }

        extraParams.put(key, value);

        return this;
    }

    /**
     * Replaces params with the caller's map itself; entries added earlier through addParam are
     * dropped.
     */
    public PostRequest setParams(Map<String, String> mParams) {
        params = mParams;
        return this;
    }

    public static class FileInput {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key;
        public String fileName;
        public File file;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4669,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Produces a string such as FileInput{key='k', filename='n', file=<path>}, where the
            // file part is File.toString, that is, its path.
            return "FileInput{" +
                    "key='" + key + '\'' +
                    ", filename='" + fileName + '\'' +
                    ", file=" + file +
                    '}';
        }
    }
}
