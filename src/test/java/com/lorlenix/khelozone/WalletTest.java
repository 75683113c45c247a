/*
 * Drives the Wallet, Money (withdraw, automatic add by transaction id, manual add request) and
 * History screens against the in-process ApiServer and checks balances, dialogs, toasts and
 * recorded history rows. Helpers cover the waits these screens need: tap repeats a click until
 * something starts, money opens a Money screen and waits for the admin reply, receiptAfter waits
 * for a toast and then takes the receipt dialog, and history lays out a tab's list so its rows
 * exist. Each test changes the live user map from signedIn or the shared admin map, routes and
 * payment list, and reads server-side effects from them afterwards. Tests that replace routes or
 * admin values restore them in finally.
 */
package com.lorlenix.khelozone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import server.ApiServer;
import server.WalletCalls;

/** Wallet, Money (withdraw, add money automatic and manual) and History against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends ApiTestBase {

	/** Taps the view until it starts something (Add money and the videos wait for the admin reply). */
	private static Intent tap(Activity _screen, int _id) {
		// Each attempt clears the started-activity record and clicks again, so a null result until
		// the screen responds stands for "not started yet" and cannot be an intent left from an
		// earlier tap.
		return waitFor(() -> {
			shadowOf(_screen).clearNextStartedActivities();
			_screen.findViewById(_id).performClick();
			return shadowOf(_screen).getNextStartedActivity();
		});
	}

	/** Money as the wallet opens it, once the admin reply (numbers, notices, minimum) is in. */
	private static LorlenixMoneyActivity money(String _type, String _auto) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LorlenixMoneyActivity.class).putExtra("Type", _type).putExtra("Auto", _auto);
		LorlenixMoneyActivity money = Robolectric.buildActivity(LorlenixMoneyActivity.class, intent).setup().get();
		// The minimum line is filled from the admin reply, so this text showing up means the
		// numbers and notices have loaded too.
		waitFor(() -> text(money, R.id.MinimumWD).equals("Minimum Withdrawal amount is ৳100"));
		return money;
	}

	/** The receipt dialog that follows the given message. */
	private static AlertDialog receiptAfter(String _message) {
		// The latest alert dialog is taken only after the toast has shown, and the supplier gives
		// null until then.
		return waitFor(() -> ShadowToast.showedToast(_message) ? ShadowAlertDialog.getLatestAlertDialog() : null);
	}

	/** Opens History, taps the tab and lays out the list its reply shows. */
	private static RecyclerView history(int _tab, int _list) {
		LorlenixHistoryActivity history = Robolectric.buildActivity(LorlenixHistoryActivity.class).setup().get();
		history.findViewById(_tab).performClick();
		RecyclerView list = history.findViewById(_list);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Without a measure and layout pass the RecyclerView makes no child views, and
		// findViewByPosition in row would find nothing, so a fixed 1080 by 1920 size is laid out
		// here.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	private static List<String> row(RecyclerView _list, int _position, int... _ids) {
		// This works only for a position that history's layout pass has already turned into a
		// view.
		View row = _list.getLayoutManager().findViewByPosition(_position);
		String[] texts = new String[_ids.length];
		for (int i = 0; i < _ids.length; i++) texts[i] = ((TextView) row.findViewById(_ids[i])).getText().toString();
		return List.of(texts);
	}

	@Test
	public void walletShowsBalancesAndOpensItsScreensOnceThePromptIsAnswered() {
		Map<String, Object> user = signedIn("walletman");
		user.put("balance", 120.75);
		user.put("winning", 30.5);
		LorlenixWalletActivity wallet = Robolectric.buildActivity(LorlenixWalletActivity.class).setup().get();
		// The wallet asks for storage permission with request code 1000 as it opens.
		assertEquals(1000, shadowOf(wallet).getLastRequestedPermission().requestCode);
		// The buttons keep their plain background until the permission is answered.
		assertFalse(wallet.findViewById(R.id.Withdraw).getBackground() instanceof RippleDrawable);
		wallet.onRequestPermissionsResult(1000, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		// Even a denied answer applies the ripple styling, so the styling waits for an answer, not
		// a grant.
		assertTrue(wallet.findViewById(R.id.Withdraw).getBackground() instanceof RippleDrawable);
		// Balance adds deposit and winning and shows the whole part, so 120.75 + 30.5 = 151.25
		// shows "151", winning 30.5 shows "30" and deposit 120.75 shows "120".
		waitFor(() -> text(wallet, R.id.Balance).equals("151"));
		assertEquals("30", text(wallet, R.id.winning));
		assertEquals("120", text(wallet, R.id.deposit));
		assertEquals(LorlenixHistoryActivity.class.getName(), tap(wallet, R.id.Bg16).getComponent().getClassName());
		Intent withdraw = tap(wallet, R.id.Withdraw);
		assertEquals(LorlenixMoneyActivity.class.getName(), withdraw.getComponent().getClassName());
		assertEquals("WITHDRAW", withdraw.getStringExtra("Type"));
		Intent add = tap(wallet, R.id.Addmoney);
		assertEquals(LorlenixMoneyActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("ADD", add.getStringExtra("Type"));
		// Auto comes from the admin "auto" value, which is "ON" by default.
		assertEquals("ON", add.getStringExtra("Auto"));
		assertEquals(LorlenixReferActivity.class.getName(), tap(wallet, R.id.Refer).getComponent().getClassName());
		// Video3 opens the admin's video3 link as the intent's data.
		assertEquals(api.admin.get("video3"), tap(wallet, R.id.Video3).getDataString());
	}

	@Test
	public void grantedStorageStylesAtOnceAndAddMoneyIsManualWhenAutoIsOff() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		signedIn("manualfan");
		api.admin.put("auto", "OFF");
		try {
			LorlenixWalletActivity wallet = Robolectric.buildActivity(LorlenixWalletActivity.class).setup().get();
			// With the permission already granted no request is made and the styling is applied at
			// once.
			assertNull(shadowOf(wallet).getLastRequestedPermission());
			assertTrue(wallet.findViewById(R.id.Withdraw).getBackground() instanceof RippleDrawable);
			assertEquals("OFF", tap(wallet, R.id.Addmoney).getStringExtra("Auto"));
		} finally {
			// The shared admin value is set back so later tests open Add money in automatic mode.
			api.admin.put("auto", "ON");
		}
	}

	@Test
	public void walletShowsWhatItCanOfAnswersItCannotUse() {
		signedIn("unlucky");
		ApiServer.Route userget = api.routes.get("userget.php"), admin = api.routes.get("getadmin.php");
		// The user route answers in turn with an error page, a session-expired message and then a
		// success carrying only a balance.
		Queue<Object> users = new ConcurrentLinkedQueue<>(List.of("<html>error</html>", Map.of("message", "Session expired"), Map.of("status", "success", "balance", "120")));
		Queue<Object> admins = new ConcurrentLinkedQueue<>(List.of("", "<html>error</html>"));
		api.routes.put("userget.php", c -> users.poll());
		// The admin route first answers empty, then an error page, and after that falls back to
		// the saved real route.
		api.routes.put("getadmin.php", c -> admins.isEmpty() ? admin.answer(c) : admins.poll());
		try {
			ActivityController<LorlenixWalletActivity> wallet = Robolectric.buildActivity(LorlenixWalletActivity.class).setup();
			waitFor(() -> ShadowToast.showedToast("<html>error</html>"));
			// Going through stop and restart makes the wallet ask the server again when it
			// resumes, which uses up the next queued answers.
			wallet.pause().stop().restart().resume();
			// One answer left means two user replies have been used, the error page and the
			// session-expired message.
			waitFor(() -> users.size() == 1);
			wallet.pause().stop().restart().resume();
			// The third reply sets deposit from its balance of "120" even without the other
			// fields.
			waitFor(() -> text(wallet.get(), R.id.deposit).equals("120"));
			assertEquals("ADD", tap(wallet.get(), R.id.Addmoney).getStringExtra("Type"));
			// Through the whole run only one toast appears, the error page, so the session-expired
			// and empty answers change the screen without a toast.
			assertEquals(1, ShadowToast.shownToastCount());
		} finally {
			api.routes.put("userget.php", userget);
			api.routes.put("getadmin.php", admin);
		}
	}

	@Test
	public void withdrawalLowersTheWinningBalanceAndAppearsInTheWithdrawHistory() {
		Map<String, Object> user = signedIn("cashout");
		user.put("winning", 500.0);
		LorlenixMoneyActivity money = money("WITHDRAW", null);
		// The withdraw screen shows the winning balance, 500, not the deposit.
		waitFor(() -> text(money, R.id.Balance).equals("500"));
		// Bks picks bKash as the method, which history later lists as "Bkash".
		money.findViewById(R.id.Bks).performClick();
		type(money, R.id.Number, "01712345678");
		type(money, R.id.Amount, "200");
		money.findViewById(R.id.Withdraw).performClick();
		AlertDialog receipt = receiptAfter("Withdraw Request Send Successful");
		assertEquals("৳200", ((TextView) receipt.findViewById(R.id.Balance)).getText().toString());
		assertEquals("01712345678", ((TextView) receipt.findViewById(R.id.Number)).getText().toString());
		// The withdrawal comes out of winning at once, so 500 - 200 = 300 even though history
		// keeps the request as pending.
		assertEquals(300.0, user.get("winning"));
		receipt.findViewById(R.id.Close).performClick();
		// Closing the receipt also finishes the Money screen.
		assertTrue(money.isFinishing());
		assertEquals(List.of("TK 200", "A/N : 01712345678", "Bkash", "pending"),
			row(history(R.id.List3, R.id.WithdrawView), 0, R.id.Amount, R.id.TrxID, R.id.No, R.id.Status));
	}

	@Test
	public void withdrawMistakesAreCaught() {
		Map<String, Object> user = signedIn("hasty");
		user.put("winning", 500.0);
		LorlenixMoneyActivity money = money("WITHDRAW", null);
		type(money, R.id.Number, "01712345678");
		type(money, R.id.Amount, "50");
		money.findViewById(R.id.Withdraw).performClick();
		// The missing method is caught on the screen before any request, so the toast is there
		// without waiting.
		assertTrue(ShadowToast.showedToast("Please Select A Payment Method "));
		money.findViewById(R.id.Nagad).performClick();
		money.findViewById(R.id.Withdraw).performClick();
		// 50 is under the ৳100 minimum, and this toast comes back asynchronously.
		waitFor(() -> ShadowToast.showedToast("Minimum withdraw amount is ৳100"));
		type(money, R.id.Amount, "600");
		money.findViewById(R.id.Withdraw).performClick();
		// 600 is more than the 500 winning balance, so the request is refused and nothing is taken
		// off.
		waitFor(() -> ShadowToast.showedToast("Insufficient winning balance"));
		assertEquals(500.0, user.get("winning"));
	}

	@Test
	public void topUpByTransactionIdRaisesTheBalanceAndAppearsInTheMoneyHistory() {
		Map<String, Object> user = signedIn("topper");
		LorlenixMoneyActivity money = money("ADD", "ON");
		money.findViewById(R.id.bKashD).performClick();
		// Choosing bKash shows the admin's bkash_number as the number to pay.
		assertEquals(api.admin.get("bkash_number"), text(money, R.id.DpNumber));
		money.findViewById(R.id.Copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) money.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts that same number on the clipboard as the first item of the primary clip.
		assertEquals(api.admin.get("bkash_number"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// a payment of stubs/data/payments.json
		type(money, R.id.Transaction, "9BK4X7Q2LM");
		// Verify looks the id up among the server's received payments and credits the amount it
		// finds.
		money.findViewById(R.id.Verify).performClick();
		waitFor(() -> ShadowToast.showedToast("Money added successfully"));
		// The user starts at 0, and the payment for 9BK4X7Q2LM is 500, so the balance becomes 500.
		assertEquals(500.0, user.get("balance"));
		assertEquals(List.of("TK 500", "TnxID : 9BK4X7Q2LM", "Bkash", "+ credited"),
			row(history(R.id.List1, R.id.MoneyView), 0, R.id.Amount, R.id.TrxID, R.id.No, R.id.Status));
	}

	@Test
	public void aTransactionIdIsCreditedOnceAndOnlyIfReceived() {
		Map<String, Object> user = signedIn("twice");
		// A received Rocket payment of 150 under RK0001 is added to the server's list before the
		// screen checks it.
		WalletCalls.payments.add(new HashMap<>(Map.of("method", "Rocket", "trxid", "RK0001", "amount", 150)));
		LorlenixMoneyActivity money = money("ADD", "ON");
		money.findViewById(R.id.RocketD).performClick();
		type(money, R.id.Transaction, "RK0001");
		money.findViewById(R.id.Verify).performClick();
		waitFor(() -> ShadowToast.showedToast("Money added successfully"));
		// The same id again is refused because it was already credited.
		money.findViewById(R.id.Verify).performClick();
		waitFor(() -> ShadowToast.showedToast("Transaction ID already used"));
		type(money, R.id.Transaction, "RK0002");
		money.findViewById(R.id.Verify).performClick();
		// RK0002 matches no received payment.
		waitFor(() -> ShadowToast.showedToast("Invalid Transaction ID"));
		// 150 means only the first verify credited anything.
		assertEquals(150.0, user.get("balance"));
	}

	@Test
	public void manualAddMoneyRequestIsRecordedPending() {
		Map<String, Object> user = signedIn("patient");
		LorlenixMoneyActivity money = money("ADD", "OFF");
		// With Auto "OFF" the manual request panel is the one shown.
		assertEquals(View.VISIBLE, money.findViewById(R.id.linear1).getVisibility());
		// The Nagad line joins the admin's nagad_number and nagad_notice with two tabs.
		assertEquals(api.admin.get("nagad_number") + "\t\t" + api.admin.get("nagad_notice"), text(money, R.id.nagadnb));
		money.findViewById(R.id.nagad).performClick();
		type(money, R.id.amonut, "300");
		type(money, R.id.number, "01799999999");
		money.findViewById(R.id.AddRequest).performClick();
		// AddRequest first asks for confirmation, and only the positive button sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog receipt = receiptAfter("Add Money Request Successful");
		assertEquals("৳300", ((TextView) receipt.findViewById(R.id.Balance)).getText().toString());
		assertEquals("Nagad", ((TextView) receipt.findViewById(R.id.Type)).getText().toString());
		// A manual request only records a pending entry and does not credit the balance.
		assertEquals(0.0, user.get("balance"));
		// For a manual request the history row shows the sender number where the transaction id
		// would go.
		assertEquals(List.of("TK 300", "TnxID : 01799999999", "Nagad", "pending"),
			row(history(R.id.List1, R.id.MoneyView), 0, R.id.Amount, R.id.TrxID, R.id.No, R.id.Status));
	}

	@Test
	public void moneyRequestsLostOnTheWayCanBeSentAgain() {
		signedIn("offline");
		// All three screens open while the URL still points at the server, so each one has its
		// admin reply before requests start failing.
		LorlenixMoneyActivity withdraw = money("WITHDRAW", null), auto = money("ADD", "ON"), manual = money("ADD", "OFF");
		// Port 1 on the example host cannot be reached, so every request after this fails in the
		// network layer.
		prefs().edit().putString("URL", "https://api.example:1/app/").commit();
		withdraw.findViewById(R.id.Bks).performClick();
		type(withdraw, R.id.Number, "01712345678");
		type(withdraw, R.id.Amount, "200");
		withdraw.findViewById(R.id.Withdraw).performClick();
		Dialog processing = ShadowDialog.getLatestDialog();
		// The failed withdrawal must close its processing dialog, or a new request could not be
		// sent.
		waitFor(() -> !processing.isShowing());
		auto.findViewById(R.id.bKashD).performClick();
		type(auto, R.id.Transaction, "9BK4X7Q2LM");
		auto.findViewById(R.id.Verify).performClick();
		Dialog verifying = ShadowDialog.getLatestDialog();
		// The failed verify closes its own dialog in the same way.
		waitFor(() -> !verifying.isShowing());
		manual.findViewById(R.id.nagad).performClick();
		type(manual, R.id.amonut, "300");
		type(manual, R.id.number, "01799999999");
		manual.findViewById(R.id.AddRequest).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The manual screen shows its button again, and hides its progress bar, so the request can
		// be sent once more.
		waitFor(() -> manual.findViewById(R.id.AddRequest).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, manual.findViewById(R.id.progressbar1).getVisibility());
		// One network-error toast per screen makes three toasts.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Network error. Please try again.", ShadowToast.getTextOfLatestToast());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void joinHistoryListsTheUsersMatchEntries() {
		signedIn("entrant");
		((List<Map<String, Object>>) api.match("1").get("joins")).add(Map.of("username", "entrant", "entry_fee", 20, "time", "2030-01-09 10:15:00"));
		((List<Map<String, Object>>) api.match("2").get("joins")).add(Map.of("username", "someone", "entry_fee", 40, "time", "2030-01-09 11:00:00"));
		((List<Map<String, Object>>) api.match("3").get("joins")).add(Map.of("username", "entrant", "entry_fee", 10, "time", "2030-01-09 12:30:00"));
		// Of the three added joins only two belong to "entrant", so the list has two rows.
		RecyclerView list = history(R.id.List2, R.id.EntryView);
		assertEquals(2, list.getAdapter().getItemCount());
		// Row 0 is the join from match "1", shown as a debit with its entry time.
		assertEquals(List.of("TK 20", "2030-01-09 10:15:00", "MatchEntry", "- debited"), row(list, 0, R.id.Amount, R.id.Time, R.id.No, R.id.Status));
	}

	@Test
	public void historyTabsSayWhatCameInsteadOfAList() {
		signedIn("errored");
		// Copying every route first lets putAll in finally restore all three changed ones at once.
		Map<String, ApiServer.Route> routes = new HashMap<>(api.routes);
		api.routes.put("money_history.php", c -> "<html>error</html>");
		api.routes.put("join_history.php", c -> "<html>error</html>");
		api.routes.put("withdraw_history.php", c -> "");
		try {
			LorlenixHistoryActivity history = Robolectric.buildActivity(LorlenixHistoryActivity.class).setup().get();
			int[] tabs = {R.id.List1, R.id.List2, R.id.List3};
			for (int i = 0; i < tabs.length; i++) {
				// The lambda needs an effectively final copy of the count for this tab.
				int shown = i + 1;
				history.findViewById(tabs[i]).performClick();
				// Each tab's failed reply adds one toast, so the count reaching i + 1 shows that
				// this tab reported.
				waitFor(() -> ShadowToast.shownToastCount() == shown);
			}
			// The empty withdraw-history reply also counts as a toast, so only the error page text
			// is checked by name.
			assertTrue(ShadowToast.showedToast("<html>error</html>"));
		} finally {
			api.routes.putAll(routes);
		}
	}

	@Test
	public void emptyHistoriesShowNoHistoryFound() {
		signedIn("newcomer");
		LorlenixHistoryActivity history = Robolectric.buildActivity(LorlenixHistoryActivity.class).setup().get();
		for (int tab : new int[] {R.id.List1, R.id.List2, R.id.List3}) {
			history.findViewById(tab).performClick();
			// An empty history shows the FoundView instead of a list, and the view must become
			// visible again for each tab.
			waitFor(() -> history.findViewById(R.id.FoundView).getVisibility() == View.VISIBLE);
		}
		// Each empty tab also shows a toast, one for each of the three tabs.
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
