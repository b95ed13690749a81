/*
 * Models a rule that matches resource URLs by keys and maps them to a cache key, with integer
 * codes for match, load and source type and a nested list of request templates. Each int code
 * starts at -1 as unset, and the name getters turn known codes into labels, returning an empty
 * string for any other code. isValid checks only the fields that the chosen load type needs.
 */
package app.model2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourceRule {

    public String url = "";
    public ArrayList<String> matchKeys = new ArrayList<>();
    public String cacheKey = "";
    /**
     * Kept at 3 or more: setPriority raises lower values to 3.
     */
    private int priority = 0;
    public int matchType = -1;
    public int loadType = -1;
    public int sourceType = -1;
    public boolean enabled = true;
    public boolean ignoreQuery = false;
    public List<RequestInfo> requests = new ArrayList<>();

    public String getSourceTypeName() {
        switch (sourceType) {
            case 1:
                return "REAL_TIME";
            case 2:
                return "LOCAL_CACHE";
            default:
                return "";
        }
    }

    public int getPriority() {
        // The field starts at 0, so the first read lifts it to 3 and stores that value.
        if (this.priority < 3) {
            this.priority = 3;
        }
        return this.priority;
    }

    public String getMatchTypeName() {
        switch (matchType) {
            case 1:
                return "EQUALS";
            case 3:
                return "REGULAR";
            default:
                return "";
        }
    }

    public String getLoadTypeName() {
        switch (loadType) {
            case 0:
                return "NOLOAD";
            case 1:
                return "PRELOAD";
            case 2:
                return "SYNCLOAD";
            default:
                return "";
        }
    }

    public void setPriority(int priority) {
        if (priority < 3) {
            priority = 3;
        }
        this.priority = priority;
    }

    public boolean isValid() {
        // Load type 1 needs URL, at least one match key, cache key, match type and source type;
        // types 2 and 0 need only cache key and match type; any other load type, including the
        // default -1, is invalid.
        if (loadType == 1) {
            return !TextUtils.isEmpty(url) && !matchKeys.isEmpty() && !TextUtils.isEmpty(cacheKey) && matchType != -1 && sourceType != -1;
        } else if (loadType == 2) {
            return !TextUtils.isEmpty(cacheKey) && matchType != -1;
        } else if (loadType == 0) {
            return !TextUtils.isEmpty(cacheKey) && matchType != -1;
        }
        return false;
    }

    /**
     * Describes a request by URL and method code, 1 for GET and 2 for POST, with its parameters.
     */
    public static class RequestInfo {
        public String url = "";
        public int method = -1;
        public boolean cacheable = true;
        public List<RequestParam> params = new ArrayList<>();

        public String getMethodName() {
            switch (method) {
                case 1:
                    return "GET";
                case 2:
                    return "POST";
                default:
                    return "";
            }
        }

        public boolean isValid() {
            // Valid with a non-empty URL and a set method; the params list is not checked.
            return TextUtils.isEmpty(url) == false && method != -1;
        }

        /**
         * A parameter has a name, a value and a type code, where 1 is REPLACE and 2 is CONSTANT.
         */
        public static class RequestParam {

            public String name = "";
            public String value = "";
            public int type = -1;
            public boolean enabled = true;

            public String getTypeName() {
                switch (type) {
                    case 1:
                        return "REPLACE";
                    case 2:
                        return "CONSTANT";
                    default:
                        return "";
                }
            }

            public boolean isValid() {
                // The enabled flag plays no part in validity.
                return TextUtils.isEmpty(name) == false && TextUtils.isEmpty(value) == false && type != -1;
            }
        }
    }
}
