/*
 * Plain holder of display settings as public mutable fields with no logic. Its ints start at 0 and
 * its strings at null until a caller assigns them.
 */
package app.expiry;

public class StyleConfig {
    public int type;
    public String title;
    public String subtitle;
    public String message;
    public String iconUrl;
    public String buttonText;
    public int titleColor;
    public int messageColor;
    public int buttonColor;
    public int gravity;
    public int marginTop;
    public int marginBottom;
    public int padding;
}
