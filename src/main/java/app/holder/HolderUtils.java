package app.holder;

/**
 * Final class with no members; it declares nothing to call.
 */
public final class HolderUtils {
}
