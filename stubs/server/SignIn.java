package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Part of the server replacement (see NewsServer): the sign-in (SSO) service. It keeps users,
 * sessions and one-time codes in memory and answers sign-up (40), code check (41), login (42),
 * user details (43), reset code (44), password reset (45), social login (46) and logout (47) in
 * the shapes the app parses. Each one-time code is printed to the server's log.
 */
public class SignIn {

    /** An HTTP status and the JSON body sent with it. */
    public static class Reply {
        public final int code;
        public final Map<String, Object> body;

        Reply(int code, Map<String, Object> body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern MOBILE = Pattern.compile("\\d{10}");

    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, Map<String, String>> pendingByUuid = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The action is the path's last part; "user_details", "user-details" and "details" are one. */
    public synchronized Reply handle(String action, Map<String, String> in) {
        switch (action.toLowerCase().replaceAll("[-_]", "").replaceFirst("^user", "")) {
            case "register": return register(in);
            case "verifyotp": return verifyOtp(in);
            case "login": return login(in);
            case "details": return userDetails(in);
            case "forgotpassword": return forgotPassword(in);
            case "resetpassword": return resetPassword(in);
            case "sociallogin": return socialLogin(in);
            case "logout": return logout(in);
            default: return failure("Unknown sign-in request: " + action, null);
        }
    }

    private Reply register(Map<String, String> in) {
        Map<String, Object> details = new LinkedHashMap<>();
        String email = value(in, "email"), mobile = value(in, "mobile");
        if (value(in, "first_name").isEmpty()) field(details, "first_name", "The first name field is required.");
        if (value(in, "password").length() < 8) field(details, "password", "The password must be at least 8 characters.");
        if (email.isEmpty() && mobile.isEmpty()) field(details, "email", "The email or mobile field is required.");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) field(details, "email", "The email must be a valid email address.");
        if (!mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) field(details, "mobile", "The mobile must be 10 digits.");
        if (!email.isEmpty() && users.containsKey(email)) field(details, "email", "The email has already been taken.");
        if (!mobile.isEmpty() && users.containsKey(mobile)) field(details, "mobile", "The mobile has already been taken.");
        if (value(in, "uuid").isEmpty()) field(details, "uuid", "The uuid field is required.");
        if (!details.isEmpty()) return failure("The given data was invalid.", details);

        Map<String, String> pending = new HashMap<>(in);
        String contact = email.isEmpty() ? mobile : email;
        pending.put("otp", newCode(contact, "sign-up"));
        pendingByUuid.put(in.get("uuid"), pending);
        return success(result("isSend", "true", "message", "A one-time code has been sent to " + contact + "."));
    }

    private Reply verifyOtp(Map<String, String> in) {
        Map<String, String> pending = pendingByUuid.get(value(in, "uuid"));
        if (pending == null) return failure("No sign-up is waiting for this device.", fieldOnly("uuid", "Please sign up again."));
        if (!pending.get("otp").equals(value(in, "otp"))) return failure("The given data was invalid.", fieldOnly("otp", "The OTP is invalid."));
        pendingByUuid.remove(value(in, "uuid"));
        pending.remove("otp");
        Map<String, String> user = saveUser(pending);
        Map<String, Object> result = result("isRegister", "true", "message", "Your account has been created.");
        result.putAll(newSession(user));
        return success(result);
    }

    private Reply login(Map<String, String> in) {
        Map<String, String> user = users.get(value(in, "uniqueid"));
        if (user == null || value(user, "password").isEmpty() || !user.get("password").equals(value(in, "password"))) {
            return failure("The email/mobile or password is incorrect.", null);
        }
        return success(new LinkedHashMap<>(newSession(user)));
    }

