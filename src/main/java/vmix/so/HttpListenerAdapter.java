package vmix.so;

import java.util.List;
import java.util.Map;

import org.apache.weex.adapter.IWXHttpAdapter;

/**
 * Empty implementations of every OnHttpListener callback except onHttpFinish, so subclasses
 * override only what they use.
 */
public class HttpListenerAdapter implements IWXHttpAdapter.OnHttpListener{

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpUploadProgress(int uploadProgress) {

    }

    @Override
    public void onHttpResponseProgress(int loadedLength) {

    }

    @Override
    public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {

    }
}
