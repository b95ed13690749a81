/*
 * Shared public static int values: small index numbers, some of them duplicated (indexAlt and
 * indexOne are both 1, indexUnset and indexZero are both 0), and two identifier arrays. None of
 * these fields is final, so callers can reassign them.
 */
package app.constants;

public final class ResourceIds {
  public static int indexAlt = 1;

  public static int indexFive = 5;

  public static int indexFour = 4;

  public static int indexNine = 9;

  public static int indexOne = 1;

  public static int indexSeven = 7;

  public static int indexThree = 3;

  public static int indexTwo = 2;

  public static int indexUnset = 0;

  public static int indexZero = 0;

  public static int[] attrsFling = {
      2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920,
      2130969921, 2130969922, 2130969923};

  public static int[] attrsSpring = {2130969163, 2130969797, 2130970329};
}
