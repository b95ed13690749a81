package pinyin;

import com.vivo.wallet.resources.pinyin.PinyinException;
import com.vivo.wallet.resources.pinyin.PinyinFormat;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin, handed on to pinyin4j. Each Chinese character becomes its first reading,
 * the readings are joined by the separator, and other characters stay as they are.
 */
public final class PinyinHelper {
    private PinyinHelper() {
    }

    /**
     * A null str throws NullPointerException. Any pinyinFormat other than the two tone formats,
     * null included, gives readings without tones.
     */
    public static String convertToPinyinString(String str, String separator, PinyinFormat pinyinFormat)
            throws PinyinException {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        if (pinyinFormat == PinyinFormat.WITH_TONE_MARK) {
            format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
            // pinyin4j accepts tone marks only when ü is written as the Unicode character.
            format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        } else if (pinyinFormat == PinyinFormat.WITH_TONE_NUMBER) {
            format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        } else {
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] readings;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Only the message of the pinyin4j exception is carried over.
                throw new PinyinException(e.getMessage());
            }
            if (readings != null && readings.length > 0) {
                builder.append(readings[0]);
                // The separator follows each reading except at the very end, but never follows a
                // kept character: "中a国" with "-" gives "zhong-aguo".
                if (i < str.length() - 1) {
                    builder.append(separator);
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
