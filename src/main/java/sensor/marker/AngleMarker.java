/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package sensor.marker;

public interface AngleMarker {}
