/*
 * Single callback taking no arguments and returning nothing, run to perform work.
 */
package app.event;

public interface Action {
    void run();
}
