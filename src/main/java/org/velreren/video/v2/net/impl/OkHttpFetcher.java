/*
 * Sends one HTTP request through an OkHttpClient and hands the outcome, as a Response, to
 * onResponse along with the callback. The request is built from the URL, method, headers and a
 * body made by createRequestBody. It then runs synchronously on the calling thread. A successful
 * response has its body read as a string and, when a parser is set, turned into a model. Other
 * statuses and IOExceptions are stored as the error.
 */
package org.velreren.video.v2.net.impl;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.velreren.video.util.FileUtil;
import org.velreren.video.v2.net.NetworkFetcher;
import org.velreren.video.v2.net.Request;
import org.velreren.video.v2.net.Response;

public class OkHttpFetcher extends NetworkFetcher
{
	/**
	 * The shared client that runs every call. Its pool and settings come from whoever supplies it.
	 */
	private final OkHttpClient mClient;

	/**
	 * Uses a client built with OkHttp's default settings.
	 */
	public OkHttpFetcher() {
		this(new OkHttpClient.Builder().build());
	}

	public OkHttpFetcher(final OkHttpClient client) {
		mClient = client;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public Response<?> performRequest(final Request<?> request, final Callback<?> callback) {
		// FORCE_NETWORK makes OkHttp skip its cache and always ask the server.
		final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url)
				.method(request.method.name(), createRequestBody(request)).cacheControl(CacheControl.FORCE_NETWORK);
		for (Map.Entry<String, String> header : request.headers.entrySet()) {
			// header() replaces any earlier value for the same name instead of adding a second
			// one.
			builder.header(header.getKey(), header.getValue());
		}
		final Response.Builder respBuilder = new Response.Builder<>();
		InputStream in = null;
		try {
			okhttp3.Response response = mClient.newCall(builder.build()).execute();
			final int code = response.code();
			final String message = response.message();
			respBuilder.code(code).message(message);
			// isSuccessful() is true for codes 200 through 299.
			if (response.isSuccessful()) {
				in = response.body().byteStream();
				final String body = getStringBody(in);
				respBuilder.body(body);
				if (!TextUtils.isEmpty(body) && request.parser != null) {
					final Object model = request.parser.parse(body);
					respBuilder.model(model);
				}
			} else {
				// The response is closed here because its body is never read on this path, and
				// closing frees the connection.
				response.close();
				respBuilder.error(new IOException("Unexpected code: " + code + ", message: " + message));
			}
		} catch (IOException e) {
			respBuilder.error(e);
		} finally {
			// Closing the body stream also releases the successful response.
			FileUtil.closeQuietly(in);
		}
		return onResponse(respBuilder.build(), callback);
	}


	/**
	 * Builds a body only for POST or PUT with non-empty text, and returns null otherwise. For
	 * example, a contentType of application/json with charset UTF-8 gives the media type
	 * "application/json; charset=UTF-8".
	 */
	private RequestBody createRequestBody(final Request<?> request) {
		if (!TextUtils.isEmpty(request.body) && (request.method == Request.METHOD.POST || request.method ==
				Request.METHOD.PUT)) {
			return RequestBody.create(MediaType.parse(request.contentType + "; charset=" + request.charset),
					request.body);
		}
		return null;
	}
}
