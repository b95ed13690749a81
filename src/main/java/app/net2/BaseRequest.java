/*
 * Base class for typed network requests. Callers pass a URL, parameters, a JsonParser and a
 * Callback2. The public entry points fill in priority and type, then send gives the parser the
 * stored application context before a subclass's doRequest does the transport. Results come back
 * as Response2 objects through Callback2.
 */
package app.net2;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseRequest<T> {
   protected Context context;

   public BaseRequest(Context context) {
      // Stores the application context rather than the one passed in; a null context fails here
      // with a NullPointerException.
      this.context = context.getApplicationContext();
   }

   private void attachTo(JsonParser<T> jsonParser) {
      if (jsonParser != null) {
         jsonParser.attachContext(context);
      }
   }

   public void request(String serviceUrl, ConcurrentHashMap<String, String> params, JsonParser<T> jsonParser, Callback2<T> dataCallback, int requestMethod) {
      // Fixes priority at 2 and passes NetRequest.DEFAULT_TIMEOUT in the requestType slot.
      send(serviceUrl, params, jsonParser, dataCallback, requestMethod, 2, NetRequest.DEFAULT_TIMEOUT);
   }

   public void requestWithType(String serviceUrl, ConcurrentHashMap<String, String> params, JsonParser<T> jsonParser, Callback2<T> dataCallback, int requestMethod,int requestType) {
      send(serviceUrl, params, jsonParser, dataCallback, requestMethod, 2, requestType);
   }

   public void send(String serviceUrl, ConcurrentHashMap<String, String> params, JsonParser<T> jsonParser, Callback2<T> dataCallback, int requestMethod, int requestPriority,int requestType) {
      // Runs before doRequest so parseData can read the context; a null parser is skipped.
      attachTo(jsonParser);
      doRequest(serviceUrl, params, jsonParser, dataCallback, requestMethod, requestPriority,requestType);
   }

   protected abstract void doRequest(String serviceUrl, ConcurrentHashMap<String, String> params, JsonParser<T> jsonParser, Callback2<T> dataCallback, int requestMethod, int requestPriority,int requestType);

   public interface Callback2<T> {
      void onSuccess(Response2<T> response);

      void onFailure(Response2<T> response);
   }
}
