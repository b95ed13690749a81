/*
 * Builds the collector's endpoint URLs once, in a static initializer that runs when the class is
 * first loaded. Hosts come from Base64-encoded constants. The choice depends on whether the
 * adapter reports an overseas build and, for overseas builds, on country code IN or RU. For the
 * upload host only, a domain supplied through DomainManager's sources can replace the built-in
 * host. collectCrashUrl is derived from baseUrl, while browserUrl is built separately with a fixed
 * path. The fields are static and final, so whatever the adapter and domain manager report at load
 * time stays fixed.
 */
package com.vivo.ic.crashcollector.http;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.DomainManager;
import com.vivo.ic.crashcollector.utils.DomainRepo;
import com.vivo.ic.crashcollector.utils.OemDomainRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vivo.util.VLog;

public abstract class UrlConfig {
    public static final String baseUrl;
    public static final String browserUrl;
    public static final String collectCrashUrl;

    static {
        String str = "https://";
        String baseRegion;
        if (CrashFactory.getAdapter().isOversea()) {
            // This is the overseas default, so any country code other than IN and RU keeps this
            // host.
            baseRegion = new String(Base64.decode("YXNpYS1zdC1leGFwcHVwZ3JhZGUudml2b2dsb2JhbC5jb20=", 0));
            String jsCountry = CrashFactory.getAdapter().getCountryCode();
            if ("IN".equals(jsCountry)) {
                baseRegion = new String(Base64.decode("c3QtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0));
            } else if ("RU".equals(jsCountry)) {
                baseRegion = new String(Base64.decode("cnUtc3QtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0));
            }
            // A domain provided by the registered sources replaces the built-in one
            DomainManager manager = DomainManager.getInstance();
            // Holds the manager's monitor while it reads its source map and, if needed, creates
            // and fills it.
            synchronized (manager) {
                if (manager.context == null) {
                    // Without a context the override step is skipped and only logged, so the
                    // built-in host chosen above stays in use.
                    VLog.e("CrashSDK ".concat("m"), "ctx is null when getDomain");
                } else if (!TextUtils.isEmpty("CrashSDK_send_domain_key")) {
                    if (manager.domainSources == null) {
                        manager.domainSources = new HashMap<>();
                    }
                    CrashLog.debug("m", "test: domain repo size:" + manager.domainSources.size());
                    // Sources are created lazily, once per package key, and cached in the map, so
                    // later lookups reuse the same repository.
                    List sources = (List) manager.domainSources.get("com.vivo.ic.crashcollector");
                    if (sources == null) {
                        ArrayList newSources = new ArrayList<>();
                        sources = newSources;
                        newSources.add(new OemDomainRepo(manager, "com.vivo.ic.crashcollector"));
                        manager.domainSources.put("com.vivo.ic.crashcollector", sources);
                    }
                    String strDomain = null;
                    // The first enabled source that returns a non-empty domain wins, so the
                    // repositories are asked in order. Ones without a domain file are skipped.
                    for (DomainRepo source : (List<DomainRepo>) sources) {
                        // A source whose locate returns false is not asked for a domain at all.
                        if (!source.locate()) {
                            continue;
                        }
                        strDomain = source.getSendDomain();
                        if (!TextUtils.isEmpty(strDomain)) {
                            break;
                        }
                    }
                    // A null result becomes an empty string, so only a real non-empty domain
                    // reaches the assignment below.
                    if (TextUtils.isEmpty(strDomain)) {
                        strDomain = "";
                    }
                    if (!TextUtils.isEmpty(strDomain) && !"".equals(strDomain)) {
                        // Any non-empty domain from a source replaces the host picked by country
                        // code.
                        baseRegion = strDomain;
                    }
                } else {
                    VLog.e("CrashSDK ".concat("m"), "key is empty");
                }
            }
        } else {
            baseRegion = new String(Base64.decode("c3RhcHB1cGdyYWRlLnZpdm8uY29tLmNu", 0));
        }
        baseUrl = str + baseRegion;
        String strRegion = "https://";
        String str2;
        // Uses the same region and country choice as above but for the browser host, and no domain
        // override applies here.
        if (CrashFactory.getAdapter().isOversea()) {
            str2 = new String(Base64.decode("YXNpYS1icm93c2VycGxhdC52aXZvZ2xvYmFsLmNvbQ==", 0));
            String strCountry = CrashFactory.getAdapter().getCountryCode();
            if ("IN".equals(strCountry)) {
                str2 = new String(Base64.decode("YnJvd3NlcnBsYXQudml2b2dsb2JhbC5jb20=", 0));
            } else if ("RU".equals(strCountry)) {
                str2 = new String(Base64.decode("cnUtYnJvd3NlcnBsYXQudml2b2dsb2JhbC5jb20=", 0));
            }
        } else {
            str2 = new String(Base64.decode("YnJvd3NlcnBsYXQudml2by5jb20uY24=", 0));
        }
        browserUrl = strRegion + str2 + "/v1/get.do";
        // This URL reuses baseUrl, so a domain override from the sources also redirects crash
        // uploads.
        collectCrashUrl = baseUrl + "/collectCrash";
    }
}
