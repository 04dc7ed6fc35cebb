package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsanix.garbhsanskar.utility.CommonData;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.URL;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Runs the app under Robolectric against the backend stand-in, which listens where the
 * garbhsanskar.base_url setting points.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String UNREADABLE = "The server's answer could not be read.";

    @Before
    public void startBackend() throws Exception {
        try {
            BackendStandIn.start(new URL(CommonData.BASE_URL).getPort());
        } catch (BindException alreadyRunning) {
        }
        CommonData.prefs = null;
        CommonData.genericInput = null;
        CommonData.registrationId = null;
        CommonData.user = null;
        CommonData.userSubscription = null;
        CommonData.sleepTime = 0;
        // Android creates the manifest's providers when the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Stores what sign-up leaves behind for a user of the stand-in's data file. */
    static void signIn(String registrationId, int userId) {
        CommonData.getGCMPreferences(RuntimeEnvironment.getApplication());
        CommonData.assignValueToPreference(CommonData.REG_ID, registrationId);
        CommonData.assignIntValueToPreference(CommonData.USER_ID, userId);
        CommonData.registrationId = registrationId;
        CommonData.userId = userId;
    }

    /** Runs the main looper until the condition holds, while calls are answered on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the screen that the app started last, as Android would. */
    static Activity next() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the app started last, and checks which it is. */
    static <T extends Activity> T follow(Class<T> screen) throws Exception {
        Activity next = next();
        assertEquals(screen, next.getClass());
        return screen.cast(next);
    }

    static String snackbarText(Activity activity) throws InterruptedException {
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** What the screen shows for an answer with nothing in it. */
    static String emptyAnswer(DashboardActivity screen) throws InterruptedException {
        screen.showResponse("");
        return snackbarText(screen);
    }

    /** Opens the dashboard as a user of the stand-in's data file, once the user's data has loaded. */
    static MainActivity openDashboard(String registrationId, int userId) throws InterruptedException {
        signIn(registrationId, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> CommonData.userSubscription != null);
        return main;
    }

    /** The row that the list screen's adapter shows at the position. */
    static TextView row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list).findViewById(R.id.title);
    }

    /** Waits until the list screen shows these rows, in this order. */
    static void waitForRows(Activity screen, String... names) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(screen, i).getText().toString());
        }
    }

    static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.search)).setText(text);
    }
}
