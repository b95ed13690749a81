/*
 * Downloads the package manifest JSON from the configured URL with OkHttp, parses it with Gson,
 * and reports start, success and failure events. The fetching flag and lastFetchTime let
 * shouldFetch throttle requests. fetchManifests runs the request synchronously on the calling
 * thread.
 */
package preload.manifest;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.vivo.app.component.preload.entity.PackageManifests;

import java.io.Reader;

import app.net.client.OkHttpClientProvider;

import app.preload.PreloadManager;

import util.log.CacheLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.preload2.PreloadEventReporter;

public class ManifestFetcher {

    //请求是否进行中
    private boolean fetching;
    //最后一次请求的时间
    private long lastFetchTime;


    public boolean shouldFetch() {
        int pullConfigMinInterval = PreloadManager.getInstance().getConfig().getForeConfigUpdateMinTime();
        boolean shouldPull = false;
        // uptimeMillis does not advance in deep sleep. Example: with a 60000 ms minimum, a fetch
        // at 100000 and a check at 130000 give 30000, so no fetch. lastFetchTime 0 means no fetch
        // has succeeded yet.
        long timeBetween = SystemClock.uptimeMillis() - lastFetchTime;
        if (!fetching && (timeBetween > pullConfigMinInterval || lastFetchTime == 0)) {
            shouldPull = true;
        }


        return shouldPull;
    }

    public PackageManifests fetchManifests() {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return null;
        PreloadEventReporter.reportEvent("1", null);
        fetching = true;
        OkHttpClient client = OkHttpClientProvider.getClient(context);

        Request.Builder builder = new Request.Builder()
                .url(PreloadManager.getInstance().getConfig().getConfigUrl())
                .get();
        Request req = builder.build();

        Response response = null;
        try {
            Call call = client.newCall(req);
            response = call.execute();
            // A 304 is parsed like a 200; any other code returns null with no success or failure
            // event.
            if (response.code() == 200 || response.code() == 304) {
                ResponseBody resBody = response.body();
                Gson gson = new Gson();
                Reader charStream = resBody.charStream();
                fetching = false;
                if(charStream == null)
                    return null;

                PackageManifests manifests = gson.fromJson(charStream, PackageManifests.class);
                PreloadEventReporter.reportEvent("2", null);
                // Only a parsed response moves lastFetchTime, so after a failure shouldFetch
                // allows an immediate retry.
                lastFetchTime = SystemClock.uptimeMillis();
                return manifests;
            }
            return null;
        } catch (Exception e) {
            CacheLog.debug(e.toString());
            PreloadEventReporter.reportEvent("3", null);
        } finally {
            // Clears the flag and releases the response on every exit path, including exceptions.
            fetching = false;
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

    public void reset() {
    }
}
