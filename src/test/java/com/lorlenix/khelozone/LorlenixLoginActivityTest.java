/*
 * Drives the login screen under Robolectric against the `api` server held by `ApiTestBase`. Each
 * test builds a fresh `LorlenixLoginActivity` with the URL preference set, fills the username and
 * password fields and taps Login. It then checks the toast, the progress dialog, the next started
 * screen and the `S_ID` and `Log` preferences. Server answers are changed by replacing a route in
 * `api.routes` and putting the old one back in `finally`, so later tests get the normal
 * `login.php`.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LorlenixLoginActivityTest extends ApiTestBase {

	/**
	 * The URL preference is committed before the activity is built. That way the screen, created
	 * and resumed by `setup()`, already has a base address when Login is tapped.
	 */
	private static LorlenixLoginActivity screen() {
		prefs().edit().putString("URL", "https://api.example/app/").commit();
		return Robolectric.buildActivity(LorlenixLoginActivity.class).setup().get();
	}

	/** Types the username and password on a new login screen and taps Login. */
	static LorlenixLoginActivity login(String _username, String _password) {
		LorlenixLoginActivity screen = screen();
		((EditText) screen.findViewById(R.id.LoginUsername)).setText(_username);
		((EditText) screen.findViewById(R.id.LoginPassword)).setText(_password);
		screen.findViewById(R.id.Login).performClick();
		return screen;
	}

	@Test
	public void logsInAsTheRightUserAndOpensHome() {
		// Two users are added so the stored session is proven to be that of the matching user,
		// gita, and not simply the first one.
		api.addUser("farid", "farid@mail.example", "01711111111", "first-pass");
		Map<String, Object> gita = api.addUser("gita", "gita@mail.example", "01722222222", "second-pass");
		LorlenixLoginActivity screen = login("gita", "second-pass");
		assertEquals(LorlenixHomeActivity.class.getName(), nextScreen(screen));
		assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
		assertEquals(gita.get("session"), prefs().getString("S_ID", ""));
		// `"ed"` in `Log` is the same value `MainActivityTest` sets to send a user straight to the
		// home screen.
		assertEquals("ed", prefs().getString("Log", ""));
	}

	@Test
	public void emptyFieldAndWrongPasswordAreRefused() {
		api.addUser("hana", "hana@mail.example", "01733333333", "hana-pass");
		// An empty password is refused on the device: the toast shows and no progress dialog ever
		// appears.
		login("hana", "");
		assertEquals("Please Fill All Fields", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// The wrong password does reach the server and its reply arrives later, hence `waitFor`;
		// afterwards no session may be stored.
		login("hana", "first-pass");
		waitFor(() -> "No User Found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", prefs().getString("S_ID", ""));
	}

	@Test
	public void errorPageAndNetworkFailureCloseTheDialogAndSaySo() {
		// `put` returns the route it replaces, which the `finally` block restores so other tests
		// see the usual `login.php` answer.
		ApiServer.Route route = api.routes.put("login.php", c -> "<html>error</html>");
		try {
			login("hana", "hana-pass");
			// A reply that is not the expected answer is shown raw as the toast, and the dialog
			// must be dismissed rather than left showing.
			waitFor(() -> "<html>error</html>".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			api.routes.put("login.php", route);
		}
		// The screen is built first and the URL changed after, so this relies on the address being
		// read when Login is tapped; port 1 makes the connection fail.
		LorlenixLoginActivity screen = screen();
		prefs().edit().putString("URL", "https://api.example:1/app/").commit();
		type(screen, R.id.LoginUsername, "hana");
		type(screen, R.id.LoginPassword, "hana-pass");
		screen.findViewById(R.id.Login).performClick();
		waitFor(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void linksOpenRegisterAndForgotPassword() {
		LorlenixLoginActivity screen = screen();
		// Both links are tapped on the same screen, and each `nextScreen` check follows its own
		// tap.
		screen.findViewById(R.id.Tv4).performClick();
		assertEquals(LorlenixRegisterActivity.class.getName(), nextScreen(screen));
		screen.findViewById(R.id.Forgot).performClick();
		assertEquals(LorlenixForgotActivity.class.getName(), nextScreen(screen));
	}
}
