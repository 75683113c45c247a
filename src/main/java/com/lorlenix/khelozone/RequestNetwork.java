/*
 * Callers hand over header and parameter maps, then call startRequestNetwork, which turns them
 * into one OkHttp request. An exact "GET" puts the parameters in the URL query, and any other
 * method sends them as a form body. A URL or method OkHttp rejects is reported to the listener at
 * once and nothing is sent. Otherwise the call runs on OkHttp's background threads, and its
 * outcome comes back tagged with _tag, so one listener can tell several requests apart.
 */
package com.lorlenix.khelozone;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's HTTP calls with OkHttp. The request is built when startRequestNetwork is
 * called, since callers clear their header and parameter maps right after it, and the listener
 * is called on the UI thread.
 */
public class RequestNetwork {
	
	/**
	 * Static, so every instance shares one client and its connection pool.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	private final Activity activity;
	/**
	 * Held by reference, not copied; an empty map sends no extra headers.
	 */
	private HashMap<String, Object> headers = new HashMap<>();
	private HashMap<String, Object> params = new HashMap<>();
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	public void setHeaders(HashMap<String, Object> _headers) {
		headers = _headers;
	}
	
	/** _requestType 0 sends the parameters as form fields for POST and as the query for GET. */
	public void setParams(HashMap<String, Object> _params, int _requestType) {
		params = _params;
	}
	
	public void startRequestNetwork(String _method, String _url, final String _tag, final RequestListener _listener) {
		Request.Builder builder = new Request.Builder();
		for (Map.Entry<String, Object> header : headers.entrySet()) {
			builder.addHeader(header.getKey(), String.valueOf(header.getValue()));
		}
		try {
			if (_method.equals("GET")) {
				HttpUrl.Builder url = HttpUrl.get(_url).newBuilder();
				for (Map.Entry<String, Object> param : params.entrySet()) {
					url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
				}
				builder.url(url.build()).get();
			}
			else {
				FormBody.Builder form = new FormBody.Builder();
				for (Map.Entry<String, Object> param : params.entrySet()) {
					form.add(param.getKey(), String.valueOf(param.getValue()));
				}
				builder.url(_url).method(_method, form.build());
			}
		} catch (IllegalArgumentException e) {
			// Runs on the caller's thread before the method returns, unlike the network outcomes
			// below.
			_listener.onErrorResponse(_tag, e.getMessage());
			return;
		}
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call _call, final IOException _e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_listener.onErrorResponse(_tag, _e.getMessage());
					}
				});
			}
			
			@Override
			public void onResponse(Call _call, Response _response) throws IOException {
				// The body is read here, on the background thread, since string() blocks; only the
				// finished text is posted across.
				final String body = _response.body().string();
				final HashMap<String, Object> responseHeaders = new HashMap<>();
				// Each name appears once and header() gives the last value, so a repeated response
				// header keeps only its last value.
				for (String name : _response.headers().names()) {
					responseHeaders.put(name, _response.header(name));
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any HTTP status, error codes included, arrives here; only transport
						// failures reach onErrorResponse.
						_listener.onResponse(_tag, body, responseHeaders);
					}
				});
			}
		});
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		void onErrorResponse(String tag, String message);
	}
}
