package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ApiServer calls of the wallet: withdraw.php, automoney.php, addmoney.php and the three histories. */
public class WalletCalls {

	/**
	 * Payments the admin's numbers have received (method, trxid, amount), from stubs/data/payments.json;
	 * automoney.php marks one "used" when it credits it. Tests may add more.
	 */
	public static final List<Map<String, Object>> payments = new ArrayList<>();

	static void add(ApiServer api) throws IOException {
		payments.clear();
		payments.addAll(new Gson().<List<Map<String, Object>>>fromJson(Files.readString(ApiServer.DATA.resolve("payments.json")), new TypeToken<List<Map<String, Object>>>(){}.getType()));
		// Each user's money records (top-ups and add money requests) and withdrawals, newest first
		Map<Object, List<Map<String, Object>>> money = new HashMap<>();
		Map<Object, List<Map<String, Object>>> withdrawals = new HashMap<>();
		api.routes.put("money_history.php", c -> history(money, api.user(c)));
		api.routes.put("withdraw_history.php", c -> history(withdrawals, api.user(c)));
		api.routes.put("join_history.php", c -> {
			Map<String, Object> user = api.user(c);
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> match : api.matches) {
				Map<String, Object> join = user == null ? null : ApiServer.joinOf(match, user);
				if (join != null) found.add(Map.of("entry_fee", join.get("entry_fee"), "time", join.get("time"), "status", "joined"));
			}
			return found.isEmpty() ? Map.of("message", "No history found") : found;
		});
		api.routes.put("withdraw.php", c -> {
			Map<String, Object> user = api.user(c);
			if (user == null) return "User not found";
			double amount = ApiServer.number(c.param("amount"));
			double winning = ApiServer.number(user.get("winning"));
			if (!(amount >= ApiServer.number(api.admin.get("minimum_withdraw")))) return "Minimum withdraw amount is ৳" + api.admin.get("minimum_withdraw");
			if (amount > winning) return "Insufficient winning balance";
			user.put("winning", winning - amount);
			records(withdrawals, user).add(0, record("number", c.param("number"), amount, c.param("method"), "pending"));
			return "Withdraw request submitted successfully";
		});
		api.routes.put("automoney.php", c -> {
			Map<String, Object> user = api.user(c);
			if (user == null) return "User not found";
			for (Map<String, Object> payment : payments) {
				if (ApiServer.is(payment, "trxid", c.param("trxid")) && ApiServer.is(payment, "method", c.param("method"))) {
					if (payment.containsKey("used")) return "Transaction ID already used";
					payment.put("used", user.get("username"));
					double amount = ApiServer.number(payment.get("amount"));
					user.put("balance", ApiServer.number(user.get("balance")) + amount);
					records(money, user).add(0, record("trxid", String.valueOf(payment.get("trxid")), amount, c.param("method"), "success"));
					return "Money added successfully";
				}
			}
			return "Invalid Transaction ID";
		});
		// A manual request waits for the admin, who checks the payment from the sender's number
		api.routes.put("addmoney.php", c -> {
			Map<String, Object> user = api.user(c);
			if (user == null) return "User not found";
			double amount = ApiServer.number(c.param("amount"));
			if (!(amount > 0)) return "Invalid amount";
			records(money, user).add(0, record("trxid", c.param("number"), amount, c.param("method"), "pending"));
			return "Add Money Request Successful";
		});
	}

	private static Object history(Map<Object, List<Map<String, Object>>> _records, Map<String, Object> _user) {
		List<Map<String, Object>> list = _user == null ? null : _records.get(_user.get("username"));
		return list == null ? "No History Found" : list;
	}

	private static List<Map<String, Object>> records(Map<Object, List<Map<String, Object>>> _records, Map<String, Object> _user) {
		return _records.computeIfAbsent(_user.get("username"), k -> new ArrayList<>());
	}

	private static Map<String, Object> record(String _key, String _value, double _amount, String _method, String _status) {
		Date now = new Date();
		return Map.of(_key, _value, "date", new SimpleDateFormat("dd-MM-yyyy").format(now), "time", new SimpleDateFormat("hh:mm a").format(now),
			"amount", _amount, "method", _method, "status", _status);
	}
}
