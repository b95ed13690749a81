package refreshstyle;

/**
 * The look a refresh component starts with.
 */
public enum RefreshStyle {
    DEFAULT
}
