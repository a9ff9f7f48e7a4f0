/*
 * Sends one HTTP request through HttpURLConnection and hands the outcome, as a Response, to
 * onResponse along with the caller's callback. The request's method and headers are set first, and
 * output is enabled for POST and PUT. The connection is then opened and any body is written. The
 * status code, message and all response headers are recorded. Only a 2xx status has its body read
 * and, when a parser is set, turned into a model. Any other status, or an IOException or
 * IllegalArgumentException, is recorded as the error instead. The stream is closed and the
 * connection disconnected before the result is delivered.
 */
package org.velreren.video.v2.net.impl;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.velreren.video.util.FileUtil;
import org.velreren.video.v2.net.NetworkFetcher;
import org.velreren.video.v2.net.Request;
import org.velreren.video.v2.net.Response;

/**
 * Use HttpUrlConnection to implement network fetcher
 */
public class HttpUrlConnectionFetcher extends NetworkFetcher
{
	@Override
	public Response<?> performRequest(final Request<?> request, final Callback<?> callback) {
		final Response.Builder builder = new Response.Builder<>();
		HttpURLConnection httpConn = null;
		InputStream in = null;
		try {
			httpConn = (HttpURLConnection) new URL(request.url).openConnection();
			httpConn.setRequestMethod(request.method.name());
			// Turns off the connection's response cache so each call reaches the server.
			httpConn.setUseCaches(false);
			for (Map.Entry<String, String> entry : request.headers.entrySet()) {
				httpConn.setRequestProperty(entry.getKey(), entry.getValue());
			}
			// Output must be enabled before connect(); without it, getOutputStream() below would
			// fail for POST and PUT.
			if (request.method == Request.METHOD.POST || request.method == Request.METHOD.PUT) {
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
			}
			httpConn.connect();
			// A body is written only when it is non-empty and the method is POST or PUT, so a body
			// on a GET is ignored.
			if (!TextUtils.isEmpty(request.body) && (request.method == Request.METHOD.POST || request.method == Request.METHOD.PUT)) {
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(httpConn.getOutputStream(), request.charset));
				writer.write(request.body);
				writer.close();
			}
			final int code = httpConn.getResponseCode();
			final String message = httpConn.getResponseMessage();
			builder.code(code).message(message);
			for (Map.Entry<String, List<String>> e : httpConn.getHeaderFields().entrySet()) {
				// Each header's values are joined by List.toString, so two values arrive as one
				// string like "[a, b]".
				builder.header(e.getKey(), e.getValue().toString());
			}
			// Any status from 200 to 299 counts as success. A 204 still reads the body, which is
			// then empty, so the parser is skipped.
			if (code >= 200 && code < 300) {
				in = httpConn.getInputStream();
				final String body = getStringBody(in);
				builder.body(body);
				if (!TextUtils.isEmpty(body) && request.parser != null) {
					final Object model = request.parser.parse(body);
					builder.model(model);
				}
			} else {
				builder.error(new IOException("Unexpected code: " + code + ", message: " + message));
			}
		} catch (IOException | IllegalArgumentException e) {
			builder.error(e);
		} finally {
			FileUtil.closeQuietly(in);
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		return onResponse(builder.build(), callback);
	}
}
