package interceptor;

import android.text.TextUtils;

import com.vivo.wallet.base.network.utils.ChannelUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tags every request of a non-official build with its service channel, as the query parameter
 * "service_channel". With fromMetaData the channel is read from the manifest meta-data, else the
 * given one is used; an empty channel leaves the request unchanged.
 */
public class ChannelInterceptor implements Interceptor {
    private final String channel;
    private final boolean fromMetaData;

    public ChannelInterceptor(String channel, boolean fromMetaData) {
        this.channel = channel;
        this.fromMetaData = fromMetaData;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With fromMetaData the channel is looked up on every request, not once at construction.
        String value = fromMetaData ? ChannelUtils.getServiceChannel() : channel;
        // A null or empty channel sends the request through untouched.
        if (TextUtils.isEmpty(value)) {
            return chain.proceed(request);
        }
        // Appended to any existing query: "/a?x=1" becomes "/a?x=1&service_channel=abc". A URL
        // that already has the parameter ends up with it twice.
        HttpUrl url = request.url().newBuilder().addQueryParameter("service_channel", value).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
