/*
 * Holds one token string, fixed at construction and exposed read-only.
 */
package app.event2;

public class TokenHolder {

    private String token;

    public TokenHolder(String str) {
        this.token = str;
    }

    public String getToken() {
        return this.token;
    }
}
