package com.evmerel.appstore.sdk.core;

/**
 * Answer to a query made through AppStore: the data type and the service's answer as text.
 */
public interface IQueryDataCallback {
    /**
     * dataType tells which query this answer belongs to when one callback serves several.
     */
    void onDataResponse(int dataType, String data);
}
