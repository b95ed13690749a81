/*
 * Public-field holder for tags, tagged card sets, per-key integer limits and supported cards.
 */
package com.vivo.wallet.bankcard.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SupportBankCardList {

    public List<String> tags;

    /**
     * Each set keeps insertion order and drops duplicate entries.
     */
    public HashMap<String, LinkedHashSet<String>> tagCards;

    public HashMap<String, Integer> cardLimits;

    public ArrayList<SupportBankCard> supportBankCards;

}
