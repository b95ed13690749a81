/*
 * Mutable settings holder with defaults: enabled true, sessionId and version "0", an empty token,
 * limit Integer.MAX_VALUE, and verbose false.
 */
package model;

import com.vivo.robust.ChangeQuickRedirect;

public class SessionConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled = true;
    private String sessionId = "0";
    private String version = "0";
    private String token = "";
    /**
     * No int value exceeds this default, so a check of a count against the limit passes until
     * setLimit lowers it.
     */
    private int limit = Integer.MAX_VALUE;
    private boolean verbose = false;

    public String getVersion() {return version;}
    public void setVersion(String version) {this.version = version;}
    public String getToken() {return token;}
    public void setToken(String token) {this.token = token;}
    public int getLimit() {return limit;}
    public void setLimit(int limit) {this.limit = limit;}
    public String getSessionId() {return sessionId;}
    /**
     * Only setSessionId ignores null and keeps the previous id; the other String setters store
     * null as given.
     */
    public void setSessionId(String sessionId) {if(sessionId != null) this.sessionId = sessionId;}
    public boolean isEnabled() {return enabled;}
    public void setEnabled(boolean enabled) {this.enabled = enabled;}
    public boolean isVerbose() {return verbose;}
    public void setVerbose(boolean verbose) {this.verbose = verbose;}
}
