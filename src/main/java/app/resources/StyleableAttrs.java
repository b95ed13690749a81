/*
 * Attribute arrays and int fields held as mutable statics; each int is 0 or 1, a valid position in
 * its same-letter array, and unassigned ones default to 0.
 */
package app.resources;

/**
 * Bridging holder for styleable attrs.
 */
public final class StyleableAttrs {
    public static int attrArrayAFirst;
    public static int attrArrayASecond = 1;
    public static int attrArrayBSecond = 1;
    public static int attrArrayBFirst;


    public static int attrArrayCFirst;
    public static int attrArrayDFirst;

    public static int[] attrArrayA = {2130970546, 2130970765};
    public static int[] attrArrayB = {2130970409, 2130970550};


    public static int[] attrArrayC = {2130968755};
    public static int[] attrArrayD = {2130969611};
}
