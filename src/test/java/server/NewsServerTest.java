/*
 * Exercises NewsServer over real HTTP on its own port, as the app calls it: the config, paged
 * sections and videos, search, and the account flow of sign-up, one-time codes, login, reset and
 * logout. System.out is redirected into log before the server starts, because the one-time codes
 * the account test needs are read back from what the server prints; the console is restored after
 * all tests. Every request goes through send, which stores the HTTP status in a field and parses
 * the body with Json.object into maps, lists, strings and longs.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server replacement's rules that the app's jobs rest on, over HTTP as the app calls it. */
public class NewsServerTest {

    private static final int PORT = 18089;
    private static final String BASE = "http://localhost:" + PORT + "/";
    /**
     * Everything printed while the server runs; lastCode searches it.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static PrintStream console;

    /**
     * The HTTP status of the latest request, set by send and read by tests right after the call.
     */
    private int status;

    @BeforeClass
    public static void startServer() {
        console = System.out;
        System.setOut(new PrintStream(log, true));
        NewsServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        NewsServer.stop();
        System.setOut(console);
    }

    @Test
    public void configPointsEveryUrlBackAtTheServer() throws IOException {
        // Every string in a channel that holds "://" must start with BASE, so an app reading this
        // config calls only this server.
        Map<String, Object> config = get("config");
        List<?> channels = (List<?>) config.get("channels");
        assertTrue(channels.size() > 1);
        for (Object channel : channels) {
            for (Object value : ((Map<?, ?>) channel).values()) {
                if (value instanceof String && ((String) value).contains("://")) assertTrue(value + "", ((String) value).startsWith(BASE));
            }
        }
        // Json numbers come back as Long, hence 133L.
        assertEquals(133L, ((Map<?, ?>) ((Map<?, ?>) config.get("config")).get("android")).get("versionCode"));
    }

    @Test
    public void sectionAndVideoPagesAreSlicesCountedFromZero() throws IOException {
        // No page parameter means page 0; with pages counted from zero, totalpage 1 is the last
        // index: five stories on page 0, 1006 and 1007 on page 1, none on page 2.
        Map<String, Object> first = get("en/section.php?sectionid=india");
        assertEquals(1L, first.get("totalpage"));
        assertEquals(5, ((List<?>) first.get("news")).size());
        assertEquals(List.of("1006", "1007"), ids(get("en/section.php?sectionid=india&page=1").get("news")));
        assertEquals(0, ((List<?>) get("en/section.php?sectionid=india&page=2").get("news")).size());
        // Video page 1 holds six entries, 2007 to 2012.
        assertEquals(List.of("2007", "2008", "2009", "2010", "2011", "2012"), ids(get("en/videos/videos?page=1").get("Videos")));
    }

