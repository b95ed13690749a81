/*
 * Implements the Weex HTTP listener callbacks as no-ops, so start, progress, header and finish
 * events are all received and ignored.
 */
package vmix.so;

import java.util.List;
import java.util.Map;

import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.common.WXResponse;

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

    /**
     * The finished response is dropped here and nothing in this class keeps it.
     */
    @Override
    public void onHttpFinish(WXResponse response) {

    }
}
