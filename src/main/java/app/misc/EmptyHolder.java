package app.misc;

/**
 * Only as a placeholder
 *
 */
public final class EmptyHolder {

}
