/*
 * Bundles a boolean flag with a title and a content string; the constructor fixes all three, and
 * they are read through getters with no setters to change them.
 */
package app.pay.redirect;

public class SmsVerifyInfo {
    private boolean flag;
    private String title;
    private String content;

    public boolean isFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public SmsVerifyInfo(boolean flag, String title, String content) {
        this.flag = flag;
        this.title = title;
        this.content = content;
    }
}
