/*
 * Wraps one Android system WebSettings object and forwards each call of the library's own
 * WebSettings API to it. Booleans, ints, longs and strings pass straight through in both
 * directions. Enum-typed settings (zoom density, layout algorithm, text size, plugin state, render
 * priority) are translated constant by constant between the two enum families with switch
 * statements. Every overridden method checks the wrapped reference before use, so a null reference
 * turns setters into no-ops and getters into fixed fallbacks. The adapter keeps no state besides
 * that one reference, and its calls need no particular order.
 */
package com.vivo.ic.multiwebview.multi.sys;

import com.vivo.ic.webkit.WebSettings;

/**
 * Exposes the system {@link android.webkit.WebSettings} through the {@link WebSettings} API.
 * Without wrapped settings, setters do nothing and getters return defaults.
 */
public class WebSettingsAndroidAdapter extends WebSettings {
    /**
     * The adapter's only state. It is package-private and not final, and each overridden method
     * reads it afresh and tests it for null before any use, so a null here never throws inside
     * this class.
     */
    android.webkit.WebSettings mWebSettings;

    /**
     * Stores the given reference as it is, with no null check. A null argument still yields a
     * usable adapter, whose every call then takes the fallback path.
     */
    public WebSettingsAndroidAdapter(android.webkit.WebSettings webSettings) {
        mWebSettings = webSettings;
    }

    /**
     * Returns the wrapped flag when present, else false. A false result, here or from any boolean
     * getter below, does not show whether settings are wrapped, because the wrapped object can
     * also answer false.
     */
    @Override
    public boolean enableSmoothTransition() {
        if (mWebSettings != null) {
            return mWebSettings.enableSmoothTransition();
        }
        return false;
    }

    @Override
    public boolean getAllowContentAccess() {
        if (mWebSettings != null) {
            return mWebSettings.getAllowContentAccess();
        }
        return false;
    }

    @Override
    public boolean getAllowFileAccess() {
        if (mWebSettings != null) {
            return mWebSettings.getAllowFileAccess();
        }
        return false;
    }

    @Override
    public boolean getAllowFileAccessFromFileURLs() {
        if (mWebSettings != null) {
            return mWebSettings.getAllowFileAccessFromFileURLs();
        }
        return false;
    }

    @Override
    public boolean getAllowUniversalAccessFromFileURLs() {
        if (mWebSettings != null) {
            return mWebSettings.getAllowUniversalAccessFromFileURLs();
        }
        return false;
    }

    /**
     * Passes through the wrapped answer; false is only the fallback used when nothing is wrapped.
     */
    @Override
    public boolean getBlockNetworkImage() {
        if (mWebSettings != null) {
            return mWebSettings.getBlockNetworkImage();
        }
        return false;
    }

    @Override
    public boolean getBlockNetworkLoads() {
        if (mWebSettings != null) {
            return mWebSettings.getBlockNetworkLoads();
        }
        return false;
    }

    @Override
    public boolean getBuiltInZoomControls() {
        if (mWebSettings != null) {
            return mWebSettings.getBuiltInZoomControls();
        }
        return false;
    }

    /**
     * Int getters in this class fall back to 0. That zero is just the int default and is not
     * matched against any cache-mode constant here, so a caller cannot tell a missing wrapper from
     * a genuine 0 answer.
     */
    @Override
    public int getCacheMode() {
        if (mWebSettings != null) {
            return mWebSettings.getCacheMode();
        }
        return 0;
    }

    /**
     * String getters return the wrapped result unchanged, whatever it is. Only the fallback is
     * fixed: an empty string rather than null.
     */
    @Override
    public String getCursiveFontFamily() {
        if (mWebSettings != null) {
            return mWebSettings.getCursiveFontFamily();
        }
        return "";
    }

    @Override
    public boolean getDatabaseEnabled() {
        if (mWebSettings != null) {
            return mWebSettings.getDatabaseEnabled();
        }
        return false;
    }

    /**
     * Returns the wrapped path unchanged; the empty-string fallback applies only when nothing is
     * wrapped.
     */
    @Override
    public String getDatabasePath() {
        if (mWebSettings != null) {
            return mWebSettings.getDatabasePath();
        }
        return "";
    }

    @Override
    public int getDefaultFixedFontSize() {
        if (mWebSettings != null) {
            return mWebSettings.getDefaultFixedFontSize();
        }
        return 0;
    }

