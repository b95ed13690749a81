/*
 * Basic fingerprint contract: initialize, set the cache lifetime, fetch the fingerprint.
 */
package fingerprint;

import com.vivo.dfpsdk.utils.VDFPException;

/**
 * 指纹接口
 *
 */
public interface FingerprintApi {
	boolean init();
	void setExpireTime(long expireTime);
	String getFingerprint() throws VDFPException;
}