    private Reply userDetails(Map<String, String> in) {
        String sessionId = value(in, "source");
        Map<String, String> user = users.get(sessions.get(sessionId));
        if (user == null) return failure("The session has expired. Please log in again.", null);
        Map<String, Object> details = new LinkedHashMap<>();
        for (String key : new String[]{"first_name", "last_name", "email", "mobile", "city", "state", "profile_image"}) {
            details.put(key, value(user, key));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", tokenOf(sessionId));
        data.put("details", details);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        return success(result);
    }

    private Reply forgotPassword(Map<String, String> in) {
        String id = value(in, "uniqueid");
        if (!users.containsKey(id)) return failure("The given data was invalid.", fieldOnly("uniqueid", "No account was found for " + id + "."));
        resetCodes.put(id, newCode(id, "password reset"));
        return success(result("isVerify", "true", "message", "A one-time code has been sent to " + id + "."));
    }

    private Reply resetPassword(Map<String, String> in) {
        String id = value(in, "uniqueid");
        if (!users.containsKey(id)) return failure("The given data was invalid.", fieldOnly("uniqueid", "No account was found for " + id + "."));
        if (!value(in, "otp").equals(resetCodes.get(id))) return failure("The given data was invalid.", fieldOnly("otp", "The OTP is invalid."));
        if (value(in, "password").length() < 8) return failure("The given data was invalid.", fieldOnly("password", "The password must be at least 8 characters."));
        resetCodes.remove(id);
        users.get(id).put("password", in.get("password"));
        return success(result("isVerify", "true", "message", "Your password has been changed."));
    }

    private Reply socialLogin(Map<String, String> in) {
        String socialId = value(in, "social_id");
        if (socialId.isEmpty()) return failure("The given data was invalid.", fieldOnly("email", "The social id field is required."));
        Map<String, String> user = users.get(socialId);
        if (user == null) {
            Map<String, String> fields = new HashMap<>(in);
            fields.put("password", "");
            user = saveUser(fields);
            users.put(socialId, user);
        }
        return success(new LinkedHashMap<>(newSession(user)));
    }

    private Reply logout(Map<String, String> in) {
        String sessionId = value(in, "sess_id");
        if (!sessions.containsKey(sessionId) || !value(in, "token").equals(tokens.get(sessionId))) {
            return failure("No active session was found.", null);
        }
        sessions.remove(sessionId);
        tokens.remove(sessionId);
        return success(result("isLogout", "true", "message", "You have been logged out."));
    }

    private Map<String, String> saveUser(Map<String, String> fields) {
        Map<String, String> user = new HashMap<>(fields);
        user.put("key", value(fields, "email").isEmpty() ? value(fields, "mobile") : value(fields, "email"));
        for (String key : new String[]{"email", "mobile"}) {
            if (!value(user, key).isEmpty()) users.put(user.get(key), user);
        }
        return user;
    }

    private Map<String, String> newSession(Map<String, String> user) {
        String sessionId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(sessionId, user.get("key"));
        tokens.put(sessionId, token);
        Map<String, String> session = new LinkedHashMap<>();
        session.put("sessionId", sessionId);
        session.put("token", token);
        return session;
    }

    private String tokenOf(String sessionId) {
        return tokens.get(sessionId);
    }

    private String newCode(String contact, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("[server] one-time code for " + purpose + " of " + contact + ": " + code);
        return code;
    }

    private static String value(Map<String, String> in, String key) {
        String v = in.get(key);
        return v == null ? "" : v.trim();
    }

    private static void field(Map<String, Object> details, String key, String message) {
        if (!details.containsKey(key)) details.put(key, List.of(message));
    }

    private static Map<String, Object> fieldOnly(String key, String message) {
        Map<String, Object> details = new LinkedHashMap<>();
        field(details, key, message);
        return details;
    }

    private static Map<String, Object> result(String flag, String value, String messageKey, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(flag, value);
        result.put(messageKey, message);
        return result;
    }

    private static Reply success(Map<String, Object> result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "200");
        body.put("result", result);
        return new Reply(200, body);
    }

    private static Reply failure(String message, Map<String, Object> details) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        if (details != null) error.put("details", details);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "400");
        body.put("error", error);
        return new Reply(400, body);
    }
}
