/*
 * Declares one operation that maps a string to a hashed string form.
 */
package app.hash;

public interface StringHasher {
    String hash(String s);
}
