/*
 * Holds a public, non-final static resource id that can be reassigned.
 */
package app.resource3;

public final class StringIds {
    // 分享标题
    public static int shareTitle = 2131822507;
}
