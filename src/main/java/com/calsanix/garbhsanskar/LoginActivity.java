/*
 * Signs a user up. onClick checks that name, email and mobile are non-empty, then
 * asyncTasks.signUp posts them together with the device's registration id. The answer comes back
 * through showResponse. On success it stores the returned email in CommonData and starts
 * VerifyActivity; on failure it shows the server's first message. The toolbar is set up by hand,
 * so it lacks the Back arrow that setToolbar would add.
 */
package com.calsanix.garbhsanskar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.user.LoginResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.gson.Gson;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Signs the device up with a name, email and mobile number. The server mails a code to the email,
 * and VerifyActivity opens to check it.
 */
public class LoginActivity extends DashboardActivity implements View.OnClickListener {
    TextInputLayout inputLayoutName, inputLayoutEmail, inputLayoutMobile;

    TextInputEditText name, email, mobile;
    public CoordinatorLayout coordinateLayout;
    /**
     * Built once in onCreate so every sign-up attempt shares the same coordinator layout and
     * progress bar.
     */
    AsyncTasks asyncTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        coordinateLayout = findViewById(R.id.coordinatorLayout);

        inputLayoutName = findViewById(R.id.input_layout_name);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputLayoutMobile = findViewById(R.id.input_layout_mobile);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        findViewById(R.id.login).setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Sign Up");

        asyncTasks = new AsyncTasks(this, coordinateLayout, findViewById(R.id.progressbar));
    }

    @Override
    public void onClick(View view) {
        // One error at a time, in the order of the fields.
        if (name.getText().toString().length() == 0) {
            // setError also moves focus to the field; no code here clears an error once it is set.
            setError(inputLayoutName, "Enter Name", name);
        } else if (email.getText().toString().length() == 0) {
            setError(inputLayoutEmail, "Enter Email", email);
        } else if (mobile.getText().toString().length() == 0) {
            setError(inputLayoutMobile, "Enter Mobile Number", mobile);
        } else {
            // Only an empty string is refused, so text made only of spaces passes to the server.
            asyncTasks.signUp(name.getText().toString(), email.getText().toString(), mobile.getText().toString());
        }
    }

    @Override
    public void showResponse(String result) {
        LoginResponse response = new Gson().fromJson(result, LoginResponse.class);
        if (succeeded(response)) {
            // Stored in CommonData because the next screen is started with no extras.
            CommonData.email = response.getResult().getEmail();
            startActivity(new Intent(getApplicationContext(), VerifyActivity.class));
        }
    }
}
