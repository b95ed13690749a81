/*
 * Wraps one String in a mutable object that can be shared by reference.
 */
package com.vivo.wallet.resources.bean;

public class ValueHolder {
    public String value;

    public ValueHolder(String val) {
        value = val;
    }
}
