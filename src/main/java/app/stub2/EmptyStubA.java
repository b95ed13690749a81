/*
 * Empty final class that declares no members or behavior of its own.
 */
package app.stub2;

public final class EmptyStubA {
}
