/*
 * Holds tips-card view ids. The two button ids come from a generated `R.id` class at class
 * initialization rather than from literals.
 */
package app.resource;

public final class ViewIds {
    public static int buttonContainer = 2131362684;
    public static int cardLayout = 2131362770;
    public static int closeButton = 2131363409;
    public static int content = 2131363808;
    public static int title = 2131363876;
    public static int mainButton = com.vivo.pay.R.id.torviria_tips_card_main_button;
    public static int secondaryButton = com.vivo.pay.R.id.torviria_tips_card_secondary_button;
}
