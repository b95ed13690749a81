/*
 * Turns the JSON text of a remote configuration response into a CacheConfig. Top-level flags and
 * limits are copied from the data object; template entries become ResourceInfo items, and preload
 * entries become ResourceRule items with their requests and parameters. Templates are read first
 * because each preload rule checks its decoded pattern against the templates already accepted. Any
 * exception discards the whole result, and the caller gets null.
 */
package app.remote.parser;

import android.text.TextUtils;
import android.util.Base64;

import app.model2.CacheConfig;
import app.model2.ResourceInfo;
import app.model2.ResourceRule;

import app.renrenia.RenreNiaConfiguration;

import app.util2.H5Log;
import app.util2.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigParser {

	/**
	 * Decodes with Base64.DEFAULT and uses the platform default charset in both directions. Null
	 * or empty input returns an empty string, and so does input that Base64.decode rejects with
	 * IllegalArgumentException, caught below. Callers therefore cannot tell a failed decode from
	 * an absent value.
	 */
	public static String decodeBase64(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		try {
			byte[] bytes = s.getBytes();
			return new String(Base64.decode(bytes, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns null, not an empty config, when the text is empty, when code is not 0, when data is
	 * absent, or when any step throws. A missing code fails the check because -1 is passed as the
	 * fallback.
	 */
	public static CacheConfig parseRemoteConfig(String jsonStr) {
		CacheConfig cacheConfig = null;
		try {
			if (TextUtils.isEmpty(jsonStr)) {
				return cacheConfig;
			}

			JSONObject jsonObject = new JSONObject(jsonStr);
			if (JsonUtils.optInt("code", jsonObject, -1) == 0) {
				JSONObject dataJsonObj = JsonUtils.optJSONObject("data",
						jsonObject);
				if (dataJsonObj != null) {
					// JSON keys map to fields with unrelated names: h5TurboOpen fills enabled, and
					// syncLoadMemLimit fills preloadThreads. When adding or renaming a key, follow
					// these pairs rather than the names.
					cacheConfig = new CacheConfig();
					cacheConfig.enabled = JsonUtils.optBoolean("h5TurboOpen",
							dataJsonObj);
					cacheConfig.debug = JsonUtils.optBoolean("webViewPrepare",
							dataJsonObj);
					cacheConfig.parallelLoad = JsonUtils.optBoolean(
							"packPrepare", dataJsonObj);
					cacheConfig.offlineMode = JsonUtils.optBoolean(
							"useSyncLoad", dataJsonObj);
					cacheConfig.preloadThreads = JsonUtils.optInt(
							"syncLoadMemLimit", dataJsonObj);
					cacheConfig.preloadQueueSize = JsonUtils.optInt(
							"syncLoadSysLimit", dataJsonObj);
					cacheConfig.clearOnExit = JsonUtils.optBoolean(
							"usePreLoad", dataJsonObj);
					cacheConfig.strictMode = JsonUtils.optBoolean("bgRender",
							dataJsonObj);
					cacheConfig.syncThreads = JsonUtils.optInt(
							"bgRenderMemLimit", dataJsonObj);
					cacheConfig.syncRetries = JsonUtils.optInt(
							"bgRenderCountLimit", dataJsonObj);
					cacheConfig.syncTimeoutHours = JsonUtils.optInt(
							"bgRenderSysLimit", dataJsonObj);

					cacheConfig.reportStats = JsonUtils.optBoolean(
							"useTemplate", dataJsonObj);

					/** 模板配置 **/
					cacheConfig.skipCache = JsonUtils.optBoolean(
							"useTemplateInPush", dataJsonObj);
					cacheConfig.httpThreads = JsonUtils.optInt(
							"templateMemLimit", dataJsonObj);
					cacheConfig.httpRetries = JsonUtils.optInt(
							"templateCacheSize", dataJsonObj);
					cacheConfig.httpTimeoutHours = JsonUtils.optInt(
							"templateSysLimit", dataJsonObj);

					cacheConfig.logEnabled = JsonUtils.optBoolean("allLog",
							dataJsonObj);
					cacheConfig.lastUpdateTime = JsonUtils.optLong(
							"timingDelay", dataJsonObj);
					cacheConfig.totalBytes = JsonUtils.optLong("initDelay",
							dataJsonObj);
					cacheConfig.hitCount = JsonUtils.optInt(
							"errorLimitCountForFusing", dataJsonObj);
					cacheConfig.missCount = JsonUtils.optInt(
							"errorLimitCountForForeverFusing", dataJsonObj);
					cacheConfig.maxCacheSize = JsonUtils.optLong(
							"timeLimitCountForForeverFusingRepeat", dataJsonObj);

					// templateData is read only when useTemplate, stored in reportStats, is true.
					// Otherwise no ResourceInfo is added.
					JSONArray templateConfigArray = JsonUtils.optJSONArray(
							"templateData", dataJsonObj);
					JSONObject templateConfigObj;
					if (cacheConfig.reportStats && templateConfigArray != null) {
						for (int i = 0; i < templateConfigArray.length(); i++) {

							// The cast makes a non-object element throw ClassCastException. The
							// outer catch turns that into a null result for the whole config.
							templateConfigObj = (JSONObject) templateConfigArray
									.get(i);

							ResourceInfo resourceInfo = new ResourceInfo();
							// Keys cross over to differently named fields: key fills url, url
							// fills name, and the Base64-decoded reg fills path, which is what the
							// preload rules compare against.
							resourceInfo.url = JsonUtils.optString("key",
									templateConfigObj);
							resourceInfo.name = JsonUtils.optString("url",
									templateConfigObj);
							resourceInfo.path = decodeBase64(JsonUtils
									.optString("reg", templateConfigObj));

							if (resourceInfo.isComplete()) {
								cacheConfig.resourceInfos.add(resourceInfo);
								// This log line and the ones below follow the global
								// RenreNiaConfiguration flag, not the logEnabled value parsed from
								// allLog.
								if (RenreNiaConfiguration.getInstance()
										.isLogEnabled()) {
									H5Log.logInfo("RemoteConfigParser",
											"TemplateTask--> templateurl = "
													+ resourceInfo.name
													+ "  templateReg = "
													+ resourceInfo.path
													+ "  creatInStart = "
													+ resourceInfo.preload
													+ " key = "
													+ resourceInfo.url);
								}

							}
						}
					}
					/** templateConfig end **/

					/***************************** request start ****************************/
					JSONArray preloadArray = JsonUtils.optJSONArray(
							"preLoadData", dataJsonObj);
					if (preloadArray != null) {
						// preLoadData is read whether or not templates were. Without kept
						// templates, though, the match check below never sets ignoreQuery.
						for (int preloadIndex = 0; preloadIndex < preloadArray.length(); preloadIndex++) {
							JSONObject remoteRequest = (JSONObject) preloadArray
									.get(preloadIndex);
							if (remoteRequest == null) {
								continue;
							}
							ResourceRule rule = new ResourceRule();
							rule.url = JsonUtils.optString("preLoadIndexUrl",
									remoteRequest);
							// A present indexInfo array takes precedence over preLoadIndexSha256.
							// Each element must be an object with a sha256 string, because
							// getJSONObject and getString throw otherwise and fail the whole
							// parse. Empty hashes are dropped, so [{sha256:a},{sha256:""}] yields
							// matchKeys [a].
							if (remoteRequest.has("indexInfo")) {
								JSONArray optJSONArray = JsonUtils
										.optJSONArray("indexInfo",
												remoteRequest);
								if (optJSONArray != null) {
									for (int i = 0; i < optJSONArray.length(); i++) {
										String sha256 = optJSONArray
												.getJSONObject(
														i).getString("sha256");
										if (!TextUtils.isEmpty(sha256)) {
											rule.matchKeys.add(sha256);
										}
									}
								}
							} else {
								String indexSha256 = JsonUtils.optString(
										"preLoadIndexSha256", remoteRequest);
								if (!TextUtils.isEmpty(indexSha256)) {
									rule.matchKeys.add(indexSha256);
								}
							}

							rule.setPriority(JsonUtils.optInt(
									"indexRetryCount", remoteRequest));

							// A missing or undecodable indexUrlReg gives an empty cacheKey, which
							// skips the template match below.
							rule.cacheKey = decodeBase64(JsonUtils.optString(
									"indexUrlReg", remoteRequest));

							// The labeled block lets break check exit at the first kept
							// ResourceInfo whose path equals cacheKey, after setting ignoreQuery.
							// With no match, ignoreQuery is left as the rule was created.
							check: {
								if (!TextUtils.isEmpty(rule.cacheKey)) {
									for (ResourceInfo resourceInfo : cacheConfig.resourceInfos) {
										if (rule.cacheKey
												.equals(resourceInfo.path)) {
											rule.ignoreQuery = true;
											break check;
										}
									}
								}
							}

							rule.matchType = JsonUtils.optInt(
									"indexUrlRegType", remoteRequest);
							rule.loadType = JsonUtils.optInt("indexTaskType",
									remoteRequest);
							rule.sourceType = JsonUtils.optInt(
									"indexDataMode", remoteRequest);

							// Passes TRUE as the fallback when needPrivacyInfo is absent. Each
							// request's cacheable flag and each parameter's enabled flag, taken
							// from necessary, use the same fallback.
							rule.enabled = JsonUtils.optBoolean(
									"needPrivacyInfo", remoteRequest,
									Boolean.TRUE);
							if (RenreNiaConfiguration.getInstance()
									.isLogEnabled()) {
								H5Log.logInfo("RemoteConfigParser",
										"IndexTask--> TaskType = "
												+ rule.getLoadTypeName()
												+ "  DataMode = "
												+ rule.getSourceTypeName()
												+ "  RegType = "
												+ rule.getMatchTypeName()
												+ "  Reg = " + rule.cacheKey
												+ "  PrivacyInfo = "
												+ rule.enabled);
							}

							JSONArray syncTasksArray = JsonUtils.optJSONArray(
									"syncTasks", remoteRequest);
							if (syncTasksArray != null) {
								for (int i = 0; i < syncTasksArray.length(); i++) {

									JSONObject syncTasksObj = (JSONObject) syncTasksArray
											.get(i);

									ResourceRule.RequestInfo request = new ResourceRule.RequestInfo();
									request.url = JsonUtils.optString("url",
											syncTasksObj);
									request.method = JsonUtils.optInt("type",
											syncTasksObj);

									request.cacheable = JsonUtils
											.optBoolean("needPrivacyInfo",
													syncTasksObj, Boolean.TRUE);
									// Parameters are read from the key prams exactly as spelled,
									// so the server payload must use that key.
									JSONArray tmpJSONArray = JsonUtils
											.optJSONArray("prams", syncTasksObj);
									if (RenreNiaConfiguration.getInstance()
											.isLogEnabled()) {
										H5Log.logInfo("RemoteConfigParser",
												"syncTasks--> mUrl = "
														+ request.url
														+ "  Type = "
														+ request.getMethodName()
														+ "  PrivacyInfo = "
														+ request.cacheable);
									}
									if (tmpJSONArray != null) {
										JSONObject pramsObj;
										for (int paramIndex = 0; paramIndex < tmpJSONArray
												.length(); paramIndex++) {
											pramsObj = (JSONObject) tmpJSONArray
													.get(paramIndex);

											ResourceRule.RequestInfo.RequestParam prams = new ResourceRule.RequestInfo.RequestParam();
											prams.name = JsonUtils.optString(
													"key", pramsObj);
											prams.value = JsonUtils
													.optString("value",
															pramsObj);
											prams.type = JsonUtils.optInt(
													"type", pramsObj);
											prams.enabled = JsonUtils
													.optBoolean("necessary",
															pramsObj,
															Boolean.TRUE);
											request.params.add(prams);

											if (RenreNiaConfiguration
													.getInstance()
													.isLogEnabled()) {
												H5Log.logInfo(
														"RemoteConfigParser",
														"pram--> mKey = "
																+ prams.name
																+ "  mValue = "
																+ prams.value
																+ "  mType = "
																+ prams.getTypeName()
																+ "  mNecessary = "
																+ prams.enabled);
											}
										}
									}

									rule.requests.add(request);
								}
							}

							// The rule is added only if isValid passes, which is checked after its
							// match keys, requests and flags are all set.
							if (rule.isValid()) {
								cacheConfig.rules.add(rule);
							}
						}
					}
					/***************************** request end ****************************/
					return cacheConfig;
				}
			}
		} catch (Exception e) {
			// Any exception lands here, including one from a single malformed element. The method
			// then returns null, discarding everything parsed so far.
			H5Log.logError("RemoteConfigParser", e);
		}
		return null;
	}
}
