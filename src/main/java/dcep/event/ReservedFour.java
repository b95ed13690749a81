/*
 * Empty class with no fields or methods, so it carries no data.
 */
package dcep.event;

public class ReservedFour {
}
