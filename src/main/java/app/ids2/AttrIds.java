package app.ids2;

/**
 * Holds a single attribute resource id as a mutable static int, so any code can reassign it at run
 * time.
 */
public final class AttrIds {
    public static int attrId01 = 2130903040;
}
