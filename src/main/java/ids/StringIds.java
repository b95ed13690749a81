package ids;

/**
 * Resource identifiers for strings; the field order does not match the numeric order of the
 * values.
 */
public final class StringIds {
    public static int titleText = 0x7f070a5b;
    public static int labelOne = 0x7f070a53;
    public static int labelTwo = 0x7f070a54;
    public static int labelThree = 0x7f070a55;
    public static int labelFour = 0x7f070a56;
    public static int labelSix = 0x7f070a58;
    public static int labelFive = 0x7f070a57;
    public static int labelSeven = 0x7f070a59;
    public static int labelEight = 0x7f070a5a;
    public static int labelNine = 0x7f070a5d;
    public static int labelTen = 0x7f070a5e;
    public static int labelEleven = 0x7f070a5f;
}
