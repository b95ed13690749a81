package bridge;

import android.content.Context;

import org.json.JSONObject;

/**
 * Operations a module exposes to the page bridge; each call gets the caller's context and, where a
 * result is expected, a callback to report it.
 */
public interface ModuleBridge {

    void start(Context activity, ResultCallback resultCallback);

    void open(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void close(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void request(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void stop(Context activity, ResultCallback resultCallback);

    void query(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    /**
     * Takes no callback, so the caller gets no result back from it.
     */
    void configure(Context activity, JSONObject jsonObject);

    void refresh(Context activity, ResultCallback resultCallback);

    void update(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void execute(Context activity, JSONObject jsonObject, ResultCallback resultCallback);
}
