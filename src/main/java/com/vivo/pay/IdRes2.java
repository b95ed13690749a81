package com.vivo.pay;

/**
 * View id constants named after their hex resource id; each decimal value equals that hex, e.g.
 * 0x7f0a0117 is 2131362071. Keep names and values in step when resources change. The order here is
 * not sorted and nothing depends on it, so entries can be added anywhere. Changing a value without
 * regenerating resources makes lookups return the wrong view or none.
 */
public final class IdRes2 {
  public static int id_7f0a0117 = 2131362071;

  public static int id_7f0a0065 = 2131361893;

  public static int id_7f0a00ed = 2131362029;

  public static int id_7f0a00f6 = 2131362038;

  public static int id_7f0a0109 = 2131362057;

  public static int id_7f0a0114 = 2131362068;

  public static int id_7f0a0111 = 2131362065;

  public static int id_7f0a0115 = 2131362069;

  public static int id_7f0a0116 = 2131362070;

  public static int id_7f0a0144 = 2131362116;

  public static int id_7f0a014f = 2131362127;

  public static int id_7f0a0183 = 2131362179;

  public static int id_7f0a01a7 = 2131362215;

  public static int id_7f0a0184 = 2131362180;

  public static int id_7f0a01f8 = 2131362296;

  public static int id_7f0a02fb = 2131362555;

  public static int id_7f0a03cc = 2131362764;

  public static int id_7f0a035f = 2131362655;

  public static int id_7f0a03cd = 2131362765;

  public static int id_7f0a045f = 2131362911;

  public static int id_7f0a0409 = 2131362825;

  public static int id_7f0a03ce = 2131362766;

  public static int id_7f0a043c = 2131362876;

  public static int id_7f0a045e = 2131362910;

  public static int id_7f0a0471 = 2131362929;

  public static int id_7f0a0460 = 2131362912;

  public static int id_7f0a0472 = 2131362930;

  public static int id_7f0a0536 = 2131363126;

  public static int id_7f0a0508 = 2131363080;

  public static int id_7f0a0561 = 2131363169;

  public static int id_7f0a05ae = 2131363246;

  public static int id_7f0a068d = 2131363469;

  public static int id_7f0a0623 = 2131363363;

  public static int id_7f0a05af = 2131363247;

  public static int id_7f0a05c1 = 2131363265;

  public static int id_7f0a0605 = 2131363333;

  public static int id_7f0a0629 = 2131363369;

  public static int id_7f0a0655 = 2131363413;

  public static int id_7f0a0671 = 2131363441;

  public static int id_7f0a066c = 2131363436;

  public static int id_7f0a0689 = 2131363465;

  public static int id_7f0a068c = 2131363468;

  public static int id_7f0a070e = 2131363598;

  public static int id_7f0a06a6 = 2131363494;

  public static int id_7f0a068e = 2131363470;

  public static int id_7f0a070d = 2131363597;

  public static int id_7f0a0786 = 2131363718;

  public static int id_7f0a0793 = 2131363731;

  public static int id_7f0a0799 = 2131363737;

  public static int id_7f0a07bf = 2131363775;

  public static int id_7f0a0869 = 2131363945;

  public static int id_7f0a086d = 2131363949;

  public static int id_7f0a0887 = 2131363975;

  public static int id_7f0a0918 = 2131364120;

  public static int id_7f0a0787 = 2131363719;
}
