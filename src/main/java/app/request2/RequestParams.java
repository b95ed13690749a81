/*
 * Contract for writing request values into a shared parameter map and giving an integer request
 * type.
 */
package app.request2;

import java.util.Map;

public interface RequestParams {

    void fillParams(Map<String, Object> paramsCache);

    /**
     * @return Http请求的类型
     */
    int getType();

}
