package com.torviria.widget.vclickdrawable;

public final class MiscResIds {
    public static int miscResId = 2131167517;
}
