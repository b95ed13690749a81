/*
 * Mutable holder for one request outcome: status code, message, parsed data, and any exception or
 * extra text, all filled through setters.
 */
package app.net2;

public class Response2<T> {
   /**
    * getCode returns Integer.MIN_VALUE until setCode has been called.
    */
   private int code = Integer.MIN_VALUE;
   private String message;
   private T data = null;

   private Exception exception;
   private String extra;

   public T getData() {
      return data;
   }

   public String getMessage() {
      return message;
   }

   public int getCode() {
      return code;
   }

   public void setData(T object) {
      this.data = object;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public void setException(Exception e) {
      this.exception = e;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   public void setCode(int code) {
      this.code = code;
   }
}
