/*
 * Exercises `LorlenixRegisterActivity`. `register()` sets the device's `ANDROID_ID` and the URL
 * preference, builds the screen and ticks the agreement box. `send()` fills the four fields, taps
 * Register and waits for a new toast. Tests cover the account chooser that fills Email, a
 * successful sign-up that stores device, referrer and session, the checks made before anything is
 * sent, the refusals the server answers with, and the links back to login. Routes swapped in
 * `api.routes` are restored in `finally`.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LorlenixRegisterActivityTest extends ApiTestBase {

	/**
	 * `ANDROID_ID` is written before the screen is built, so the `device_id` the server records
	 * can be checked. It also lets several registrations share one id, as the device limit test
	 * needs.
	 */
	private static LorlenixRegisterActivity register(String _device) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, _device);
		prefs().edit().putString("URL", "https://api.example/app/").commit();
		LorlenixRegisterActivity screen = Robolectric.buildActivity(LorlenixRegisterActivity.class).setup().get();
		((CheckBox) screen.findViewById(R.id.Agree)).setChecked(true);
		return screen;
	}

	/** Fills the form, taps Register and gives the message the answer brought. */
	private static String send(Activity _screen, String _username, String _email, String _phone, String _password) {
		type(_screen, R.id.Username, _username);
		type(_screen, R.id.Email, _email);
		type(_screen, R.id.Number, _phone);
		type(_screen, R.id.Password, _password);
		// The toast count is read before the tap, so the wait ends only on a toast shown after it.
		// This matters even when the text repeats, as with the two `"Invalid phone number"`
		// replies in a row.
		int shown = ShadowToast.shownToastCount();
		_screen.findViewById(R.id.Register).performClick();
		return waitFor(() -> ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null);
	}

	@Test
	public void registersWithChosenAccountAndOpensHome() {
		LorlenixRegisterActivity screen = register("device-1");
		// Focusing Email makes the screen start an activity for a result with request code 94.
		// `receiveResult` then returns an account name as though one had been picked, and that
		// name must land in the field.
		screen.findViewById(R.id.Email).requestFocus();
		ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(94, chooser.requestCode);
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "amina@mail.example"));
		assertEquals("amina@mail.example", ((EditText) screen.findViewById(R.id.Email)).getText().toString());
		type(screen, R.id.Username, "amina");
		type(screen, R.id.Number, "01712345678");
		type(screen, R.id.Password, "secret12");
		type(screen, R.id.ReferCode, "bilal");
		screen.findViewById(R.id.Register).performClick();
		assertEquals(LorlenixHomeActivity.class.getName(), nextScreen(screen));
		assertEquals("Registration Successful ! Logging In ", ShadowToast.getTextOfLatestToast());
		// The test takes the last entry of `api.users` as the user just registered.
		Map<String, Object> user = api.users.get(api.users.size() - 1);
		assertEquals("amina@mail.example", user.get("email"));
		assertEquals("device-1", user.get("device_id"));
		assertEquals("bilal", user.get("refer_by"));
		assertEquals(user.get("session"), prefs().getString("S_ID", ""));
		assertEquals("ed", prefs().getString("Log", ""));
		// `FCM` set to `"true"` is checked alongside the session and `Log` values written on
		// success.
		assertEquals("true", prefs().getString("FCM", ""));
	}

	@Test
	public void firstEmptyFieldGetsTheError() {
		LorlenixRegisterActivity screen = register("device-2");
		type(screen, R.id.Username, "carla");
		// Only Username is filled. Email, the first empty field, gets the error, while Number,
		// also empty, gets none, so checking stops at the first failure. No dialog shows, so no
		// request was started.
		screen.findViewById(R.id.Register).performClick();
		assertNull(((EditText) screen.findViewById(R.id.Username)).getError());
		assertEquals("Email is required", ((EditText) screen.findViewById(R.id.Email)).getError().toString());
		assertNull(((EditText) screen.findViewById(R.id.Number)).getError());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void untickedAgreementSendsNothingAndAnErrorPageIsShown() {
		int users = api.users.size();
		LorlenixRegisterActivity screen = register("device-5");
		((CheckBox) screen.findViewById(R.id.Agree)).setChecked(false);
		// With the box unticked the toast appears and the user count is unchanged, so nothing was
		// registered.
		assertEquals("Please Agree To The Terms & Conditions", send(screen, "farah", "farah@mail.example", "01912345679", "secret12"));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(users, api.users.size());
		((CheckBox) screen.findViewById(R.id.Agree)).setChecked(true);
		// The replaced route is kept and restored in `finally` so later tests get the usual
		// `register.php`.
		ApiServer.Route route = api.routes.put("register.php", c -> "<html>error</html>");
		try {
			assertEquals("<html>error</html>", send(screen, "farah", "farah@mail.example", "01912345679", "secret12"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			api.routes.put("register.php", route);
		}
	}

	@Test
	public void eachRefusalShowsItsMessageAndAddsNoUser() {
		api.addUser("dara", "dara@mail.example", "01811111111", "secret12");
		for (int i = 0; i < 3; i++) {
			// Three users are tied to `device-full`, which is what makes a fourth registration
			// from that device be refused below.
			api.addUser("full" + i, "full" + i + "@mail.example", "0181111111" + i, "secret12").put("device_id", "device-full");
		}
		int users = api.users.size();
		LorlenixRegisterActivity screen = register("device-3");
		// Email matching ignores case (`DARA@` against `dara@`), and so does the username check
		// (`Dara` against `dara`).
		assertEquals("Email already exists", send(screen, "emre", "DARA@mail.example", "01912345678", "secret12"));
		assertEquals("Username Already Exists", send(screen, "Dara", "emre@mail.example", "01912345678", "secret12"));
		// `"emr"` has 3 characters, under the minimum 4, and `"12345"` has 5, under 6. The first
		// phone number has only 10 digits and the second starts `"012"`, so both are invalid.
		assertEquals("Username Minimum 4 Digits", send(screen, "emr", "emre@mail.example", "01912345678", "secret12"));
		assertEquals("Password Minimum 6 Digits", send(screen, "emre", "emre@mail.example", "01912345678", "12345"));
		assertEquals("Invalid phone number", send(screen, "emre", "emre@mail.example", "0191234567", "secret12"));
		assertEquals("Invalid phone number", send(screen, "emre", "emre@mail.example", "01212345678", "secret12"));
		// None of the refused attempts added a user.
		assertEquals(users, api.users.size());
		screen = register("device-full");
		assertEquals("Device Is Already 3 Accounts Registered", send(screen, "emre", "emre@mail.example", "01912345678", "secret12"));
		assertEquals(users, api.users.size());
	}

	@Test
	public void loginLinkAndBackLeadToLogin() {
		LorlenixRegisterActivity screen = register("device-4");
		// The `Tv9` link, the `Img1` image and the back button each lead to the login screen.
		screen.findViewById(R.id.Tv9).performClick();
		assertEquals(LorlenixLoginActivity.class.getName(), nextScreen(screen));
		screen.findViewById(R.id.Img1).performClick();
		assertEquals(LorlenixLoginActivity.class.getName(), nextScreen(screen));
		screen.onBackPressed();
		assertEquals(LorlenixLoginActivity.class.getName(), nextScreen(screen));
	}
}
