/*
 * Field annotation kept at run time that holds one text. PayErrorCodes.getDeclare reads that text
 * back by reflection for a matching code.
 */
package com.vivo.wallet.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorDeclare {
    String declare();
}
