package com.telvanex.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VO Utils
 * 
 */
public final class VOUtils {
	
	/**
	 * The HTTP POST method
	 */
	public static final String HTTP_POST = "POST";
	
	/**
	 * The HTTP PUT method
	 */
	public static final String HTTP_PUT = "PUT";

	/**
	 * The HTTP GET method
	 */
	public static final String HTTP_GET = "GET";
	
	/**
	 * This class aims to contain a result of a HTTP request<br>
	 * such as the response code, headers and the response body
	 */
	public static class HttpResponse {
		
		/** The HTTP status code **/
		public int statusCode;

		/** The HTTP headers **/
		public Map<String, List<String>> headers;

		/** The body of the HTTP request **/
		public byte[] body;
	}
	
	/**
	 * Reads one char at a time until end of stream. Each value read fits in a char, so the cast
	 * loses nothing. Any buffering must come from the Reader passed in.
	 */
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param data
	 *            byte array to convert to Hex format
	 * @return Hex string
	 */
	public static String bytesToHex(byte[] data) {
		// A null array gives null, and an empty array gives an empty string.
		if (data == null) {
			return null;
		}

		int len = data.length;
		String str = "";
		// Two characters per byte, upper case. For example, bytes 0x0A and 0xFF give "0AFF".
		char[] buf = new char[len * 2];
		int pos = 0;
		int i = 0;
		int b;

		for (i = 0; i < len; i++) {
			// The mask turns the signed byte into 0..255, so both indexes into HEX_DIGITS stay
			// between 0 and 15.
			b = data[i] & 255;
			buf[pos++] = HEX_DIGITS[b >>> 4];
			buf[pos++] = HEX_DIGITS[b & 15];
		}

		str += new String(buf);
		return str;
	}

	/**
	 * 
	 * @param ms
	 *            the time to convert
	 * @return the time converted as readable text
	 */
	public static String convertTimeToText(int ms) {
		// Output is MM:SS, with an HH: prefix only when hours are above zero. For example, 3725000
		// ms gives "01:02:05" and 65000 ms gives "01:05". Leftover milliseconds are dropped, and
		// hours are not capped at 24.
		Integer ONE_MINUTES = 60;
		Integer ONE_HOUR = 60 * ONE_MINUTES;

		// convert duration
		int hours = (int) ms / 1000 / (ONE_HOUR);
		int minutes = (int) ((ms / 1000) % (ONE_HOUR) / ONE_MINUTES);
		int seconds = (int) ((ms / 1000) % ONE_MINUTES);

		String hoursStr = hours > 0 ? (hours < 10 ? "0" : "") + String.valueOf(hours) + ":" : "";
		String minutesStr = (minutes < 10 ? "0" : "") + String.valueOf(minutes) + ":";
		String secondsStr = (seconds < 10 ? "0" : "") + String.valueOf(seconds);

		return hoursStr + minutesStr + secondsStr;
	}

