/*
 * Stand-in for com.vivo.security.JVQException of the device maker's security SDK, which no
 * registry serves: the error that its cipher calls throw.
 */
package com.vivo.security;

public class JVQException extends Exception {
    public JVQException(String message) {
        super(message);
    }
}
