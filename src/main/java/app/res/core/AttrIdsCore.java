/*
 * Holds six small integer constants (0, 1, 2, 3, 4, 10) and three int arrays, all assigned by the
 * static block when the class is first used. The fields are public and not final, so any code can
 * reassign them.
 */
package app.res.core;

public final class AttrIdsCore {
  public static int valueOne;
  public static int valueTwo;
  public static int valueThree;
  public static int valueFour;
  public static int valueTen;
  public static int valueDefault;
  public static int[] attrIdsGroupA;
  public static int[] attrIdsGroupB;
  public static int[] attrIdsGroupC;

  static {
    valueOne = 1;
    valueTwo = 2;
    valueThree = 3;
    valueFour = 4;
    valueTen = 10;
    valueDefault = 0;
    // Each array is in ascending order, and attrIdsGroupA's 13 values fall in the gap inside
    // attrIdsGroupB. Reordering an array shifts the index of every later element.
    attrIdsGroupA = new int[] {2130970434, 2130970435, 2130970436, 2130970437, 2130970438, 2130970439, 2130970440, 2130970441, 2130970442, 2130970443, 2130970444, 2130970445, 2130970446};
    attrIdsGroupB = new int[] {2130970420, 2130970421, 2130970422, 2130970423, 2130970424, 2130970425, 2130970426, 2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433, 2130970447, 2130970448, 2130970449, 2130970450, 2130970451, 2130970452, 2130970453, 2130970454, 2130970455, 2130970456};
    attrIdsGroupC = new int[] {2130969479, 2130969483, 2130969484, 2130969485, 2130970081};
  }
}
