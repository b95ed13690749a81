package com.vivo.wallet.pay;

/**
 * Layout resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayLayout {
    /**
     * Red packet item layouts; the other layout ids are in PayLayoutIds, PayLayouts and LayoutIds.
     */
    public static int wallet_layout_red_packet_rec_item = R.layout.wallet_layout_red_packet_rec_item;
    public static int wallet_red_packet_item = R.layout.wallet_red_packet_item;
}
