/*
 * Holds drawable resource ids for the selection style tables. The fields are public static but not
 * final, so they are not compile-time constants and code reads their current value. The two style
 * providers copy them into their tables once, when those classes initialize.
 */
package com.torviria.widget.selection;

public final class SelectionDrawableRes {
   /**
    * The number in each name does not follow the order of the values; for example, ICON_01 is
    * larger than ICON_02. No code may derive one icon from another by arithmetic on its id.
    */
   public static int ICON_01 = 2131231820;
   public static int ICON_02 = 2131231812;
   public static int ICON_03 = 2131231813;
   public static int ICON_04 = 2131231814;
   public static int ICON_05 = 2131231815;
   public static int ICON_06 = 2131231817;
   public static int ICON_07 = 2131231816;
   public static int ICON_08 = 2131231818;
   public static int ICON_09 = 2131231819;
   public static int ICON_10 = 2131231821;
   public static int ICON_11 = 2131231822;
   public static int ICON_12 = 2131231823;
   public static int ICON_13 = 2131231825;
   public static int ICON_14 = 2131231824;
   public static int ICON_15 = 2131231826;
   public static int ICON_16 = 2131231827;
   public static int ICON_17 = 2131231829;
   public static int ICON_18 = 2131231828;
   public static int ICON_19 = 2131231830;
   public static int ICON_20 = 2131231835;
   public static int ICON_21 = 2131231832;
   public static int ICON_22 = 2131231831;
   public static int ICON_23 = 2131231833;
   public static int ICON_24 = 2131231834;
   public static int ICON_25 = 2131231837;
   public static int ICON_26 = 2131231836;
   public static int ICON_27 = 2131231838;
   public static int ICON_28 = 2131231840;
   public static int ICON_29 = 2131231839;
   public static int ICON_30 = 2131231841;
   public static int ICON_31 = 2131231842;
   public static int ICON_32 = 2131231853;
   public static int ICON_33 = 2131231846;
   public static int ICON_34 = 2131231843;
   public static int ICON_35 = 2131231844;
   public static int ICON_36 = 2131231845;
   public static int ICON_37 = 2131231847;
   public static int ICON_38 = 2131231848;
   public static int ICON_39 = 2131231850;
   public static int ICON_40 = 2131231849;
   public static int ICON_41 = 2131231851;
   public static int ICON_42 = 2131231852;
   /**
    * ICON_43 and ICON_46 to ICON_48 fill the alternate provider's row and do not appear in the
    * default provider's table.
    */
   public static int ICON_43 = 2131231908;
   public static int ICON_44 = 2131231855;
   public static int ICON_45 = 2131231854;
   public static int ICON_46 = 2131231907;
   public static int ICON_47 = 2131231909;
   public static int ICON_48 = 2131231910;
}
