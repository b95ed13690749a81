/*
 * Groups a result code with status and message strings; the constructor takes code, then status,
 * then message.
 */
package dcep.event;

public class ResultInfo {
    public int code;
    public String message;
    public String status;

    public ResultInfo(int i, String str, String str2) {
        this.code = i;
        this.status = str;
        this.message = str2;
    }
}
