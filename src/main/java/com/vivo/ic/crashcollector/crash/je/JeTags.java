/*
 * Abstract holder for one mutable static string, tag, shared package-wide.
 */
package com.vivo.ic.crashcollector.crash.je;

public abstract class JeTags {

  public static String tag;

}
