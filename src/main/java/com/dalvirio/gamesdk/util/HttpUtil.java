package com.dalvirio.gamesdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

/**
 * Posts forms to the SDK server, whose address is the string setting p2y9y_sdk_server_url.
 */
public class HttpUtil {

	/** Posts the key and value pairs to the server's path; the answer, or null when there is none. */
	public static String post(Context context, String path, String... keyValues) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < keyValues.length; i += 2) {
				String value = keyValues[i + 1] == null ? "" : keyValues[i + 1];
				form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			String server = context.getString(RHelper.getStringResIDByName(context, "p2y9y_sdk_server_url"));
			HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
