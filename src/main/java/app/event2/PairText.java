/*
 * Exposes two strings through getters; no constructor or setter in this class assigns them.
 */
package app.event2;

public class PairText {
    private String first;
    private String second;

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }
}
