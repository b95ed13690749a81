/*
 * Declares an empty final class that holds no fields or methods.
 */
package app.analytics.model;

public final class UtilityHolder {
}
