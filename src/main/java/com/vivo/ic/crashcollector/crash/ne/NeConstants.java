/*
 * Holds one mutable static string field; the abstract class cannot be instantiated directly.
 */
package com.vivo.ic.crashcollector.crash.ne;

public abstract  class  NeConstants {

    public static String tag;


}
