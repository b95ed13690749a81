/*
 * Declares an empty class without any members or behavior.
 */
package app.redpacket.placeholder

class PlaceholderC {
}
