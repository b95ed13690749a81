/*
 * Turns the device's coordinates into a street address, with caching at each step. getLngAndLat
 * takes either the last known fix or a single network update, stores the longitude and latitude
 * strings in WalletStore, and reuses them for five seconds. getLngLat and getLocationJson wrap
 * that lookup. convertAddress checks an in-memory last address, and optionally one read from
 * WalletStore, against age and distance limits, and otherwise calls Geocoder and saves the new
 * result to both. getAddressJson and its variants feed convertAddress from getLngLat and serialize
 * the Address with Gson, and most methods first ask PatchProxy, returning its result when
 * isSupported is set.
 */
package com.vivo.wallet.resources.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import analytics.DataReporter;
import thread2.ThreadUtils;

public class GeoUtils {
    private static final String TAG = "GeoUtils";
    /**
     * Coordinates handed out whenever no real fix is available, ordered longitude then latitude
     * like every array this class produces. convertAddress treats these zero values as unusable
     * and returns null for them.
     */
    private static final String[] DEFAULT_LNG_LAT = {"0.0", "0.0"};
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last address loaded from WalletStore, filled lazily on the first disk-enabled lookup that
     * finds no in-memory address; diskAddressTime, diskLat and diskLng belong with it.
     */
    private static Address diskAddress;
    private static long diskAddressTime;
    private static double diskLat;
    private static double diskLng;
    /**
     * Most recent Geocoder result with its coordinates and timestamp, written only after a
     * successful lookup in convertAddress and also saved under the LAST_ADDRESS keys.
     */
    private static Address lastAddress;
    private static long lastAddressTime;
    private static double lastLat;
    private static double lastLng;

    /**
     * Receives a two-element array of longitude then latitude strings: a real fix, the cached
     * values or DEFAULT_LNG_LAT.
     */
    public interface LocationCallback {
        void onLngLatResult(String[] strArr);
    }

