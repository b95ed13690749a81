/*
 * Hashes a string to the decimal text of its hashCode.
 */
package app.hash;

public class HashCodeStringHasher implements StringHasher {
    @Override
    public String hash(String s) {
        int i = s.hashCode();
        // A zero hash code returns an empty string rather than "0".
        if (i == 0) return "";
        return String.valueOf(i);
    }
}
