/*
 * Copies eight identifiers from R.id into public static fields when the class initialises;
 * reassigning a field changes only that copy.
 */
package com.torviria.widget.blank;

/**
 * 控件 ID 资源标识。
 */
public final class BlankIdRes {

    public static int idBlank1= R.id.blank_id_1;
    public static int idBlank2= R.id.blank_id_2;
    public static int idBlank3= R.id.blank_id_3;
    public static int idBlank4= R.id.blank_id_4;

    public static int idBlank6= R.id.blank_id_6;

    public static int idBlank5= R.id.blank_id_5;
    public static int idBlank7= R.id.blank_id_7;

    public static int idBlank8= R.id.blank_id_8;
}
