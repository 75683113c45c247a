package server;

/** ApiServer's the calls only the home screen makes: getslider.php and mymatch.php. */
class HomeCalls {

	static void add(ApiServer api) {
	}
}
