/*
 * Drives sign-up through LoginActivity and VerifyActivity against the loopback backend, which
 * prints each verification code instead of sending mail. Because System.out is swapped for the
 * whole JVM, the backend's print on its server thread lands in the buffer that signUp reads the
 * code from. The tests cover a full sign-up from a fresh install through to the dashboard and a
 * later launch, a missing field caught before any request, and a wrong code that leaves the user
 * id at 0.
 */
package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.calsanix.garbhsanskar.utility.CommonData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-up: LoginActivity, then VerifyActivity with the mailed code, against the stand-in.
 */
public class SignUpTest extends AppTest {

    static void type(TextView field, String text) {
        field.setText(text);
    }

    /** Signs up as the stand-in asks for it, and reads the code that it "mails" to its console. */
    static String signUp(LoginActivity login, String email) throws Exception {
        // System.out is replaced for the whole process, so the backend writes into this buffer
        // from its server thread; autoflush makes each println visible at once.
        PrintStream console = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            type(login.name, "Kavya");
            type(login.email, email);
            type(login.mobile, "9000000042");
            login.findViewById(R.id.login).performClick();
            // The email is quoted so that its dots match literally; find allows any text around
            // the line, and each poll resets the matcher onto everything printed so far.
            Matcher code = Pattern.compile(Pattern.quote(email) + ": your verification code is (\\d{6})").matcher("");
            waitFor(() -> code.reset(mail.toString()).find());
            // group(1) holds the six digits from the match that find located.
            return code.group(1);
        } finally {
            // The console is restored even when the wait fails, so later output reaches it.
            System.setOut(console);
        }
    }

    @Test
    public void signUpVerifiesTheMailedCodeAndOpensTheDashboard() throws Exception {
        // A fresh install starts at LoginActivity.
        StartTest.launch();
        String code = signUp(follow(LoginActivity.class), "kavya@mail.example");
        VerifyActivity verify = follow(VerifyActivity.class);
        assertEquals("kavya@mail.example", verify.email.getText().toString());
        // The unreadable-answer message leaves the screen ready for the real code.
        assertEquals(UNREADABLE, emptyAnswer(verify));

        type(verify.code, code);
        verify.findViewById(R.id.verify).performClick();
        MainActivity main = follow(MainActivity.class);
        // The user's details load after MainActivity opens, so they are awaited.
        waitFor(() -> CommonData.user != null);

        assertEquals("Kavya", CommonData.user.getName());
        // The new account gets an id above 1 and 2, the users that the other tests sign in as.
        assertTrue(CommonData.getIntPreference(CommonData.USER_ID) > 2);
        assertEquals("kavya@mail.example", CommonData.getStringPreference(CommonData.EMAIL));
        // Sign-up also subscribes the device to the "all" topic.
        assertTrue(CommonData.getSetPreference(CommonData.SUBSCRIBED_TOPICS).contains("all"));

        // With the user id now stored, a second launch goes straight to the dashboard.
        StartTest.launch();
        follow(MainActivity.class);
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSendsNothing() throws Exception {
        // User id 0 with a stored registration id is the signed-out state that LoginActivity
        // starts from.
        signIn("device-new", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.name, "Kavya");
        login.findViewById(R.id.login).performClick();

        // Only the empty email field reports an error; the filled name field has none.
        assertEquals("Enter Email", login.inputLayoutEmail.getError().toString());
        assertNull(login.inputLayoutName.getError());
        // The pause gives a request, had one been sent, time to be answered before the check that
        // nothing opened.
        Thread.sleep(100);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() throws Exception {
        signIn("device-new", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = signUp(login, "asha@mail.example");
        VerifyActivity verify = follow(VerifyActivity.class);
        // Picks a six-digit code that is sure to differ from the mailed one.
        type(verify.code, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.verify).performClick();

        assertEquals("The verification code is wrong.", snackbarText(verify));
        assertNull(shadowOf(verify).getNextStartedActivity());
        // The failed check stores no user id.
        assertEquals(0, CommonData.getIntPreference(CommonData.USER_ID));
    }
}
