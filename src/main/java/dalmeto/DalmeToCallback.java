package dalmeto;

/**
 * Empty base type; subclasses carry whatever the dialog service calls back.
 */
public abstract class DalmeToCallback {
}
