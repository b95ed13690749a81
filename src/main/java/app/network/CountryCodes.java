/*
 * Picks the speed-up host name for a country. Each DomainSuffix subclass supplies a prefix, a
 * brand and an optional region, and buildHost joins them with the shared top-level label into a
 * dotted name. getSpeedupHost decides which subclass to use, if any. Forced or overseas mode
 * always yields the ChinaDomain host. Otherwise only codes in the static list yield the
 * GlobalDomain host, and everything else, including India and Russia, yields an empty string.
 */
package app.network;

import java.util.ArrayList;

import app.util2.LocaleInfo;

/**
 * 国家代码工具类
 */
public class CountryCodes {

    static String countryIndia = "IN";
    static String countryRussia = "RU";
    /**
     * Membership is tested with contains, so the match is case-sensitive: "SG" matches but "sg"
     * does not, unlike the India and Russia checks, which ignore case. Some entries have three
     * letters.
     */
    static ArrayList<String> speedupCountries = new ArrayList<>();

    static {
        speedupCountries.add("SG");
        speedupCountries.add("NP");
        speedupCountries.add("BD");
        speedupCountries.add("LK");

        speedupCountries.add("TW");
        speedupCountries.add("MO");
        speedupCountries.add("HK");
        speedupCountries.add("PK");
        speedupCountries.add("LA");
        speedupCountries.add("KH");
        speedupCountries.add("VN");
        speedupCountries.add("PH");
        speedupCountries.add("ID");
        speedupCountries.add("MY");
        speedupCountries.add("TH");
        speedupCountries.add("MM");
        speedupCountries.add("NZ");

        speedupCountries.add("SA");
        speedupCountries.add("AE");
        speedupCountries.add("EG");
        speedupCountries.add("DZ");
        speedupCountries.add("KE");
        speedupCountries.add("TZ");
        speedupCountries.add("UG");
        speedupCountries.add("RW");
        speedupCountries.add("BI");

        speedupCountries.add("UZ");
        speedupCountries.add("TJ");
        speedupCountries.add("TM");
        speedupCountries.add("UA");
        speedupCountries.add("QA");
        speedupCountries.add("KW");
        speedupCountries.add("OM");
        speedupCountries.add("YE");
        speedupCountries.add("BH");

        speedupCountries.add("ZA");
        speedupCountries.add("NG");
        speedupCountries.add("LB");
        speedupCountries.add("JO");
        speedupCountries.add("GH");
        speedupCountries.add("CI");

        speedupCountries.add("MDE");
        speedupCountries.add("AFR");

        speedupCountries.add("BY");
        speedupCountries.add("IQ");
        speedupCountries.add("AO");
        speedupCountries.add("BT");

        speedupCountries.add("TN");
        speedupCountries.add("PG");

        speedupCountries.add("CSA");
        speedupCountries.add("PSA");
    }


    // 境内环境
    public static class ChinaDomain extends DomainSuffix {
        ChinaDomain() {
        }

        @Override
        String getRegion() {
            return "cn";
        }

        @Override
        String getPrefix() {
            return "speedup";
        }

        @Override
        public String getBrand() {
            return "speedhost";
        }
    }


    // 海外环境
    public static class GlobalDomain extends DomainSuffix {
        GlobalDomain() {
        }

        @Override
        String getRegion() {
            // A null region makes buildHost leave off the trailing region label.
            return null;
        }

        @Override
        String getPrefix() {
            return "asia-exspeedup";
        }

        @Override
        public String getBrand() {
            return "speedhostintl";
        }
    }

    public abstract static class DomainSuffix {

        String getTld() {
            return "example";
        }

        abstract String getRegion();

        abstract String getPrefix();

        abstract String getBrand();

        /**
         * Example: ChinaDomain gives speedup.speedhost.example.cn, and GlobalDomain, whose region
         * is null, gives asia-exspeedup.speedhostintl.example.
         */
        String buildHost() {
            // 按格式拼接：前缀.品牌.顶级域名.地区
            if (getRegion() != null) {
                return getPrefix() + "." + getBrand() + "." + getTld() + "." + getRegion();
            } else {
                return getPrefix() + "." + getBrand() + "." + getTld();
            }
        }
    }


    /**
     * 根据国家代码选择环境
     *
     * @param countryCode 国家代码
     * @return 选中的环境域名， 空字符串表示不适用
     */
    public static String getSpeedupHost(String countryCode, boolean forceDomestic) {
        // When forceDomestic is true or the locale reports overseas, the country code is not
        // consulted at all.
        if (forceDomestic || LocaleInfo.getInstance().isOverseas()) {
            return new ChinaDomain().buildHost();
        } else {
            // India and Russia are matched ignoring case and return an empty string, which means
            // no speed-up host.
            if (countryIndia.equalsIgnoreCase(countryCode)) {
                return "";
            } else if (countryRussia.equalsIgnoreCase(countryCode)) {
                return "";
            } else if (speedupCountries.contains(countryCode)) {
                return new GlobalDomain().buildHost();
            }
        }
        return "";
    }


}
