package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own PHP server at https://api.example/app/, which can't be had here: an
 * HTTPS server on port 443 of the address that the JVM's hosts file (stubs/hosts) gives api.example,
 * 127.0.0.1, with the certificate in stubs/api.p12, which the JVM trusts. It answers the app's calls from the seed data in stubs/data (settings,
 * slides, matches with rules and results, payments received) and from what earlier calls changed
 * (users, sessions, joins, wallet records), which live in memory. Tests change its data as the
 * server's admin would.
 */
public class ApiServer {

	public static final Path DATA = Paths.get("stubs", "data");
	public static final String BASE = "https://api.example/app/";
	private static final Gson GSON = new Gson();
	/** Numbers go out as text, as PHP's json_encode gives a MySQL row: "20", not 20.0. */
	private static final Gson OUT = new GsonBuilder().registerTypeHierarchyAdapter(Number.class, (JsonSerializer<Number>) (n, t, c) ->
		new JsonPrimitive(new BigDecimal(n.toString()).stripTrailingZeros().toPlainString())).create();

	/** One request: its method, headers and the form fields and query parameters together. */
	public static class Call {
		public final String method;
		public final Map<String, String> params = new HashMap<>();
		final HttpExchange exchange;

		Call(HttpExchange _exchange) throws IOException {
			exchange = _exchange;
			method = _exchange.getRequestMethod();
			parse(_exchange.getRequestURI().getRawQuery());
			parse(new String(_exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}

		private void parse(String _form) {
			if (_form == null || _form.isEmpty()) return;
			for (String pair : _form.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}

		public String param(String _name) {
			return params.getOrDefault(_name, "");
		}

		public String header(String _name) {
			String value = exchange.getRequestHeaders().getFirst(_name);
			return value == null ? "" : value;
		}
	}

	/** Answers a call: a String is sent as it is, anything else as JSON. */
	public interface Route {
		Object answer(Call _call) throws Exception;
	}

	public final Map<String, Route> routes = new HashMap<>();
	/** getadmin.php settings, the six game images of image.php and the slides of getslider.php. */
	public final Map<String, Object> admin = read("admin.json", new TypeToken<Map<String, Object>>(){}.getType());
	public final Map<String, Object> images = read("images.json", new TypeToken<Map<String, Object>>(){}.getType());
	public final List<Map<String, Object>> slides = read("slides.json", new TypeToken<List<Map<String, Object>>>(){}.getType());
	/** Matches as the admin set them up; each also keeps its "joins" and its "results". */
	public final List<Map<String, Object>> matches = read("matches.json", new TypeToken<List<Map<String, Object>>>(){}.getType());
	public final List<Map<String, Object>> users = new ArrayList<>();
	private final HttpsServer server;

	public ApiServer(int _port) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		try (FileInputStream in = new FileInputStream("stubs/api.p12")) {
			keys.load(in, password);
		}
		// The JDK's own TLS, also where Robolectric has put Conscrypt first among the providers
		KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		factory.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(factory.getKeyManagers(), null, null);
		// SunJSSE sets up its TLS groups once a JVM, from the first EC provider; under Robolectric
		// that can be Conscrypt, which can't, so the setup runs here with Conscrypt set aside
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt != null) Security.removeProvider(conscrypt.getName());
		try {
			ssl.createSSLEngine();
		} finally {
			if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
		}
		// api.example is this machine by the JVM's hosts file (stubs/hosts)
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), _port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		for (Map<String, Object> match : matches) {
			match.putIfAbsent("joins", new ArrayList<Map<String, Object>>());
			match.putIfAbsent("results", new ArrayList<Map<String, Object>>());
		}
		AccountCalls.add(this);
		HomeCalls.add(this);
		MatchCalls.add(this);
		WalletCalls.add(this);
		ProfileCalls.add(this);
		routes.put("image.php", c -> List.of(images));
		routes.put("getadmin.php", c -> admin);
		routes.put("userget.php", c -> {
			Map<String, Object> user = user(c);
			if (user == null) return Map.of("status", "User not found");
			Map<String, Object> answer = new HashMap<>(user);
			answer.keySet().retainAll(List.of("username", "email", "phone", "total_play", "total_winning", "balance", "winning", "user_ban"));
			answer.put("status", "success");
			return answer;
		});
		routes.put("matchcount.php", c -> {
			Map<String, Object> counts = new HashMap<>();
			for (String key : List.of("match_type", "match_type2", "match_type3", "match_type4", "match_type5", "match_type6")) {
				counts.put(c.param(key), matches.stream().filter(m -> is(m, "match_type", c.param(key)) && is(m, "match_result", "NO")).count());
			}
			return counts;
		});
		routes.put("getmatches.php", c -> {
			Map<String, Object> user = user(c);
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> match : matches) {
				if (is(match, "match_type", c.param("match_type")) && is(match, "match_result", c.param("match_result"))) {
					Map<String, Object> row = shown(match);
					row.put("match_join", String.valueOf(user != null && joinOf(match, user) != null));
					found.add(row);
				}
			}
			return found.isEmpty() ? "No Matches Found" : found;
		});
		routes.put("getmatch.php", c -> {
			Map<String, Object> match = match(c.param("id"));
			if (match == null) return "No Match Found";
			return shown(match);
		});
	}

	/** Starts a server on port 443, as the app expects it. */
	public static ApiServer start() throws Exception {
		ApiServer api = new ApiServer(443);
		api.server.start();
		return api;
	}

	public void stop() {
		server.stop(0);
	}

	/** The user whose session the call carries, as form field user_id or header host-server. */
	public Map<String, Object> user(Call _call) {
		String session = _call.param("user_id").isEmpty() ? _call.header("host-server") : _call.param("user_id");
		for (Map<String, Object> user : users) {
			if (session.equals(user.get("session"))) return user;
		}
		return null;
	}

	/** A new user with a fresh session and empty wallet, as register.php makes it. */
	public Map<String, Object> addUser(String _username, String _email, String _phone, String _password) {
		Map<String, Object> user = new HashMap<>();
		user.put("username", _username);
		user.put("email", _email);
		user.put("phone", _phone);
		user.put("password", _password);
		user.put("session", UUID.randomUUID().toString());
		user.put("balance", 0.0);
		user.put("winning", 0.0);
		user.put("total_play", 0);
		user.put("total_winning", 0.0);
		user.put("user_ban", "Unban");
		users.add(user);
		return user;
	}

	public Map<String, Object> match(String _id) {
		for (Map<String, Object> match : matches) {
			if (String.valueOf(match.get("id")).equals(_id)) return match;
		}
		return null;
	}

	/** The user's entry in the match's joins, or null. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> joinOf(Map<String, Object> _match, Map<String, Object> _user) {
		for (Map<String, Object> join : (List<Map<String, Object>>) _match.get("joins")) {
			if (_user.get("username").equals(join.get("username"))) return join;
		}
		return null;
	}

	/** The match as the app sees it, without its joins and results. */
	public static Map<String, Object> shown(Map<String, Object> _match) {
		Map<String, Object> row = new HashMap<>(_match);
		row.remove("joins");
		row.remove("results");
		return row;
	}

	/** Text fields compare as MySQL's default collation does, ignoring case ("Ludo" is "LUDO"). */
	public static boolean is(Map<String, Object> _row, String _key, String _value) {
		return String.valueOf(_row.get(_key)).equalsIgnoreCase(_value);
	}

	/** A number sent as text or stored as a number; NaN when it is none. */
	public static double number(Object _value) {
		try {
			return Double.parseDouble(String.valueOf(_value));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	public static String json(Object _value) {
		return OUT.toJson(_value);
	}

	private static <T> T read(String _file, Type _type) {
		try {
			return GSON.fromJson(Files.readString(DATA.resolve(_file)), _type);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "/app//x.php" and "/app/x.php" both name "x.php"; images/ and rules/ are files of stubs/data. */
	private void handle(HttpExchange _exchange) throws IOException {
		String path = _exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/app/", "");
		int status = 200;
		byte[] body;
		try {
			Route route = routes.get(path);
			if (route != null) {
				Object answer;
				synchronized (this) {
					answer = route.answer(new Call(_exchange));
				}
				body = (answer instanceof String ? (String) answer : json(answer)).getBytes(StandardCharsets.UTF_8);
			}
			else {
				Path file = DATA.resolve(path).normalize();
				boolean served = file.startsWith(DATA.resolve("images")) || file.startsWith(DATA.resolve("rules"));
				if (!served || !Files.isRegularFile(file)) throw new IllegalArgumentException("Not Found");
				body = Files.readAllBytes(file);
			}
		} catch (IllegalArgumentException e) {
			status = 404;
			body = e.getMessage().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		_exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = _exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
