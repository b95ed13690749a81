package com.vivo.wallet.pay.util;

import android.content.Intent;

import com.vivo.wallet.resources.component.BaseActivity;

/**
 * Callbacks a payment flow gives its host for prompts, activity results, URLs, card info and
 * release.
 */
public interface PayHandler {

    void handlePrompt(String prompt);

    void onActivityResult(BaseActivity activityPtr, int requestValue, int resultValue, Intent data);

    void release();

    void showPromptInfo(String promptInfo);

    void openUrl(BaseActivity activity, String url);

    void handleCardInfo(String cardInfo);
}
