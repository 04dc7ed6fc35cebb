/*
 * Shows a splash screen, then opens the main screen or the login screen once the device has a
 * stored registration ID. onCreate builds a delayed navigation thread, and onResume decides
 * whether and when to start it. With a network, onResume loads the stored registration ID, user ID
 * and email into the shared CommonData fields. If the registration ID is missing, it first fetches
 * a Firebase instance ID token and saves it. Without a network, or when the fetch fails, a Retry
 * snackbar runs onResume again. onStart and onStop keep the CommonData foreground flags that other
 * screens share.
 */
package com.calsanix.garbhsanskar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class SplashScreen extends DashboardActivity {
    private static final String TAG = "MainActivity";
    TextView version, info;
    Thread background;
    /**
     * Sent as the "type" extra to whichever screen the thread opens; this class never assigns it.
     */
    String type;
    /**
     * Set only in onResume, before background.start(), so the thread already sees it when it picks
     * MainActivity over LoginActivity.
     */
    boolean skipLogin = false;

    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_splash);
        version = findViewById(R.id.version);
        info = findViewById(R.id.info);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        createNotificationChannel();
        // Also set in onStart; onStop reads it to decide whether the whole app has left the
        // foreground.
        CommonData.isScrInFg = true;
        logFirebaseEventAppOpen();
        // The thread is built here but started only from onResume. A Java Thread object can be
        // started only once, and onResume runs again when the user comes back during the wait, so
        // only the first start runs it.
        background = new Thread() {
            @Override
            public synchronized void start() {
                // A second start() on a used Thread would throw IllegalThreadStateException.
                // Repeated calls from onResume or from the Firebase callback are ignored instead.
                if (getState() == State.NEW) {
                    super.start();
                }
            }

            public void run() {
                try {
                    // Wait on the splash screen, then open the main or login screen
                    sleep(CommonData.sleepTime);
                    Intent i;
                    if (skipLogin) {
                        i = new Intent(getApplicationContext(), MainActivity.class);
                    } else {
                        i = new Intent(getApplicationContext(), LoginActivity.class);
                    }
                    i.putExtra("type", type);

                    // Both calls run on the background thread. Finishing removes the splash, so
                    // pressing back on the next screen does not return here.
                    startActivity(i);
                    SplashScreen.this.finish();
                } catch (Exception e) {

                }
            }
        };
        version.setText(getResources().getString(R.string.version) + "10.0");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Without a network nothing is read and the thread is not started; only the Retry action
        // below leads on.
        if (CommonData.isNetworkAvailable(getApplicationContext())) {

            CommonData.getGCMPreferences(getApplicationContext());
            CommonData.registrationId = CommonData.getStringPreference(CommonData.REG_ID);
            // A value of 0 is taken to mean no signed-in user, so the login screen follows.
            CommonData.userId = CommonData.getIntPreference("USER_ID");
            CommonData.email = CommonData.getStringPreference("EMAIL");
            // A null registration ID means no token has been stored yet. The info text is shown
            // while Firebase is asked for one, and the thread waits for that answer.
            if (CommonData.registrationId == null) {
                info.setVisibility(View.VISIBLE);
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                // On failure the thread stays unstarted; Retry calls onResume
                                // again, which re-reads the preferences and asks Firebase once
                                // more.
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "getInstanceId failed", task.getException());
                                    final Snackbar errorSnackbar = Snackbar
                                            .make(coordinatorLayout, "Error occur while registering device.", Snackbar.LENGTH_INDEFINITE);
                                    errorSnackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            {
                                                onResume();
                                                errorSnackbar.dismiss();
                                            }
                                        }
                                    });
                                    errorSnackbar.show();
                                    return;
                                }

                                // Get new Instance ID token
                                String token = task.getResult().getToken();
                                // Stored in both the preference and the static field, so a later
                                // onResume takes the stored-ID branch and skips Firebase.
                                CommonData.assignValueToPreference(CommonData.REG_ID, token);
                                CommonData.registrationId = token;

                                info.setText("Device Registered. Please wait...");
                                Log.d(TAG, "Device registered");

                                // skipLogin is still false on this path. With a stored user ID of
                                // 5 but no registration ID, this branch runs instead of the next
                                // one, and the thread opens LoginActivity.
                                background.start();

                            }
                        });


            } else if (CommonData.userId != 0) {
                skipLogin = true;
                background.start();
            } else {
                background.start();
            }
        } else {
            // The indefinite snackbar stays until Retry is pressed. Retry calls onResume to
            // recheck the network, then dismisses this snackbar.
            final Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    {
                        onResume();
                        snackbar.dismiss();
                    }
                }
            });
            snackbar.show();
        }
    }

    protected void onStart() {
        // If no screen has marked the app as foreground, this is the app coming up; otherwise
        // another screen of the app was already showing, so the start counts as a screen change.
        if (!CommonData.isAppInFg) {
            CommonData.isAppInFg = true;
            CommonData.isChangeScrFg = false;
        } else {
            CommonData.isChangeScrFg = true;
        }
        CommonData.isScrInFg = true;
        super.onStart();
    }

    protected void onStop() {
        super.onStop();

        // On a fresh open isChangeScrFg is false, so stopping here clears isAppInFg. After a
        // screen change the flag stays set unless isScrInFg was already cleared.
        if (!CommonData.isScrInFg || !CommonData.isChangeScrFg) {
            CommonData.isAppInFg = false;
        }
        CommonData.isScrInFg = false;

    }

    @Override
    public void onBackPressed() {
        // Before Firebase answers, the thread has not started yet, so only finish() runs.
        if (background != null && background.isAlive()) {
            background.interrupt();
        }
        finish();

    }


}
