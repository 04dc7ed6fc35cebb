/*
 * Starts SplashScreen as the launcher would and checks where it goes next. launch resolves the
 * launcher intent from the manifest, and SignUpTest and StartApp open the app through it too. The
 * outcome depends on the stored user id and on the network: no id or 0 leads to LoginActivity, 1
 * leads to the dashboard, and with no network nothing opens at all.
 */
package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.calsanix.garbhsanskar.utility.CommonData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * App start: SplashScreen as the launcher opens it.
 */
public class StartTest extends AppTest {

    static SplashScreen launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry points at another activity.
        assertEquals(SplashScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    @Test
    public void firstRunRegistersTheDeviceAndOpensLogin() throws Exception {
        SplashScreen splash = launch();
        follow(LoginActivity.class);

        // A first run stores a registration id, shows its status text and closes the splash
        // screen.
        assertNotNull(CommonData.getStringPreference(CommonData.REG_ID));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.info).getVisibility());
        assertEquals("Device Registered. Please wait...", splash.info.getText().toString());
        assertEquals("Version 10.0", splash.version.getText().toString());
        assertTrue(splash.isFinishing());
        NotificationManager notifications = splash.getSystemService(NotificationManager.class);
        // The notification channel is created under the app's name.
        assertNotNull(notifications.getNotificationChannel(CommonData.appName));
        // The first entry in the Firebase Analytics log is an app_open event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("app_open"));
    }

    @Test
    public void aStoredUserGoesStraightToTheDashboardAndUserZeroToLogin() throws Exception {
        // A stored user id of 0 still counts as signed out.
        signIn("device-asha", 0);
        launch();
        follow(LoginActivity.class);

        signIn("device-asha", 1);
        // Leaving the splash screen during its wait and coming back runs onResume again.
        Robolectric.buildActivity(SplashScreen.class).setup().pause().resume();
        follow(MainActivity.class);
    }

    @Test
    public void withoutNetworkNothingOpens() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the app reports no connection, opens nothing and registers
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = launch();

        assertEquals(splash.getString(R.string.no_internet_connection), snackbarText(splash));
        // The pause lets any late start show up before the check.
        Thread.sleep(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(CommonData.registrationId);
    }
}
