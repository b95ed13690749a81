package android.security.keymaster;

/**
 * Stand-in for the result of the phone's security key service, which its framework provides and
 * this host has not: the six fields the service answers with.
 */
public class VivoSecurityKeyResult {
    public int resultCode;
    public byte[] operateData;
    public int keyVersion;
    public String uniqueId;
    public byte[] publicKeyHash;
    public int needUpdateKey;
}
