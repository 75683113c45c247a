package server;

/** ApiServer's register.php, login.php and the forgotten-password calls under forget/. */
class AccountCalls {

	static void add(ApiServer api) {
	}
}
