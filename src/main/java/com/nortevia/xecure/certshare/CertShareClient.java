package com.nortevia.xecure.certshare;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 인증서 공유 서버와의 통신: 인증번호 발급(POST code), 인증서 올리기(PUT cert/번호), 받기(GET cert/번호).
 * 인증서와 개인키는 JSON의 cert, key에 Base64로 담긴다.
 */
class CertShareClient {

	static String createCode(String serverURL) throws Exception {
		return new String(request("POST", serverURL + "/code", null), StandardCharsets.UTF_8).trim();
	}

	static boolean put(String url, byte[] cert, byte[] key) throws Exception {
		JSONObject body = new JSONObject();
		body.put("cert", Base64.encodeToString(cert, Base64.NO_WRAP));
		body.put("key", Base64.encodeToString(key, Base64.NO_WRAP));
		return request("PUT", url, body.toString().getBytes(StandardCharsets.UTF_8)) != null;
	}

	/** The certificate and key sent under the code, or null while none has arrived. */
	static byte[][] get(String url) throws Exception {
		byte[] body = request("GET", url, null);
		if (body == null || body.length == 0) return null;
		JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
		return new byte[][] { Base64.decode(json.getString("cert"), Base64.NO_WRAP), Base64.decode(json.getString("key"), Base64.NO_WRAP) };
	}

	/** The response body of a 2xx answer, null for any other. */
	private static byte[] request(String method, String url, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			if (connection.getResponseCode() / 100 != 2) return null;
			ByteArrayOutputStream read = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) read.write(buffer, 0, n);
			}
			return read.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
