package app.shell;

/**
 * Final class with no members; it declares nothing to call.
 */
public final class ShellPlaceholder {
}
