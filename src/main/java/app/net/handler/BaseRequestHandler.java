/*
 * Shared base for the request executors: it holds the Retrofit instance given at construction and
 * builds the maps its subclasses pass to PackageApi. buildQueryMap starts from the request's body
 * params and buildHeaderMap from its query params. When the request has extra RequestParams items,
 * each method builds a fresh ArrayMap, lets every item fill it, then copies the starting map over
 * it. Neither method returns null.
 */
package app.net.handler;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

import app.request.RequestBuilder;

import app.request2.RequestParams;

import retrofit2.Retrofit;

public abstract class BaseRequestHandler implements RequestExecutor {
    Retrofit retrofit;

    BaseRequestHandler(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Example: getRequestSize 2 and body map {a=1} give an ArrayMap sized 2+1=3. The items fill it
     * first, then a=1 is put, replacing any a an item stored.
     */
    Map<String, Object> buildQueryMap(RequestBuilder request) {
        Map<String, Object> query = request.getBodyParams();

        List<RequestParams> requestItems = request.getRequestItems();
        if (requestItems != null && !requestItems.isEmpty()) {
            int requestItemSize = request.getRequestSize();
            int queryParamsSize = query != null ? query.size() : 0;
            // A negative size skips the merge, so the items are ignored and the body params are
            // used as they are.
            if (requestItemSize >= 0) {
                Map<String, Object> newQuery = new ArrayMap<>(requestItemSize + queryParamsSize);
                for (RequestParams params : requestItems) {
                    params.fillParams(newQuery);
                }
                if (queryParamsSize > 0) {
                    newQuery.putAll(query);
                }
                query = newQuery;
            }
        }

        // Without items, the map returned is the one getBodyParams gave, not a new one.
        return query == null ? new ArrayMap<String, Object>() : query;
    }

    Map<String, Object> buildHeaderMap(RequestBuilder request) {
        Map<String, Object> header = request.getQueryParams();

        List<RequestParams> extraItems = request.getExtraItems();
        if (extraItems != null && !extraItems.isEmpty()) {
            int queryParamsSize = header != null ? header.size() : 0;
            int extraItemSize = request.getExtraItemsSize();
            if (extraItemSize >= 0) {
                Map<String, Object> newHeaders = new ArrayMap<>(extraItemSize + queryParamsSize);
                for (RequestParams params : extraItems) {
                    params.fillParams(newHeaders);
                }
                if (queryParamsSize > 0) {
                    newHeaders.putAll(header);
                }
                header = newHeaders;
            }
        }

        return header == null ? new ArrayMap<String, Object>() : header;
    }
}
