/*
 * Holds two booleans and a label, all set once in the constructor and never reassigned within this
 * class.
 */
package app.event2;

public class ConfigFlags {
    private String label;
    private boolean primaryFlag;
    private boolean secondaryFlag;

    public ConfigFlags(boolean z, boolean z2, String str) {
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.label = str;
    }
}
