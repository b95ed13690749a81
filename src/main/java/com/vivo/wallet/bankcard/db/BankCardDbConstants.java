/*
 * Defines the bank card table's name, its column names and the create statement built from them.
 * The DAO and the database helper share these strings, so renaming a column here changes both the
 * schema and every query that uses it.
 */
package com.vivo.wallet.bankcard.db;

public final class BankCardDbConstants {

    public static final String TABLE_CARRIER_INFO = "wallet_bank_cards";

    /**
     * card_acct_no is the text primary key, so each account number occurs at most once;
     * card_list_color is an integer defaulting to 0, and every other column is nullable text. The
     * helper's version-2 upgrade adds water_mark and card_list_color with the same types, so a
     * newly created table and an upgraded one match.
     */
    public static final String COLUMNS = "(" + BankCardCoulmns.CARD_ACCT_NO + " text primary key not null, "
            + BankCardCoulmns.BANK_CODE + " text, "
            + BankCardCoulmns.BANK_NAME + " text ,"
            + BankCardCoulmns.CARD_NO + " text, "
            + BankCardCoulmns.USER_NAME + " text, "
            + BankCardCoulmns.CARD_TYPE + " text, "
            + BankCardCoulmns.CARD_ID + " text, "
            + BankCardCoulmns.ONCE_LIMIT + " text, "
            + BankCardCoulmns.DAY_LIMIT + " text, "
            + BankCardCoulmns.LOGO_URL + " text, "

            + BankCardCoulmns.SERVICE_TELEPHONE + " text, "
            + BankCardCoulmns.CARD_COLOR + " text, "
            + BankCardCoulmns.CARD_PHONE_NUM + " text, "
            + BankCardCoulmns.BANK_CARD_ID + " text, "
            + BankCardCoulmns.CARD_ART + " text, "
            + BankCardCoulmns.BANK_WATER_MARK + " text, "
            + BankCardCoulmns.BANK_CARD_LIST_COLOR + " integer not null default 0"
            + ")";

    /**
     * Because of "if not exists", running this against an existing table does nothing.
     */
    public static final String BANK_CARD_TABLE_CREATE_SQL = "create table if not exists "
            + TABLE_CARRIER_INFO + COLUMNS;


    /**
     * These names serve both in SQL strings and as ContentValues keys.
     */
    public static class BankCardCoulmns {
        public static final String CARD_ACCT_NO = "card_acct_no"; //银行帐号
        public static final String BANK_CODE = "bank_code"; //银行编码
        public static final String BANK_NAME = "bank_name"; //银行名称
        public static final String CARD_NO = "card_no"; //银行卡号
        public static final String CARD_TYPE = "card_type";
        public static final String CARD_ID = "card_id";  //银行卡标识
        public static final String CARD_COLOR = "card_color";   //卡片颜色
        public static final String ONCE_LIMIT = "once_limit"; // 单笔限额
        public static final String DAY_LIMIT = "day_limit";
        public static final String LOGO_URL = "logo_url";

        public static final String USER_NAME = "user_name";
        public static final String SERVICE_TELEPHONE = "service_telephone";

        public static final String CARD_PHONE_NUM = "card_phone_num";  //银行预留手机号
        public static final String BANK_CARD_ID = "bankcard_Id";  //银行卡id
        public static final String CARD_ART = "card_Art";  //卡面背景
        public static final String BANK_WATER_MARK = "water_mark";  //水印背景
        public static final String BANK_CARD_LIST_COLOR = "card_list_color";  //卡片列表颜色
    }
}
