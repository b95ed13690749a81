/*
 * Defines a public class whose body is empty, so it has no members.
 */
package app.event2;

public class Placeholder3 {
}