    /**
     * Haversine great-circle distance in kilometres, scaled by the 6371 km mean Earth radius.
     * Example: two points 0.01 degrees of latitude apart on the same meridian give about 1.11.
     */
    private static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(lat1), new Double(lng1), new Double(lat2), new Double(lng2)}, null, changeQuickRedirect, true, 12004, new Class[]{Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        double lat2Rad = Math.toRadians(lat2 - lat1);
        double lng2Rad = Math.toRadians(lng2 - lng1);
        // a is the squared half-chord between the points; the atan2 form used next stays
        // numerically stable for very short distances.
        double a = (Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(lng2Rad / 2.0d), 2.0d)) + Math.pow(Math.sin(lat2Rad / 2.0d), 2.0d);
        double distance = 2.0d * Math.atan2(Math.sqrt(a), Math.sqrt(1.0d - a)) * 6371.0d;
        LogUtils2.i(TAG, "calculateDistance, distance = " + distance);
        return distance;
    }

    public static String getLocationJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11997, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With the privacy lock on, an empty string is returned instead of JSON, so callers must
        // handle "" as well as an object with no properties.
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        // Uses the synchronous path of getLngAndLat, so the result is a last known fix, the
        // five-second cache or the defaults; the defaults produce
        // {"longitude":"0.0","latitude":"0.0"}.
        String[] LocationJson = getLngLat();
        JsonObject json = new JsonObject();
        if (LocationJson != null && LocationJson.length > 1) {
            json.addProperty("longitude", LocationJson[0]);
            json.addProperty("latitude", LocationJson[1]);
        }
        return json.toString();
    }

    /**
     * With isDelayRefresh false the last known location is read and returned, and the callback is
     * not called on that branch. With isDelayRefresh true a single network update is requested,
     * the real result reaches only the callback, and the method itself returns DEFAULT_LNG_LAT.
     * The cache branch, a missing LocationManager, errors and failed checks both notify the
     * callback and return a value.
     */
    @SuppressLint({"MissingPermission"})
    public static String[] getLngAndLat(boolean isDelayRefresh, final LocationCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isDelayRefresh ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 11996, new Class[]{Boolean.TYPE, LocationCallback.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // A lookup is attempted only with a context, no privacy lock, location on in settings, and
        // fine or coarse permission granted (0 is PERMISSION_GRANTED); otherwise the defaults are
        // delivered below.
        if (BaseLib.getContext() != null && !VisitorModeManager.getInstance().isPrivacyLocked() && isLocationEnabled() && (ContextCompat.checkSelfPermission(BaseLib.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(BaseLib.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            try {
                long currentTime = System.currentTimeMillis();
                // Within 5 seconds of the last lookup the cached coordinates are reused
                if (currentTime - WalletStore.getLong("com.vivo.wallet.spkey.ADDRESS_LAST_TIME_SP_KEY", 0L, true) > 5000) {
                    // The timestamp is written before the lookup starts. A second call within five
                    // seconds therefore takes the cache branch even while a delayed request is
                    // pending, and it gets the previous or default coordinates.
                    WalletStore.putLong("com.vivo.wallet.spkey.ADDRESS_LAST_TIME_SP_KEY", currentTime, true);
                    LocationManager lm = (LocationManager) BaseLib.getContext().getSystemService("location");
                    if (lm != null) {
                        if (isDelayRefresh) {
                            // One-element array so the anonymous timeout task and listener can
                            // share a mutable flag; once the task has set it, a late location
                            // update is ignored.
                            final boolean[] timeout = {false};
                            // Falls back to the default coordinates if no update arrives within 5 seconds
                            Runnable task = new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12007, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    timeout[0] = true;
                                    LogUtils2.i(GeoUtils.TAG, "requestSingleUpdate timeout, getLngAndLat from default");
                                    String[] strArr = GeoUtils.getDefaultLngLat();
                                    WalletStore.putString("com.vivo.wallet.spkey.LONGITUDE_CACHE_SP_KEY", strArr[0], true);
                                    WalletStore.putString("com.vivo.wallet.spkey.LATITUDE_CACHE_SP_KEY", strArr[1], true);
                                    LocationCallback locationCallback = callback;
                                    if (locationCallback != null) {
                                        locationCallback.onLngLatResult(strArr);
                                    }
                                }
                            };
                            // Posted before the request, so the five-second timer is already
                            // running when requestSingleUpdate starts.
                            ThreadUtils.postDelayed(task, 5000L);
                            LocationListener singleListener = new LocationListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onLocationChanged(Location location) {
                                    if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12008, new Class[]{Location.class}, Void.TYPE).isSupported || timeout[0]) {
                                        return;
                                    }
                                    // Cancels the pending timeout so the defaults do not overwrite
                                    // the fresh coordinates stored just below.
                                    ThreadUtils.removeFromMainThread(task);
                                    String[] strArr = {String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())};
                                    WalletStore.putString("com.vivo.wallet.spkey.LONGITUDE_CACHE_SP_KEY", strArr[0], true);
                                    WalletStore.putString("com.vivo.wallet.spkey.LATITUDE_CACHE_SP_KEY", strArr[1], true);
                                    LogUtils2.i(GeoUtils.TAG, "getLngAndLat from requestSingleUpdate");
                                    LocationCallback locationCallback = callback;
                                    if (locationCallback != null) {
                                        locationCallback.onLngLatResult(strArr);
                                    }
                                }

                                @Override
                                public void onProviderDisabled(@NonNull String provider) {
                                }

                                @Override
                                public void onProviderEnabled(@NonNull String provider) {
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                }
                            };
                            // The update is delivered on the main looper. Only the network
                            // provider is asked here, unlike the synchronous branch, which prefers
                            // GPS.
                            lm.requestSingleUpdate("network", singleListener, Looper.getMainLooper());
                        } else {
                            // GPS is preferred when its provider is enabled. A null fix falls back
                            // to the network provider's last location and then to DEFAULT_LNG_LAT,
                            // and whichever wins is cached.
                            Location location = lm.isProviderEnabled("gps") ? lm.getLastKnownLocation("gps") : null;
                            if (location == null) {
                                location = lm.getLastKnownLocation("network");
                            }
                            LogUtils2.i(TAG, "getLngAndLat from lastKnownLocation");
                            String[] lngLat = location == null ? DEFAULT_LNG_LAT : new String[]{String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())};
                            WalletStore.putString("com.vivo.wallet.spkey.LONGITUDE_CACHE_SP_KEY", lngLat[0], true);
                            WalletStore.putString("com.vivo.wallet.spkey.LATITUDE_CACHE_SP_KEY", lngLat[1], true);
                            return lngLat;
                        }
                    } else {
                        LocationCallback locationCallback = callback;
                        if (locationCallback != null) {
                            locationCallback.onLngLatResult(DEFAULT_LNG_LAT);
                        }
                    }
                } else {
                    // Reads the coordinates stored by the previous lookup, falling back to "0.0"
                    // for each missing key.
                    String[] location2 = {WalletStore.getString("com.vivo.wallet.spkey.LONGITUDE_CACHE_SP_KEY", DEFAULT_LNG_LAT[0], true), WalletStore.getString("com.vivo.wallet.spkey.LATITUDE_CACHE_SP_KEY", DEFAULT_LNG_LAT[1], true)};
                    if (callback != null) {
                        callback.onLngLatResult(location2);
                    }
                    LogUtils2.i(TAG, "getLngAndLat from cache");
                    return location2;
                }
            } catch (Exception e) {
                // Any exception from the location calls or the store ends with the defaults being
                // both delivered and returned.
                LogUtils2.e(TAG, "getLngAndLat error: " + e.getMessage());
                if (callback != null) {
                    callback.onLngLatResult(DEFAULT_LNG_LAT);
                }
            }
            return DEFAULT_LNG_LAT;
        }
        if (callback != null) {
            callback.onLngLatResult(DEFAULT_LNG_LAT);
        }
        LogUtils2.i(TAG, "permission check invalid, getLngAndLat from default");
        return DEFAULT_LNG_LAT;
    }

    /**
     * Gives the anonymous timeout task access to the defaults; it returns the shared array itself.
     */
    static String[] getDefaultLngLat() {
        return DEFAULT_LNG_LAT;
    }

    /**
     * A secure location_mode value of 0 counts as location switched off, and 0 is also the default
     * when the setting is absent; any other mode counts as enabled.
     */
    public static boolean isLocationEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11993, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ContentResolver resolver = BaseLib.getContext().getContentResolver();
        int locationMode = Settings.Secure.getInt(resolver, "location_mode", 0);
        LogUtils2.i(TAG, "locationMode=" + locationMode);
        return locationMode != 0;
    }

    /**
     * Opens the system location settings screen, but only when ActivityUtils reports the context
     * as alive.
     */
    public static void openLocationSettings(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11994, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtils.isContextAlive(context)) {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            context.startActivity(intent);
        }
    }

    /**
     * Returns 0.0 for null or malformed input instead of throwing. Because convertAddress rejects
     * zero, a string such as "abc" ends the lookup with a null address, the same way the defaults
     * do.
     */
    private static double parseCoordinate(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 12006, new Class[]{String.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            LogUtils2.w(TAG, e.getMessage());
            return 0.0d;
        }
    }

    /**
     * Synchronous lookup with no callback, so only the non-delayed branch of getLngAndLat applies.
     */
    public static String[] getLngLat() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11995, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        return getLngAndLat(false, null);
    }

    /**
     * A cacheDistance of 0 skips both caches, so each call reaches Geocoder, though a successful
     * result still refreshes the in-memory and stored last address.
     */
    public static Address convertAddressNoCache(String lat, String lgt, String flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lat, lgt, flag}, null, changeQuickRedirect, true, 12001, new Class[]{String.class, String.class, String.class}, Address.class);
        if (proxy.isSupported) {
            return (Address) proxy.result;
        }
        return convertAddress(lat, lgt, 0, flag, false);
    }

    /**
     * Uses the in-memory cache within the given distance, but never the copy read from
     * WalletStore.
     */
    public static String getAddressJsonNoDisk(int cacheDistance, String flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(cacheDistance), flag}, null, changeQuickRedirect, true, 11999, new Class[]{Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getAddressJson(cacheDistance, flag, false);
    }

    /**
     * A distance of 0 means no caching, so each call geocodes again.
     */
    public static String getAddressJsonByFlag(String flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 11998, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getAddressJsonNoDisk(0, flag);
    }

    /**
     * Returns "" when privacy-locked, when coordinates are missing or when convertAddress yields
     * null; otherwise it returns the Gson serialization of the Address.
     */
    public static String getAddressJson(int cacheDistance, String flag, boolean isDiskCache) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(cacheDistance), flag, new Byte(isDiskCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12000, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        String[] lngAndLat = getLngLat();
        String addressJson = "";
        if (lngAndLat != null && lngAndLat.length >= 2) {
            // The array holds longitude first, so index 1 goes to the lat parameter.
            Address address = convertAddress(lngAndLat[1], lngAndLat[0], cacheDistance, flag, isDiskCache);
            if (address != null) {
                addressJson = new Gson().toJson(address);
            }
            return addressJson;
        }
        return "";
    }

    /**
     * A cacheDistance of 0 or below bypasses caching. A value of 1000 or more returns any
     * unexpired cached address wherever it was taken, and values in between act as a radius in
     * kilometres compared with calculateDistance. Geocoder is called only when no cached value
     * qualifies, and a successful call updates both the memory cache and the store.
     */
    public static Address convertAddress(String lat, String lgt, int cacheDistance, String flag, boolean isDisk) {
        boolean z;
        Address tempAddress;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lat, lgt, new Integer(cacheDistance), flag, new Byte(isDisk ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12003, new Class[]{String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Address.class);
        if (proxy.isSupported) {
            return (Address) proxy.result;
        }
        boolean z2 = true;
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lgt)) {
            LogUtils2.i(TAG, "convertAddress lat or lgt is empty");
            return null;
        }
        double dLat = parseCoordinate(lat);
        double dLgt = parseCoordinate(lgt);
        // Zero counts as no coordinate, so DEFAULT_LNG_LAT and unparsable strings return null
        // without a geocoding call.
        if (dLat == 0.0d || dLgt == 0.0d) {
            LogUtils2.i(TAG, "convertAddress lat or lgt is 0");
            return null;
        }
        LogUtils2.i(TAG, String.format("convertAddress, cacheDistance=%s, flag=%s, useDiskCache=%s", Integer.valueOf(cacheDistance), flag, Boolean.valueOf(isDisk)));
        boolean isCacheExpired = false;
        boolean cacheDistanceOverflow = false;
        boolean hasCache = false;
        if (cacheDistance > 0) {
            tempAddress = lastAddress;
            double tempLat = lastLat;
            double tempLng = lastLng;
            long tempTime = lastAddressTime;
            // The store is consulted only when no address is held in memory; after any successful
            // lookup in this process the memory copy takes over.
            if (isDisk && tempAddress == null) {
                try {
                    // While diskAddress is null, diskAddressTime is read on every call, and the
                    // parcel and coordinates load only when that time is positive. A null parcel
                    // leaves diskAddress null, so the read is retried on the next call.
                    if (diskAddress == null && (diskAddressTime = WalletStore.getLong("com.vivo.wallet.spkey.LAST_ADDRESS_TIME_SP_KEY", 0L, true)) > 0) {
                        LogUtils2.i(TAG, "convertAddress, init last address from disk");
                        diskAddress = WalletStore.getParcelable("com.vivo.wallet.spkey.LAST_ADDRESS_PARCEL_SP_KEY", null, Address.class, true);
                        diskLat = parseCoordinate(WalletStore.getString("com.vivo.wallet.spkey.LAST_ADDRESS_LAT_SP_KEY", "", true));
                        diskLng = parseCoordinate(WalletStore.getString("com.vivo.wallet.spkey.LAST_ADDRESS_LGT_SP_KEY", "", true));
                    }
                    tempAddress = diskAddress;
                    tempLat = diskLat;
                    tempLng = diskLng;
                    tempTime = diskAddressTime;
                } catch (Exception e) {
                    LogUtils2.w(TAG, "convertAddress, get lastAddressFromDisk error. " + e.getMessage());
                }
            }
            if (tempAddress != null) {
                hasCache = true;
            }
            // Cached addresses older than seven days count as expired
            long duration = System.currentTimeMillis() - tempTime;
            // A negative duration catches a timestamp in the future, for example after the clock
            // moves back. With no cache, tempTime is 0, so the duration is huge and the cache
            // counts as expired.
            if (duration < 0 || duration > 604800000) {
                z = true;
            } else {
                z = false;
            }
            isCacheExpired = z;
            LogUtils2.i(TAG, String.format("convertAddress, hasCacheData:%s, last address expired:%s", Boolean.valueOf(hasCache), Boolean.valueOf(isCacheExpired)));
            if (hasCache && !isCacheExpired) {
                if (cacheDistance >= 1000) {
                    LogUtils2.i(TAG, "convertAddress, return address from force cache");
                    return tempAddress;
                }
                // Example: a cached point at 30.00, 120.00 and a new point at 30.01, 120.00 are
                // about 1.11 km apart. With cacheDistance 2 the cached address is returned; with 1
                // a new lookup follows.
                double distance = calculateDistance(dLat, dLgt, tempLat, tempLng);
                if (distance <= cacheDistance) {
                    z2 = false;
                }
                cacheDistanceOverflow = z2;
                if (!cacheDistanceOverflow) {
                    LogUtils2.i(TAG, "convertAddress, return address from distance cache");
                    return tempAddress;
                }
            }
        }
        // Reported only on the path that goes on to Geocoder, recording why the cache was not
        // used.
        reportConvertAddress(flag, cacheDistance, isDisk, hasCache, isCacheExpired, cacheDistanceOverflow);
        // Locale.CHINA sets the language of the returned address fields, and at most one result is
        // requested.
        Geocoder geo = new Geocoder(BaseLib.getContext(), Locale.CHINA);
        Address address = null;
        try {
            LogUtils2.i(TAG, "convertAddress, get address by geocoder getFromLocation api");
            List<Address> list = geo.getFromLocation(dLat, dLgt, 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address address2 = list.get(0);
            if (address2 == null) {
                LogUtils2.d(TAG, "convertAddress, geocoder parses address that is null");
                return null;
            }
            LogUtils2.i(TAG, "convertAddress, get address success, update address");
            // Only the memory fields change here; the disk fields keep the older copy, which is no
            // longer consulted once lastAddress is set.
            lastAddress = address2;
            lastLat = dLat;
            lastLng = dLgt;
            lastAddressTime = System.currentTimeMillis();
            WalletStore.putParcelable("com.vivo.wallet.spkey.LAST_ADDRESS_PARCEL_SP_KEY", lastAddress, true);
            WalletStore.putString("com.vivo.wallet.spkey.LAST_ADDRESS_LAT_SP_KEY", String.valueOf(lastLat), true);
            WalletStore.putString("com.vivo.wallet.spkey.LAST_ADDRESS_LGT_SP_KEY", String.valueOf(lastLng), true);
            WalletStore.putLong("com.vivo.wallet.spkey.LAST_ADDRESS_TIME_SP_KEY", lastAddressTime, true);
            return address2;
        } catch (Exception e2) {
            LogUtils2.e(TAG, "convertAddress error. " + e2.getMessage());
            // address is still null here, so any Geocoder failure yields null.
            return address;
        }
    }

    /**
     * Sends one analytics event for each cache miss. Booleans are encoded as "1" or "0", and a
     * null flag becomes "" so the map holds no null values.
     */
    private static void reportConvertAddress(String flag, int cacheDistance, boolean isDisk, boolean hasCache, boolean cacheExpired, boolean cacheDistanceOverflow) {
        if (PatchProxy.proxy(new Object[]{flag, new Integer(cacheDistance), new Byte(isDisk ? (byte) 1 : (byte) 0), new Byte(hasCache ? (byte) 1 : (byte) 0), new Byte(cacheExpired ? (byte) 1 : (byte) 0), new Byte(cacheDistanceOverflow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12005, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (flag == null) {
            flag = "";
        }
        map.put("flag", flag);
        map.put("cacheDistance", String.valueOf(cacheDistance));
        map.put("useDiskCache", isDisk ? "1" : "0");
        map.put("hasCacheData", hasCache ? "1" : "0");
        map.put("cacheDataExpired", cacheExpired ? "1" : "0");
        map.put("cacheDataFaraway", cacheDistanceOverflow ? "1" : "0");
        LogUtils2.i(TAG, "reportConvertAddress, map: " + new Gson().toJson(map));
        DataReporter.trackSingleEvent("00671|033", String.valueOf(System.currentTimeMillis()), "0", map);
    }
}
