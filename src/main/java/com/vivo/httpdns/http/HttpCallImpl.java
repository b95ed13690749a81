package com.vivo.httpdns.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.OperatorUtils;
import com.vivo.httpdns.k.RequestUtil;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 通过 HttpURLConnection 执行 DnsRequest
 */
public final class HttpCallImpl {

	private static final String TAG = "HttpCallImpl";

	private DnsRequest request;
	private final Config config;
	private final SSLSocketFactory sslSocketFactory;
	private final HostnameVerifier hostnameVerifier;

	/**
	 * Default charset for HTTP response bodies.
	 */
	private static final String CHARSET_LATIN1 = "ISO-8859-1";

	/**
	 * Lower bound of the 1xx range; together with HTTP_OK (200) it brackets the informational
	 * codes that carry no body.
	 */
	private static final int INFORMATIONAL_CODE_START = 100;

	public HttpCallImpl(DnsRequest request, Config config, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
		this.request = request;
		this.config = config;
		this.sslSocketFactory = sslSocketFactory;
		this.hostnameVerifier = hostnameVerifier;
	}

	/**
	 * Closing this stream also disconnects the connection. Once execute starts reading the body,
	 * this stream owns the disconnect and the finally block in execute leaves it alone.
	 */
	public static class ConnectionInputStream extends FilterInputStream {

		private final HttpURLConnection connection;

		ConnectionInputStream(HttpURLConnection connection) {
			super(getResponseStream(connection));
			this.connection = connection;
		}

		@Override
		public void close() throws IOException {
			try {
				super.close();
			} finally {
				// Disconnect runs even if closing the underlying stream throws.
				connection.disconnect();
			}
		}
	}

	/**
	 * Checks if HTTP response code is 2xx codes
	 * @param code
	 * @return true if response is successful, otherwise false
	 */
	private static boolean isSuccessful(int code) {
		return code >= 200 && code < 300;
	}

	/**
	 * Create an {@link InputStream} that will either read from the response or the error stream, depending on whether
	 * the HTTP call was successful or not.
	 */
	private static InputStream getResponseStream(HttpURLConnection connection) {
		InputStream inputStream;

		try {
			// getInputStream throws for error statuses, so the error body is read through
			// getErrorStream instead and both go through the same reading path.
			inputStream = connection.getInputStream();
		} catch (IOException ioException) {
			inputStream = connection.getErrorStream();
		}

		return inputStream;
	}

