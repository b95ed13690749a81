/*
 * Public-field option record whose selected flag starts false.
 */
package com.vivo.wallet.bankcard.bean;

public class BankCardOption {
    public String code;
    public String name;
    public boolean selected = false;

    public int[] positions;
    public int[] indices;
}
