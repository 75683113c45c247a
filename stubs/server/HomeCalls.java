package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The ApiServer calls that only the home screen makes: getslider.php and mymatch.php. */
class HomeCalls {

	static void add(ApiServer api) {
		api.routes.put("getslider.php", c -> api.slides);
		// the matches the user joined, each with what the admin credited that join ("total_winning")
		api.routes.put("mymatch.php", c -> {
			Map<String, Object> user = api.user(c);
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> match : api.matches) {
				Map<String, Object> join = user == null ? null : ApiServer.joinOf(match, user);
				if (join != null) {
					found.add(Map.of("match_title", match.get("match_title"), "time", match.get("time"), "entry_fee", match.get("entry_fee"),
						"total_winning", join.getOrDefault("total_winning", 0), "match_id", match.get("id")));
				}
			}
			return found.isEmpty() ? "{\"message\":\"No History Found\"}" : found;
		});
	}
}
