package app.resource;

/**
 * Getters for dimension ids. The A and B variants both return dimenRes4.
 */
public class DimenAccessor {
    public static int getDimenRes5() {
        return DimenIds.dimenRes5;
    }

    public static int getDimenRes11() {
        return DimenIds.dimenRes11;
    }

    public static int getDimenRes4A() {
        return DimenIds.dimenRes4;
    }

    public static int getDimenRes4B() {
        return DimenIds.dimenRes4;
    }

    public static int getDimenRes6() {
        return DimenIds.dimenRes6;
    }
}
