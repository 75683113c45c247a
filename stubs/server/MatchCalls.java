package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The ApiServer calls for joining matches: joiners.php and join.php. */
class MatchCalls {

	/** Players of each mode, as the join screen sends names; each pays the match's entry_fee. */
	static final Map<String, Integer> PLAYERS = Map.of("solo", 1, "duo", 2, "squad", 4);
	/** The modes a match's entry_type allows: a larger type also takes the smaller ones. */
	static final Map<String, List<String>> MODES = Map.of("solo", List.of("solo"), "duo", List.of("solo", "duo"), "squad", List.of("solo", "duo", "squad"));

	@SuppressWarnings("unchecked")
	static void add(ApiServer api) {
		// every player name of every join, in the order they joined
		api.routes.put("joiners.php", c -> {
			Map<String, Object> match = api.match(c.param("match_id"));
			List<Map<String, Object>> names = new ArrayList<>();
			if (match == null) return names;
			for (Map<String, Object> join : (List<Map<String, Object>>) match.get("joins")) {
				for (String name : (List<String>) join.get("names")) names.add(Map.of("name", name));
			}
			return names;
		});
		// The fee comes out of the deposit ("balance") first and the rest out of "winning": the
		// app shows both together as the user's balance and withdraws only from winning.
		api.routes.put("join.php", c -> {
			Map<String, Object> user = api.user(c);
			Map<String, Object> match = api.match(c.param("match_id"));
			if (user == null) return "User not found";
			if (match == null) return "No Match Found";
			String mode = c.param("match_type").toLowerCase(Locale.ROOT);
			List<String> modes = MODES.get(String.valueOf(match.get("entry_type")).toLowerCase(Locale.ROOT));
			if (!ApiServer.is(match, "match_result", "NO") || ApiServer.is(match, "registration", "OFF")) return "Registration is closed for this match";
			if (ApiServer.joinOf(match, user) != null) return "You have already joined this match";
			if (modes == null || !modes.contains(mode)) return "This entry type is not allowed for this match";
			List<String> names = new ArrayList<>();
			for (String field : List.of("name", "name2", "name3", "name4").subList(0, PLAYERS.get(mode))) {
				if (c.param(field).trim().isEmpty()) return "Player name is required";
				names.add(c.param(field));
			}
			double left = ApiServer.number(match.get("player_need")) - ApiServer.number(match.get("player_join"));
			if (left <= 0) return "Match is full";
			if (left < names.size()) return "Only " + (long) left + " spots are left";
			double fee = ApiServer.number(match.get("entry_fee")) * names.size();
			double balance = ApiServer.number(user.get("balance"));
			double winning = ApiServer.number(user.get("winning"));
			if (balance + winning < fee) return "Insufficient balance";
			user.put("balance", Math.max(0, balance - fee));
			user.put("winning", winning - Math.max(0, fee - balance));
			user.put("total_play", (long) ApiServer.number(user.get("total_play")) + 1);
			match.put("player_join", (long) ApiServer.number(match.get("player_join")) + names.size());
			Map<String, Object> join = new HashMap<>();
			join.put("username", user.get("username"));
			join.put("mode", mode);
			join.put("names", names);
			join.put("entry_fee", fee);
			join.put("time", new SimpleDateFormat("dd/MM/yyyy 'at' hh:mm a", Locale.US).format(new Date()));
			join.put("status", "joined");
			((List<Map<String, Object>>) match.get("joins")).add(join);
			return "Joined successfully";
		});
	}
}
