/*
 * An empty final class that declares no fields, constructors or methods.
 */
package soltevio.report;

public final class StatsReporter {
}
