/*
 * Callback that receives a request together with its body, status code and message.
 */
package app.net2;

public interface ResponseHandler {
   void handle(NetRequest request, Object body, int code, String message);
}
