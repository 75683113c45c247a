package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** ApiServer's profile, leaderboard and result calls: password_change.php, leaderboard.php, myleaderboard.php, getresult.php. */
class ProfileCalls {

	static void add(ApiServer api) {
		// The signed-in user's password, once the old one is given right
		api.routes.put("password_change.php", c -> {
			Map<String, Object> user = api.user(c);
			if (user == null) return Map.of("status", "User not found");
			if (!c.param("old_pass").equals(user.get("password"))) return Map.of("status", "Old password is incorrect");
			user.put("password", c.param("new_pass"));
			return Map.of("status", "success");
		});
		api.routes.put("leaderboard.php", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> user : ranked(api)) {
				rows.add(Map.of("username", user.get("username"), "total_winning", user.get("total_winning")));
			}
			return rows;
		});
		// The user's place in the same ranking as leaderboard.php, counted from 1
		api.routes.put("myleaderboard.php", c -> {
			Map<String, Object> user = api.user(c);
			if (user == null) return Map.of("status", "User not found");
			return Map.of("position", ranked(api).indexOf(user) + 1, "total_winning", user.get("total_winning"), "username", user.get("username"));
		});
		// The results the admin entered for the match, in the order entered
		api.routes.put("getresult.php", c -> {
			Map<String, Object> match = api.match(c.param("match_id"));
			if (match == null || ((List<?>) match.get("results")).isEmpty()) return "No Players Found";
			return match.get("results");
		});
	}

	/** Users by total winnings, highest first; equal winnings keep the order they registered in. */
	private static List<Map<String, Object>> ranked(ApiServer api) {
		List<Map<String, Object>> users = new ArrayList<>(api.users);
		users.sort(Comparator.comparingDouble((Map<String, Object> u) -> ApiServer.number(u.get("total_winning"))).reversed());
		return users;
	}
}
