package app.randomnum;

/**
 * Empty class with no fields or methods, held by the bridges.
 */
public class NoOpPlaceholder {}
