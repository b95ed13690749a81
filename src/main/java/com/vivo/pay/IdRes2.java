/*
 * Supplies view id numbers for the settings layouts. The first block holds fixed int literals
 * whose names carry the id in hex. The second block copies ids from the R.id class that aapt
 * generates, and the later blocks give some of those R.id values second names. Every field is
 * public, static and not final, so readers fetch the value at run time rather than folding a
 * constant into their own code.
 */
package com.vivo.pay;

/**
 * Holds static fields only; nothing here looks views up or checks that an id exists in any layout.
 */
public final class IdRes2 {
  /**
   * Each literal equals the hex digits in its field name read as a number: for example 0x7f0a0117
   * is 2131362071. Being literals, they keep their values when R.id is regenerated.
   */
  public static int id_7f0a0117 = 2131362071;

  public static int id_7f0a0065 = 2131361893;

  public static int id_7f0a00ed = 2131362029;

  public static int id_7f0a00f6 = 2131362038;

  public static int id_7f0a0109 = 2131362057;

  public static int id_7f0a0114 = 2131362068;

  /**
   * Field order does not follow value order, since id_7f0a0111 sits after id_7f0a0114, so search
   * by name rather than by position.
   */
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

  /**
   * id_7f0a0787 comes last although its value is just above id_7f0a0786; check names for
   * duplicates before adding a field, because the ordering gives no help.
   */
  public static int id_7f0a0787 = 2131363719;

  /**
   * From here on, values are read from R.id when the class is initialised, so they match whatever
   * ids aapt generated for this build.
   */
  public static int arrowImage = R.id.arrowImage;
  public static int bagContainer = R.id.bagContainer;
  public static int bankCardItemId = R.id.bankCardItemId;
  public static int bottomDivider = R.id.bottomDivider;
  public static int button = R.id.button;
  public static int contentLayout = R.id.contentLayout;
  public static int detailText = R.id.detailText;
  public static int divider = R.id.divider;
  public static int fingerprintItemId = R.id.fingerprintItemId;
  public static int firstSettingItem = R.id.firstSettingItem;
  public static int frame = R.id.frame;
  public static int gridId = R.id.gridId;
  public static int gridLayout = R.id.gridLayout;
  public static int iconImage = R.id.iconImage;
  public static int iconLayout = R.id.iconLayout;
  public static int itemContainer = R.id.itemContainer;
  public static int itemDivider = R.id.itemDivider;
  public static int labelText2 = R.id.labelText2;
  public static int leftLayout = R.id.leftLayout;
  public static int messageText = R.id.messageText;
  public static int middleDivider = R.id.middleDivider;
  public static int nestedScrollView = R.id.nestedScrollView;
  /**
   * raldadorItemId is the same id that homeItem1 exposes below, so changing that layout id changes
   * both fields.
   */
  public static int raldadorItemId = R.id.raldadorItemId;
  public static int rightLayout = R.id.rightLayout;
  public static int rightText = R.id.rightText;
  public static int scrollLayout = R.id.scrollLayout;
  public static int scrollView = R.id.scrollView;
  public static int secondSettingItem = R.id.secondSettingItem;
  public static int sectionLayout1 = R.id.sectionLayout1;
  public static int sectionLayout2 = R.id.sectionLayout2;
  public static int sectionLayout3 = R.id.sectionLayout3;
  public static int sectionLayout4 = R.id.sectionLayout4;
  public static int sectionLayout5 = R.id.sectionLayout5;
  public static int sectionLayout6 = R.id.sectionLayout6;
  public static int sectionLayout7 = R.id.sectionLayout7;
  public static int securityContainer = R.id.securityContainer;
  public static int securityItem1 = R.id.securityItem1;
  public static int securityItem2 = R.id.securityItem2;
  public static int securityToolbar = R.id.securityToolbar;
  public static int separatorView = R.id.separatorView;
  public static int settingItem4 = R.id.settingItem4;
  public static int settingItem5 = R.id.settingItem5;
  public static int settingItem6 = R.id.settingItem6;
  public static int settingItem7 = R.id.settingItem7;
  public static int settingItem8 = R.id.settingItem8;
  public static int settingItem9 = R.id.settingItem9;
  public static int subtitleText = R.id.subtitleText;
  public static int summaryText = R.id.summaryText;
  public static int thirdSettingItem = R.id.thirdSettingItem;
  public static int titleText = R.id.titleText;
  public static int toggleButton = R.id.toggleButton;
  /**
   * toolBar, toolbarId and securityToolbar are three separate ids; homeToolbar below reuses
   * toolbarId only.
   */
  public static int toolBar = R.id.toolBar;
  public static int toolbarId = R.id.toolbarId;
  public static int topDivider = R.id.topDivider;
  public static int valueText = R.id.valueText;
  public static int versionItemId = R.id.versionItemId;
  public static int webItemId = R.id.webItemId;
  // The settings home layout as its view binding names it.
  public static int homeItem1 = R.id.raldadorItemId;
  /**
   * homeItem1 to homeItem5 repeat raldadorItemId, bankCardItemId, fingerprintItemId, webItemId and
   * versionItemId in that order, so code using either name finds the same view.
   */
  public static int homeItem2 = R.id.bankCardItemId;
  public static int homeItem3 = R.id.fingerprintItemId;
  public static int homeItem4 = R.id.webItemId;
  public static int homeItem5 = R.id.versionItemId;
  public static int homeToolbar = R.id.toolbarId;

  // The update row of the pay settings item view (new_settings_layout_fill_upgrade_item_view).
  public static int item_fill_upgrade = R.id.item_fill_upgrade;
  /**
   * If an id in the upgrade item layout is renamed, the matching field here must be renamed too,
   * or this class no longer compiles against R.id.
   */
  public static int item_upgrade_summary = R.id.item_upgrade_summary;
  public static int item_upgrade_reddot = R.id.item_upgrade_reddot;
  public static int item_sub_summary = R.id.item_sub_summary;
  public static int view_context_right_icon_default = R.id.view_context_right_icon_default;
}
