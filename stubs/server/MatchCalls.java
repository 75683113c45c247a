package server;

/** ApiServer's joining matches: joiners.php and join.php. */
class MatchCalls {

	static void add(ApiServer api) {
	}
}
