package app.resource;

/**
 * View resource ids, referenced by field rather than by value.
 */
public final class ViewIds {
    public static int viewId1 = 2131362684;
    public static int viewId2 = 2131362770;
    public static int viewId3 = 2131363409;
    public static int viewId4 = 2131363808;
    public static int viewId5 = 2131363876;
}
