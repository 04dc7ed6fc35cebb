package com.calsanix.garbhsanskar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.model.GenericResponse;
import com.calsanix.garbhsanskar.utility.Appirater;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Base of every screen: the hook that AsyncTasks hands answers to, the access-forbidden dialog
 * with its contact actions, and the parts that several screens share.
 */
public class DashboardActivity extends AppCompatActivity {
    AlertDialog alertDialog;

    /**
     * Receives the body of an AsyncTasks call. Each screen that makes a call overrides it.
     */
    public void showResponse(String result) {
    }

    /**
     * Shows the failure message of a response on the screen's CoordinatorLayout.
     * @return true when the response succeeded
     */
    public boolean succeeded(GenericResponse response) {
        if (response != null && response.isSuccess()) {
            return true;
        }
        Snackbar.make(findViewById(R.id.coordinatorLayout), failureMessage(response), Snackbar.LENGTH_LONG).show();
        return false;
    }

    /**
     * The first server message of a failed response, or, for an answer that held no response,
     * that it could not be read.
     */
    public String failureMessage(GenericResponse response) {
        return response == null ? getString(R.string.unreadable_answer) : response.getMessages().get(0);
    }

    /**
     * Builds an access-forbidden dialog with call, email and WhatsApp actions. alertDialog is
     * assigned before it is shown, so every click handler can cancel it first.
     */
    public void showUpdateDialogue() {
        CoordinatorLayout coordinateLayout = findViewById(R.id.coordinatorLayout);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Access Forbidden");

        View viewInflated = getLayoutInflater().inflate(R.layout.access_forbidden, null);

        builder.setView(viewInflated);

        ImageView call = viewInflated.findViewById(R.id.call);
        ImageView email = viewInflated.findViewById(R.id.email);
        ImageView whatsapp = viewInflated.findViewById(R.id.whatsapp);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                call(coordinateLayout);
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();

                // The enquiry email includes the name and mobile number from CommonData.user.
                CommonData.sendEmail(DashboardActivity.this, coordinateLayout, "Enquiry", "Hello Example Studio,\n\nI am interested in Garbh Sanskar classes. Please get back to me. \n\nName:" + CommonData.user.getName() + "\nMobileNumber:" + CommonData.user.getMobile());

            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                whatsApp(coordinateLayout, "910000000000", "Hi, I am interested in Example Studio sessions.");

            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens the dialer on the studio's number.
     */
    public void call(CoordinatorLayout coordinateLayout) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+910000000000")));
        } catch (ActivityNotFoundException ex) {
            Snackbar.make(coordinateLayout, "There is no phone app installed.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a WhatsApp chat with the number, the text already typed.
     */
    public void whatsApp(CoordinatorLayout coordinateLayout, String number, String text) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number + "?text=" + Uri.encode(text))));
        } catch (ActivityNotFoundException ex) {
            Snackbar.make(coordinateLayout, "WhatsApp is not installed.", Snackbar.LENGTH_LONG).show();
        }
    }

    public void setError(TextInputLayout inputLayout, String error, TextInputEditText editText) {
        inputLayout.setError(error);
        editText.requestFocus();
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CommonData.appName, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public void logFirebaseEventAppOpen() {
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.APP_OPEN, new Bundle());
    }

    /**
     * Sets the layout's toolbar as the action bar, with the title and a Back arrow that closes the
     * screen.
     */
    public void setToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Filters the adapter by the search box's text on every change.
     */
    public void filterOnSearch(EditText search, Filterable adapter) {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is filtered by the whole current text on every change, not just the
                // edited part.
                adapter.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Lays out a list screen on category_main: the toolbar, the adapter in the list, and the
     * search box with its hint filtering it.
     */
    public <A extends BaseAdapter & Filterable> void showList(String title, String hint, A adapter) {
        setContentView(R.layout.category_main);
        setToolbar(title);
        EditText search = findViewById(R.id.search);
        search.setHint(hint);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        filterOnSearch(search, adapter);
    }

    /**
     * Shows the ad on free content to a user who is not subscribed, and hides it otherwise.
     */
    public void showAd(AdView adView, boolean isPremiumContent) {
        boolean isUserSubscribed = false;

        // The user counts as subscribed only if dueDate parses as yyyy-MM-dd and is strictly after
        // now. A due date of today parses to midnight, which is already past, so the subscription
        // counts as expired on its due day.
        if (CommonData.userSubscription.isSuccess()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                isUserSubscribed = sdf.parse(CommonData.userSubscription.getResult().getDueDate()).after(Calendar.getInstance().getTime());
            } catch (Exception e) {
                isUserSubscribed = false;
            }
        }

        // Premium content never shows the ad. Free content shows it only to users who are not
        // subscribed.
        if (isPremiumContent) {
            adView.setVisibility(View.GONE);
        } else {
            if (isUserSubscribed) {
                adView.setVisibility(View.GONE);
            } else {
                CommonData.loadAd(adView);
            }
        }
    }

    /**
     * Shows the opened content's name and description. Opening content is a significant event
     * for the rating prompt.
     */
    public void showContent() {
        setToolbar(getIntent().getStringExtra(CommonData.CONTENT_NAME));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra(CommonData.CONTENT_DESCRIPTION));
        Appirater.significantEvent(this, this);
    }
}