    @Override
    public int getDefaultFontSize() {
        if (mWebSettings != null) {
            return mWebSettings.getDefaultFontSize();
        }
        return 0;
    }

    @Override
    public String getDefaultTextEncodingName() {
        if (mWebSettings != null) {
            return mWebSettings.getDefaultTextEncodingName();
        }
        return "";
    }

    /**
     * Translates the system zoom density into the library's enum by matching constant names: FAR
     * to FAR, MEDIUM to MEDIUM, CLOSE to CLOSE.
     */
    @Override
    public ZoomDensity getDefaultZoom() {
        if (mWebSettings != null) {
            android.webkit.WebSettings.ZoomDensity zoomDensity = mWebSettings.getDefaultZoom();
            // Switching on a null enum reference throws NullPointerException in Java, so a null
            // answer from the system is replaced first. For example, a null result ends up
            // returned as the library's CLOSE.
            if (zoomDensity == null) {
                zoomDensity = android.webkit.WebSettings.ZoomDensity.CLOSE;
            }
            // There is no default branch. A system constant not named in these cases leaves the
            // switch and reaches the final return, so the caller gets CLOSE for it too.
            switch (zoomDensity) {
                case FAR:
                    return WebSettings.ZoomDensity.FAR;
                case MEDIUM:
                    return WebSettings.ZoomDensity.MEDIUM;
                case CLOSE:
                    return WebSettings.ZoomDensity.CLOSE;
            }
        }
        // Shared exit for two cases: nothing is wrapped, or the system constant matched none of
        // the cases.
        return WebSettings.ZoomDensity.CLOSE;
    }

    /**
     * The int is returned unchanged; this class does not interpret which menu items it marks.
     */
    @Override
    public int getDisabledActionModeMenuItems() {
        if (mWebSettings != null) {
            return mWebSettings.getDisabledActionModeMenuItems();
        }
        return 0;
    }

    @Override
    public boolean getDisplayZoomControls() {
        if (mWebSettings != null) {
            return mWebSettings.getDisplayZoomControls();
        }
        return false;
    }

    @Override
    public boolean getDomStorageEnabled() {
        if (mWebSettings != null) {
            return mWebSettings.getDomStorageEnabled();
        }
        return false;
    }

    @Override
    public String getFantasyFontFamily() {
        if (mWebSettings != null) {
            return mWebSettings.getFantasyFontFamily();
        }
        return "";
    }

    @Override
    public String getFixedFontFamily() {
        if (mWebSettings != null) {
            return mWebSettings.getFixedFontFamily();
        }
        return "";
    }

