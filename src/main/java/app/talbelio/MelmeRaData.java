/*
 * Holds a card list; the constructor swaps the initial empty list for the caller's list, even when
 * that is null.
 */
package app.talbelio;

import com.vivo.wallet.nfc.bean.MelmeRaHasCardBean;

import java.util.ArrayList;
import java.util.List;

public class MelmeRaData {
  public List<MelmeRaHasCardBean> cards = new ArrayList<>();

  public MelmeRaData(List<MelmeRaHasCardBean> cards) {
    this.cards = cards;
  }
}
