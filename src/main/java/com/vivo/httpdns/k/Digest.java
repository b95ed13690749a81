package com.vivo.httpdns.k;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.dispatch.IpType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** The text helpers of DNS over HTTP: lists of addresses and patterns, address checks and the request sign. */
public final class Digest {
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern IPV6 = Pattern.compile("[0-9a-fA-F:]*:[0-9a-fA-F:.]*");
    /**
     * Needs at least one dot and a last label of two or more letters, so "localhost" and "a.c"
     * fail. Each label is 1 to 63 characters.
     */
    private static final Pattern HOST = Pattern.compile(
            "([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}");

    private Digest() {
    }

    /** The entries of a comma separated list, trimmed, without empty ones; empty for no list. */
    public static String[] toStringArray(String list) {
        List<String> items = splitIps(list);
        return items.toArray(new String[0]);
    }

    public static List<String> splitIps(String list) {
        List<String> items = new ArrayList<>();
        if (TextUtils.isEmpty(list)) {
            return items;
        }
        for (String item : list.split("[,;]")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                items.add(trimmed);
            }
        }
        return items;
    }

    /** The valid addresses of a list, in order. */
    public static String[] normalizeIps(String list) {
        List<String> ips = new ArrayList<>();
        for (String item : splitIps(list)) {
            if (isValidIp(item)) {
                ips.add(item);
            }
        }
        return ips.toArray(new String[0]);
    }

    public static boolean isValidIp(String ip) {
        return isIpAddress(ip);
    }

    public static boolean isIpAddress(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return IPV4.matcher(text).matches() || (text.contains(":") && IPV6.matcher(text).matches());
    }

    public static boolean isValidHost(String host) {
        return !TextUtils.isEmpty(host) && (isIpAddress(host) || HOST.matcher(host).matches());
    }

    /**
     * Throws on null. An empty text counts as ASCII.
     */
    public static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7f) {
                return false;
            }
        }
        return true;
    }

    /** The hex MD5 of the text, which signs a request. */
    public static String hash(String text) {
        try {
            // Upper-case hex, two digits per byte, 32 characters in all. Any failure, a null text
            // included, answers "" instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The addresses of a list joined by commas, as the database stores them. */
    public static String joinIps(String[] ips) {
        // A null array is stored as the empty string.
        return ips == null ? "" : TextUtils.join(",", ips);
    }

    /** A name made of a prefix and a name, joined by "-" where both are given. */
    public static String combineNames(String prefix, String name) {
        if (TextUtils.isEmpty(prefix)) {
            return name;
        }
        return TextUtils.isEmpty(name) ? prefix : prefix + "-" + name;
    }

    /** The token of a request: the hash of its host and address type. */
    public static String generateToken(String host, IpType ipType) {
        return hash(host + "-" + ipType);
    }

    /**
     * Whether the record keeps an address that no entry of the error list (an address or a
     * pattern) matches; a record without addresses keeps none.
     */
    public static boolean matchesErrorIps(DnsInfo dnsInfo, String[] errorIpsOrRegexs) {
        if (dnsInfo == null || dnsInfo.isEmpty()) {
            return false;
        }
        for (String ip : dnsInfo.getIps()) {
            if (!isErrorIp(ip, errorIpsOrRegexs)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isErrorIp(String ip, String[] errorIpsOrRegexs) {
        if (errorIpsOrRegexs != null) {
            for (String error : errorIpsOrRegexs) {
                // Each entry is tried as an exact address and then as a pattern over the whole
                // address. An entry that is not a valid pattern throws PatternSyntaxException.
                if (!TextUtils.isEmpty(error) && (error.equals(ip) || ip.matches(error))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The valid addresses of a list, joined by commas, as the config stores them. */
    public static String parseIps(String list) {
        return TextUtils.join(",", normalizeIps(list));
    }

    /** The addresses that no entry of the error list (an address or a pattern) matches. */
    public static List<String> filterErrorIps(List<String> ips, String[] errorIpsOrRegexs) {
        List<String> valid = new ArrayList<>();
        for (String ip : ips) {
            if (!isErrorIp(ip, errorIpsOrRegexs)) {
                valid.add(ip);
            }
        }
        return valid;
    }

    /** The addresses that are not among the excluded ones (those that failed before). */
    public static List<String> filterByIps(List<String> ips, String[] excluded) {
        List<String> result = new ArrayList<>(ips);
        if (excluded != null) {
            // removeAll drops every copy of an excluded address. The rest keep their order, and
            // the input list is left unchanged.
            result.removeAll(java.util.Arrays.asList(excluded));
        }
        return result;
    }

    public static String[] filterArrayByIps(String[] ips, String[] excluded) {
        // A null address array throws. A null exclusion list excludes nothing.
        return filterByIps(java.util.Arrays.asList(ips), excluded).toArray(new String[0]);
    }

    /** The addresses of the first list that the second does not hold. */
    public static String[] excludeIps(String[] ips, String[] removed) {
        return filterArrayByIps(ips, removed);
    }

    /** The addresses of both lists, each once, the first list's first. */
    public static String[] mergeIps(List<String> ips, List<String> more) {
        // Example: [a, b] and [b, c] give [a, b, c].
        java.util.LinkedHashSet<String> merged = new java.util.LinkedHashSet<>(ips);
        merged.addAll(more);
        return merged.toArray(new String[0]);
    }

    /** Whether one of the patterns matches the whole host. */
    public static boolean matchesRegex(String host, List<String> regexes) {
        if (host != null && regexes != null) {
            for (String regex : regexes) {
                // The pattern must cover the whole host: "api\..*" matches "api.x.com", but
                // "x.com" alone does not match "com".
                if (!TextUtils.isEmpty(regex) && host.matches(regex)) {
                    return true;
                }
            }
        }
        return false;
    }
}