	/**
	 * Configure the connection for GET or POST based on the encode mode
	 *
	 * @param connection a HttpUrlConnection
	 * @param request a DnsRequest
	 * @throws IOException In case of any I/O error or timeout
	 */
	void configureMethod(HttpURLConnection connection, DnsRequest request, byte[] body) throws IOException {
		// encodeMode 1 sends POST with a body and 0 sends GET. Any other value throws
		// IllegalStateException, which execute reports as ERROR_THROWABLE.
		int requestMethod = request.getEncodeMode();
		switch (requestMethod) {
			case 1:
				connection.setRequestMethod("POST");
				// The body has to be written here, before getResponseCode is called in execute.
				writeBodyIfPresent(connection, request, body);
				break;
			case 0:
				connection.setRequestMethod("GET");
				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * Checks if HTTP response must contain a body
	 *
	 * @param responseCode
	 * @return true if response body is expected according to responseCode, otherwise false
	 */
	private static boolean shouldReadBody(int requestMehtodType, int responseCode) {
		// 1xx, 204 and 304 responses carry no body under HTTP, so execute returns an empty
		// response without opening a stream.
		if ((INFORMATIONAL_CODE_START <= responseCode && responseCode < HttpURLConnection.HTTP_OK)
				|| HttpURLConnection.HTTP_NO_CONTENT == responseCode
				|| HttpURLConnection.HTTP_NOT_MODIFIED == responseCode) {
			return false;
		}
 		return true;
	}

	private void writeBodyIfPresent(HttpURLConnection connection,
									DnsRequest request, byte[] body) throws IOException {
		// With a null body the method stays POST but nothing is written.
		if (body != null) {
			writeBody(connection, request, body);
		}
	}

	/**
	 * Get the charset from Content-Type header
	 * @param headers HTTP response headers
	 * @return the charset, or ISO-8859-1 if none is given
	 */
	public static String getCharset(Map<String, String> headers) {
		// ISO-8859-1 is the HTTP default charset when Content-Type names none.
		return parseCharset(headers, CHARSET_LATIN1);
	}

	/**
	 * 执行请求；失败时抛出 HttpException
	 */
	public HttpResponse execute() throws HttpException {
		// Pre-checks run in order: network, SDK availability (account mode only), config, then
		// signature. Each one throws before any connection exists, so there is nothing to clean
		// up.
		if (!OperatorUtils.hasNetworkType()) {
			HttpException httpException = HttpException.networkUnavailable(request.getUrl());
			throw httpException;
		}

		if (request.urlProvider.isAccountMode() && !this.config.isAvailable()) {
			HttpException httpException = HttpException.sdkUnavailable(request.getUrl());
			throw httpException;
		}

		if (!RequestUtil.canSendRequest(request, this.config)) {
			HttpException httpException = HttpException.invalidConfig(request.getUrl());
			throw httpException;
		}

		if(!RequestUtil.isValidSignedRequest(request, request.params, this.config)) {
			HttpException httpException = HttpException.missingKeyParams(request.getUrl());
			throw httpException;
		}

		HttpURLConnection connection = null;
		//请求参数
		byte[] body = null;
		long start = SystemClock.elapsedRealtime();
		int responseCode = -1;
		// The network type is captured before sending, so the response records the network the
		// request went out on.
		int networkSignal = OperatorUtils.getCachedNetworkType();

		// 开始读取响应后，由 ConnectionInputStream 负责断开连接
		boolean hasResponseReadOnce = false;

		try {
			String url = request.getUrl();
			// An empty URL or missing GET params come back as error responses, not thrown
			// exceptions like the pre-checks.
			if (TextUtils.isEmpty(url)) {
				HttpException httpException = HttpException.hostUnavailable(request.getUrl());
				return HttpResponse.createError(httpException);
			}

			//encodeMode 为 1 时，参数放在请求体中
			if (request.getEncodeMode() == 1) {
				body = request.getBodyBytes();
			} else {
				//否则参数拼接到URL后
				String requestParam = request.getEncodedParams();
				if (!TextUtils.isEmpty(requestParam)) {
					url += (url.contains("?") ? "&" : "?") + requestParam;
				} else {
					HttpException httpException = HttpException.noParams(request.getUrl());
					return HttpResponse.createError(httpException);
				}
			}

			if (Logger.debugEnabled) {
				Logger.d(TAG, "url:" + url);
			}

			// Request headers are set before configureMethod, because writeBody checks for a
			// caller-set Content-Type before adding the default.
			connection = openConfiguredConnection(new URL(url), request);
			Map<String, String> requestHeaders = request.getHeaders();
			for (Map.Entry<String, String> entry: requestHeaders.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				connection.setRequestProperty(key, value);
				if (Logger.debugEnabled) {
					Logger.verbose(TAG, "request header: " + key + "->" + value);
				}
			}

			configureMethod(connection, request, body);

			/* Note: getResponseCode() provides meaningful responseCode only if
		   		both request and response have been already transmitted */
			responseCode = connection.getResponseCode();

			if (responseCode == -1) {
				/* -1 is considered as an invalid response code by HttpUrlConnection and no usable response can exist */
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}

			// Only the last value of a repeated header survives.
			Map<String, String> responseHeaders = flattenHeaders(connection.getHeaderFields());

			boolean shouldRead = shouldReadBody(request.getEncodeMode(), responseCode);

			if (!shouldRead) {
				HttpResponse response = HttpResponse.create(responseCode, "", responseHeaders, networkSignal,
						body != null ? body.length : 0, 0);
				return response;
			}

			// From here ConnectionInputStream.close disconnects, so the finally block must not.
			hasResponseReadOnce = true;
			String responseData;
			// getContentLength is -1 when unknown; the pooled stream raises any size below 256 to
			// 256.
			byte[] data = readStream(new ConnectionInputStream(connection), connection.getContentLength());
			if (data != null) {
				try {
					// If the header names a charset the platform does not support, the text is
					// decoded with the platform default.
					responseData = new String(data, getCharset(responseHeaders));
				} catch (UnsupportedEncodingException e) {
					hasResponseReadOnce = true;
					responseData = new String(data, Charset.defaultCharset());
				}
			} else {
				responseData = "";
			}

			if (Logger.debugEnabled) {
				Logger.verbose(TAG, "http response: " + responseData);
			}
			HttpResponse resultResponse = HttpResponse.create(responseCode, responseData, responseHeaders, networkSignal,
					body != null ? body.length : 0, data.length);
			return resultResponse;
		} catch (IOException ioe) {
			long end = SystemClock.elapsedRealtime();
			long usedTime = end - start;
			// A status other than 2xx or -1 is reported as ERROR_HTTP_CODE with no cause, e.g. 500
			// gives httpCodeFailed. A status of -1 (including the throw above) or 2xx gives
			// ERROR_IO with the IOException.
			if (!isSuccessful(responseCode) && responseCode != -1) {
				HttpException httpException = HttpException.httpCodeFailed(this.request.getUrl(), responseCode, usedTime, null);
				throw httpException;
			}
			HttpException httpException = HttpException.ioFailed(this.request.getUrl(), usedTime, ioe);
			throw httpException;
		} catch (AssertionError | InternalError error) {
			long end = SystemClock.elapsedRealtime();
			long usedTime = end - start;
			HttpException httpException = HttpException.errorOccurred(this.request.getUrl(), usedTime, error);
			throw httpException;
		} catch(Throwable t) {
			long end = SystemClock.elapsedRealtime();
			long usedTime = end - start;
			HttpException httpException = HttpException.errorOccurred(this.request.getUrl(), usedTime, t);
			throw httpException;
		} finally {
			// Disconnect here only when no ConnectionInputStream has taken ownership.
			if (!hasResponseReadOnce && connection != null) {
				connection.disconnect();
			}
		}
	}

	/** byte[] pool for input stream reading **/
	private static final ByteArrayPoolOutputStream.BufferPool BUFFER_POOL = new ByteArrayPoolOutputStream.BufferPool(8192);

	/**
	 * Reads data from passed input stream and returns it in byte[] format.
	 */
	private byte[] readStream(InputStream stream, int expectedSize) throws IOException {
		ByteArrayPoolOutputStream byteArrayOutputStream = new ByteArrayPoolOutputStream(BUFFER_POOL, expectedSize);
		byte[] bytes = null;
		try {
			// The 1024-byte read chunk comes from the shared pool and goes back in finally.
			bytes = BUFFER_POOL.obtainBuffer(1024);
			int count;
			while ((count = stream.read(bytes)) != -1) {
				byteArrayOutputStream.write(bytes, 0, count);
			}

			return byteArrayOutputStream.toByteArray();
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				Logger.e(TAG, "Error occurred when closing InputStream");
			}
			// Buffers are returned even when reading throws; a null chunk is ignored by
			// recycleBuffer.
			BUFFER_POOL.recycleBuffer(bytes);
			// toByteArray has already copied the data out, so the backing buffer can go back to
			// the pool.
			byteArrayOutputStream.close();
		}
	}

	/**
	 * Opens an {@link HttpURLConnection} with parameters.
	 * @param request an request to be executed
	 * @return an open connection
	 * @throws IOException if url is valid but not reachable
	 */
	private HttpURLConnection openConfiguredConnection(URL url, DnsRequest request) throws IOException {
		HttpURLConnection connection = openConnection(url);
		connection.setConnectTimeout((int) request.getConnectTimeout());
		connection.setReadTimeout((int) request.getReadTimeout());

		// Caching is off so every lookup reaches the server.
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// use caller-provided custom SslSocketFactory
		if ("https".equals(url.getProtocol())) {
			if (sslSocketFactory != null) {
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
			}

			if (hostnameVerifier != null) {
				((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
			}
		}
		return connection;
	}

	/**
	 * Create a {@link HttpURLConnection} which can be used to perform an HTTP call
	 * @param url url
	 * @return an open connection
	 * @throws IOException if url is valid but not reachable
	 */
	protected HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Copies the process-wide follow-redirects default onto this connection.
		connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
		return connection;
	}

	/**
	 * Opens {@link OutputStream} on the connection and send post request body
	 * 1. open output
	 * 2. set content type
	 * 3. write request body
	 * @param connection open connection
	 * @param request a dnsRequest
	 * @throws IOException if there is an immediate error writing data
	 */
	private void writeBody(HttpURLConnection connection,
						   DnsRequest request, byte[] body) throws IOException {
		//enable output
		connection.setDoOutput(true);

		// A caller-set Content-Type wins; the request's own type is used only when none is set.
		if(!connection.getRequestProperties().containsKey("Content-Type")) {
			connection.setRequestProperty("Content-Type", request.getContentType());
		}

		//write the body
		DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
		outputStream.write(body);

		// Closing the stream finishes the body before the response code is requested.
		outputStream.close();
	}

	/**
	 * Flatten headers in Map<String, List<String>>
	 * @param headers headers in Map<String, List<String>> format
	 * @return flattened headers
	 */
	static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
		// Null keys, such as the status line, are skipped. For repeated headers the last value
		// overwrites earlier ones.
		Map<String, String> flattenedHeaders = new HashMap<String, String>(headers.size());
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			if (entry.getKey() != null) {
				for (String item : entry.getValue()) {
					flattenedHeaders.put(entry.getKey(), item);
				}
			}
		}
		return flattenedHeaders;
	}

	/**
	 * Returns the charset specified in the Content-Type of this header,
	 * or the defaultCharset if none can be found.
	 *
	 * @param headers headers of the response
	 * @param defaultCharset value to return if no charset found
	 * @return the charset from the Content-Type header, or defaultCharset
	 */
	public static String parseCharset(Map<String, String> headers, String defaultCharset) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			// Example: "application/json; charset=utf-8" gives params[1] = "charset=utf-8", which
			// returns "utf-8". Index 0 is the media type and is skipped. The name match is
			// case-sensitive, and quoted values keep their quotes.
			String[] params = contentType.split(";", 0);
			for (int i = 1; i < params.length; i++) {
				String[] pair = params[i].trim().split("=", 0);
				if (pair.length == 2 && pair[0].equals("charset")) {
					return pair[1];
				}
			}
		}
		return defaultCharset;
	}
}
