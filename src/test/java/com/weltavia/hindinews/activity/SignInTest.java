/*
 * Drives the sign-in screens under Robolectric and checks the results against the news server at
 * localhost on NewsServer.PORT. Each test types into a screen's fields and clicks its buttons. It
 * then follows each newly started screen with next() and reads any shown dialog with
 * dialogMessage(). One-time codes come from standard output, which goes into one shared buffer
 * from before the first test until after the last, so lastCode can scan everything the server
 * printed. Accounts that a test needs in advance are made over HTTP by register(). Answers that
 * arrive asynchronously are polled by await, which runs the main looper between checks.
 */
package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.solrevex.activity.UserForgotNewPassword;
import com.solrevex.activity.UserForgotPassword;
import com.solrevex.activity.UserLoginActivity;
import com.solrevex.activity.UserRegistration;
import com.solrevex.activity.UserotpActivity;
import com.weltavia.hindinews.LoginActivity;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindustan.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.NewsServer;

/** Social and e-mail/mobile sign-in, sign-up with its code, password reset and logout, against the sign-in replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServedTest {

    /**
     * Static so it collects output across all tests of the class; lastCode always takes the last
     * match, so an earlier code for the same purpose never hides a newer one.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The real standard output, kept so that restoreTheConsole can put it back once every test has
     * run.
     */
    private static PrintStream console;

    /** The server's log, where its one-time codes are read as a person reads them. */
    @BeforeClass
    public static void keepTheServersLog() {
        console = System.out;
        // Autoflush is on, so each line the server prints reaches the buffer at once and a
        // following lastCode call can read it.
        System.setOut(new PrintStream(log, true));
    }

    @AfterClass
    public static void restoreTheConsole() {
        System.setOut(console);
    }

    @After
    public void signOutOfTheStandIns() {
        // Cleared after every test so that the social identity one test sets cannot sign in the
        // next one.
        System.clearProperty("stub.signin.email");
        System.clearProperty("stub.signin.name");
    }

    @Test
    public void googleSignInLogsInThroughTheServerAndTheMenuShowsTheProfile() throws Exception {
        System.setProperty("stub.signin.email", "asha.g@example.com");
        System.setProperty("stub.signin.name", "Asha Rao");
        // The "article" extra set to "menu" is passed by every test here that expects
        // MenuAndSetting to start after signing in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("article", "menu")).setup().get();
        login.findViewById(R.id.login_social_gmail).performClick();
        // The Google button starts SignInHubActivity; its intent is the first started screen.
        Intent hub = next();
        Activity account = Robolectric.buildActivity(SignInHubActivity.class, hub).setup().get();
        // The hub's result code and intent are handed back to the login screen as the system would
        // deliver them, and only then does the login go on to the server.
        shadowOf(login).receiveResult(hub, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        Intent menu = next();
        assertEquals(MenuAndSetting.class.getName(), menu.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(MenuAndSetting.class, menu).setup().get();
        // Name and contact on the profile come from the details that were stored after the server
        // login.
        assertEquals("Asha Rao", text(profile, R.id.user_name));
        assertEquals("asha.g@example.com", text(profile, R.id.user_contact));
    }

    @Test
    public void facebookSignInStoresTheSessionAndTheServedDetails() throws Exception {
        System.setProperty("stub.signin.email", "ravi.f@example.com");
        System.setProperty("stub.signin.name", "Ravi Kumar");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("article", "menu")).setup().get();
        // Unlike Google, the Facebook button needs no result from another screen before
        // MenuAndSetting starts.
        login.findViewById(R.id.login_social_fb).performClick();

        assertEquals(MenuAndSetting.class.getName(), next().getComponent().getClassName());
        assertNotNull(PreferenceHelper.getStringPref("login_token", login));
        // The details are stored as the raw JSON text, so a substring check is enough.
        assertTrue(PreferenceHelper.getStringPref("login_userdetails", login).contains("\"first_name\":\"Ravi\""));
    }

    @Test
    public void loginChecksTheEntryShowsTheServersErrorAndLogsInWithTheRightPassword() throws Exception {
        // The account must exist on the server before the correct password can log in.
        register("meera@example.com", "secret123");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtra("article", "menu")).setup().get();
        type(login, R.id.login_edit_email, "meera@example.com");
        type(login, R.id.edit_password, "short");
        login.findViewById(R.id.login_enter).performClick();
        // The five-letter password is refused by the screen itself: the message is read right
        // after the click, with no waiting.
        assertEquals(login.getString(R.string.validate_passwordlenth), dialogMessage());

        type(login, R.id.edit_password, "wrongpass1");
        login.findViewById(R.id.login_enter).performClick();
        // This password passes the local check, so the refusal comes back from the server
        // asynchronously and has to be awaited.
        await(() -> "The email/mobile or password is incorrect.".equals(dialogMessage()), "the server's error is shown");

        type(login, R.id.edit_password, "secret123");
        login.findViewById(R.id.login_enter).performClick();
        assertEquals(MenuAndSetting.class.getName(), next().getComponent().getClassName());
        assertNotNull(PreferenceHelper.getStringPref("login_token", login));
        assertTrue(PreferenceHelper.getStringPref("login_userdetails", login).contains("meera@example.com"));
    }

    @Test
    public void anEmailTypedToLogInKeepsATextKeyboard() {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.login_edit_email, "meera@example.com");
        // Masking with TYPE_MASK_CLASS keeps only the class bits. For example, TYPE_CLASS_TEXT
        // with an e-mail variation still compares equal to TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) login.findViewById(R.id.login_edit_email)).getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void signUpSendsACodeThatIsResentOnRequestAndVerifiesTheAccount() throws Exception {
        // The contact is a mobile number, so its codes appear in the log under "sign-up of
        // 9876500001".
        signUp("Kiran", "9876500001");
        Activity otp = Robolectric.buildActivity(UserotpActivity.class, next()).setup().get();
        // other() returns a six-digit code that differs from the real one, so the refusal is
        // certain.
        type(otp, R.id.otp_edit_text, other(lastCode("sign-up of 9876500001")));
        otp.findViewById(R.id.otp_verify_btn).performClick();
        await(() -> "The OTP is invalid.".equals(dialogMessage()), "a wrong code is refused");

        // The current code is kept so that the resend can be recognised by a different code in the
        // log.
        String first = lastCode("sign-up of 9876500001");
        // Clicking the countdown text asks the server to send a new code.
        otp.findViewById(R.id.countdownTimerText).performClick();
        // Both conditions must hold: a new code is logged, and the verify button is enabled again
        // for it.
        await(() -> !first.equals(lastCode("sign-up of 9876500001")) && otp.findViewById(R.id.otp_verify_btn).isEnabled(), "a new code is sent");
        type(otp, R.id.otp_edit_text, lastCode("sign-up of 9876500001"));
        otp.findViewById(R.id.otp_verify_btn).performClick();

        assertEquals(MenuAndSetting.class.getName(), next().getComponent().getClassName());
        JSONObject details = new JSONObject(PreferenceHelper.getStringPref("login_userdetails", otp));
        // The stored token must equal the token inside result.data of the stored details.
        assertEquals(details.getJSONObject("result").getJSONObject("data").getString("token"), PreferenceHelper.getStringPref("login_token", otp));
        assertEquals("Kiran", details.getJSONObject("result").getJSONObject("data").getJSONObject("details").getString("first_name"));
    }

    @Test
    public void aResetCodeSetsANewPasswordThatThenLogsIn() throws Exception {
        register("dev@example.com", "secret123");
        Activity forgot = Robolectric.buildActivity(UserForgotPassword.class).setup().get();
        type(forgot, R.id.forgot_edit_email, "dev@example.com");
        forgot.findViewById(R.id.forgot_sendcode).performClick();

        // Sending the code starts the new-password screen; its intent carries what that screen
        // needs.
        Activity reset = Robolectric.buildActivity(UserForgotNewPassword.class, next()).setup().get();
        type(reset, R.id.verifyforgot_otp, lastCode("password reset of dev@example.com"));
        type(reset, R.id.verifyforgot_newpassword, "newsecret9");
        type(reset, R.id.verifyforgot_confirmpwd, "newsecret9");
        reset.findViewById(R.id.verifyforgot_verify_btn).performClick();
        // The screen finishing is the only sign the reset succeeded, since no further screen is
        // checked.
        await(reset::isFinishing, "the reset screen closes");
        // The new password is checked straight against the server's login API; a session id in the
        // reply means it was accepted.
        assertTrue(post("sso/login", "{\"uniqueid\":\"dev@example.com\",\"password\":\"newsecret9\"}").contains("\"sessionId\""));
    }

    @Test
    public void logoutEndsTheSessionAndTheMenuShowsLoggedOut() throws Exception {
        // The session is made over the API, not the UI. Its result holds both the token and the
        // session id that the menu needs.
        JSONObject session = new JSONObject(post("sso/social_login", "{\"social_id\":\"lata@example.com\",\"email\":\"lata@example.com\",\"first_name\":\"Lata\"}")).getJSONObject("result");
        // Writing both preferences is what makes MenuAndSetting treat the user as logged in.
        PreferenceHelper.putTextPref("login_token", session.getString("token"), RuntimeEnvironment.getApplication());
        PreferenceHelper.putTextPref("login_session", session.getString("sessionId"), RuntimeEnvironment.getApplication());
        MenuAndSetting menu = Robolectric.buildActivity(MenuAndSetting.class).setup().get();
        // user_login is hidden while someone is logged in.
        assertEquals(View.GONE, menu.findViewById(R.id.user_login).getVisibility());

        menu.logout();
        // Logging out starts a new MenuAndSetting, and that screen is the one checked for the
        // login entry.
        Activity loggedOut = Robolectric.buildActivity(MenuAndSetting.class, next()).setup().get();
        assertNull(PreferenceHelper.getStringPref("login_token", menu));
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.user_login).getVisibility());
        // With a null body, post writes nothing and the connection stays a GET. The old session id
        // must now be refused as expired.
        assertTrue(post("sso/user_details?source=" + session.getString("sessionId"), null).contains("The session has expired"));
    }

    @Test
    public void theServersMessageForEachFieldShowsInsteadOfTheGeneralOne() throws Exception {
        register("taken@example.com", "secret123");
        // The e-mail was registered just before, so the server answers with a message tied to the
        // e-mail field.
        signUp("Tara", "taken@example.com");
        await(() -> "The email has already been taken.".equals(dialogMessage()), "the e-mail field's message is shown");
    }

    @Test
    public void onlyTheStatus200CountsAsSuccess() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // A reply whose status is "201" stores nothing; the same reply with "200" stores its
        // token.
        login.onJsonResponse(42, "login", new JSONObject("{\"status\":\"201\",\"result\":{\"token\":\"t1\",\"sessionId\":\"s1\"}}"));
        assertNull(PreferenceHelper.getStringPref("login_token", login));
        login.onJsonResponse(42, "login", new JSONObject("{\"status\":\"200\",\"result\":{\"token\":\"t1\",\"sessionId\":\"s1\"}}"));
        assertEquals("t1", PreferenceHelper.getStringPref("login_token", login));
    }

    /** The sign-up screen filled in, the terms accepted and sent. */
    private static void signUp(String firstName, String contact) {
        // The same "article" extra as the login tests, so a successful sign-up goes on toward the
        // menu.
        Activity signUp = Robolectric.buildActivity(UserRegistration.class, new Intent().putExtra("article", "menu")).setup().get();
        type(signUp, R.id.signup_firstname, firstName);
        type(signUp, R.id.signup_lastname, "Das");
        type(signUp, R.id.signup_edit_email, contact);
        type(signUp, R.id.signup_password, "secret123");
        // The terms box is clicked before submitting; the lambda-free order matters because the
        // submit reads its state.
        signUp.findViewById(R.id.signup_termconditions).performClick();
        signUp.findViewById(R.id.user_signup).performClick();
    }

    /** A signed-up account with a password, made over the server's API as the sign-up screens make it. */
    private static void register(String email, String password) throws IOException {
        // The JSON is built by concatenation, so the values must not contain quotes or
        // backslashes. uuid is the e-mail, so its code is logged as "sign-up of <email>".
        post("sso/register", "{\"email\":\"" + email + "\",\"first_name\":\"A\",\"uuid\":\"" + email + "\",\"password\":\"" + password + "\"}");
        // The code is read from the log right after registering, then sent back to verify the
        // account.
        post("sso/verify_otp", "{\"uuid\":\"" + email + "\",\"otp\":\"" + lastCode("sign-up of " + email) + "\"}");
    }

    /**
     * Posts the body as UTF-8 if there is one. A status below 400 is read from the input stream,
     * anything else from the error stream, so error bodies come back as text and do not throw.
     */
    private static String post(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + NewsServer.PORT + "/" + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The last one-time code for this purpose in the server's log, as a person reads it there. */
    private static String lastCode(String purpose) {
        // The purpose is quoted so it matches literally; the code is exactly six digits after ":
        // ".
        Matcher m = Pattern.compile(Pattern.quote(purpose) + ": (\\d{6})").matcher(log.toString());
        String code = null;
        // Walks every match and keeps the last one; returns null when the purpose never appears.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private static void await(BooleanSupplier done, String what) throws InterruptedException {
        // Gives up after 15 seconds and fails with the given description.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            // Runs tasks posted to the main looper, such as network callbacks. The sleep gives
            // worker threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array carries the value out of the lambda. getNextStartedActivity consumes
        // each started intent once, in order.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, "no screen started");
        return next[0];
    }

    private static String other(String code) {
        // "000000" unless the real code is "000000", in which case "111111".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields null when there is no dialog or the latest one is no longer showing, so an old
        // message is never matched.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
