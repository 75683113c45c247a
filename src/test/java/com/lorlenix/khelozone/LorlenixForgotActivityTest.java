/*
 * Drives the password-reset screen against the test server: an email asks for a code, the four
 * code boxes verify it, and a new password is set. Codes are read back from the server's outbox,
 * and toasts are caught with toastAfter. The server's cooldown is cut to 4 seconds for the class,
 * then set back, so countdowns end inside waitFor's 10-second limit.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.AccountCalls;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LorlenixForgotActivityTest extends ApiTestBase {

	@BeforeClass
	public static void shortCooldown() {
		// AccountCalls.cooldown is static, so the value set here holds for every test below.
		AccountCalls.cooldown = 4;
	}

	@AfterClass
	public static void usualCooldown() {
		// Set back so test classes run later in the same JVM see the usual cooldown.
		AccountCalls.cooldown = 120;
	}

	private static LorlenixForgotActivity forgot(String _email) {
		// Every screen reads its base URL from prefs; one test later moves it to port 1 to make
		// the requests fail.
		prefs().edit().putString("URL", "https://api.example/app/").commit();
		// a finger on the screen puts it in touch mode, where taps don't move focus to the email field
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		LorlenixForgotActivity screen = Robolectric.buildActivity(LorlenixForgotActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.Email)).setText(_email);
		return screen;
	}

	/** The code of the newest mail to the address. */
	private static String mailedCode(String _email) {
		// Walks from the end because a resend adds a second mail to the same address; returns null
		// when no mail went there.
		for (int i = AccountCalls.outbox.size() - 1; i >= 0; i--) {
			if (AccountCalls.outbox.get(i).get("to").equals(_email)) return AccountCalls.outbox.get(i).get("code");
		}
		return null;
	}

	private static void typeCode(LorlenixForgotActivity _screen, String _code) {
		int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
		// One digit per box; a code shorter than four characters would throw in substring.
		for (int i = 0; i < 4; i++) {
			((EditText) _screen.findViewById(boxes[i])).setText(_code.substring(i, i + 1));
		}
		_screen.findViewById(R.id.VerifyCodeButton).performClick();
	}

	private static String toastAfter(Runnable _action) {
		// Counting first means a toast already on show can't satisfy the wait: with 3 shown, it
		// waits for the fourth and returns its text.
		int shown = ShadowToast.shownToastCount();
		_action.run();
		return waitFor(() -> ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null);
	}

	@Test
	public void resetsThePasswordOfTheVerifiedUserOnly() {
		Map<String, Object> ivan = api.addUser("ivan", "ivan@mail.example", "01744444444", "ivan-pass");
		Map<String, Object> jana = api.addUser("jana", "jana@mail.example", "01755555555", "jana-pass");
		ivan.put("user_fcm", "");
		jana.put("user_fcm", "");
		LorlenixForgotActivity screen = forgot("jana@mail.example");
		assertEquals("OTP sent successfully", toastAfter(() -> screen.findViewById(R.id.Send).performClick()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.VerifyCdBg).getVisibility());
		assertEquals("OTP verified successfully", toastAfter(() -> typeCode(screen, mailedCode("jana@mail.example"))));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.NewPassSetBg).getVisibility());
		((EditText) screen.findViewById(R.id.NewPass)).setText("jana-new");
		((EditText) screen.findViewById(R.id.ConrifmPass)).setText("jana-new");
		screen.findViewById(R.id.SetPassbUtton).performClick();
		assertEquals(LorlenixLoginActivity.class.getName(), nextScreen(screen));
		assertEquals("Password reset successfully", ShadowToast.getTextOfLatestToast());
		// Ivan's untouched password shows the reset applied only to the verified address.
		assertEquals("ivan-pass", ivan.get("password"));
		// Signing in with the new password through the login screen ends on Home with Jana's
		// session saved.
		LorlenixLoginActivity login = LorlenixLoginActivityTest.login("jana", "jana-new");
		assertEquals(LorlenixHomeActivity.class.getName(), nextScreen(login));
		assertEquals(jana.get("session"), prefs().getString("S_ID", ""));
	}

	@Test
	public void plainResendReplyAndNetworkFailuresAreShown() {
		LorlenixForgotActivity screen = forgot("nobody@mail.example");
		assertEquals("No account found with this email", toastAfter(() -> screen.findViewById(R.id.Resend).performClick()));
		// put returns the route it replaces, which the finally puts back even if the assertion
		// fails.
		ApiServer.Route route = api.routes.put("forget/forget.php", c -> "Please try again after some time");
		try {
			assertEquals("Please try again after some time", toastAfter(() -> screen.findViewById(R.id.Send).performClick()));
		} finally {
			api.routes.put("forget/forget.php", route);
		}
		// Nothing answers on port 1, so each request fails in transport; the screen must show the
		// error, restore its button and hide its loader.
		prefs().edit().putString("URL", "https://api.example:1/app/").commit();
		assertEquals("Network error. Please try again.", toastAfter(() -> screen.findViewById(R.id.Send).performClick()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Send).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.Load1).getVisibility());
		assertEquals("Network error. Please try again.", toastAfter(() -> screen.findViewById(R.id.SetPassbUtton).performClick()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.SetPassbUtton).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.progressbar4).getVisibility());
	}

	@Test
	public void resendTappedTwiceCountsDownOnce() {
		// An otp_sent of now puts the address inside the cooldown, so the resend taps meet it and
		// start the countdown.
		api.addUser("lina", "lina@mail.example", "01777777777", "lina-pass").put("otp_sent", System.currentTimeMillis());
		LorlenixForgotActivity screen = forgot("lina@mail.example");
		screen.findViewById(R.id.Resend).performClick();
		screen.findViewById(R.id.Resend).performClick();
		waitFor(() -> text(screen, R.id.Resend).startsWith("Send Again"));
		waitFor(() -> text(screen, R.id.Resend).equals("RESEND CODE"));
		long done = System.currentTimeMillis();
		// Another 1.5 seconds with the label unchanged shows that the double tap ran one
		// countdown, not two.
		waitFor(() -> System.currentTimeMillis() > done + 1500);
		assertEquals("RESEND CODE", text(screen, R.id.Resend));
	}

	@Test
	public void unknownEmailCooldownWrongCodeAndPasswordMistakes() {
		Map<String, Object> kemal = api.addUser("kemal", "kemal@mail.example", "01766666666", "kemal-pass");
		LorlenixForgotActivity screen = forgot("nobody@mail.example");
		// An unknown address leaves the screen at the email step.
		assertEquals("No account found with this email", toastAfter(() -> screen.findViewById(R.id.Send).performClick()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Send).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.VerifyCdBg).getVisibility());
		((EditText) screen.findViewById(R.id.Email)).setText("kemal@mail.example");
		assertEquals("OTP sent successfully", toastAfter(() -> screen.findViewById(R.id.Send).performClick()));
		long sent = System.currentTimeMillis();
		int mails = AccountCalls.outbox.size();
		// the second forget.php call the screen makes at once meets the cooldown
		waitFor(() -> text(screen, R.id.Resend).startsWith("Send Again"));
		assertFalse(screen.findViewById(R.id.Resend).isEnabled());
		// A second screen asking for the same address during the cooldown counts down on its own
		// label and sends no mail.
		LorlenixForgotActivity again = forgot("kemal@mail.example");
		again.findViewById(R.id.Send).performClick();
		waitFor(() -> text(again, R.id.Tv3).startsWith("Send again"));
		assertFalse(again.findViewById(R.id.Send).isEnabled());
		assertEquals(View.VISIBLE, again.findViewById(R.id.SndCodeBg).getVisibility());
		assertEquals(mails, AccountCalls.outbox.size());
		// Waits past the 4-second cooldown until both screens have reset their labels.
		waitFor(() -> System.currentTimeMillis() > sent + 4000 && text(again, R.id.Tv3).equals("CONTINUE") && text(screen, R.id.Resend).equals("RESEND CODE"));
		((EditText) again.findViewById(R.id.Email)).setText("");
		again.findViewById(R.id.Send).performClick();
		// An empty email is stopped on the screen with a field error, before any request.
		assertEquals("Email Is Required", ((EditText) again.findViewById(R.id.Email)).getError().toString());
		assertEquals("OTP sent successfully", toastAfter(() -> screen.findViewById(R.id.Resend).performClick()));
		assertEquals(mails + 1, AccountCalls.outbox.size());
		String code = mailedCode("kemal@mail.example");
		// Adding 1 modulo 10000 and padding to four digits always gives a different code: 0420
		// becomes 0421 and 9999 becomes 0000. The wrong code clears the boxes.
		assertEquals("Invalid OTP", toastAfter(() -> typeCode(screen, String.format("%04d", (Integer.parseInt(code) + 1) % 10000))));
		assertEquals("", text(screen, R.id.otp4));
		assertEquals("OTP verified successfully", toastAfter(() -> typeCode(screen, code)));
		((EditText) screen.findViewById(R.id.NewPass)).setText("kemal-new");
		((EditText) screen.findViewById(R.id.ConrifmPass)).setText("kemal-neu");
		// A mismatch and then a 3-character password are each refused on the screen, leaving the
		// stored password as it was.
		assertEquals("new password and confirm password not match", toastAfter(() -> screen.findViewById(R.id.SetPassbUtton).performClick()));
		((EditText) screen.findViewById(R.id.NewPass)).setText("kem");
		((EditText) screen.findViewById(R.id.ConrifmPass)).setText("kem");
		assertEquals("Password too short", toastAfter(() -> screen.findViewById(R.id.SetPassbUtton).performClick()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.SetPassbUtton).getVisibility());
		assertEquals("kemal-pass", kemal.get("password"));
		// textview5 leads back to the login screen.
		screen.findViewById(R.id.textview5).performClick();
		assertEquals(LorlenixLoginActivity.class.getName(), nextScreen(screen));
	}
}
