/*
 * Turns a JSON response string into a typed result. parse accepts only bodies whose integer "code"
 * is 0 and hands the whole object to a subclass's parseData. The context is set by
 * BaseRequest.send through attachContext.
 */
package app.net2;

import android.content.Context;

import com.vivo.pointsdk.net.base.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser<T> {
   protected Context context;

   public T parse(String response) throws ServerException, JSONException {
      // Malformed JSON, or a code that is not an integer, surfaces as JSONException.
      JSONObject jsonObject = new JSONObject(response);
      int code = -1;
      if (jsonObject.has("code")) {
         code = jsonObject.getInt("code");
      }

      // a missing "code" counts as a failed result
      if (code != 0) {
         throw new ServerException("result is false, code = " + code, code);
      } else {
         return this.parseData(jsonObject);
      }
   }

   protected abstract T parseData(JSONObject jsonObject);

   void attachContext(Context appContext) {
      this.context = appContext.getApplicationContext();
   }
}
