/*
 * Holds one name string, fixed at construction and exposed read-only.
 */
package app.event2;

public class NameHolder {
    private String name;

    public NameHolder(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }
}
