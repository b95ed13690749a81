package com.evmerel.account.base.listener;

/**
 * Told whether the nickname dialog should open, and its extras as JSON.
 */
public interface OnNicknameConfigListener {
    /**
     * FillNicknamePresenter passes an empty extraJson whenever isOpen is false.
     */
    void onNicknameConfig(boolean isOpen, String extraJson);
}
