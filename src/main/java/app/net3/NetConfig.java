/*
 * An empty final class with no fields or behaviour, only a public no-argument constructor.
 */
package app.net3;

public final class NetConfig {
    public NetConfig() {
    }
}
