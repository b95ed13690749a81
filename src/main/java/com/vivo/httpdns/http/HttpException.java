/*
 * A checked exception that carries a numeric error code, the request URL, a formatted message and
 * an optional cause. Both constructors are private, so instances come only from the static factory
 * methods. Each factory pairs one ERROR_ constant with its own message text. Callers tell failure
 * kinds apart through getCode, and read the URL and underlying throwable through getUrl and
 * getThrowable.
 */
package com.vivo.httpdns.http;

import java.util.Locale;

public class HttpException extends Exception {
	/**
	 * One of the ERROR_ constants, set by whichever factory built the exception.
	 */
	private final int code;
	private final String url;
	private final String msg;
	/**
	 * Kept beside the superclass cause so getThrowable and toString can read it directly; it is
	 * null for factories that take no throwable.
	 */
	private final Throwable cause;

	/**
	 * Used by the factories that have no underlying throwable, such as networkUnavailable and
	 * noParams.
	 */
	private HttpException(int code,
			String url,
			String msg) {
		this(code, url, msg, null);
	}

	/**
	 * The following are the HttpException error codes
	 */

	/** Code when network is unavailable */
	public static final int ERROR_NETWORK_UNAVAILABLE = 1;

	/** Code when network is available but not Wi-Fi */
	public static final int ERROR_NOT_WIFI = 2;

	/** Code when an exception occurs while do zip compress */
	public static final int ERROR_ZIP_COMPRESS = 3;

	/** Code when encryption occurs exception */
	public static final int ERROR_ENCRYPT = 4;

	/** Code when http request params before length is different from the length after */
	public static final int ERROR_LENGTH_MISMATCH = 5;

	/** Code when httpCode is not sucess.  */
	public static final int ERROR_HTTP_CODE = 6;

	/** Code if there is an IOException */
	public static final int ERROR_IO = 7;

	/** Code if there is a Throwable */
	public static final int ERROR_THROWABLE = 8;

	/** Code if there is no params */
	public static final int ERROR_NO_PARAMS = 9;

	/** Code if url is invalid */
	public static final int ERROR_HOST_UNAVAILABLE = 10;

	/** Code not used by the factory methods below */
	public static final int ERROR_RESERVED = 11;

	/** Code when sdk is unavailable */
	public static final int ERROR_SDK_UNAVAILABLE = 12;

	/** Code when config request is invalid */
	public static final int ERROR_INVALID_CONFIG = 13;

	/**
	 * Code for a request that lacks key parameters; used by missingKeyParams.
	 */
	public static final int ERROR_MISSING_KEY_PARAMS = 14;

	public static HttpException hostUnavailable(String url) {
		// Messages are formatted with the default locale, so any numbers in them follow that
		// locale's digits.
		return new HttpException(ERROR_HOST_UNAVAILABLE, url, String.format(Locale.getDefault(),
				"http request failed, host is unavailable!!! url: %s", url));
	}

	public static HttpException missingKeyParams(String url) {
		return new HttpException(ERROR_MISSING_KEY_PARAMS, url, String.format(Locale.getDefault(),
				"http request failed, lack key params!!! url: %s", url));
	}

	public static HttpException notWifi(String url) {
		return new HttpException(ERROR_NOT_WIFI, url, String.format(Locale.getDefault(),
				"http request failed, network is available, but not is wifi!! url: %s", url));
	}

	public static HttpException networkUnavailable(String url) {
		return new HttpException(ERROR_NETWORK_UNAVAILABLE, url, String.format(Locale.getDefault(),
				"http request failed, network is unavailable!!! url: %s", url));
	}

	public static HttpException noParams(String url) {
		return new HttpException(ERROR_NO_PARAMS, url, String.format(Locale.getDefault(),
				"http request failed, no params!!! url: %s", url));

	}

	public static HttpException invalidConfig(String url) {
		return new HttpException(ERROR_INVALID_CONFIG, url, String.format(Locale.getDefault(),
				"http request failed, config request invalid!!! url: %s", url));
	}

	public static HttpException sdkUnavailable(String url) {
		return new HttpException(ERROR_SDK_UNAVAILABLE, url, String.format(Locale.getDefault(),
				"http request failed, sdk is unavailable!!! url: %s", url));
	}

	/**
	 * Includes the cause, which prints as "null" for exceptions built without one.
	 */
	@Override
	public String toString() {
		return "HttpException{" +
				"code=" + code +
				", url='" + url + '\'' +
				", throwable=" + cause +
				", msg='" + msg + '\'' +
				'}';
	}

	private HttpException(int code, String url, String msg, Throwable cause) {
		// The message and cause also go to Exception, so getMessage and getCause agree with msg
		// and cause.
		super(msg, cause);
		this.code = code;
		this.url = url;
		this.msg = msg;
		this.cause = cause;
	}

	public static HttpException zipCompressFailed(String url, Throwable throwable) {
		return new HttpException(ERROR_ZIP_COMPRESS, url, String.format(Locale.getDefault(),
				"http request failed, zip compress exception!! url: %s", url), throwable);
	}

	public static HttpException encryptFailed(String url, Throwable throwable) {
		return new HttpException(ERROR_ENCRYPT, url, String.format(Locale.getDefault(),
				"http request failed, encrypt exception!! url: %s", url), throwable);
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Carries the two lengths only in the message text, with no cause attached.
	 */
	public static HttpException lengthMismatch(String url, int beforeLength,
											   int afterLength) {
		return new HttpException(ERROR_LENGTH_MISMATCH, url, String.format(Locale.getDefault(),
				"http request failed, before length: %d, after length: %d, url: %s. ", beforeLength,
				afterLength, url));
	}

	/**
	 * The catch-all factory for non-IO throwables; usedTime is in milliseconds.
	 */
	public static HttpException errorOccurred(String url, long usedTime,
								  Throwable throwable) {
		return new HttpException(ERROR_THROWABLE, url, String.format(Locale.getDefault(),
				"http request failed, has a Error, useTime: %d ms, url: %s", usedTime, url), throwable);
	}

	/**
	 * The HTTP status appears only in the message, since code is always ERROR_HTTP_CODE; throwable
	 * may be null.
	 */
	public static HttpException httpCodeFailed(String url, int httpCode,
												long usedTime, Throwable throwable) {
		return new HttpException(ERROR_HTTP_CODE, url, String.format(Locale.getDefault(),
				"http request failed, httpCode: %d, useTime: %d ms, url: %s", httpCode, usedTime, url), throwable);
	}

	public int getCode() {
		return code;
	}

	public Throwable getThrowable() {
		return cause;
	}

	/**
	 * Wraps an IOException-type failure together with how long the request ran, in milliseconds.
	 */
	public static HttpException ioFailed(String url, long usedTime,
							 Throwable throwable) {
		return new HttpException(ERROR_IO, url, String.format(Locale.getDefault(),
				"http request failed, has a IOException, useTime: %d ms, url: %s", usedTime, url), throwable);
	}
}
