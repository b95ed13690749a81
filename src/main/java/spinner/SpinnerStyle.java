package spinner;

/**
 * How a refresh header or footer is laid out while the list is pulled; index is the value of the
 * spinnerStyle attribute, which picks an entry of VALUES.
 */
public class SpinnerStyle {
    /** Stays in place and follows the theme's primary colour. */
    public static final SpinnerStyle TINTABLE = new SpinnerStyle(0);

    /**
     * Indexed by the value of the spinnerStyle attribute, so each entry must sit at its own index.
     */
    public static final SpinnerStyle[] VALUES = {TINTABLE};

    public final int index;

    protected SpinnerStyle(int index) {
        this.index = index;
    }
}
