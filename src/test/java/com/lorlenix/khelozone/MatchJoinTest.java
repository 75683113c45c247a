/*
 * Covers the match flow. `LorlenixFreefireActivity` lists matches of the `Type` preference,
 * `LorlenixDetailsActivity` shows one match and its joiners, `LorlenixJoinActivity` takes a mode
 * and player names and then confirms, and `LorlenixJoinSuccessActivity` shows the paid entry.
 * Tests add matches to `api.matches` through `match()` and read list rows by creating and binding
 * view holders straight from each adapter. They check the screens and also the server's state,
 * such as balances, joins and counts. Any route a test replaces is put back by `restoreRoutes`
 * from the copy taken when the test instance is made.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MatchJoinTest extends ApiTestBase {

	/**
	 * JUnit makes a new instance for each test, so this copy holds the routes as they were before
	 * this test replaced any.
	 */
	private final Map<String, ApiServer.Route> routes = new HashMap<>(api.routes);

	@After
	public void restoreRoutes() {
		api.routes.putAll(routes);
	}

	/** A match as the admin sets it up: open, starting in 2031, with no joins yet. */
	private static Map<String, Object> match(String _id, String _type, String _entryType, double _fee, int _join, int _need) {
		// Starts from a copy of match 1 so that fields not set here, such as `prize_pool`, stay
		// filled. The copy is shallow, so fresh `joins` and `results` lists are put in; otherwise
		// joins added here would also land on match 1.
		Map<String, Object> match = new HashMap<>(api.match("1"));
		// `Input` is the start time. A 2031 date keeps the countdown running, while a past date,
		// as match 15 uses, shows `"Match Started"`.
		match.putAll(Map.of("id", _id, "match_title", "Match " + _id, "Input", "2031-05-01 20:00:00", "match_type", _type,
			"entry_type", _entryType, "entry_fee", _fee, "player_join", _join, "player_need", _need));
		match.put("joins", new ArrayList<>());
		match.put("results", new ArrayList<>());
		// The match is appended to the list the server answers from, so it must be added before a
		// screen asks for matches.
		api.matches.add(match);
		return match;
	}

	private static String sheet() {
		// Reads `Msg1` from the latest dialog's view, where both the room sheet and the prize
		// sheet put their text.
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.Msg1);
	}

	/** The rows of a list once its answer came, each made and bound by the list's adapter, by their first text. */
	@SuppressWarnings("unchecked")
	private static Map<String, View> rows(Activity _screen, int _list, int _title) {
		RecyclerView list = _screen.findViewById(_list);
		// The adapter is set only once the list's answer has arrived, so waiting for it to be
		// non-null is how the helper knows the data came.
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = waitFor(() -> (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter());
		Map<String, View> rows = new HashMap<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Rows are created and bound directly instead of laid out, so every item gets a view
			// even if it would not fit on screen; view type 0 is used for each.
			RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
			adapter.bindViewHolder(row, i);
			// Keyed by the title text, so two matches with the same title would leave only the
			// later row.
			rows.put(text(row.itemView, _title), row.itemView);
		}
		// Idling the main looper runs anything the binds posted to the main thread before the rows
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		return rows;
	}

	private static Activity matchList(String _type) {
		// `Type` chooses which matches the list asks for and the heading it shows.
		prefs().edit().putString("Type", _type).commit();
		return Robolectric.buildActivity(LorlenixFreefireActivity.class).setup().get();
	}

	private static View row(String _type, String _title) {
		return rows(matchList(_type), R.id.recyclerview1, R.id.Title).get(_title);
	}

	private static Activity screen(Class<? extends Activity> _class, String _matchId) {
		// Each match screen is given its match through the `match_id` extra.
		return Robolectric.buildActivity(_class, new Intent().putExtra("match_id", _matchId)).setup().get();
	}

	private static void click(Activity _screen, int _id) {
		_screen.findViewById(_id).performClick();
		// Idling after each click lets the screen's posted work finish before the test's next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the join screen, picks the mode and fills the names, up to the confirm view. */
	private static Activity joinForm(String _matchId, int _mode, String... _names) {
		Activity join = screen(LorlenixJoinActivity.class, _matchId);
		// The mode buttons stay disabled until the match has loaded, so clicking earlier would do
		// nothing.
		waitFor(() -> join.findViewById(R.id.Solo).isEnabled());
		click(join, _mode);
		int[] fields = {R.id.Player1, R.id.Player2, R.id.Player3, R.id.Player4};
		// Names go into `Player1` onward, one per field, so at most four may be given.
		for (int i = 0; i < _names.length; i++) type(join, fields[i], _names[i]);
		// Join checks the names and, if they pass, shows the confirm view with the fee.
		click(join, R.id.Join);
		return join;
	}

	/** Confirms and waits for the join screen to open the next one. */
	private static Intent confirm(Activity _join) {
		click(_join, R.id.Confirm);
		// The next screen starts only after the server answers the join, hence the wait.
		return waitFor(() -> shadowOf(_join).getNextStartedActivity());
	}

	private static List<String> joiners(String _matchId) {
		Activity details = screen(LorlenixDetailsActivity.class, _matchId);
		List<String> names = new ArrayList<>();
		// Each entry reads `"position name"`. Sorting removes the order of the `HashMap` from
		// `rows()`, so lists can be compared exactly.
		for (View row : rows(details, R.id.recyclerview2, R.id.Name).values()) names.add(text(row, R.id.Position) + " " + text(row, R.id.Name));
		names.sort(null);
		return names;
	}

	@Test
	public void matchListShowsEachRowStateCountdownAndSheets() {
		Map<String, Object> user = signedIn("lister");
		// Match 11 has 3 of 48 joined, so its row reads `"3/48"` and 48 - 3 = 45 spots left.
		match("11", "Free Match", "Solo", 0, 3, 48);
		// 48 of 48 gives `"Match Full"`; match 13 has registration `OFF`; match 14 holds a join by
		// this user, so it reads `"Joined"`; match 15 starts in the past.
		match("12", "Free Match", "Solo", 0, 48, 48);
		match("13", "Free Match", "Solo", 0, 1, 48).put("registration", "OFF");
		Map<String, Object> joined = match("14", "Free Match", "Solo", 0, 1, 48);
		joined.putAll(Map.of("room_id", "778899", "room_pass", "fz14"));
		((List<Object>) joined.get("joins")).add(Map.of("username", user.get("username"), "names", List.of("Lister")));
		match("15", "Free Match", "Solo", 0, 0, 48).put("Input", "2020-01-01 10:00:00");
		Activity list = matchList("Free Match");
		Map<String, View> rows = rows(list, R.id.recyclerview1, R.id.Title);
		View open = rows.get("Match 11");
		assertEquals("Join", text(open, R.id.Tv7));
		assertEquals("Match Full", text(rows.get("Match 12"), R.id.Tv7));
		assertEquals("Join Closed", text(rows.get("Match 13"), R.id.Tv7));
		assertEquals("Joined", text(rows.get("Match 14"), R.id.Tv7));
		assertEquals("3/48", text(open, R.id.Joiner));
		assertEquals("Only 45 Spots Are Left", text(open, R.id.Spots));
		// The countdown to 2031 is shown as days, hours, minutes and seconds; the actual text is
		// the assertion message if it fails.
		assertTrue(text(open, R.id.day), text(open, R.id.day).matches("\\d+d \\d+h \\d+m \\d+s"));
		assertEquals("Match Started", text(rows.get("Match 15"), R.id.day));

		// Room details are refused for a match the user has not joined, while joined match 14
		// opens a sheet with its room id and pass.
		open.findViewById(R.id.Room).performClick();
		assertEquals("Room Details Not Available", ShadowToast.getTextOfLatestToast());
		rows.get("Match 14").findViewById(R.id.Room).performClick();
		assertEquals("Room ID - 778899\nRoom Pass - fz14", sheet());
		// The prize sheet shows the `prize_pool` inherited from match 1.
		open.findViewById(R.id.Price).performClick();
		assertEquals(api.match("1").get("prize_pool"), sheet());

		// Join on the full row and on the joined row must start nothing. Only the open row starts
		// the join screen with its id, and tapping `Bg1` opens the details screen for the same
		// match.
		rows.get("Match 12").findViewById(R.id.Join).performClick();
		rows.get("Match 14").findViewById(R.id.Join).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		open.findViewById(R.id.Join).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(LorlenixJoinActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("match_id"));
		open.findViewById(R.id.Bg1).performClick();
		next = shadowOf(list).getNextStartedActivity();
		assertEquals(LorlenixDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("match_id"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void reusedRowsAndALeftListKeepNoOtherMatch() {
		Map<String, Object> user = signedIn("reuser");
		Map<String, Object> joined = match("16", "LONE WOLF", "Solo", 0, 1, 48);
		joined.putAll(Map.of("room_id", "445566", "room_pass", "lw16"));
		((List<Object>) joined.get("joins")).add(Map.of("username", user.get("username"), "names", List.of("Reuser")));
		match("17", "LONE WOLF", "Solo", 0, 1, 48).put("registration", "OFF");
		prefs().edit().putString("Type", "LONE WOLF").commit();
		ActivityController<LorlenixFreefireActivity> screen = Robolectric.buildActivity(LorlenixFreefireActivity.class).setup();
		RecyclerView list = screen.get().findViewById(R.id.recyclerview1);
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = waitFor(() -> (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter());
		RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
		// The last two items are matches 16 and 17, in the order added. One holder is bound to the
		// joined match and then rebound to the closed one, proving the second bind replaces what
		// the first set instead of keeping it.
		adapter.bindViewHolder(row, adapter.getItemCount() - 2);
		assertEquals("Joined", text(row.itemView, R.id.Tv7));
		adapter.bindViewHolder(row, adapter.getItemCount() - 1);
		View closed = row.itemView;
		assertEquals("Join Closed", text(closed, R.id.Tv7));
		closed.findViewById(R.id.Room).performClick();
		assertEquals("Room Details Not Available", ShadowToast.getTextOfLatestToast());

		// After the screen is destroyed the row's countdown must stop: text put on `day` survives
		// three seconds of main-looper time unchanged.
		screen.pause().stop().destroy();
		TextView day = closed.findViewById(R.id.day);
		day.setText("left");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("left", day.getText().toString());
	}

	@Test
	public void emptyMatchListShowsNoMatchesUntilRefreshFindsOne() {
		signedIn("waiter");
		Activity list = matchList("CS 2 VS 2");
		assertEquals("Clash Squad Matches", ((TextView) list.findViewById(R.id.Tv1)).getText().toString());
		// `FoundView` appears once the empty answer is handled. The match is added only after
		// that, and the refresh icon `imageview2` reloads the list.
		waitFor(() -> list.findViewById(R.id.FoundView).getVisibility() == View.VISIBLE);
		assertEquals("No Matches Found", ShadowToast.getTextOfLatestToast());
		match("21", "CS 2 VS 2", "Duo", 10, 0, 4);
		click(list, R.id.imageview2);
		assertEquals(List.of("Match 21"), new ArrayList<>(rows(list, R.id.recyclerview1, R.id.Title).keySet()));
		assertEquals(View.GONE, list.findViewById(R.id.FoundView).getVisibility());
		// A `Ludo` type gets its own heading.
		assertEquals("Ludo Matches", ((TextView) matchList("Ludo").findViewById(R.id.Tv1)).getText().toString());
	}

	@Test
	public void failedMatchListLetsTheUserRefresh() {
		signedIn("retrier");
		// An empty body counts as a fetch error. The loading view must be hidden and refresh must
		// stay usable.
		api.routes.put("getmatches.php", c -> "");
		Activity list = matchList("LONE WOLF");
		waitFor(() -> "Data Fetching Error".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, list.findViewById(R.id.LoadingView).getVisibility());
		// Port 1 makes the refresh's connection fail.
		prefs().edit().putString("URL", "https://api.example:1/app/").commit();
		click(list, R.id.imageview2);
		waitFor(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, list.findViewById(R.id.LoadingView).getVisibility());
		assertTrue(list.findViewById(R.id.imageview2).isEnabled());
	}

	@Test
	public void detailsShowMatchJoinersAndTheRulesOfItsType() throws Exception {
		signedIn("reader");
		// A fee of 25 gives `"Paid"` and `"25 TK"`, and a BR MATCH uses the full-map rules file,
		// while the free match further down gets `"Free"` and the free rules.
		Map<String, Object> paid = match("31", "BR MATCH", "Duo", 25, 2, 48);
		((List<Object>) paid.get("joins")).add(Map.of("username", "someone", "names", List.of("Kite", "Rook")));
		Activity details = screen(LorlenixDetailsActivity.class, "31");
		// `Scroll` becomes visible once the details have loaded, so it marks the point at which
		// the texts can be read.
		waitFor(() -> details.findViewById(R.id.Scroll).getVisibility() == View.VISIBLE);
		assertEquals("Match 31", text(details, R.id.Title));
		assertEquals("Paid", text(details, R.id.Entry));
		assertEquals("25 TK", text(details, R.id.Fee));
		assertEquals("Bermuda", text(details, R.id.Map));
		// The expected rules are read with a relative path, so the test must run from the
		// directory that holds `stubs`.
		assertEquals(Files.readString(Paths.get("stubs/data/rules/FreeFire FullMap Matches.txt")), text(details, R.id.Rules));
		assertEquals(List.of("1 Kite", "2 Rook"), joiners("31"));

		match("32", "Free Match", "Solo", 0, 0, 48);
		Activity free = screen(LorlenixDetailsActivity.class, "32");
		waitFor(() -> free.findViewById(R.id.Scroll).getVisibility() == View.VISIBLE);
		assertEquals("Free", text(free, R.id.Entry));
		assertEquals("No Participants Registered", text(free, R.id.Tv11));
		assertEquals(Files.readString(Paths.get("stubs/data/rules/Free Matches.txt")), text(free, R.id.Rules));
	}

	@Test
	public void detailsShowWithoutRulesOrSaySoWhenTheMatchCannotBeRead() throws Exception {
		signedIn("reader2");
		match("33", "LUDO", "Solo", 0, 0, 4);
		Activity ludo = screen(LorlenixDetailsActivity.class, "33");
		waitFor(() -> ludo.findViewById(R.id.Scroll).getVisibility() == View.VISIBLE);
		assertEquals(Files.readString(Paths.get("stubs/data/rules/LUDO.txt")), text(ludo, R.id.Rules));
		// Match 34 has no `match_type` and `joiners.php` answers empty, yet the details still
		// show.
		match("34", "Free Match", "Solo", 0, 0, 4).remove("match_type");
		api.routes.put("joiners.php", c -> "");
		Activity untyped = screen(LorlenixDetailsActivity.class, "34");
		waitFor(() -> untyped.findViewById(R.id.Scroll).getVisibility() == View.VISIBLE);
		assertEquals("Match 34", text(untyped, R.id.Title));

		// A broken reply and a lost connection each end with the loading view hidden.
		// `showedToast` is used because a later toast could replace the latest one.
		api.routes.put("getmatch.php", c -> "<html>error</html>");
		Activity broken = screen(LorlenixDetailsActivity.class, "34");
		waitFor(() -> ShadowToast.showedToast("<html>error</html>"));
		assertEquals(View.GONE, broken.findViewById(R.id.LoadingView).getVisibility());
		prefs().edit().putString("URL", "https://api.example:1/app/").commit();
		Activity offline = screen(LorlenixDetailsActivity.class, "34");
		waitFor(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, offline.findViewById(R.id.LoadingView).getVisibility());
	}

	@Test
	public void soloJoinPaysFromDepositThenWinningAndShowsJoined() {
		Map<String, Object> user = signedIn("solo1");
		// Balance 15 and winning 10 against a fee of 20: 15 comes from balance first, then 5 from
		// winning, leaving 0 and 5.
		user.putAll(Map.of("balance", 15.0, "winning", 10.0));
		Activity join = joinForm("1", R.id.Solo, "Falcon");
		// The solo match hides the Duo and Squad modes.
		assertEquals(View.GONE, join.findViewById(R.id.Duo).getVisibility());
		assertEquals(View.GONE, join.findViewById(R.id.Squad).getVisibility());
		assertEquals("Entry Fee : 20", text(join, R.id.Fee2));
		assertEquals("Player 1 : Falcon", text(join, R.id.Name1));
		// Edit returns to the names form, and the changed name `"Falcon7"` is the one that is
		// sent.
		click(join, R.id.Edit);
		assertEquals(View.VISIBLE, join.findViewById(R.id.JoinView).getVisibility());
		type(join, R.id.Player1, "Falcon7");
		click(join, R.id.Join);
		Intent next = confirm(join);
		assertEquals(LorlenixJoinSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0.0, user.get("balance"));
		assertEquals(5.0, user.get("winning"));
		// `total_play` counts the join and is stored as a long.
		assertEquals(1L, user.get("total_play"));
		Map<String, Object> entry = ApiServer.joinOf(api.match("1"), user);
		assertEquals(20.0, entry.get("entry_fee"));
		assertEquals("joined", entry.get("status"));

		Activity success = Robolectric.buildActivity(LorlenixJoinSuccessActivity.class, next).setup().get();
		assertEquals("BR Solo Cup #1", text(success, R.id.Title2));
		assertEquals("Total Win Prize : 500", text(success, R.id.Prize2));
		assertEquals("Paid : 20", text(success, R.id.Fee2));
		assertEquals("Player 1 : Falcon7", text(success, R.id.Name1));
		assertEquals(View.GONE, success.findViewById(R.id.Name2).getVisibility());
		// The tap is retried inside the wait because the support link comes from `getadmin.php`
		// after the screen opens; an earlier tap starts nothing.
		Intent link = waitFor(() -> {
			click(success, R.id.Link);
			return shadowOf(success).getNextStartedActivity();
		});
		assertEquals(api.admin.get("support_group"), link.getDataString());
		click(success, R.id.Done);
		assertEquals(LorlenixHomeActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

		// After the join, the list row reads `"Joined"` and the details list the new player.
		assertEquals("Joined", text(row("BR MATCH", "BR Solo Cup #1"), R.id.Tv7));
		assertEquals(List.of("1 Falcon7"), joiners("1"));
	}

	@Test
	public void joinSuccessWithoutTheGroupLinkOpensNothing() {
		signedIn("linker");
		api.routes.put("getadmin.php", c -> "<html>error</html>");
		Activity success = Robolectric.buildActivity(LorlenixJoinSuccessActivity.class).setup().get();
		waitFor(() -> "<html>error</html>".equals(ShadowToast.getTextOfLatestToast()));
		click(success, R.id.Link);
		assertEquals("Support Link Not Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(success).getNextStartedActivity());
	}

	@Test
	public void modesWaitForTheMatchAgainWhenTheJoinScreenReturns() {
		signedIn("returner");
		match("42", "BR MATCH", "Squad", 10, 0, 48);
		ActivityController<LorlenixJoinActivity> screen = Robolectric.buildActivity(LorlenixJoinActivity.class, new Intent().putExtra("match_id", "42")).setup();
		Activity join = screen.get();
		waitFor(() -> join.findViewById(R.id.Duo).isEnabled());
		// `getmatch.php` is delayed 500 ms so the test can see the modes disabled while the
		// restarted screen asks for the match again.
		api.routes.put("getmatch.php", c -> {
			Thread.sleep(500);
			return routes.get("getmatch.php").answer(c);
		});
		screen.pause().stop().restart();
		assertFalse(join.findViewById(R.id.Duo).isEnabled());
		waitFor(() -> join.findViewById(R.id.Duo).isEnabled());
		click(join, R.id.Squad);
		// The squad fee is 10 per player × 4 = 40.
		assertEquals("Entry Fee : 40", text(join, R.id.Fee2));
		// With an error reply on the next restart, the modes stay disabled.
		api.routes.put("getmatch.php", c -> "<html>error</html>");
		screen.stop().restart();
		waitFor(() -> "<html>error</html>".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(join.findViewById(R.id.Squad).isEnabled());
	}

	@Test
	public void squadJoinPaysFourFeesForFourPlayers() {
		Map<String, Object> user = signedIn("squad1");
		user.put("balance", 200.0);
		// Four players cost 160, which is 40 each; the balance goes 200 - 160 = 40 and
		// `player_join` becomes 4.
		Activity join = joinForm("2", R.id.Squad, "Ash", "Bolt", "Crow", "Dune");
		assertEquals("Entry Fee : 160", text(join, R.id.Fee2));
		Intent next = confirm(join);
		assertEquals(40.0, user.get("balance"));
		assertEquals(4L, api.match("2").get("player_join"));

		assertEquals(160.0, ApiServer.joinOf(api.match("2"), user).get("entry_fee"));

		Activity success = Robolectric.buildActivity(LorlenixJoinSuccessActivity.class, next).setup().get();
		assertEquals("Paid : 160", text(success, R.id.Fee2));
		assertEquals("Player 4 : Dune", text(success, R.id.Name4));
		// `Name3` is shown for a four-player join, while the solo join above hides `Name2`.
		assertEquals(View.VISIBLE, success.findViewById(R.id.Name3).getVisibility());
		// Back on the success screen leads home, the same as Done.
		success.onBackPressed();
		assertEquals(LorlenixHomeActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

		assertEquals("Joined", text(row("Clash Squad", "Clash Squad Night"), R.id.Tv7));
		assertEquals(List.of("1 Ash", "2 Bolt", "3 Crow", "4 Dune"), joiners("2"));
	}

	@Test
	public void duoJoinNeedsEveryNameAndEnoughBalanceThenPaysTwoFees() {
		Map<String, Object> user = signedIn("duo1");
		user.putAll(Map.of("balance", 15.0, "winning", 10.0));
		match("41", "BR MATCH", "Duo", 15, 0, 48);
		// In Duo only `Player1` is filled, so `Player2` gets the error and the confirm view stays
		// hidden.
		Activity join = joinForm("41", R.id.Duo, "Gale");
		assertEquals("This Field Is Required", ((EditText) join.findViewById(R.id.Player2)).getError().toString());
		assertEquals(View.GONE, join.findViewById(R.id.ConfirmView).getVisibility());
		type(join, R.id.Player2, "Hawk");
		click(join, R.id.Join);
		// The duo fee is 15 per player × 2 = 30.
		assertEquals("Entry Fee : 30", text(join, R.id.Fee2));
		click(join, R.id.Confirm);
		// Balance 15 plus winning 10 is 25, under 30, so the join is refused with no charge and no
		// join recorded.
		waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(join).getNextStartedActivity());
		assertEquals(15.0, user.get("balance"));
		assertNull(ApiServer.joinOf(api.match("41"), user));

		// Balance 25 plus winning 10 is 35, enough for the fee of 30.
		user.put("balance", 25.0);
		Intent next = confirm(join);
		assertEquals(30.0, ApiServer.joinOf(api.match("41"), user).get("entry_fee"));
		Activity success = Robolectric.buildActivity(LorlenixJoinSuccessActivity.class, next).setup().get();
		assertEquals("Paid : 30", text(success, R.id.Fee2));
	}

	@Test
	public void joinIsRefusedWhenTheMatchClosedFilledOrWasJoinedMeanwhile() {
		Map<String, Object> user = signedIn("late1");
		user.put("balance", 100.0);
		Map<String, Object> match = match("51", "LONE WOLF", "Solo", 10, 0, 2);
		Activity join = joinForm("51", R.id.Solo, "Ivy");
		// Each obstacle is set on the server after the form is filled, so it is met on Confirm:
		// registration `OFF`, then 2 of 2 joined, then an existing join under this username.
		match.put("registration", "OFF");
		click(join, R.id.Confirm);
		waitFor(() -> "Registration is closed for this match".equals(ShadowToast.getTextOfLatestToast()));
		match.putAll(Map.of("registration", "ON", "player_join", 2));
		click(join, R.id.Confirm);
		waitFor(() -> "Match is full".equals(ShadowToast.getTextOfLatestToast()));
		match.put("player_join", 0);
		((List<Object>) match.get("joins")).add(Map.of("username", "late1", "names", List.of("Ivy")));
		click(join, R.id.Confirm);
		waitFor(() -> "You have already joined this match".equals(ShadowToast.getTextOfLatestToast()));
		// No refusal charged the user or moved on to another screen.
		assertEquals(100.0, user.get("balance"));
		assertNull(shadowOf(join).getNextStartedActivity());
	}
}
