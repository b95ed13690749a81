/*
 * An empty final class with only a public no-argument constructor and no fields.
 */
package app.ui;

public final class MiscIds {

    public MiscIds() {
    }
}
