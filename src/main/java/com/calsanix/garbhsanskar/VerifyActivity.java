/*
 * Confirms the user's email with a code and then signs the user in. The email field is filled from
 * CommonData.email and locked, so only the code is typed. onClick checks that both fields are
 * non-empty before asking AsyncTasks to verify them. On success, showResponse subscribes to the
 * "all" topic and stores the email and user ID in preferences and CommonData. It then opens
 * MainActivity as a fresh task.
 */
package com.calsanix.garbhsanskar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.VerificationResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

public class VerifyActivity extends DashboardActivity implements View.OnClickListener {
    TextInputLayout inputLayoutEmail, inputLayoutCode;

    TextInputEditText email, code;
    Button verify;
    public CoordinatorLayout coordinateLayout;
    ProgressBar progressBar;
    AsyncTasks asyncTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_main);
        coordinateLayout = findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressbar);

        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputLayoutCode = findViewById(R.id.input_layout_code);
        email = findViewById(R.id.email);
        code = findViewById(R.id.code);
        verify = findViewById(R.id.verify);

        verify.setOnClickListener(this);
        email.setText(CommonData.email);
        // Locked so the code is always checked against the stored email; a null CommonData.email
        // gives an empty field and the "Check Email" error.
        email.setEnabled(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Verify Email");

        asyncTasks = new AsyncTasks(this, coordinateLayout, progressBar);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.verify) {
            // Only emptiness is checked, email first, so at most one error shows per click.
            if (email.getText().toString().length() == 0) {
                setError(inputLayoutEmail, "Check Email", email);
            } else if (code.getText().toString().length() == 0) {
                setError(inputLayoutCode, "Enter Code", code);
            } else {

                asyncTasks.verifyEmail(email.getText().toString(), code.getText().toString());
            }
        }
    }

    @Override
    public void showResponse(String result) {
        VerificationResponse response = new Gson().
                fromJson(result, VerificationResponse.class);

        // A null or unsuccessful response falls through to a snackbar and the user stays on this
        // screen to retry.
        if (response != null && response.isSuccess()) {

            FirebaseMessaging.getInstance().subscribeToTopic("all");
            // Records the topic in the "SUBSCRIBED_TOPICS" set preference as well as subscribing
            // with Firebase.
            CommonData.assignValueToSetPreference("SUBSCRIBED_TOPICS", "all");

            CommonData.assignValueToPreference("EMAIL", email.getText().toString());
            CommonData.email = email.getText().toString();
            // A non-zero stored user ID is what makes SplashScreen skip the login screen on later
            // starts, as long as a registration ID is stored.
            CommonData.assignIntValueToPreference("USER_ID", response.getUserId());
            CommonData.userId = response.getUserId();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // Clearing the task removes this screen and those before it, so back from MainActivity
            // does not return to verification.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else {
            Snackbar snackbar = Snackbar
                    .make(coordinateLayout, failureMessage(response), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
}
