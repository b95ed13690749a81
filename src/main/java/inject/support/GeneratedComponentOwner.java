/*
 * Lazy over Object that declares no members of its own.
 */
package inject.support;

public interface GeneratedComponentOwner extends Lazy<Object> {}
