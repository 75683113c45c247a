package com.lorlenix.khelozone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.Supplier;

import server.ApiServer;

/** Runs the server replacement for a test class and lets the UI thread take the app's answers. */
public abstract class ApiTestBase {

	protected static ApiServer api;

	@BeforeClass
	public static void startServer() throws Exception {
		api = ApiServer.start();
	}

	@AfterClass
	public static void stopServer() {
		api.stop();
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
	}

	/** A new user of the server, logged in on this device as Login and Register leave it. */
	protected static Map<String, Object> signedIn(String _username) {
		Map<String, Object> user = api.addUser(_username, _username + "@mail.example", "01711" + String.format("%06d", Math.abs(_username.hashCode()) % 1000000), "secret12");
		prefs().edit().putString("URL", ApiServer.BASE).putString("S_ID", (String) user.get("session")).putString("Log", "ed").commit();
		return user;
	}

	protected static String text(View _parent, int _id) {
		return ((TextView) _parent.findViewById(_id)).getText().toString();
	}

	protected static String text(Activity _screen, int _id) {
		return text(_screen.getWindow().getDecorView(), _id);
	}

	protected static void type(Activity _screen, int _id, String _text) {
		((TextView) _screen.findViewById(_id)).setText(_text);
	}

	/** Runs the UI thread until the value is there (not null, not false), for 10 seconds at most. */
	protected static <T> T waitFor(Supplier<T> _value) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = _value.get();
			if (value != null && !Boolean.FALSE.equals(value)) return value;
			if (System.currentTimeMillis() > end) throw new AssertionError("nothing came in 10 seconds");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another screen of the app (not a permission prompt) and names its class. */
	protected static String nextScreen(Activity _activity) {
		return waitFor(() -> {
			Intent next = shadowOf(_activity).getNextStartedActivity();
			return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
		});
	}
}
