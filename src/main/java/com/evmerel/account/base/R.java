package com.evmerel.account.base;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int off = 2131362964;
        public static int on = 2131362967;
        public static int left_button = 2131362716;
        public static int left_text = 2131362723;
        public static int middle_title = 2131362864;
        public static int right_button = 2131363365;
        public static int small_title = 2131363537;
        public static int title_bar = 2131363711;
    }
}
