package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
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

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own PHP server at https://api.example/app/, which can't be had here: an
 * HTTPS server on 127.0.0.1:443 (the JVM's hosts file points api.example here and its trust store
 * holds stubs/api.p12). It answers the app's calls from the seed data in stubs/data (settings,
 * slides, matches with rules and results, payments received) and from what earlier calls changed
 * (users, sessions, joins, wallet records), which live in memory. Tests change its data as the
 * server's admin would.
 */
public class ApiServer {

	public static final Path DATA = Paths.get("stubs", "data");
	public static final String BASE = "https://api.example/app/";
	private static final Gson GSON = new Gson();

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
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", _port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		routes.put("image.php", c -> List.of(images));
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

	public static void main(String[] _args) throws Exception {
		start();
		System.out.println("Serving " + BASE + " on 127.0.0.1:443");
	}

	/** The user whose session the call carries, as form field user_id or header host-server. */
	public Map<String, Object> user(Call _call) {
		String session = _call.param("user_id").isEmpty() ? _call.header("host-server") : _call.param("user_id");
		for (Map<String, Object> user : users) {
			if (session.equals(user.get("session"))) return user;
		}
		return null;
	}

	public static String json(Object _value) {
		return GSON.toJson(_value);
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
