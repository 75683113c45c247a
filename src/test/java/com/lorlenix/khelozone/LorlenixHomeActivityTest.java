/*
 * Drives the home screen against the test server: the storage prompt, the slider and its dots, the
 * game cards and their counts, admin notices, and the app update with its checks on the downloaded
 * archive. It also covers the user's figures and bans, and the four bottom tabs. The server object
 * is static and shared by the whole class, so each test instance copies its admin data, slides,
 * matches and routes before the test runs, and restoreServer writes them back afterwards. Screens
 * are started as the splash leaves them, with a user signed in through signedIn.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LorlenixHomeActivityTest extends ApiTestBase {

	/**
	 * Field initialisers run when JUnit creates the instance for each test, before the test body
	 * changes the server, so these are that test's starting copies.
	 */
	private final Map<String, Object> admin = new HashMap<>(api.admin);
	private final List<Map<String, Object>> slides = new ArrayList<>(api.slides);
	private final List<Map<String, Object>> matches = new ArrayList<>(api.matches);
	private final Map<String, ApiServer.Route> routes = new HashMap<>(api.routes);

	@After
	public void restoreServer() {
		api.admin.clear();
		api.admin.putAll(admin);
		api.slides.clear();
		api.slides.addAll(slides);
		api.matches.clear();
		api.matches.addAll(matches);
		// putAll puts back every route a test replaced, such as a stubbed userget.php.
		api.routes.putAll(routes);
	}

	/** Home as the splash opens it, the storage prompt answered. */
	private static LorlenixHomeActivity home() {
		LorlenixHomeActivity home = Robolectric.buildActivity(LorlenixHomeActivity.class).setup().get();
		// 1000 is the request code the screen asks with; answering granted lets it go on loading.
		home.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
		return home;
	}

	/** The next screen or viewer the activity starts, permission prompts left aside. */
	private static Intent started(LorlenixHomeActivity _home) {
		return waitFor(() -> {
			Intent next = shadowOf(_home).getNextStartedActivity();
			// Robolectric records the permission dialog as a started activity with
			// ACTION_REQUEST_PERMISSIONS; those are skipped and the wait goes on.
			return next == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? null : next;
		});
	}

	/** The shown dialog holding the view, once it is there. */
	private static Dialog dialogWith(int _id) {
		// Only a dialog still showing counts, so one dismissed earlier in the test is passed over.
		return waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(_id) != null).findFirst().orElse(null));
	}

	/** Taps a tab of the bottom bar, whose items carry the menu ids 0 (Play) to 3 (Profile). */
	private static void tab(LorlenixHomeActivity _home, int _id) {
		_home.findViewById(R.id.Navigation).findViewById(_id).performClick();
	}

	/** A match as the admin adds it, like match 1 but of its own type and result. */
	private static void addMatch(String _id, String _type, String _result, Map<String, Object> _join) {
		// Copies match 1 so the original stays as it was; joins and results get fresh mutable
		// lists, holding the one join or none.
		Map<String, Object> match = new HashMap<>(api.match("1"));
		match.putAll(Map.of("id", _id, "match_title", "Match " + _id, "match_type", _type, "match_result", _result,
			"joins", new ArrayList<>(_join == null ? List.of() : List.of(_join)), "results", new ArrayList<>()));
		api.matches.add(match);
	}

	private static int color(View _dot) {
		// Reads the fill colour of the dot's GradientDrawable background.
		return ((GradientDrawable) _dot.findViewById(R.id.dot).getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void storagePromptAnsweredEitherWayRunsTheScreen() {
		signedIn("prompted");
		// With FCM already "true" the once-a-device notification prompt stays away, so the last
		// requested permission is the storage one.
		prefs().edit().putString("FCM", "true").commit();
		LorlenixHomeActivity asked = Robolectric.buildActivity(LorlenixHomeActivity.class).setup().get();
		assertEquals(1000, shadowOf(asked).getLastRequestedPermission().requestCode);
		ViewPager pager = asked.findViewById(R.id.ViewPage);
		// There is no slider adapter before the prompt is answered; a denial at the next step
		// still lets the data load.
		assertNull(pager.getAdapter());
		asked.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
		waitFor(() -> pager.getAdapter() != null);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		LorlenixHomeActivity granted = Robolectric.buildActivity(LorlenixHomeActivity.class).setup().get();
		// With the permission already held there is no prompt, and the slider fills by itself.
		assertNull(shadowOf(granted).getLastRequestedPermission());
		waitFor(() -> ((ViewPager) granted.findViewById(R.id.ViewPage)).getAdapter() != null);
	}

	@Test
	public void sliderShowsSlidesWithDotsAdvancesAndOpensLinks() {
		signedIn("slider");
		api.slides.clear();
		api.slides.add(Map.of("url", "https://api.example/app/images/slide1.png", "link", "https://api.example/app/news"));
		api.slides.add(Map.of("url", "https://api.example/app/images/slide2.png"));
		api.slides.add(Map.of("url", "https://api.example/app/images/slide1.png", "link", "https://api.example/app/cup"));
		LorlenixHomeActivity home = home();
		ViewPager pager = home.findViewById(R.id.ViewPage);
		RecyclerView dots = home.findViewById(R.id.RecyclerView);
		waitFor(() -> dots.getChildCount() == 3);
		assertEquals(3, pager.getAdapter().getCount());
		// The current slide's dot is orange 0xFFFF8800, the others grey 0xFF9E9E9E.
		assertEquals(0xFFFF8800, color(dots.getChildAt(0)));
		assertEquals(0xFF9E9E9E, color(dots.getChildAt(1)));
		// A non-null drawable means the slide image has loaded.
		waitFor(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.Image)).getDrawable());

		pager.getChildAt(0).findViewById(R.id.Image).performClick();
		Intent link = started(home);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://api.example/app/news", link.getDataString());
		// The second slide has no link, so tapping it starts no ACTION_VIEW; the loop drains
		// whatever was recorded.
		pager.getChildAt(1).findViewById(R.id.Image).performClick();
		for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
			assertNotEquals(Intent.ACTION_VIEW, next.getAction());
		}

		// the timer moves on every 3 seconds, and the dots follow
		waitFor(() -> pager.getCurrentItem() == 1 && dots.getChildCount() == 3 && color(dots.getChildAt(1)) == 0xFFFF8800);
		// The dot that was current goes grey once the slider moves on.
		assertEquals(0xFF9E9E9E, color(dots.getChildAt(0)));
	}

	@Test
	public void gameCardsShowCountsAndImagesAndOpenTheirMatches() {
		signedIn("gamer");
		// Extra matches of four types, one of them finished ("YES"), go on top of the server's own
		// before the counts are read.
		addMatch("50", "Free Match", "NO", null);
		addMatch("51", "Free Match", "NO", null);
		addMatch("52", "CS 2 VS 2", "YES", null);
		addMatch("53", "LONE WOLF", "NO", null);
		for (int i = 1; i <= 6; i++) {
			// Stores the server's six image URLs under img1 to img6 before Home opens, after which
			// each card's image is awaited.
			prefs().edit().putString("img" + i, (String) api.images.get("img" + i)).commit();
		}
		LorlenixHomeActivity home = home();
		// Found6 reading "2" is taken as the sign that the counts have loaded before the other
		// five are checked.
		waitFor(() -> text(home.getWindow().getDecorView(), R.id.Found6).equals("2"));
		int[] counts = {R.id.Found1, R.id.Found2, R.id.Found3, R.id.Found4, R.id.Found5};
		String[] expected = {"1", "1", "0", "1", "1"};
		for (int i = 0; i < counts.length; i++) {
			assertEquals(expected[i], text(home.getWindow().getDecorView(), counts[i]));
		}
		int[] images = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.imageview6};
		for (int image : images) {
			waitFor(() -> ((ImageView) home.findViewById(image)).getDrawable());
		}

		int[] cards = {R.id.Match1, R.id.cardview2, R.id.cardview4, R.id.cardview6, R.id.cardview12, R.id.cardview14};
		String[] types = {"BR MATCH", "Clash Squad", "LONE WOLF", "CS 2 VS 2", "Ludo", "Free Match"};
		for (int i = 0; i < cards.length; i++) {
			home.findViewById(cards[i]).performClick();
			// Each card opens LorlenixFreefireActivity and saves its game type under "Type" in
			// prefs.
			assertEquals(LorlenixFreefireActivity.class.getName(), nextScreen(home));
			assertEquals(types[i], prefs().getString("Type", ""));
		}
	}

	@Test
	public void adminDataGivesNoticesSupportAndAppLinkOnce() {
		signedIn("noticed");
		// HOME "TRUE" lets the home notice show this once. The second Home below opens with no
		// dialog, and with an empty notice no dialog shows while HOME still becomes "FALSE".
		prefs().edit().putString("HOME", "TRUE").commit();
		api.admin.put("scroll_notice", "Finals on Friday");
		api.admin.put("support", "https://api.example/app/helpdesk");
		api.admin.put("app_link", "https://api.example/app/get");
		api.admin.put("home_notice", "Double prizes this week");
		LorlenixHomeActivity home = home();
		Dialog notice = dialogWith(R.id.HomeNotice);
		assertEquals("Double prizes this week", text(notice.getWindow().getDecorView(), R.id.HomeNotice));
		notice.findViewById(R.id.Okay).performClick();
		assertFalse(notice.isShowing());
		assertEquals("Finals on Friday", text(home.getWindow().getDecorView(), R.id.Notice));
		// The app link from the admin data is saved to prefs under "App Link".
		assertEquals("https://api.example/app/get", prefs().getString("App Link", ""));
		home.findViewById(R.id._fab).performClick();
		assertEquals("https://api.example/app/helpdesk", started(home).getDataString());

		// Reset so dialogs from the first Home don't count.
		ShadowDialog.reset();
		LorlenixHomeActivity again = home();
		waitFor(() -> text(again.getWindow().getDecorView(), R.id.Notice).equals("Finals on Friday"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		prefs().edit().putString("HOME", "TRUE").commit();
		api.admin.put("home_notice", "");
		home();
		waitFor(() -> prefs().getString("HOME", "").equals("FALSE"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void supportWithoutALinkSaysSo() {
		signedIn("unhelped");
		api.admin.remove("support");
		LorlenixHomeActivity home = home();
		// Waiting for the scroll notice makes sure the admin data is in before the tap.
		waitFor(() -> text(home.getWindow().getDecorView(), R.id.Notice).equals(api.admin.get("scroll_notice")));
		home.findViewById(R.id._fab).performClick();
		assertEquals("Support Link Not Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closedAppShowsTheClosedDialog() {
		signedIn("closed");
		// An application value of "OFF" brings a dialog that can't be cancelled.
		api.admin.put("application", "OFF");
		home();
		Dialog closed = dialogWith(R.id.Tv3);
		assertFalse(shadowOf(closed).isCancelable());
	}

	/** Plays DownloadManager for the app's request: the file lands at its destination, then the completion broadcast. */
	private static File download(LorlenixHomeActivity _home, long _id, PackageInfo _archive) throws Exception {
		DownloadManager manager = _home.getSystemService(DownloadManager.class);
		DownloadManager.Request request = shadowOf(manager).getRequest(_id);
		// The download must come from the admin's update_link.
		assertEquals(api.admin.get("update_link"), shadowOf(request).getUri().toString());
		File file = new File(shadowOf(request).getDestination().getPath());
		// Only the ZIP signature PK\3\4 is written; what PackageManager reports about the file is
		// set on the next line.
		Files.write(file.toPath(), new byte[]{'P', 'K', 3, 4});
		// With no PackageInfo registered, the file parses as no package at all.
		if (_archive != null) shadowOf(_home.getPackageManager()).setPackageArchiveInfo(file.getPath(), _archive);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The completion broadcast carries the id, and idling the main looper runs the screen's
		// receiver before the file is returned.
		_home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, _id));
		shadowOf(Looper.getMainLooper()).idle();
		return file;
	}

	private static PackageInfo signed(String _packageName, String _signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = _packageName;
		// Signature takes a hex string, so "0a0b0c" is three bytes.
		info.signatures = new Signature[]{new Signature(_signature)};
		return info;
	}

	private static LorlenixHomeActivity updating() {
		// A version_code of "1.2" brings up the update dialog for these tests.
		api.admin.put("version_code", "1.2");
		LorlenixHomeActivity home = home();
		dialogWith(R.id.Update).findViewById(R.id.Update).performClick();
		return home;
	}

	@Test
	public void updateDownloadsAndInstallsAnApkSignedLikeTheApp() throws Exception {
		signedIn("updater");
		LorlenixHomeActivity home = updating();
		assertEquals("Downloading App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Gives the installed app the signature 0a0b0c, against which the downloaded archive is
		// checked.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).signatures = new Signature[]{new Signature("0a0b0c")};
		// Id 0 is the first request made through this Home's DownloadManager.
		File apk = download(home, 0, signed(home.getPackageName(), "0a0b0c"));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Intent install = started(home);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK is handed over as a content URI of the app's provider, not a file path.
		assertEquals("content://com.lorlenix.khelozone.provider/files/niloy.apk", install.getDataString());
		// Exactly these two flags: a new task for the installer and read access to the URI.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
		assertTrue(apk.exists());
	}

	@Test
	public void updateRefusesALinkWithoutApkAndAnyOtherArchive() throws Exception {
		signedIn("refused");
		// The .zip link is refused with a toast before any download is queued.
		api.admin.put("update_link", "https://api.example/app/update/khelozone.zip");
		LorlenixHomeActivity home = updating();
		assertEquals("invalid Apk ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(home.getSystemService(DownloadManager.class)).getRequestCount());

		api.admin.put("update_link", "https://api.example/app/update/khelozone.apk");
		ShadowDialog.reset();
		home = updating();
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).signatures = new Signature[]{new Signature("0a0b0c")};
		ShadowToast.reset();
		// a broadcast for another download changes nothing
		home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		// not an archive, another key, another package: each is deleted and refused
		PackageInfo[] archives = {null, signed(home.getPackageName(), "0d0e0f"), signed("com.other.app", "0a0b0c")};
		for (int i = 0; i < archives.length; i++) {
			// The update dialog stays up, so Update is tapped again to queue the next download.
			if (i > 0) dialogWith(R.id.Update).findViewById(R.id.Update).performClick();
			ShadowToast.reset();
			File file = download(home, i, archives[i]);
			assertFalse(file.exists());
			assertEquals("invalid Apk ", ShadowToast.getTextOfLatestToast());
		}
		// None of the refused files leads to an install intent.
		for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
			assertNotEquals(Intent.ACTION_VIEW, next.getAction());
		}
	}

	@Test
	public void userDataShowsNameCountsAndBalance() {
		Map<String, Object> user = signedIn("Rakib");
		// Worked figures: 1250 plays show as "1,250" and 1234.0 won as "1,234". The balance is
		// 120.5 + 30.75 = 151.25, shown as "BDT 151".
		user.putAll(Map.of("total_play", 1250, "total_winning", 1234.0, "balance", 120.5, "winning", 30.75));
		LorlenixHomeActivity home = home();
		View root = home.getWindow().getDecorView();
		waitFor(() -> text(root, R.id.Name).equals("Rakib"));
		assertEquals("1,250", text(root, R.id.Played));
		assertEquals("1,234", text(root, R.id.Won));
		assertEquals("BDT 151", text(root, R.id.Balance));
		assertEquals("Rakib", prefs().getString("Name", ""));
		// once a device: the notification prompt
		assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals("true", prefs().getString("FCM", ""));
	}

	@Test
	public void userDataThatIsNoAnswerSaysNetworkError() {
		signedIn("unanswered");
		// A body the screen can't read as user data is reported like a failed request.
		api.routes.put("userget.php", c -> "<html>error</html>");
		home();
		waitFor(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bannedUserGetsTheBanDialogThatClosesTheApp() {
		// A user_ban of "Ban" replaces the name on Home with "Account Not Found" and greets the
		// user by name in the ban dialog.
		signedIn("Cheater").put("user_ban", "Ban");
		LorlenixHomeActivity home = home();
		Dialog ban = dialogWith(R.id.NameBN);
		assertEquals("Dear, Cheater", text(ban.getWindow().getDecorView(), R.id.NameBN));
		assertEquals("Account Not Found", text(home.getWindow().getDecorView(), R.id.Name));
		assertFalse(shadowOf(ban).isCancelable());
		// B1 acts on a touch-down, so a raw ACTION_DOWN is sent rather than a click; it finishes
		// Home.
		ban.findViewById(R.id.B1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(home.isFinishing());
	}

	@Test
	public void myMatchesListsTheJoinedMatches() {
		Map<String, Object> user = signedIn("Joiner");
		// Joiner is in matches 60 and 61 and someone else in 62, so two rows are expected.
		addMatch("60", "Ludo", "YES", new HashMap<>(Map.of("username", "Joiner", "total_winning", 35)));
		addMatch("61", "BR MATCH", "NO", new HashMap<>(Map.of("username", "Joiner")));
		addMatch("62", "BR MATCH", "NO", new HashMap<>(Map.of("username", "Someone")));
		user.putAll(Map.of("total_play", 2, "total_winning", 35.0, "winning", 35.0));
		LorlenixHomeActivity home = home();
		tab(home, 1);
		RecyclerView list = home.findViewById(R.id.Lorlenix_MyMatch_View);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(View.VISIBLE, home.findViewById(R.id.S_My_Match).getVisibility());
		View first = list.getChildAt(0);
		assertEquals("Match 60", text(first, R.id.Amount));
		assertEquals("Won Amount : 35", text(first, R.id.TrxID));
		assertEquals("#60", text(first, R.id.Status));
		// TK 20 comes from the fields copied from match 1.
		assertEquals("TK 20", text(first, R.id.No));
		// A join without total_winning shows a won amount of 0.
		assertEquals("Won Amount : 0", text(list.getChildAt(1), R.id.TrxID));
	}

	@Test
	public void emptyMatchHistorySaysSo() {
		signedIn("Newcomer");
		LorlenixHomeActivity home = home();
		tab(home, 1);
		// With no joined matches the empty view shows, the loader hides and a toast says so.
		waitFor(() -> home.findViewById(R.id.FoundView).getVisibility() == View.VISIBLE);
		assertEquals("No Matches Found", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, home.findViewById(R.id.LoadingView1).getVisibility());
	}

	@Test
	public void resultsListFinishedMatchesOfAChipAndOpenTheResult() {
		signedIn("Watcher");
		addMatch("70", "Ludo", "YES", null);
		addMatch("71", "Ludo", "NO", null);
		LorlenixHomeActivity home = home();
		tab(home, 2);
		assertEquals(View.VISIBLE, home.findViewById(R.id.Select).getVisibility());
		// Of the two Ludo matches only 70, the finished one, is listed under this chip.
		home.findViewById(R.id.List5).performClick();
		RecyclerView list = home.findViewById(R.id.Lorlenix_Res_View);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("#70", text(list.getChildAt(0), R.id.MatchNumber));
		list.getChildAt(0).findViewById(R.id.Bg1).performClick();
		Intent result = started(home);
		assertEquals(LorlenixResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("70", result.getStringExtra("match_id"));

		// The other chip has no finished matches, so the list is hidden and the not-found view
		// shows.
		home.findViewById(R.id.List6).performClick();
		waitFor(() -> home.findViewById(R.id.NoT_Found).getVisibility() == View.VISIBLE);
		assertEquals("No Results Found", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void profileRowsOpenTheirScreens() {
		signedIn("Profiled");
		LorlenixHomeActivity home = home();
		tab(home, 3);
		assertEquals(View.VISIBLE, home.findViewById(R.id.S_Profile).getVisibility());
		int[] rows = {R.id.BgWallet, R.id.BgWithdraw, R.id.BgRefer, R.id.BgProfile, R.id.BgTop};
		Class<?>[] screens = {LorlenixWalletActivity.class, LorlenixMoneyActivity.class, LorlenixReferActivity.class, LorlenixProfileActivity.class, LorlenixLeaderboardActivity.class};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			Intent next = started(home);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The withdraw row's two extras, joined by a space, read "WITHDRAW FROM WALLET".
			if (i == 1) assertEquals("WITHDRAW FROM WALLET", next.getStringExtra("Type") + " " + next.getStringExtra("Add Money"));
		}
		// The developer row asks first; its positive button opens the contact link.
		home.findViewById(R.id.BgDeveloper).performClick();
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("App Buy", shadowOf(buy).getTitle().toString());
		buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://contact.example/join", started(home).getDataString());
	}

	@Test
	public void logoutAsksThenSignsOut() {
		signedIn("Leaver");
		LorlenixHomeActivity home = home();
		tab(home, 3);
		home.findViewById(R.id.Logout).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure?", shadowOf(ask).getMessage().toString());
		// No keeps Home open; Yes below writes Log "Out", opens login and finishes Home.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		home.findViewById(R.id.Logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Out", prefs().getString("Log", ""));
		assertEquals(LorlenixLoginActivity.class.getName(), started(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		signedIn("Quitter");
		LorlenixHomeActivity home = home();
		// Back asks with an Exit App dialog; only its positive button finishes Home.
		home.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit App", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
