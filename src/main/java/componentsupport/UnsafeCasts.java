package componentsupport;

/**
 * Unchecked casts of generated injection code.
 */
public final class UnsafeCasts {
    private UnsafeCasts() {
    }

    /**
     * Nothing is checked here. A wrong T fails later, with ClassCastException where the caller
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object object) {
        return (T) object;
    }
}
