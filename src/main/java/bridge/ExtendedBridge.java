package bridge;

import android.content.Context;

import org.json.JSONObject;

/**
 * Further bridge operations beside ModuleBridge, with the same context and callback shape.
 */
public interface ExtendedBridge {

    void init(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void load(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void save(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void fetch(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void clear(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void reset(Context activity, ResultCallback resultCallback);

    void sync(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void report(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    /**
     * Like configure in ModuleBridge, this takes no callback and returns nothing to the caller.
     */
    void setOptions(Context activity, JSONObject jsonObject);
}
