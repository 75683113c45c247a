/*
 * Drives the profile, refer, leaderboard, result, home and developer screens in Robolectric
 * against the in-process ApiServer and checks what each one shows or starts. Each test signs a
 * user in through the base class and builds an activity, then waits for its asynchronous server
 * reply before it asserts. The user maps that signedIn and addUser return are the server's live
 * records, so a test can seed values such as total_winning and read back what a server call
 * changed. Tests that swap a route for an error page save the route the map held and put it back
 * in finally, so later tests see the normal server.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends ApiTestBase {

	/** Taps Change and waits for the toast it leads to. */
	private static String change(LorlenixProfileActivity _profile, String _old, String _new, String _confirm) {
		// Clearing the toast record first means the latest toast can only come from this tap, not
		// from an earlier change in the same test.
		ShadowToast.reset();
		type(_profile, R.id.OldPass, _old);
		type(_profile, R.id.NewPass, _new);
		type(_profile, R.id.ConfirmPass, _confirm);
		_profile.findViewById(R.id.Change).performClick();
		// The toast is the only outcome the screen reports, so the helper returns its text for the
		// caller to compare.
		return waitFor(ShadowToast::getTextOfLatestToast);
	}

	private static LorlenixProfileActivity profile(Map<String, Object> _user) {
		LorlenixProfileActivity profile = Robolectric.buildActivity(LorlenixProfileActivity.class).setup().get();
		// The profile fills its fields from a server reply after setup returns, so the username
		// showing up marks the point at which every field can be asserted.
		waitFor(() -> text(profile, R.id.UserName).equals(_user.get("username")));
		return profile;
	}

	@Test
	public void profileShowsUserAndChangesPassword() {
		Map<String, Object> user = signedIn("karim");
		LorlenixProfileActivity profile = profile(user);
		assertEquals(user.get("email"), text(profile, R.id.Email));
		assertEquals(user.get("phone"), text(profile, R.id.Number));
		// The old password matches because "secret12" is the password signedIn gives the user, as
		// the unchanged-password checks in the next test show.
		assertEquals("Password updated successfully", change(profile, "secret12", "newpass9", "newpass9"));
		// This passes only because the server's password route wrote into the same map that
		// signedIn returned.
		assertEquals("newpass9", user.get("password"));
	}

	@Test
	public void passwordMistakesChangeNothing() {
		Map<String, Object> user = signedIn("salma");
		LorlenixProfileActivity profile = profile(user);
		// An empty old password is rejected before the new and confirm fields are compared.
		assertEquals("Please Fill All Fields", change(profile, "", "newpass9", "newpass9"));
		assertEquals("New Password And Confirm Password Do Not Match", change(profile, "secret12", "newpass9", "newpass8"));
		// Here both new fields agree, so the failure can only come from the server, which refuses
		// the wrong old password.
		assertEquals("Failed to update password", change(profile, "wrong123", "newpass9", "newpass9"));
		assertEquals("secret12", user.get("password"));
	}

	@Test
	public void errorPagesAreReportedOnTheProfile() {
		Map<String, Object> user = signedIn("rumana");
		// Map.put returns the route it replaces, and that route is kept so finally can restore it.
		ApiServer.Route userget = api.routes.put("userget.php", c -> "<html>error</html>");
		ApiServer.Route change = api.routes.put("password_change.php", c -> "<html>error</html>");
		try {
			LorlenixProfileActivity profile = Robolectric.buildActivity(LorlenixProfileActivity.class).setup().get();
			// Only the raw error page text can appear as a toast here, so the wait shows the
			// screen passes on a reply it cannot parse.
			waitFor(() -> "<html>error</html>".equals(ShadowToast.getTextOfLatestToast()));
			// The loading dialog has to be closed even though the reply failed, or it would stay
			// over the screen.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// With password_change.php also answering the error page, a correct old password still
			// ends in the failure toast, and the stored password stays the same.
			assertEquals("Failed to update password", change(profile, "secret12", "newpass9", "newpass9"));
			assertEquals("secret12", user.get("password"));
		} finally {
			api.routes.put("userget.php", userget);
			api.routes.put("password_change.php", change);
		}
	}

	@Test
	public void referSharesUsernameAsPromoCodeWithAppLink() {
		signedIn("tanvir");
		// The refer screen builds its share text from the "App Link" preference, so the admin's
		// app_link is stored there before the activity starts.
		prefs().edit().putString("App Link", (String) api.admin.get("app_link")).commit();
		LorlenixReferActivity refer = Robolectric.buildActivity(LorlenixReferActivity.class).setup().get();
		waitFor(() -> text(refer, R.id.Username).equals("tanvir"));
		refer.findViewById(R.id.Refer).performClick();
		// The Refer tap starts a chooser, and the send intent with the text it shares travels
		// inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(refer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String share = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The text must end with the download link followed by the username as the promo code, and
		// passing share as the message puts the full text into any failure report.
		assertTrue(share, share.endsWith("Download Link: https://api.example/app/download\nPromo Code: tanvir"));
	}

	@Test
	public void referReportsAnErrorPage() {
		signedIn("tahmid");
		ApiServer.Route route = api.routes.put("userget.php", c -> "<html>error</html>");
		try {
			LorlenixReferActivity refer = Robolectric.buildActivity(LorlenixReferActivity.class).setup().get();
			waitFor(() -> "<html>error</html>".equals(ShadowToast.getTextOfLatestToast()));
			// The username field stays empty when the reply is an error page.
			assertEquals("", text(refer, R.id.Username));
		} finally {
			api.routes.put("userget.php", route);
		}
	}

	@Test
	public void leaderboardRanksByWinningsAndShowsOwnPlace() {
		String[] names = {"nadia", "omar", "rafi"};
		double[] winnings = {300, 1500, 900};
		// Seeded winnings of 300, 1500 and 900, plus 700 for the signed-in user, give the order
		// omar, rafi, me, nadia.
		for (int i = 0; i < names.length; i++) api.addUser(names[i], names[i] + "@mail.example", "0171100000" + i, "secret12").put("total_winning", winnings[i]);
		signedIn("me").put("total_winning", 700.0);
		LorlenixLeaderboardActivity board = Robolectric.buildActivity(LorlenixLeaderboardActivity.class).setup().get();
		RecyclerView rows = board.findViewById(R.id.TopView);
		View mine = board.findViewById(R.id.linear4);
		// The list and the user's own row load separately, so the wait covers both, at least four
		// rows and a position starting with "#".
		waitFor(() -> rows.getChildCount() >= 4 && text(mine, R.id.Position).startsWith("#"));
		// The first three places are shown with the strings listed, and from fourth place on the
		// rank is shown as a number padded with spaces.
		String[][] expected = {{"\ud83e\udd47", "omar", "1500 TK"}, {"\ud83e\udd48", "rafi", "900 TK"}, {"\ud83e\udd49", "me", "700 TK"}, {" 4 ", "nadia", "300 TK"}};
		for (int i = 0; i < expected.length; i++) {
			View row = rows.getChildAt(i);
			assertEquals(List.of(expected[i]), List.of(text(row, R.id.Position), text(row, R.id.UserName), text(row, R.id.Total)));
		}
		// The user's own row ranks them with the same sort, so 700 lands third and shows "#3".
		assertEquals(List.of("#3", "me", "700 TK"), List.of(text(mine, R.id.Position), text(mine, R.id.UserName), text(mine, R.id.Total)));
	}

	@Test
	public void leaderboardSaysWhatCameInsteadOfItsLists() {
		signedIn("lost");
		// An S_ID the server does not know makes a request come back with the user-not-found
		// status JSON.
		prefs().edit().putString("S_ID", "expired").commit();
		ApiServer.Route leaderboard = api.routes.get("leaderboard.php");
		api.routes.put("leaderboard.php", c -> "<html>error</html>");
		try {
			Robolectric.buildActivity(LorlenixLeaderboardActivity.class).setup();
			// Two toasts are awaited, since one reply is the error page and the other is the
			// user-not-found JSON, and the screen shows each raw body as it arrived.
			waitFor(() -> ShadowToast.shownToastCount() == 2);
			assertTrue(ShadowToast.showedToast("<html>error</html>"));
			assertTrue(ShadowToast.showedToast("{\"status\":\"User not found\"}"));
		} finally {
			api.routes.put("leaderboard.php", leaderboard);
		}
	}

	private static Map<String, Object> result(String _name, int _kills, int _winning) {
		// Map.of is immutable, so the entry is copied into a HashMap in case the server or a test
		// needs to change a result.
		return new HashMap<>(Map.of("name", _name, "total_kill", _kills, "total_winning", _winning));
	}

	/** A finished match whose results the admin entered out of order. */
	private static String finishedMatch(String _id, String _entryType) {
		// The seeded match "4" is copied so that changing id, entry_type and results adds a new
		// match and leaves the original one alone.
		Map<String, Object> match = new HashMap<>(api.match("4"));
		match.put("id", _id);
		match.put("entry_type", _entryType);
		// Sorted by winning the order is Ace 400, Rex 250, Bolt 150, Jet 60, Kite 20 and Moss 0,
		// which is what both result lists are expected to show.
		match.put("results", new ArrayList<>(List.of(result("Kite", 1, 20), result("Ace", 5, 400), result("Moss", 0, 0), result("Jet", 2, 60), result("Bolt", 3, 150), result("Rex", 4, 250))));
		api.matches.add(match);
		return _id;
	}

	private static LorlenixResultActivity resultScreen(String _matchId) {
		// The result screen takes its base URL from the "URL" preference rather than a constant,
		// so the preference is pointed at the test server.
		prefs().edit().putString("URL", ApiServer.BASE).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LorlenixResultActivity.class).putExtra("match_id", _matchId);
		LorlenixResultActivity result = Robolectric.buildActivity(LorlenixResultActivity.class, intent).setup().get();
		// "Match Title" is what the title shows before the match reply arrives, so a change in it
		// means the details have loaded.
		waitFor(() -> !text(result, R.id.Title).equals("Match Title"));
		return result;
	}

	/** Names of the rows a list shows, with the winners list's hidden rows left out. */
	private static List<String> shown(ViewGroup _list) {
		// Rows are added once the reply arrives, so the list being empty here means it has not
		// loaded yet.
		waitFor(() -> _list.getChildCount() > 0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < _list.getChildCount(); i++) {
			View row = _list.getChildAt(i);
			// Rows of the winners list beyond the places the entry type pays keep a hidden BG, and
			// skipping them leaves only the winners.
			if (row.findViewById(R.id.BG).getVisibility() == View.VISIBLE) names.add(text(row, R.id.Name) + " " + text(row, R.id.Kill) + " " + text(row, R.id.Win));
		}
		return names;
	}

	@Test
	public void resultShowsMatchWinnersAndFullList() {
		LorlenixResultActivity result = resultScreen(finishedMatch("51", "Duo"));
		// The title, time, prizes and fee come from match "4", which finishedMatch copied.
		assertEquals("BR Duo Finals", text(result, R.id.Title));
		assertEquals("Organised On 01/12/2026 at 08:00 PM", text(result, R.id.Time));
		assertEquals("600 TK", text(result, R.id.Total_Prize));
		assertEquals("15 TK", text(result, R.id.perkill));
		assertEquals("30", text(result, R.id.EntryFee));
		// Duo shows two winners, the top two by winning, Ace and Rex, and the winners list writes
		// a space before TK while the full list does not.
		assertEquals(List.of("Ace 5 400 TK", "Rex 4 250 TK"), shown(result.findViewById(R.id.listview1)));
		assertEquals(List.of("Ace 5 400TK", "Rex 4 250TK", "Bolt 3 150TK", "Jet 2 60TK", "Kite 1 20TK", "Moss 0 0TK"), shown(result.findViewById(R.id.listview2)));
	}

	@Test
	public void winnersFollowEntryTypeAndEmptyResultsSayNoPlayers() {
		// Solo keeps only the top result, Ace.
		assertEquals(List.of("Ace 5 400 TK"), shown(resultScreen(finishedMatch("52", "Solo")).findViewById(R.id.listview1)));
		// Squad shows four winner rows of the six results.
		assertEquals(4, shown(resultScreen(finishedMatch("53", "Squad")).findViewById(R.id.listview1)).size());
		// Seeded match "1" has no results, which makes the screen take its no-participants path.
		LorlenixResultActivity empty = resultScreen("1");
		waitFor(() -> "No Participants Registered".equals(ShadowToast.getTextOfLatestToast()));
		// Both empty-state text views become visible along with the toast.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.textview1).getVisibility());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.textview2).getVisibility());
	}

	@Test
	public void failedResultAnswersCloseTheLoadingDialog() {
		// The current routes are kept so finally can put them back after both were replaced.
		ApiServer.Route getresult = api.routes.get("getresult.php"), getmatch = api.routes.get("getmatch.php");
		api.routes.put("getresult.php", c -> "<html>error</html>");
		api.routes.put("getmatch.php", c -> "<html>error</html>");
		prefs().edit().putString("URL", ApiServer.BASE).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LorlenixResultActivity.class).putExtra("match_id", "4");
		try {
			Robolectric.buildActivity(LorlenixResultActivity.class, intent).setup();
			// The wait requires the error page toast and a closed loading dialog together, so a
			// failed reply must not leave the dialog up.
			waitFor(() -> "<html>error</html>".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			api.routes.put("getresult.php", getresult);
			api.routes.put("getmatch.php", getmatch);
		}
		// Port 1 on the example host cannot be reached, so the request fails in the network layer
		// rather than with a bad reply.
		prefs().edit().putString("URL", "https://api.example:1/app/").commit();
		Robolectric.buildActivity(LorlenixResultActivity.class, intent).setup();
		// A failed connection gives its own network-error toast, and it has to close the dialog
		// too.
		waitFor(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void homeDeveloperRowOpensDeveloperScreenWhoseLinksOpen() {
		signedIn("dev");
		LorlenixHomeActivity home = Robolectric.buildActivity(LorlenixHomeActivity.class).setup().get();
		((BottomNavigationView) home.findViewById(R.id.Navigation)).setSelectedItemId(3);
		home.findViewById(R.id.BgDeveloper).performClick();
		// The row opens an AlertDialog, and its three buttons are checked by label.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Telegram", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("না কিনতে চাইনা", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Developer", neutral.getText().toString());
		// The neutral Developer button opens the developer screen.
		neutral.performClick();
		assertEquals(LorlenixDeveloperActivity.class.getName(), nextScreen(home));
		LorlenixDeveloperActivity developer = Robolectric.buildActivity(LorlenixDeveloperActivity.class).setup().get();
		// Map.of has no set iteration order, but each click is checked against the intent it
		// started, so the order does not affect the test.
		Map<Integer, String> links = Map.of(R.id.EN, "https://community.example/group", R.id.textview6, "https://developer.example/contact",
			R.id.Tv7, "https://developer.example/contact", R.id.Tv6, "https://chat.example/0000000000");
		for (Map.Entry<Integer, String> link : links.entrySet()) {
			developer.findViewById(link.getKey()).performClick();
			Intent opened = shadowOf(developer).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			// Each link opens as an ACTION_VIEW intent whose data is the exact URL in the map.
			assertEquals(link.getValue(), opened.getDataString());
		}
	}
}
