/*
 * Process-wide registry that asks a Validator, keyed by URL, to check content. dispatch returns
 * the Validator's answer, or false when no validator is registered for that URL. It uses the same
 * lazy holder singleton as EventDispatcher.
 */
package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResultDispatcher {

    public interface Validator {
        boolean check(String content);
    }

    private Map<String, Validator> listeners = new ConcurrentHashMap<>();

    public static ResultDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final ResultDispatcher INSTANCE = new ResultDispatcher();
    }

    public boolean dispatch(String url, String content) {
        if (listeners.containsKey(url)) {
            Validator validator = listeners.get(url);
            if (validator != null) {
                return validator.check(content);
            }
        }
        return false;
    }
}
