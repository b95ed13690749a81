package resources;

/**
 * [标记接口]
 *
 */
public interface Marker {
}
