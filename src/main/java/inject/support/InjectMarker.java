/*
 * Empty marker interface in the support package, declaring no methods.
 */
package inject.support;

public interface InjectMarker {
}
