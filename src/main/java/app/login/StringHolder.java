/*
 * Holds one public, mutable string field, telNum, and has no methods.
 */
package app.login;

public class StringHolder {
    public String telNum;
}
