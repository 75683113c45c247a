package server;

/** ApiServer's profile, leaderboard and result calls: password_change.php, leaderboard.php, myleaderboard.php, getresult.php. */
class ProfileCalls {

	static void add(ApiServer api) {
	}
}
