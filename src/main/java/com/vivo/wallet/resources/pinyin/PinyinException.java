/*
 * Checked exception that carries only a message string, with no extra behavior.
 */
package com.vivo.wallet.resources.pinyin;

public class PinyinException extends Exception {

    private static final long serialVersionUID = 0x1L;

    public PinyinException(String message) {
        super(message);
    }

}