    @Override
    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        if (mWebSettings != null) {
            return mWebSettings.getJavaScriptCanOpenWindowsAutomatically();
        }
        return false;
    }

    @Override
    public boolean getJavaScriptEnabled() {
        if (mWebSettings != null) {
            return mWebSettings.getJavaScriptEnabled();
        }
        return false;
    }

    /**
     * Same pattern as the zoom getter, but NORMAL serves as both the null replacement and the
     * fallback. Each of the four system constants in the cases maps to the library constant of the
     * same name, e.g. TEXT_AUTOSIZING to TEXT_AUTOSIZING.
     */
    @Override
    public LayoutAlgorithm getLayoutAlgorithm() {
        if (mWebSettings != null) {
            android.webkit.WebSettings.LayoutAlgorithm layoutAlgorithm =
                    mWebSettings.getLayoutAlgorithm();
            // Needed because a switch on null throws, so a null algorithm from the system is
            // reported as NORMAL.
            if (layoutAlgorithm == null) {
                layoutAlgorithm = android.webkit.WebSettings.LayoutAlgorithm.NORMAL;
            }
            switch (layoutAlgorithm) {
                case NARROW_COLUMNS:
                    return WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                case SINGLE_COLUMN:
                    return WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                case TEXT_AUTOSIZING:
                    return WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                case NORMAL:
                    return WebSettings.LayoutAlgorithm.NORMAL;
            }
        }
        // Reached when nothing is wrapped or when the system constant is outside the four cases.
        return WebSettings.LayoutAlgorithm.NORMAL;
    }

    @Override
    public boolean getLightTouchEnabled() {
        if (mWebSettings != null) {
            return mWebSettings.getLightTouchEnabled();
        }
        return false;
    }

    @Override
    public boolean getLoadWithOverviewMode() {
        if (mWebSettings != null) {
            return mWebSettings.getLoadWithOverviewMode();
        }
        return false;
    }

    @Override
    public boolean getLoadsImagesAutomatically() {
        if (mWebSettings != null) {
            return mWebSettings.getLoadsImagesAutomatically();
        }
        return false;
    }

    @Override
    public boolean getMediaPlaybackRequiresUserGesture() {
        if (mWebSettings != null) {
            return mWebSettings.getMediaPlaybackRequiresUserGesture();
        }
        return false;
    }

    /**
     * Passes the wrapped size through unchanged; the 0 fallback is indistinguishable from a real 0
     * answer.
     */
    @Override
    public int getMinimumFontSize() {
        if (mWebSettings != null) {
            return mWebSettings.getMinimumFontSize();
        }
        return 0;
    }

    @Override
    public int getMinimumLogicalFontSize() {
        if (mWebSettings != null) {
            return mWebSettings.getMinimumLogicalFontSize();
        }
        return 0;
    }

    /**
     * The mode int is returned as the system gives it; no translation to library constants happens
     * here.
     */
    @Override
    public int getMixedContentMode() {
        if (mWebSettings != null) {
            return mWebSettings.getMixedContentMode();
        }
        return 0;
    }

    @Override
    public boolean getOffscreenPreRaster() {
        if (mWebSettings != null) {
            return mWebSettings.getOffscreenPreRaster();
        }
        return false;
    }

    @Override
    public boolean getSafeBrowsingEnabled() {
        if (mWebSettings != null) {
            return mWebSettings.getSafeBrowsingEnabled();
        }
        return false;
    }

    @Override
    public String getSansSerifFontFamily() {
        if (mWebSettings != null) {
            return mWebSettings.getSansSerifFontFamily();
        }
        return "";
    }

    @Override
    public boolean getSaveFormData() {
        if (mWebSettings != null) {
            return mWebSettings.getSaveFormData();
        }
        return false;
    }

    @Override
    public boolean getSavePassword() {
        if (mWebSettings != null) {
            return mWebSettings.getSavePassword();
        }
        return false;
    }

    @Override
    public String getSerifFontFamily() {
        if (mWebSettings != null) {
            return mWebSettings.getSerifFontFamily();
        }
        return "";
    }

    @Override
    public String getStandardFontFamily() {
        if (mWebSettings != null) {
            return mWebSettings.getStandardFontFamily();
        }
        return "";
    }

    /**
     * The five cases cover NORMAL, LARGER, LARGEST, SMALLER and SMALLEST by name. For example, a
     * system LARGER is returned as the library's LARGER.
     */
    @Override
    public TextSize getTextSize() {
        if (mWebSettings != null) {
            android.webkit.WebSettings.TextSize textSize = mWebSettings.getTextSize();
            // Replaces null with NORMAL before the switch so that the switch cannot throw
            // NullPointerException.
            if (textSize == null) {
                textSize = android.webkit.WebSettings.TextSize.NORMAL;
            }
            switch (textSize) {
                case NORMAL:
                    return WebSettings.TextSize.NORMAL;
                case LARGER:
                    return WebSettings.TextSize.LARGER;
                case LARGEST:
                    return WebSettings.TextSize.LARGEST;
                case SMALLER:
                    return WebSettings.TextSize.SMALLER;
                case SMALLEST:
                    return WebSettings.TextSize.SMALLEST;
            }
        }
        // Fallback for no wrapped settings and for any system constant outside the five cases.
        return WebSettings.TextSize.NORMAL;
    }

    /**
     * Returns the wrapped zoom value unchanged. As with the other int getters, 0 comes back only
     * when nothing is wrapped.
     */
    @Override
    public int getTextZoom() {
        if (mWebSettings != null) {
            return mWebSettings.getTextZoom();
        }
        return 0;
    }

    @Override
    public boolean getUseWideViewPort() {
        if (mWebSettings != null) {
            return mWebSettings.getUseWideViewPort();
        }
        return false;
    }

    /**
     * Returns the wrapped user agent unchanged, or an empty string when nothing is wrapped.
     */
    @Override
    public String getUserAgentString() {
        if (mWebSettings != null) {
            return mWebSettings.getUserAgentString();
        }
        return "";
    }

    /**
     * From here on, setters hand their argument to the wrapped object without checking or changing
     * it in this class. The only guard is the null test on the wrapped reference.
     */
    @Override
    public void setAllowContentAccess(boolean allow) {
        if (mWebSettings != null) {
            mWebSettings.setAllowContentAccess(allow);
        }
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        if (mWebSettings != null) {
            mWebSettings.setAllowFileAccess(allow);
        }
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setAppCacheEnabled(flag);
        }
    }

    /**
     * The long size is forwarded as given; this adapter rejects neither zero nor negative values.
     */
    @Override
    public void setAppCacheMaxSize(long appCacheMaxSize) {
        if (mWebSettings != null) {
            mWebSettings.setAppCacheMaxSize(appCacheMaxSize);
        }
    }

    /**
     * The path string is forwarded unchanged, null included; this class does not replace it.
     */
    @Override
    public void setAppCachePath(String appCachePath) {
        if (mWebSettings != null) {
            mWebSettings.setAppCachePath(appCachePath);
        }
    }

    @Override
    public void setBlockNetworkImage(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setBlockNetworkImage(flag);
        }
    }

    @Override
    public void setBlockNetworkLoads(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setBlockNetworkLoads(flag);
        }
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        if (mWebSettings != null) {
            mWebSettings.setBuiltInZoomControls(enabled);
        }
    }

    /**
     * The mode goes to the system settings unchanged, with no range check or mapping here. The
     * caller's int must therefore already be a value the system settings accept.
     */
    @Override
    public void setCacheMode(int mode) {
        if (mWebSettings != null) {
            mWebSettings.setCacheMode(mode);
        }
    }

    @Override
    public void setCursiveFontFamily(String font) {
        if (mWebSettings != null) {
            mWebSettings.setCursiveFontFamily(font);
        }
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setDatabaseEnabled(flag);
        }
    }

    /**
     * Forwards the path unchanged; getDatabasePath above reads it back through the same wrapped
     * object.
     */
    @Override
    public void setDatabasePath(String databasePath) {
        if (mWebSettings != null) {
            mWebSettings.setDatabasePath(databasePath);
        }
    }

    @Override
    public void setDefaultFixedFontSize(int size) {
        if (mWebSettings != null) {
            mWebSettings.setDefaultFixedFontSize(size);
        }
    }

    @Override
    public void setDefaultFontSize(int size) {
        if (mWebSettings != null) {
            mWebSettings.setDefaultFontSize(size);
        }
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        if (mWebSettings != null) {
            mWebSettings.setDefaultTextEncodingName(encoding);
        }
    }

    /**
     * Converts the library's enum to the system's. A null argument is treated as CLOSE, so
     * setDefaultZoom(null) sets the system zoom to CLOSE rather than leaving it alone.
     */
    @Override
    public void setDefaultZoom(ZoomDensity zoom) {
        if (mWebSettings != null) {
            if (zoom == null) {
                zoom = ZoomDensity.CLOSE;
            }
            // There is no default branch. Any library constant other than FAR, CLOSE or MEDIUM
            // makes no call, and the wrapped zoom stays as it was.
            switch (zoom) {
                case FAR:
                    mWebSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
                    break;
                case CLOSE:
                    mWebSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.CLOSE);
                    break;
                case MEDIUM:
                    mWebSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.MEDIUM);
                    break;
            }
        }
    }

    /**
     * The int is forwarded unchanged; the adapter does not decode which items it selects.
     */
    @Override
    public void setDisabledActionModeMenuItems(int menuItems) {
        if (mWebSettings != null) {
            mWebSettings.setDisabledActionModeMenuItems(menuItems);
        }
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        if (mWebSettings != null) {
            mWebSettings.setDisplayZoomControls(enabled);
        }
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setDomStorageEnabled(flag);
        }
    }

    /**
     * Pairs with enableSmoothTransition at the top of the class, whose name lacks the get prefix.
     */
    @Override
    public void setEnableSmoothTransition(boolean enable) {
        if (mWebSettings != null) {
            mWebSettings.setEnableSmoothTransition(enable);
        }
    }

    @Override
    public void setFantasyFontFamily(String font) {
        if (mWebSettings != null) {
            mWebSettings.setFantasyFontFamily(font);
        }
    }

    @Override
    public void setFixedFontFamily(String font) {
        if (mWebSettings != null) {
            mWebSettings.setFixedFontFamily(font);
        }
    }

    /**
     * Forwarded as a raw int with no mapping between constant sets, so the caller must pass a
     * value the system settings understand.
     */
    @Override
    public void setForceDark(int forceDark) {
        if (mWebSettings != null) {
            mWebSettings.setForceDark(forceDark);
        }
    }

    @Override
    public void setGeolocationDatabasePath(String databasePath) {
        if (mWebSettings != null) {
            mWebSettings.setGeolocationDatabasePath(databasePath);
        }
    }

    /**
     * Forwards the flag unchanged when settings are wrapped.
     */
    @Override
    public void setGeolocationEnabled(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setGeolocationEnabled(flag);
        }
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        }
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setJavaScriptEnabled(flag);
        }
    }

    /**
     * A null algorithm is treated as NORMAL. Each of the four library constants maps to the system
     * constant of the same name; for example, SINGLE_COLUMN sets the system's SINGLE_COLUMN.
     */
    @Override
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        if (mWebSettings != null) {
            if (algorithm == null) {
                algorithm = WebSettings.LayoutAlgorithm.NORMAL;
            }
            // There is no default branch, so a library constant outside these four cases results
            // in no call at all.
            switch (algorithm) {
                case NARROW_COLUMNS:
                    mWebSettings.setLayoutAlgorithm(
                            android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    break;
                case SINGLE_COLUMN:
                    mWebSettings.setLayoutAlgorithm(
                            android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    break;
                case TEXT_AUTOSIZING:
                    mWebSettings.setLayoutAlgorithm(
                            android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    break;
                case NORMAL:
                    mWebSettings.setLayoutAlgorithm(
                            android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
                    break;
            }
        }
    }

    @Override
    public void setLightTouchEnabled(boolean enabled) {
        if (mWebSettings != null) {
            mWebSettings.setLightTouchEnabled(enabled);
        }
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        if (mWebSettings != null) {
            mWebSettings.setLoadWithOverviewMode(overview);
        }
    }

    @Override
    public void setLoadsImagesAutomatically(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setLoadsImagesAutomatically(flag);
        }
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        if (mWebSettings != null) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(require);
        }
    }

    @Override
    public void setMinimumFontSize(int size) {
        if (mWebSettings != null) {
            mWebSettings.setMinimumFontSize(size);
        }
    }

    @Override
    public void setMinimumLogicalFontSize(int size) {
        if (mWebSettings != null) {
            mWebSettings.setMinimumLogicalFontSize(size);
        }
    }

    /**
     * The mode int is forwarded unchanged and not translated. getMixedContentMode reads it back
     * the same way.
     */
    @Override
    public void setMixedContentMode(int mode) {
        if (mWebSettings != null) {
            mWebSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public void setNeedInitialFocus(boolean flag) {
        if (mWebSettings != null) {
            mWebSettings.setNeedInitialFocus(flag);
        }
    }

    @Override
    public void setOffscreenPreRaster(boolean enabled) {
        if (mWebSettings != null) {
            mWebSettings.setOffscreenPreRaster(enabled);
        }
    }

    /**
     * Handles null differently from the other enum setters: a null state is ignored rather than
     * replaced by a default. setPluginState(null) therefore makes no call, and the wrapped plugin
     * state stays as it was. For example, ON_DEMAND maps to the system's ON_DEMAND.
     */
    @Override
    public void setPluginState(PluginState state) {
        if (mWebSettings != null && state != null) {
            // No default branch here either: an unlisted constant makes no call.
            switch (state) {
                case ON:
                    mWebSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
                    break;
                case OFF:
                    mWebSettings.setPluginState(android.webkit.WebSettings.PluginState.OFF);
                    break;
                case ON_DEMAND:
                    mWebSettings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);
                    break;
            }
        }
    }

    /**
     * A null priority becomes NORMAL before the switch. NORMAL, LOW and HIGH map to the system
     * constants of the same names; for example, HIGH sets the system's HIGH.
     */
    @Override
    public void setRenderPriority(RenderPriority priority) {
        if (mWebSettings != null) {
            if (priority == null) {
                priority = WebSettings.RenderPriority.NORMAL;
            }
            // With no default branch, any library constant other than these three makes no call.
            switch (priority) {
                case NORMAL:
                    mWebSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.NORMAL);
                    break;
                case LOW:
                    mWebSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.LOW);
                    break;
                case HIGH:
                    mWebSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
                    break;
            }
        }
    }

    /**
     * Forwards the flag unchanged; getSafeBrowsingEnabled reads it back with a false fallback.
     */
    @Override
    public void setSafeBrowsingEnabled(boolean enable) {
        if (mWebSettings != null) {
            mWebSettings.setSafeBrowsingEnabled(enable);
        }
    }

    @Override
    public void setSansSerifFontFamily(String font) {
        if (mWebSettings != null) {
            mWebSettings.setSansSerifFontFamily(font);
        }
    }

    @Override
    public void setSaveFormData(boolean save) {
        if (mWebSettings != null) {
            mWebSettings.setSaveFormData(save);
        }
    }

    @Override
    public void setSavePassword(boolean save) {
        if (mWebSettings != null) {
            mWebSettings.setSavePassword(save);
        }
    }

    @Override
    public void setSerifFontFamily(String font) {
        if (mWebSettings != null) {
            mWebSettings.setSerifFontFamily(font);
        }
    }

    @Override
    public void setStandardFontFamily(String font) {
        if (mWebSettings != null) {
            mWebSettings.setStandardFontFamily(font);
        }
    }

    /**
     * Read back through supportMultipleWindows at the end of the class, not through a get-prefixed
     * method.
     */
    @Override
    public void setSupportMultipleWindows(boolean support) {
        if (mWebSettings != null) {
            mWebSettings.setSupportMultipleWindows(support);
        }
    }

    @Override
    public void setSupportZoom(boolean support) {
        if (mWebSettings != null) {
            mWebSettings.setSupportZoom(support);
        }
    }

    /**
     * A null text size becomes NORMAL, matching the getter's null replacement, so null going in
     * and null coming back both end as NORMAL. For example, SMALLEST sets the system's SMALLEST.
     */
    @Override
    public void setTextSize(TextSize textSize) {
        if (mWebSettings != null) {
            if (textSize == null) {
                textSize = WebSettings.TextSize.NORMAL;
            }
            // The five cases match the getter's five; there is no default branch, so any other
            // constant makes no call.
            switch (textSize) {
                case NORMAL:
                    mWebSettings.setTextSize(android.webkit.WebSettings.TextSize.NORMAL);
                    break;
                case LARGER:
                    mWebSettings.setTextSize(android.webkit.WebSettings.TextSize.LARGER);
                    break;
                case LARGEST:
                    mWebSettings.setTextSize(android.webkit.WebSettings.TextSize.LARGEST);
                    break;
                case SMALLER:
                    mWebSettings.setTextSize(android.webkit.WebSettings.TextSize.SMALLER);
                    break;
                case SMALLEST:
                    mWebSettings.setTextSize(android.webkit.WebSettings.TextSize.SMALLEST);
                    break;
            }
        }
    }

    /**
     * The zoom int is forwarded with no clamping here; getTextZoom returns whatever the wrapped
     * object then reports.
     */
    @Override
    public void setTextZoom(int textZoom) {
        if (mWebSettings != null) {
            mWebSettings.setTextZoom(textZoom);
        }
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        if (mWebSettings != null) {
            mWebSettings.setUseWideViewPort(use);
        }
    }

    /**
     * The string is forwarded unchanged, null included; the adapter does not substitute its
     * empty-string fallback here.
     */
    @Override
    public void setUserAgentString(String ua) {
        if (mWebSettings != null) {
            mWebSettings.setUserAgentString(ua);
        }
    }

    /**
     * Reads the flag set by setSupportMultipleWindows. It falls back to false, like the other
     * boolean getters.
     */
    @Override
    public boolean supportMultipleWindows() {
        if (mWebSettings != null) {
            return mWebSettings.supportMultipleWindows();
        }
        return false;
    }

    /**
     * Reads the flag set by setSupportZoom. It calls a different wrapped method from
     * getBuiltInZoomControls and getDisplayZoomControls, and falls back to false when nothing is
     * wrapped.
     */
    @Override
    public boolean supportZoom() {
        if (mWebSettings != null) {
            return mWebSettings.supportZoom();
        }
        return false;
    }
}
