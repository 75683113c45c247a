package server;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** ApiServer's register.php, login.php and the forgotten-password calls under forget/. */
public class AccountCalls {

	/** Seconds before forget.php sends another code to the same email. */
	public static int cooldown = 120;
	/** The mails forget.php sent ({to, code}, newest last): the mail server can't be had. */
	public static final List<Map<String, String>> outbox = new CopyOnWriteArrayList<>();
	private static final Random RANDOM = new Random();

	static void add(ApiServer api) {
		api.routes.put("register.php", c -> {
			String username = c.param("username"), email = c.param("email"), phone = c.param("phone"), device = c.param("device_id");
			String status = username.length() < 4 ? "Username too short"
				: c.param("password").length() < 6 ? "Password too short"
				: !phone.matches("01[3-9][0-9]{8}") ? "Invalid phone number"
				: find(api, "email", email) != null ? "email already used"
				: find(api, "username", username) != null ? "username already used"
				: api.users.stream().filter(u -> device.equals(u.get("device_id"))).count() >= 3 ? "Device limit reached"
				: null;
			if (status != null) return Map.of("status", status);
			Map<String, Object> user = api.addUser(username, email, phone, c.param("password"));
			user.put("device_id", device);
			user.put("refer_by", c.param("refer_by"));
			user.put("user_fcm", c.param("user_fcm"));
			return Map.of("status", "success", "username", username, "session", user.get("session"));
		});
		api.routes.put("login.php", c -> {
			Map<String, Object> user = find(api, "username", c.param("username"));
			if (user == null || !c.param("password").equals(user.get("password"))) return Map.of("status", "Invalid Credentials");
			return Map.of("status", "success", "session", user.get("session"));
		});
		// The code is kept on the user as a MySQL row would keep it, with the time it was sent
		api.routes.put("forget/forget.php", c -> {
			Map<String, Object> user = find(api, "email", c.param("email"));
			if (user == null) return "No account found with this email";
			long left = (long) user.getOrDefault("otp_sent", 0L) + cooldown * 1000L - System.currentTimeMillis();
			if (left > 0) return Map.of("time", (left + 999) / 1000);
			String code = String.format("%04d", RANDOM.nextInt(10000));
			user.put("otp", code);
			user.put("otp_sent", System.currentTimeMillis());
			outbox.add(Map.of("to", (String) user.get("email"), "code", code));
			return "OTP sent successfully";
		});
		// user_fcm is a key made at verification for this user alone: device tokens can be empty or shared by a device's accounts
		api.routes.put("forget/verifycode.php", c -> {
			Map<String, Object> user = find(api, "email", c.param("email"));
			if (user == null || !c.param("otp").equals(user.get("otp"))) return "Invalid OTP";
			user.remove("otp");
			user.put("reset_key", UUID.randomUUID().toString());
			return Map.of("message", "OTP verified successfully", "user_fcm", user.get("reset_key"));
		});
		api.routes.put("forget/rst_pass.php", c -> {
			Map<String, Object> user = find(api, "reset_key", c.param("user_fcm"));
			if (user == null) return "Verify the code first";
			if (c.param("newpass").length() < 6) return "Password too short";
			user.put("password", c.param("newpass"));
			user.remove("reset_key");
			return "Password updated successfully";
		});
	}

	/** The user whose field is the value, compared as MySQL does; an empty value finds none. */
	private static Map<String, Object> find(ApiServer api, String _key, String _value) {
		for (Map<String, Object> user : api.users) {
			if (!_value.isEmpty() && user.get(_key) != null && ApiServer.is(user, _key, _value)) return user;
		}
		return null;
	}
}
