/*
 * Empty class with no fields or methods.
 */
package app.redpacket.placeholder;

public class RedPacketPlaceholder {
}
