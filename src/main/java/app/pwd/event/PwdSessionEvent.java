/*
 * Empty event class with no fields or methods.
 */
package app.pwd.event;

public class PwdSessionEvent {
}
