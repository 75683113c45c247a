package server;

/** ApiServer's the wallet's calls: withdraw.php, automoney.php, addmoney.php and the three histories. */
class WalletCalls {

	static void add(ApiServer api) {
	}
}
