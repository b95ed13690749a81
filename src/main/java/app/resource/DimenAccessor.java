package app.resource;

/**
 * Getters for dimension ids. The A and B variants both return cardPadding.
 */
public class DimenAccessor {
    public static int getMarginEnd() {
        return DimenIds.marginEnd;
    }

    public static int getCardPaddingStart() {
        return DimenIds.cardPaddingStart;
    }

    public static int getCardPaddingTop() {
        return DimenIds.cardPadding;
    }

    public static int getCardPaddingBottom() {
        return DimenIds.cardPadding;
    }

    public static int getButtonContainerTopMargin() {
        return DimenIds.buttonContainerTopMargin;
    }
}