	/**
	 * 
	 * @param text
	 *            the text to be hash
	 * @return byte array of the SHA 256 hash code of <b>text</b>
	 */
	public static byte[] getSHA256Hash(String text) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
		}
		digest.reset();

		try {
			// The text is encoded as UTF-8 before hashing, so the 32-byte result is the SHA-256 of
			// those bytes.
			return digest.digest(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 
	 * @param strUrl
	 *            the url to open
	 * @return the bitmap from the image behind the url <b>strUrl</b> or null if exception occured
	 * @throws IOException
	 */
	public static Bitmap readBitmapFromUrl(String strUrl) throws IOException {
		// Errors while opening the URL propagate as IOException. Only a failure while decoding
		// returns null. The stream is closed in every case.
		InputStream is = new URL(strUrl).openStream();
		try {
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			return null;
		} finally {
			is.close();
		}
	}

	/**
	 * 
	 * @param strUrl
	 *            the url to read
	 * @return the JSON from the responce to get at the url <b>strUrl</b><br>
	 *         null if the JSON cannot be parsed
	 * @throws IOException
	 * @throws JSONException
	 */
	public static JSONObject readJsonFromUrl(String strUrl) throws IOException, JSONException {
		// The whole body is read as UTF-8 text before parsing. A parse failure returns null
		// instead of throwing JSONException.
		InputStream is = new URL(strUrl).openStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			return new JSONObject(jsonText);
		} catch (JSONException e) {
			return null;
		} finally {
			is.close();
		}
	}

	/**
	 * 
	 * @param urlTo
	 *            the url to which the HTTP request will be send
	 * @param method
	 *            the method to use (post, put or get)
	 * @param body
	 *            the body of the request
	 * @param customHttpHeaders
	 *            custom headers to add
	 * @param shouldClose
	 *            whether we should close the connection by adding the corresponding headers
	 * @return the HTTP response to this request, or null on failure
	 */
	public static HttpResponse sendHTTPRequest(String urlTo, String method, byte[] body, Map<String, String> customHttpHeaders, boolean shouldClose) {
		URL url = null;
		try {
			// A malformed URL returns null before any connection is opened.
			url = new URL(urlTo);
		} catch (MalformedURLException whatever) {
			return null;
		}

		HttpURLConnection response = null;

		HttpResponse httpResponse = new HttpResponse();
		try {
			response = (HttpURLConnection) url.openConnection();
			// Connect and read timeouts are both 30 seconds. Hitting either one makes this method
			// return null.
			response.setConnectTimeout(30 * 1000);
			response.setReadTimeout(30 * 1000); // Set the response timeout in milliseconds

			if (true == shouldClose) {
				// Add a header to ask for closing the connection once terminated
				response.setRequestProperty("Connection", "close");
			}

			if (null != customHttpHeaders) {
				// Add the custom headers
				for (String headerName : customHttpHeaders.keySet()) {
					// Custom headers are set after "Connection: close", so a custom Connection
					// header replaces it.
					response.setRequestProperty(headerName, customHttpHeaders.get(headerName));
				}
			}

			response.setRequestMethod(method);
			if (VOUtils.HTTP_POST.equals(method) || VOUtils.HTTP_PUT.equals(method)) {
				response.setDoOutput(true);

				if (null != body) {
					// Fixed-length mode announces exactly body.length bytes, so the whole body
					// must be written before the response is read.
					response.setFixedLengthStreamingMode(body.length);

					BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream());
					out.write(body);
					out.flush();
					out.close();
				}

			} else {
				response.setDoInput(true);
			}

			httpResponse.statusCode = response.getResponseCode();
			httpResponse.headers = response.getHeaderFields();

			// The body is read only for 2xx codes. For any other status it stays null, while the
			// status code and headers are still returned.
			if (httpResponse.statusCode >= 200 && httpResponse.statusCode < 300) {
				// Ok, we read the stream
				httpResponse.body = VOUtils.toByteArray(response.getInputStream());
			}

		} catch (SocketTimeoutException e) {
			return null;
		} catch (IOException e) {
			// Write failures are recognised only by their message text. They give status code 1,
			// which lies outside every HTTP range and has a null body. Any other IOException
			// returns null.
			if (e.getMessage() != null && (e.getMessage().contains("Write error:") || e.getMessage().contains("sendto failed"))) {
				// A socket write error: status 1 flags that the message may not have been sent
				httpResponse.statusCode = 1;
			} else {
				// Unknown exception, return null
				return null;
			}

		} finally {
			// Runs on every path, including the early returns, so the connection is always
			// released.
			if (response != null) {
				response.disconnect();
			}
		}

		return httpResponse;
	}

	/**
	 * Reads an {@linkplain InputStream} and returns its contents as a byte[].
	 * 
	 * @param input
	 *            the {@linkplain InputStream} to read from
	 * @return the contents of the {@linkplain InputStream} as a byte[]
	 * @throws IOException
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		// Copies in 4096-byte chunks until end of stream. The input stream is left open for the
		// caller to close.
		byte[] buffer = new byte[1 << 12];
		int n = 0;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		while ((n = input.read(buffer)) != -1) {
			os.write(buffer, 0, n);
		}
		return os.toByteArray();
	}

	/**
	 * Upper-case digits only, so bytesToHex never emits lower-case letters.
	 */
	protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * The SDK version of the User's Android Framework.<br>
	 * A framework reporting SDK_INT 23 with a codename starting with 'N' is treated as 24.<br>
	 * 
	 * <b>{@link android.os.Build.VERSION_CODES}</b>
	 */
	public static final int SDK_INT = ((Build.VERSION.SDK_INT == 23 && Build.VERSION.CODENAME.charAt(0) == 'N') ? 24 : Build.VERSION.SDK_INT);

}
