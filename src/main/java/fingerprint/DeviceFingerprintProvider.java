/*
 * Returns a device fingerprint string, reading it from an ExpiringCache keyed by channel id and
 * generating and storing it through PlatformWrapper when none is cached. With extra parameters,
 * the parameters are signed by CryptoUtils, the signature goes to requestKeyInfo as the hash, and
 * the parameters are merged into the returned JSON under app_info. Without them the hash is
 * "hash_null".
 */
package fingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.dfpsdk.platform.PlatformWrapper;
import com.vivo.dfpsdk.utils.CryptoUtils;
import com.vivo.dfpsdk.utils.ExpiringCache;
import com.vivo.dfpsdk.utils.VDFPException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用 SDK 提供指纹信息
 */
public class DeviceFingerprintProvider implements FingerprintProvider {
	protected final Context context;
	protected final ExpiringCache config;

	DeviceFingerprintProvider(Context context, String channelId) {
		this.context = context.getApplicationContext();
		config = new ExpiringCache(this.context, channelId);
	}

	/**
	 * 加入 app_info
	 */
	private String mergeAppInfo(String fp, String extras) throws VDFPException {
		try {
			// Returns fp unchanged when fp is null or extras is empty; otherwise fp must parse as
			// a JSON object, or the JSONException becomes VDFPException 1001.
			if (fp != null && !TextUtils.isEmpty(extras)) {
				JSONObject o = new JSONObject(fp);
				o.put("app_info", new JSONObject(extras));
				int v = config.getVersion();
				// The cache version is used as the indent width, with 2 when it is zero or
				// negative; a version of 4 gives four-space indentation.
				return v <= 0 ? o.toString(2) : o.toString(v);
			}
			return fp;
		} catch (JSONException e) {
			throw new VDFPException(1001, e);
		}
	}

	/**
	 * 读取  hash value
	 */
	private String generateToken(String md5) throws VDFPException {
		if (TextUtils.isEmpty(md5)) {
			md5 = "hash_null";
		}

		// The backend is initialized on every token request, as in init().
		PlatformWrapper.initBackend(context, config.getKey());
		return PlatformWrapper.requestKeyInfo(context, config.getKey(), md5);
	}

	private ExtraParamsProvider extraParamsProvider;
	@Override
	public void setExtraParamsProvider(ExtraParamsProvider extraParamsProvider) {
		this.extraParamsProvider = extraParamsProvider;
	}

	/**
	 * 获取指纹，优先读取缓存
	 *
	 * @throws VDFPException An extensible exception class of VDFPSDK
	 */
	@Override
	public String getFingerprint() throws VDFPException {
		String fp = config.getValue();
		if (fp != null) {
			return fp;
		}else{

			// A null map here, from no provider or from a provider returning null, leads to
			// generateToken(null) and so to the "hash_null" hash.
			Map<String, String> extraParams = extraParamsProvider != null ? extraParamsProvider.getExtraParams() : null;

			fp = (extraParams != null) ? generateFingerprint(extraParams) : generateToken(null);
			config.putValue(fp);

			return fp;
		}
	}

	@Override
	public void setExpireTime(long maxAge) {
		config.setMaxAge(maxAge);
	}

	public String generateFingerprint(Map<String, String> extraParams) throws VDFPException {
		// A null or empty map is rejected with code 100 before any signing.
		if (extraParams == null || extraParams.size() == 0) {
			throw new VDFPException(100);
		}

		for (String key : extraParams.keySet()) {
			// Null values are replaced in the caller's own map, so the caller sees "null" strings
			// afterwards.
			if (extraParams.get(key) == null) {
				extraParams.put(key, "null");
			}
		}

		String md5 = CryptoUtils.signParams(extraParams);
		String fp = generateToken(md5);

		// app_info is merged only when signing produced a non-null signature.
		return md5 != null ? mergeAppInfo(fp, CryptoUtils.mapToJson(extraParams)) : fp;
	}

	@Override
	public boolean init() {
		return PlatformWrapper.initBackend(context, config.getKey());
	}
}
