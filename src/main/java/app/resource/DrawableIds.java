/*
 * Holds the two drawable resource ids for the card's close button.
 */
package app.resource;

public final class DrawableIds {
    public static int closeButton = 2131231928;
    public static int closeButtonOs4 = 2131231929;
}