    @Test
    public void searchFindsStoriesHoldingEveryWord() throws IOException {
        // Words match in any order and case, and a story must hold every word; "volcano" matches
        // nothing and gives an empty list, not an error.
        assertEquals(List.of("2001", "1002"), ids(get("en/search?q=metro%20line").get("news")));
        assertEquals(List.of("2005", "1603"), ids(get("en/search?q=STATION%20Students").get("news")));
        assertEquals(0, ((List<?>) get("en/search?q=volcano").get("news")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signUpLoginResetAndLogoutKeepTheirState() throws IOException {
        Map<String, Object> sent = post("sso/register", "{\"email\":\"asha@example.com\",\"mobile\":\"\",\"first_name\":\"Asha\","
                + "\"last_name\":\"Rao\",\"source\":\"app\",\"uuid\":\"device-1\",\"password\":\"secret123\"}");
        assertEquals("true", result(sent).get("isSend"));
        // The code is not in the reply; the server prints it, and it is read from log.
        String code = lastCode("sign-up of asha@example.com");

        // A six-digit code sure to differ from the real one gets a 400 with an error under the
        // "otp" field.
        Map<String, Object> wrong = post("sso/verify_otp", "{\"otp\":\"" + other(code) + "\",\"uuid\":\"device-1\"}");
        assertEquals(400, status);
        assertEquals(List.of("The OTP is invalid."), details(wrong).get("otp"));

        Map<String, Object> verified = post("sso/verify_otp", "{\"otp\":\"" + code + "\",\"uuid\":\"device-1\"}");
        assertEquals("true", result(verified).get("isRegister"));
        // The session id from verification is sent as the "source" query parameter, and the token
        // in the details must match the one verification returned.
        Map<String, Object> data = (Map<String, Object>) result(get("sso/user_details?source=" + result(verified).get("sessionId"))).get("data");
        assertEquals("Asha", ((Map<?, ?>) data.get("details")).get("first_name"));
        assertEquals(result(verified).get("token"), data.get("token"));

        Map<String, Object> badLogin = post("sso/login", "{\"uniqueid\":\"asha@example.com\",\"password\":\"wrongpass\",\"source\":\"app\"}");
        assertEquals("The email/mobile or password is incorrect.", ((Map<?, ?>) badLogin.get("error")).get("message"));

        assertEquals("true", result(post("sso/forgot_password", "{\"uniqueid\":\"asha@example.com\",\"source\":\"app\"}")).get("isVerify"));
        String resetCode = lastCode("password reset of asha@example.com");
        // A wrong reset code is rejected with 400; the right one is then accepted.
        post("sso/reset_password", "{\"uniqueid\":\"asha@example.com\",\"otp\":\"" + other(resetCode) + "\",\"password\":\"newsecret9\"}");
        assertEquals(400, status);
        assertEquals("true", result(post("sso/reset_password", "{\"uniqueid\":\"asha@example.com\",\"otp\":\"" + resetCode
                + "\",\"password\":\"newsecret9\"}")).get("isVerify"));

        // After the reset the old password fails and the new one logs in.
        post("sso/login", "{\"uniqueid\":\"asha@example.com\",\"password\":\"secret123\",\"source\":\"app\"}");
        assertEquals(400, status);
        Map<String, Object> session = result(post("sso/login", "{\"uniqueid\":\"asha@example.com\",\"password\":\"newsecret9\",\"source\":\"app\"}"));
        String logout = "{\"token\":\"" + session.get("token") + "\",\"sess_id\":\"" + session.get("sessionId") + "\"}";
        assertEquals("true", result(post("sso/user_logout", logout)).get("isLogout"));
        // The same logout sent again gets 400, so the first one ended that session.
        post("sso/user_logout", logout);
        assertEquals(400, status);

        // Registering a taken email with a five-character password reports both problems at once,
        // each under its own field in details.
        Map<String, Object> taken = post("sso/register", "{\"email\":\"asha@example.com\",\"first_name\":\"A\",\"uuid\":\"d2\",\"password\":\"short\"}");
        assertEquals(List.of("The email has already been taken."), details(taken).get("email"));
        assertEquals(List.of("The password must be at least 8 characters."), details(taken).get("password"));
    }

    /**
     * Pattern.quote keeps the email's dot literal; the last match wins because a purpose may have
     * been printed more than once, and null is returned if none was.
     */
    private static String lastCode(String purpose) {
        Matcher m = Pattern.compile(Pattern.quote(purpose) + ": (\\d{6})").matcher(log.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /**
     * Any code that differs from the real one: "000000", or "111111" when the real code is
     * "000000".
     */
    private static String other(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Collects each story's "id" string in list order.
     */
    private static List<String> ids(Object stories) {
        List<String> ids = new ArrayList<>();
        for (Object story : (List<?>) stories) ids.add((String) ((Map<?, ?>) story).get("id"));
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> result(Map<String, Object> reply) {
        assertEquals("200", reply.get("status"));
        return (Map<String, Object>) reply.get("result");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> details(Map<String, Object> reply) {
        // The "details" map in "error" maps field names to lists of messages.
        return (Map<String, Object>) ((Map<String, Object>) reply.get("error")).get("details");
    }

    private Map<String, Object> get(String path) throws IOException {
        return send(path, null);
    }

    private Map<String, Object> post(String path, String json) throws IOException {
        return send(path, json);
    }

    /**
     * A null body means GET; a body makes it a JSON POST.
     */
    private Map<String, Object> send(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        if (json != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = connection.getResponseCode();
        // HttpURLConnection's getInputStream throws for statuses of 400 and up, so error replies
        // are read from the error stream.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return Json.object(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
