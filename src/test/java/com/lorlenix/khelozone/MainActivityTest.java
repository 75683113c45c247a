/*
 * Checks where the splash screen `MainActivity` routes. With no `Log` value it opens registration,
 * with `Log` `"ed"` it goes home, and it still opens registration when the server is down or its
 * reply carries no images. On a fresh start it also stores the URL, the six `img` preferences from
 * `api.images` and `HOME` `"TRUE"`.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ApiTestBase {

	private static MainActivity splash() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void freshInstallStoresImagesAndOpensRegister() {
		MainActivity splash = splash();
		// A typeface other than `Typeface.DEFAULT` shows that a custom font was applied to both
		// texts.
		assertNotEquals(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.Tv1)).getTypeface());
		assertNotEquals(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.Version)).getTypeface());
		assertEquals(LorlenixRegisterActivity.class.getName(), nextScreen(splash));
		assertEquals("https://api.example/app/", prefs().getString("URL", ""));
		// Each of `img1` to `img6` must equal the value the server holds under the same key.
		for (int i = 1; i <= 6; i++) {
			assertEquals(api.images.get("img" + i), prefs().getString("img" + i, ""));
		}
		assertEquals("TRUE", prefs().getString("HOME", ""));
	}

	@Test
	public void loggedInUserGoesHome() {
		prefs().edit().putString("Log", "ed").commit();
		assertEquals(LorlenixHomeActivity.class.getName(), nextScreen(splash()));
	}

	@Test
	public void unreachableServerStillRoutes() throws Exception {
		// The server is stopped, and a new one is started and assigned to `api` in `finally` so
		// the following tests have a working server.
		api.stop();
		try {
			assertEquals(LorlenixRegisterActivity.class.getName(), nextScreen(splash()));
		} finally {
			api = ApiServer.start();
		}
	}

	@Test
	public void replyWithoutImagesStillRoutes() {
		// `api.images` is shared with later tests, so a copy is kept and put back. With no images,
		// `img1` stays empty.
		HashMap<String, Object> images = new HashMap<>(api.images);
		api.images.clear();
		try {
			assertEquals(LorlenixRegisterActivity.class.getName(), nextScreen(splash()));
			assertEquals("", prefs().getString("img1", ""));
		} finally {
			api.images.putAll(images);
		}
	}
}
