/*
 * Supplies the network endpoints for the self-upgrade check. getSelfUpgradeUrl builds and caches
 * the check URL, choosing a built-in domain by region and country and letting a DomainHelper
 * repository override it. getHttpDnsIps asks one of several HTTP DNS servers for the IP addresses
 * of the domestic domain. It signs the request with a SHA-256 of the host and a timestamp, and
 * returns the first non-empty list it receives. Both methods read region flags from ExtendUtils,
 * and the DNS path also reads a saved IP list from shared preferences.
 */
package com.vivo.upgradelibrary.normal;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.upgradelibrary.common.domain.DomainHelper;
import com.vivo.upgradelibrary.common.domain.DomainRepo;
import com.vivo.upgradelibrary.common.domain.LocalDomainRepo;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UrlPathBridge;
import com.vivo.upgradelibrary.common.network.UrlConnectionHelper;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.utils.Sha256Utils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.normal.util.HttpDnsIpHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NormalUrlPathImpl implements UrlPathBridge {
    /**
     * Fixed URL used by non-overseas builds; its host is stored Base64-encoded and decoded when
     * the class loads.
     */
    public static final String SELF_UPGRADE_URL =
            "https://" + new String(Base64.decode("YXBwdXBncmFkZS52aXZvLmNvbS5jbg==", Base64.DEFAULT))
                    + "/appSelfUpgrade";

    /**
     * Filled on the first call to getSelfUpgradeUrl and returned unchanged afterwards, so later
     * changes to the country code or to the domain repositories have no effect on this instance.
     */
    public String cachedSelfUpgradeUrl;

    @Override
    public String getSelfUpgradeUrl(Application ctx) {
        if (TextUtils.isEmpty(cachedSelfUpgradeUrl)) {
            if (!ExtendUtils.IS_OVERSEA) {
                cachedSelfUpgradeUrl = SELF_UPGRADE_URL;
            } else {
                String countryCode = ExtendUtils.COUNTRY_CODE;

                UpgradeLog.debug("NormalUrlPathImpl", "current country code: " + countryCode);

                String domain;
                // The country code picks one of three built-in Base64 hosts: one for IN, one for
                // RU, and a shared default for every other country.
                if ("IN".equals(countryCode)) {
                    domain = new String(Base64.decode("ZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", Base64.DEFAULT));
                } else if ("RU".equals(countryCode)) {
                    domain = new String(Base64.decode("cnUtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", Base64.DEFAULT));
                } else {
                    domain = new String(Base64.decode("YXNpYS1leGFwcHVwZ3JhZGUudml2b2dsb2JhbC5jb20=", Base64.DEFAULT));
                }
                UpgradeLog.debug("NormalUrlPathImpl", "before domain helper, self upgrade domain: "
                        + domain);
                // The repository lookup below can replace the built-in domain chosen above. If it
                // finds nothing, the built-in domain is kept.
                DomainHelper domainHelper = new DomainHelper(ctx);
                synchronized (domainHelper) {
                    String key = "appupgrade_checkupgrade_key";
                    if (domainHelper.mContext == null) {
                        UpgradeLog.error("DomainHelper", "ctx is null when getDomain");
                    } else if (!TextUtils.isEmpty(key)) {
                        if (domainHelper.domainRepos == null) {
                            domainHelper.domainRepos = new HashMap<>();
                        }
                        UpgradeLog.debug("DomainHelper", "test: domain repo size:" + domainHelper.domainRepos.size());
                        // Repositories are tried in order.
                        List<DomainRepo> repos = (List<DomainRepo>) domainHelper.domainRepos.get("com.vivo.upgradelibrary");
                        // When no list is stored under the library key, a single LocalDomainRepo
                        // is created and stored, so the loop always has at least one repository.
                        if (repos == null) {
                            repos = new ArrayList<>();
                            repos.add(new LocalDomainRepo(domainHelper, "com.vivo.upgradelibrary"));
                            domainHelper.domainRepos.put("com.vivo.upgradelibrary", repos);
                        }
                        // the first available repository that yields a domain wins
                        String resolvedDomain = null;
                        // Repositories whose findLocalRepo returns false are skipped. The first
                        // one with a non-empty getUpgradeCheckKey wins, and later ones are not
                        // asked.
                        for (DomainRepo repo : repos) {
                            if (!repo.findLocalRepo()) {
                                continue;
                            }
                            resolvedDomain = repo.getUpgradeCheckKey();
                            if (!TextUtils.isEmpty(resolvedDomain)) {
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(resolvedDomain)) {
                            resolvedDomain = "";
                        }
                        if (!TextUtils.isEmpty(resolvedDomain) && !"".equals(resolvedDomain)) {
                            domain = resolvedDomain;
                        }
                    } else {
                        UpgradeLog.error("DomainHelper", "key is empty");
                    }
                }
                UpgradeLog.debug("NormalUrlPathImpl", "after domain helper, self upgrade domain: "
                        + domain);
                // The built URL has the same /appSelfUpgrade path as the domestic constant.
                cachedSelfUpgradeUrl = "https://" + domain + "/appSelfUpgrade";
            }
        }
        return cachedSelfUpgradeUrl;
    }

    @Override
    public ArrayList<String> getHttpDnsIps() {
        // Overseas builds do not use HTTP DNS and get null.
        if (ExtendUtils.IS_OVERSEA) {
            return null;
        }
        String domain = new String(Base64.decode("YXBwdXBncmFkZS52aXZvLmNvbS5jbg==", Base64.DEFAULT));
        if (!TextUtils.isEmpty(domain)) {
            ArrayList<String> dnsServerUrls;
            // If HttpDnsIpHolder has no seeded list, no servers are known. The method then returns
            // null without reading preferences or sending a request.
            if (HttpDnsIpHolder.dnsIpList == null) {
                dnsServerUrls = null;
            } else {
                SharedPreferences preferences = SharedPreferenceHolder.manager.prefs;
                String savedIpList;
                if (preferences == null) {
                    savedIpList = null;
                } else {
                    savedIpList = preferences.getString("vivo_upgrade_response_config_ip_list", null);
                }
                // A non-empty list saved in preferences replaces the holder's value, and it stays
                // there for later calls.
                if (!TextUtils.isEmpty(savedIpList)) {
                    HttpDnsIpHolder.dnsIpList = savedIpList;
                }
                dnsServerUrls = new ArrayList<>();
                try {
                    // Only entries that match ExtendUtils.IP_PATTERN are kept. A malformed JSON
                    // string is logged, and the list keeps whatever was collected before the
                    // error.
                    JSONArray ipArray = new JSONArray(HttpDnsIpHolder.dnsIpList);
                    for (int i = 0; i < ipArray.length(); i++) {
                        String ip = ipArray.getString(i);
                        if (ExtendUtils.IP_PATTERN.matcher(ip).matches()) {
                            dnsServerUrls.add("https://" + ip + "/index");
                        }
                    }
                } catch (Exception e) {
                    UpgradeLog.error("HttpDnsUtils", e.getMessage());
                }
                // When no valid entry survives, two built-in Base64-encoded servers are used, so
                // the request loop always has a target.
                if (dnsServerUrls.isEmpty()) {
                    dnsServerUrls.add("https://" + new String(Base64.decode("MTEyLjEyNi44My4xODI=", Base64.DEFAULT)) + "/index");
                    dnsServerUrls.add("https://" + new String(Base64.decode("MTIzLjU2LjE0NS4xNTA=", Base64.DEFAULT)) + "/index");
                }
            }
            if (dnsServerUrls != null && !dnsServerUrls.isEmpty()) {
                int size = dnsServerUrls.size();
                // The random start spreads requests across servers, and the loop below still tries
                // every server once.
                int index = new Random().nextInt(size);
                // Seconds since the epoch, narrowed to int; the same value is signed and sent as
                // timestamp.
                int timestamp = (int) (System.currentTimeMillis() / 1000L);
                String signSource = domain + "-acme-" + timestamp;
                JSONObject requestJson = new JSONObject();
                try {
                    byte[] bytes = signSource.getBytes("UTF-8");
                    String sign = null;
                    // sign is the hex SHA-256 of the host, the fixed middle text and the
                    // timestamp. If SHA-256 is unavailable, sign stays null.
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        digest.update(bytes, 0, bytes.length);
                        sign = Sha256Utils.bytesToHex(digest.digest());
                    } catch (NoSuchAlgorithmException e) {
                        // the request is sent without a sign
                    }
                    // A failure while filling the object is swallowed, so the body holds whatever
                    // fields were set before the failure.
                    requestJson.put("query", 4);
                    requestJson.put("host", domain);
                    requestJson.put("timestamp", timestamp);
                    requestJson.put("from", ModuleManagerHolder.manager.hostKey);
                    requestJson.put("sign", sign);
                } catch (Exception e) {
                }
                String requestBody = requestJson.toString();
                // try each server once, starting at a random one
                int attempt = 0;
                while (attempt < size) {
                    try {
                        HttpsURLConnection connection = UrlConnectionHelper.openPostConnection(new URL(dnsServerUrls.get(index)),
                                requestBody, 10000, 10000, "httpdns.acme.example", "application/json; charset=UTF-8");
                        int responseCode = connection.getResponseCode();
                        UpgradeLog.debug("HttpDnsUtils", "http dns request rep:" + responseCode);
                        // Only status 200 is read. Any other status, an exception or an empty
                        // result moves on to the next server.
                        if (responseCode == 200) {
                            InputStream inputStream = connection.getInputStream();
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int read;
                            // Reads until read returns a non-positive count, collecting the whole
                            // body in memory.
                            do {
                                read = inputStream.read(buffer);
                                if (read > 0) {
                                    outputStream.write(buffer, 0, read);
                                }
                            } while (read > 0);
                            String response = outputStream.toString();
                            ArrayList<String> ips = null;
                            try {
                                // Expects a JSON object with an ips array and converts each
                                // element with String.valueOf. A missing array leaves ips null.
                                JSONArray ipArray = new JSONObject(response).optJSONArray("ips");
                                if (ipArray != null) {
                                    ips = new ArrayList<>();
                                    for (int i = 0; i < ipArray.length(); i++) {
                                        ips.add(String.valueOf(ipArray.get(i)));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The first server that returns a non-empty list ends the search.
                            if (ips != null && !ips.isEmpty()) {
                                return ips;
                            }
                        }
                    } catch (Exception e) {
                        UpgradeLog.error("HttpDnsUtils", e.getMessage());
                    }
                    attempt++;
                    index = (index + 1) % size;
                }
            }
        }
        // Reached when no server list exists or every server failed.
        return null;
    }
}
