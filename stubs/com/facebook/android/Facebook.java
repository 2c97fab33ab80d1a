/*
 * Stand-in for the Facebook SDK, a sign-in service that can't be had here (see README). It signs
 * in at once, with no screen, when the activity's ConnectivityManager reports a connected
 * network, and answers Graph calls from what it holds in memory: the signed-in user likes no
 * pages, and each post to the feed is kept and answered with a new id.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** The signed-in session; closing it signs out. */
	public class Session {
		public void closeAndClearTokenInformation() {
			accessToken = null;
		}
	}

	private volatile String accessToken;
	private final List<Bundle> feed = new ArrayList<Bundle>();

	/**
	 * The app id is ignored here; the real SDK throws IllegalArgumentException when it is null.
	 */
	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public Session getSession() {
		return new Session();
	}

	/**
	 * Does nothing in this stub; the real SDK keeps the flag to report app installs.
	 */
	public void setShouldAutoPublishInstall(boolean value) {
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			listener.onError(new DialogError("No network connection"));
			return;
		}
		accessToken = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** Sign-in has no screen here, so no activity result is waited for. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle parameters,
			DialogListener listener) {
		if (!isSessionValid()) {
			listener.onFacebookError(new FacebookError("Not signed in"));
		} else if (!"feed".equals(action)) {
			listener.onError(new DialogError("Unknown dialog: " + action));
		} else {
			Bundle values = new Bundle();
			values.putString("post_id", post(parameters));
			listener.onComplete(values);
		}
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/** Answers a Graph call as JSON text, with an "error" object when it can't be served. */
	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws MalformedURLException, IOException {
		try {
			if (!isSessionValid()) {
				return error("An active access token must be used");
			}
			if ("me/likes".equals(graphPath) && "GET".equals(httpMethod)) {
				return new JSONObject().put("data", new JSONArray()).toString();
			}
			if ("feed".equals(graphPath) && "POST".equals(httpMethod)) {
				return new JSONObject().put("id", post(parameters)).toString();
			}
			return error("Unknown path: " + httpMethod + " " + graphPath);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private String post(Bundle parameters) {
		synchronized (feed) {
			feed.add(new Bundle(parameters));
			return "me_" + feed.size();
		}
	}

	private static String error(String message) throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("message", message)).toString();
	}
}
