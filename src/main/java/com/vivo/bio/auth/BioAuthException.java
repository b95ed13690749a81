/*
 * Exception that carries a ResultCodeDef, whose numeric value and description become the code and
 * the message; both printStackTrace overloads print an Error line with that description before the
 * standard trace.
 */
package com.vivo.bio.auth;

import com.vivo.bio.auth.BioConstantDef.ResultCodeDef;

import java.io.PrintStream;
import java.io.PrintWriter;

public class BioAuthException extends Exception {


    private ResultCodeDef mCode;
    public BioAuthException(ResultCodeDef code) {
        mCode = code;
    }

    public int getCode() {
        return mCode.value();
    }
    public String getMessage() {
        return mCode.disc();
    }

    @Override
    public void printStackTrace(PrintStream s) {
        s.println("Error:" + getMessage());
        super.printStackTrace(s);
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        s.println("Error: " + getMessage());
        super.printStackTrace(s);
    }

}
