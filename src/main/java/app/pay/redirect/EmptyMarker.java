package app.pay.redirect;

/**
 * Marker
 */
public class EmptyMarker {
}
